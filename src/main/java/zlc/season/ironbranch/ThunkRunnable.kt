package zlc.season.ironbranch

/**
 * Adapts a `() -> Unit` function to Runnable; its exceptions propagate out of run.
 */
class ThunkRunnable(fn: () -> Unit): Runnable {
    val function: () -> Unit = fn

    override fun run() {
        function()
    }
}
