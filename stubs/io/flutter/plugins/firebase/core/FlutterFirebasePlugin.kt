// Stand-in for the backend services' Flutter core plugin (not served): its shared thread pool.
package io.flutter.plugins.firebase.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object FlutterFirebasePlugin {
    val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
}
