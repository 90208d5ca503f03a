package connectivity

/** Told by a screen that sees the network change; nothing reads a connection error back, so none is kept. */
object ConnectionEvents {
    fun reset(error: Throwable?) = Unit
}
