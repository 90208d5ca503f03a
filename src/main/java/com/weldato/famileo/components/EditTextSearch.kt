/*
 * Search box built from an inflated layout. Every text change in its EditTextCustom is pushed into
 * a LiveData exposed by getText, and an image button shows only while there is text. That button
 * is handed the edit text through ClearClickListener.
 */
package com.weldato.famileo.components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldato.famileo.R
import com.weldato.famileo.utils.mediumSize

class EditTextSearch(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Holds no value until the first text change.
     */
    private val textData = MutableLiveData<String>()

    fun getText(): LiveData<String> = textData

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.edit_text_search, this)
        val editText = view.findViewById<EditTextCustom>(R.id.editText)
        editText.mediumSize()

        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val newText = s.toString()
                textData.value = newText
                val clearButton = findViewById<ImageButton>(R.id.button)

                if (newText.isEmpty()) {
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift as text comes and goes.
                    clearButton.visibility = View.INVISIBLE
                } else {
                    clearButton.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        val imageButton = findViewById<ImageButton>(R.id.button)

        imageButton.setOnClickListener(ClearClickListener(editText))

    }
}
