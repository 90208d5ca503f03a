package com.weldato.famileo.components

import android.view.View
import android.widget.EditText

/** Clears the search field (EditTextSearch's clear button). */
class ClearClickListener(private val editText: EditText) : View.OnClickListener {
    override fun onClick(v: View?) {
        editText.text?.clear()
    }
}
