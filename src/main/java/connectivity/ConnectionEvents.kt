package connectivity

/**
 * The connection error that the screens were last told of; a screen that sees the network change
 * resets it, so the next failure is reported again.
 */
object ConnectionEvents {
    var lastError: Throwable? = null
        private set

    fun reset(error: Throwable?) {
        lastError = error
    }
}
