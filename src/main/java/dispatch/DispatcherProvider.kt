/*
 * Supplies the coroutine dispatcher for background work through an interface; the default gives
 * Dispatchers.Default.
 */
package dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Where background work runs. */
interface DispatcherProvider {
    fun background(): CoroutineDispatcher
}

class DefaultDispatcherProvider : DispatcherProvider {
    override fun background(): CoroutineDispatcher = Dispatchers.Default
}
