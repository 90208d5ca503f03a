package app.navigation

import android.content.Context
import android.widget.Toast

/** Shows a short toast (ShareImageHelper's error). */
fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
