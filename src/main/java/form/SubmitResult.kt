/*
 * The outcome of a form submit: success, or the form errors it found.
 */
package form

import model.FormError

enum class SubmitResultType { Success, FormErrors }

data class SubmitResult(val type: SubmitResultType, val errors: List<FormError> = emptyList())
