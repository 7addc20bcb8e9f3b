/*
 * Describes a running load and wraps it in a Runnable that, when run, passes the task's typeface
 * to onReady.
 */
package fontfamily

/** A font load still running; its typeface goes to onReady. */
class LoadTask(
    pending: List<*>,
    val typeface: Any?,
    request: FontRequest,
    store: FontStore,
    val onReady: (Any?) -> Any?,
    fetcher: FontFetcher,
)

class PendingFontResult(val task: LoadTask)

fun fontLoadTask(task: LoadTask, continuation: Any?) = Runnable { task.onReady(task.typeface) }
