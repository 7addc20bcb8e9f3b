package firebasecore

import appinit.AppOptions

/** What the Dart side learns of an initialized app. */
class CoreAppInfo(val name: String, val options: AppOptions)
