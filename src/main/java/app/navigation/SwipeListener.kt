/*
 * Callbacks for horizontal swipes, invoked by setOnSwipeListener.
 */
package app.navigation

interface SwipeListener {
    fun onSwipeLeft()
    fun onSwipeRight()
}
