package com.weldato.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** A picture of [width]x[height]: [edge] on the left [edgeWidth] pixels, [fill] elsewhere. */
fun picture(width: Int, height: Int, fill: Int, edge: Int = fill, edgeWidth: Int = 0): Bitmap =
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        eraseColor(fill)
        for (x in 0 until edgeWidth) for (y in 0 until height) setPixel(x, y, edge)
    }

fun Bitmap.writePng(file: File): File = file.also { f -> f.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) } }

/** Runs the main looper (Glide, coroutines and frames post there) until [done] or 10 s. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
    check(done()) { "timed out" }
}

fun decodeBounds(file: File) = BitmapFactory.Options().apply {
    inJustDecodeBounds = true
    file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size, this) }
}

fun isGreen(pixel: Int) = Color.green(pixel) > 200 && Color.red(pixel) < 60
