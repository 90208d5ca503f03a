/*
 * Publishes whether a network is available, listening to the connectivity service only while the
 * LiveData has active observers.
 */
package utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

/** Whether a network is available: true or false now, then at each change while observed. */
class NetworkMonitor(context: Context) : LiveData<Boolean>() {
    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        // Callbacks arrive off the main thread, hence postValue.
        override fun onAvailable(network: Network) = postValue(true)
        override fun onLost(network: Network) = postValue(false)
    }

    override fun onActive() {
        @Suppress("DEPRECATION")
        value = manager.activeNetworkInfo?.isConnected == true
        manager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        // Pairs with the registration in onActive, so nothing keeps listening once no observer is
        // active.
        manager.unregisterNetworkCallback(callback)
    }
}
