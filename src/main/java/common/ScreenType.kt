package common

/** The payment page's screens. */
enum class ScreenType { TakeSubscription, ActivateBox, Reactivation }
