/*
 * Loads a path into an image view with Glide, with or without caching.
 */
package imageloading

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** Shows a local picture in an image view. */
object ImageLoader {
    fun load(view: ImageView, path: String, context: Context, cache: Boolean) {
        val request = Glide.with(context).load(path)
        // Without caching, both the disk and memory caches are skipped, so a file rewritten at the
        // same path is read again.
        if (!cache) request.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(view) else request.into(view)
    }
}
