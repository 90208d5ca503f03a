package com.weldato.famileo.app.takeSubscription

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.weldato.famileo.components.PadAddressInfoInputLayout
import org.robolectric.shadows.ShadowToast

/** Fills and submits a form screen as a user would. */
class FormScreen(val activity: Activity) {
    fun text(id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    fun click(id: Int) = activity.findViewById<View>(id).performClick()

    fun layoutError(id: Int): CharSequence? = activity.findViewById<TextInputLayout>(id).error

    fun layoutText(id: Int, address: String, zipCode: String, city: String) =
        activity.findViewById<PadAddressInfoInputLayout>(id).run {
            addressLayout.inputEditText.setText(address)
            zipCodeInput.setText(zipCode)
            cityInput.setText(city)
        }
}

/** Runs the main looper until [condition] holds (the backend answered), for at most 30 s. */
fun com.weldato.famileo.AppTest.settleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition() && System.currentTimeMillis() < end) settle(50)
}

/** Runs [action], then the main looper until a new toast shows; its text. */
fun com.weldato.famileo.AppTest.toastAfter(action: () -> Unit): String {
    val before = ShadowToast.shownToastCount()
    action()
    settleUntil { ShadowToast.shownToastCount() > before }
    return ShadowToast.getTextOfLatestToast()
}
