/*
 * Names the kinds of entries, maps each to its label string, and gives the ordered subset the list
 * shows.
 */
package com.weldato.famileo.app.params.home.b

import com.weldato.famileo.R

enum class ParamType {
    Support,
    Contact,
    FAQ,
    CGU,
    Tuto;

    val labelResId: Int
        get() {
            // This when is exhaustive, so a new constant needs its label added here.
            return when (this) {
                Support -> R.string.params_support
                Contact -> R.string.params_contacts
                FAQ -> R.string.params_faq_title
                CGU -> R.string.params_cgu
                Tuto -> R.string.params_tutorial
            }
        }

    companion object {
        fun getDisplayedTypes(): kotlin.Array<ParamType> {
            // Support is not included, so the list shows these four entries in this order.
            return arrayOf(Contact, FAQ, CGU, Tuto)
        }
    }
}
