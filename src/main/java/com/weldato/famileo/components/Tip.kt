package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldato.famileo.databinding.TipBinding

/** A tip box: a description inside a content view (ScrollingTip caps its height). */
open class Tip(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    protected val binding: TipBinding = TipBinding.inflate(LayoutInflater.from(context), this, true)
}
