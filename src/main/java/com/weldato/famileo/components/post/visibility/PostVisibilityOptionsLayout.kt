/*
 * Shows a family visibility option and a mosaic option that is usable only while family is on and
 * the options are enabled. Three fields hold the state, and the switches mirror them. A row tap
 * flips its switch, and the switch's change listener runs onFamilyOptionChanged or
 * onMosaicOptionChanged. That method notifies the listener, stores the value and refreshes the
 * texts. Programmatic isChecked writes in updateMosaicState and bindOptions fire the same change
 * listeners whenever the value differs.
 */
package com.weldato.famileo.components.post.visibility

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateMarginsRelative
import com.weldato.famileo.app.App
import com.weldato.famileo.databinding.PostVisibilityOptionsBinding
import com.weldato.famileo.R.dimen as Dimen
import com.weldato.famileo.R.string as StringRes

class PostVisibilityOptionsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    var postVisibilityOptionsListener: PostVisibilityOptionsListener? = null
    private val binding = PostVisibilityOptionsBinding.inflate(LayoutInflater.from(context), this, true)

    private var optionsEnabled = true
    private var familyOptionChecked = false
    private var mosaicOptionChecked = false

    init {
        setupListeners()
        if (App.shouldAdjustMargins()) adjustMargins()
    }

    /**
     * Replaces only the end margin of both descriptions with optionMarginEnd and keeps start, top
     * and bottom. Params that are not ConstraintLayout ones are skipped.
     */
    private fun adjustMargins() {
        val familyLp = binding.familyOptionDescription.layoutParams as? ConstraintLayout.LayoutParams
        val mosaicLp = binding.mosaicOptionDescription.layoutParams as? ConstraintLayout.LayoutParams

        val defaultMargin = context.resources.getDimensionPixelSize(Dimen.optionMarginEnd)
        familyLp?.let {
            val start = it.marginStart
            val top = it.topMargin
            val bottom = it.bottomMargin

            familyLp.updateMarginsRelative(start = start, top = top, end = defaultMargin, bottom = bottom)
        }
        mosaicLp?.let {
            val start = it.marginStart
            val top = it.topMargin
            val bottom = it.bottomMargin

            mosaicLp.updateMarginsRelative(start = start, top = top, end = defaultMargin, bottom = bottom)
        }
    }

    /**
     * This is true only when family is on and the whole control is enabled.
     */
    private fun isMosaicAvailable(): Boolean = familyOptionChecked && optionsEnabled

    private fun onFamilyOptionChanged(isChecked: Boolean) {
        // The listener is called before the field is updated, so isFamilyOptionChecked still
        // returns the old value during the callback.
        postVisibilityOptionsListener?.onFamilyOptionToggled(isChecked)
        familyOptionChecked = isChecked

        // Turning family on while the options are enabled forces mosaic on. Turning family off
        // leaves the field alone, but updateMosaicState then unchecks the switch, whose listener
        // clears the field. Example: mosaic true, family turned off gives mosaic false; family
        // turned back on gives mosaic true again.
        if (isMosaicAvailable()) {
            mosaicOptionChecked = true
        }
        updateFamilyText()
        updateMosaicState()
    }

    private fun onMosaicOptionChanged(isChecked: Boolean) {
        postVisibilityOptionsListener?.onMosaicOptionToggled(isChecked)
        mosaicOptionChecked = isChecked
        updateMosaicText()
    }

    private fun setupListeners() {
        binding.familyOptionLayout.setOnClickListener {
            // The row toggles the switch instead of the field, so the switch listener does the
            // state update and the notification.
            binding.familySwitch.materialSwitch.isChecked = !familyOptionChecked
        }
        binding.familySwitch.materialSwitch.setOnCheckedChangeListener { _, isChecked ->
            onFamilyOptionChanged(isChecked)
        }

        binding.mosaicLabelAndSwitchLayout.setOnClickListener {
            // Row taps are ignored while mosaic is unavailable.
            if (isMosaicAvailable()) {
                binding.mosaicSwitch.materialSwitch.isChecked = !mosaicOptionChecked
            }
        }
        binding.mosaicSwitch.materialSwitch.setOnCheckedChangeListener { _, isChecked ->
            onMosaicOptionChanged(isChecked)
        }
    }

    private fun updateFamilyText() {
        binding.familyOptionDescription.text =
            if (familyOptionChecked) context.getString(StringRes.familyOptionOnText)
            else context.getString(StringRes.familyOptionOffText)
    }

    private fun updateMosaicState() {
        // Setting isChecked here can fire onMosaicOptionChanged, which notifies the listener and
        // updates mosaicOptionChecked to match.
        binding.mosaicSwitch.materialSwitch.isChecked = mosaicOptionChecked && familyOptionChecked
        binding.mosaicSwitch.setIsActivated(isMosaicAvailable())
        binding.mosaicLabel.isActivated = isMosaicAvailable()

        updateMosaicText()
    }

    private fun updateMosaicText() {
        // The checks run in priority order: disabled, then family off, then checked, then
        // unchecked. For example, enabled with family off shows the requires-family text whatever
        // mosaicOptionChecked holds.
        binding.mosaicOptionDescription.text =
            if (!optionsEnabled) context.getString(StringRes.mosaicUnavailableText)
            else if (!familyOptionChecked) context.getString(StringRes.mosaicRequiresFamilyText)
            else if (mosaicOptionChecked) context.getString(StringRes.mosaicEnabledText)
            else context.getString(StringRes.mosaicDisabledText)
    }

    fun bindOptions(
        familySwitchChecked: Boolean,
        mosaicSwitchChecked: Boolean,
        isCreatingMosaic: Boolean,
        isEnabled: Boolean
    ) {
        this.familyOptionChecked = familySwitchChecked
        this.mosaicOptionChecked = mosaicSwitchChecked
        this.optionsEnabled = isEnabled

        // The fields are already set, but if the switch value changes, onFamilyOptionChanged still
        // runs and notifies the listener. It can also force mosaicOptionChecked to true,
        // overriding mosaicSwitchChecked.
        binding.familySwitch.materialSwitch.isChecked = familySwitchChecked
        updateFamilyText()

        binding.separator.visibility = if (isCreatingMosaic) View.VISIBLE else View.GONE
        binding.mosaicSwitch.materialSwitch.isChecked = mosaicSwitchChecked
        binding.mosaicLabelAndSwitchLayout.visibility = if (isCreatingMosaic) View.VISIBLE else View.GONE
        binding.mosaicOptionDescription.visibility = if (isCreatingMosaic) View.VISIBLE else View.GONE

        // Reconciles the mosaic switch with the final state, so the switch shows on only when both
        // options are on.
        updateMosaicState()
    }

    fun isFamilyOptionChecked(): Boolean = familyOptionChecked

    fun isMosaicOptionChecked(): Boolean = mosaicOptionChecked

    /**
     * Updates only the field. The switch and descriptions keep the old value until bindOptions or
     * a change listener refreshes them.
     */
    internal fun setFamilyOptionChecked(isChecked: Boolean) {
        this.familyOptionChecked = isChecked
    }

    internal fun setMosaicOptionChecked(isChecked: Boolean) {
        this.mosaicOptionChecked = isChecked
    }

    interface PostVisibilityOptionsListener {
        fun onFamilyOptionToggled(isChecked: Boolean)

        fun onMosaicOptionToggled(isChecked: Boolean)
    }
}
