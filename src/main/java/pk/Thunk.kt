package pk

/** A deferred piece of work with no argument and no result (run by ThunkRunnable). */
typealias Thunk = () -> Unit
