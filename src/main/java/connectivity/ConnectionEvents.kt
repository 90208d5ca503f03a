package connectivity

/**
 * The connection error that the screens were last told of: a screen that sees the network change
 * resets it. No screen reads it back, so none is kept.
 */
object ConnectionEvents {
    fun reset(error: Throwable?) = Unit
}
