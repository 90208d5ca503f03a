/*
 * A ConstraintLayout that inflates the banner announcement layout into itself at construction and
 * adds no behaviour beyond holding the binding.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldato.famileo.databinding.BannerAnnouncementBinding

class BannerAnnouncement(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: BannerAnnouncementBinding = BannerAnnouncementBinding.inflate(LayoutInflater.from(context), this, true)
}
