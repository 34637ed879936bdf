package zlc.season.ironbranch

import pk.Thunk

/**
 * Adapts a Thunk to Runnable; its exceptions propagate out of run.
 */
class ThunkRunnable(fn: Thunk): Runnable {
    val function: Thunk = fn

    override fun run() {
        function()
    }
}
