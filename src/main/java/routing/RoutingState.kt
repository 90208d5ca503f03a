package routing

/**
 * Where the app goes from the splash screen.
 */
enum class RoutingState {
    FirstTime,
    Disconnected,
    ConnectedWithoutPad,
    Connected
}
