/*
 * String helpers for HTML rendering, contact validation with Android's Patterns, and normalisation
 * that ignores accents.
 */
package app.navigation

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Patterns
import java.text.Normalizer
import java.util.Locale

fun String.html(): Spanned {
    // Uses legacy mode on Android 7.0 and above; older versions use the one-argument call.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else Html.fromHtml(this)
}

fun String.isEmail() = Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String.isPhone() = Patterns.PHONE.matcher(this).matches()

fun String.isContact() = isEmail() || isPhone()

/**
 * Decomposes to NFD and strips combining marks, so "café" becomes "cafe".
 */
fun String.withoutAccent(): String {
    val regex = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    return regex.replace(Normalizer.normalize(this, Normalizer.Form.NFD), "")
}

/**
 * For example, "  Éric " becomes "eric".
 */
fun String.simplify() = this.trim().lowercase(Locale.getDefault()).withoutAccent()
