package extensions

import android.content.Context
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.weldato.famileo.R

/** Gives an input field the app's primary text colour (TextInputLayoutCustom.applyStyle). */
fun EditText.style(context: Context) {
    setTextColor(ContextCompat.getColor(context, R.color.primaryText))
}
