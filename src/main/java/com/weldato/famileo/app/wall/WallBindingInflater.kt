/*
 * Function value that refers to ActivityWallBinding.inflate and builds the wall layout binding
 * from a LayoutInflater.
 */
package com.weldato.famileo.app.wall

import android.view.LayoutInflater
import com.weldato.famileo.databinding.ActivityWallBinding

internal val WallBindingInflater: (LayoutInflater) -> ActivityWallBinding = ActivityWallBinding::inflate
