/*
 * Fills a sponsorship step view from a SponsorshipStep: its image, with a placeholder, a
 * pluralised count line and a description taken from the step's title. setup can be called again
 * on the same view to rebind it.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldato.famileo.service.api.model.SponsorshipStep
import com.weldato.famileo.databinding.SponsorshipStepLayoutBinding
import com.weldato.famileo.utils.loadWithPlaceholder as loadWithOptions
import com.weldato.famileo.R.drawable as DrawableRes
import com.weldato.famileo.R.plurals as PluralRes

class SponsorshipStepLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private var binding: SponsorshipStepLayoutBinding =
        SponsorshipStepLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(sponsorshipStep: SponsorshipStep) {
        binding.imageView.loadWithOptions(
            sponsorshipStep.image,
            DrawableRes.sponsorshipStepPlaceholder
        )
        val sponsorshipCount = sponsorshipStep.sponsorshipCount
        // When the count is null the count text is left as it was, so a reused view keeps its
        // previous count. getQuantityString picks the plural form from the count and also formats
        // the count into the text.
        if (sponsorshipCount != null) {
            binding.stepCountTextView.text = resources.getQuantityString(PluralRes.sponsorshipCount, sponsorshipCount, sponsorshipCount)
        }
        binding.descriptionTextView.text = sponsorshipStep.title
    }
}
