package firebasecore

/** The options that the Dart side gives for initializing an app. */
class CoreOptions(
    val apiKey: String?,
    val appId: String?,
    val messagingSenderId: String?,
    val projectId: String?,
    val databaseUrl: String? = null,
    val storageBucket: String? = null,
    val trackingId: String? = null,
    val authDomain: String? = null,
)
