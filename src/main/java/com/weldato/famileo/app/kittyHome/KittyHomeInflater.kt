/*
 * A singleton function object that inflates the kitty home binding for KittyHomeActivity's
 * bindingInflater.
 */
package com.weldato.famileo.app.kittyHome

import android.view.LayoutInflater
import com.weldato.famileo.databinding.ActivityKittyHomeBinding

object KittyHomeInflater : (LayoutInflater) -> ActivityKittyHomeBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityKittyHomeBinding.inflate(inflater)
}
