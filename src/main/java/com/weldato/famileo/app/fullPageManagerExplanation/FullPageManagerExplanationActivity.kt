/*
 * Shows a full-page screen with a toolbar title and one description text, built by inserting one
 * string resource into another's format placeholder. The view binding is created by
 * FullPageManagerExplanationInflater, which bindingInflater returns.
 */
package com.weldato.famileo.app.fullPageManagerExplanation

import android.os.Bundle
import android.view.LayoutInflater
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.databinding.ActivityFullpageManagerExplanationBinding
import com.weldato.famileo.R

class FullPageManagerExplanationActivity : BaseActivity<ActivityFullpageManagerExplanationBinding>() {
    override var fullPageMode: Boolean = true
    override val bindingInflater: (LayoutInflater) -> ActivityFullpageManagerExplanationBinding
        get() = FullPageManagerExplanationInflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLoading()
        setToolbarTitle(getString(R.string.full_page_manager_explanation_title))
        showDescription()
    }

    private fun showDescription() {
        val argument = getString(R.string.full_page_manager_explanation_argument)

        // The argument string fills the description resource's format placeholder; a description
        // without a placeholder simply leaves the argument out.
        val description = getString(R.string.full_page_manager_explanation_description, argument)
        binding.descriptionText.text = description
    }
}
