/*
 * Loads the password rules from the backend's config when the view model is built and exposes them
 * through uiState, which stays loading until that request answers, whether it succeeds or fails.
 * checkRequirements tests a typed password against whatever rules are held at that moment. submit
 * first runs the same local checks, then sends the change, and either outcome arrives as one
 * ValidationState. Until the config answers, or if it fails, the rule list is empty and every
 * password passes the rule check.
 */
package com.weldato.famileo.app.family.editProfile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.uber.autodispose.AutoDispose
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.service.ApiError
import com.weldato.famileo.service.api.config.model.PasswordRequirement
import com.weldato.famileo.utils.requestBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The password change: the requirements that the backend's settings set for a password, which of
 * them a typed password meets, and the checks and result of a change.
 */
class EditPasswordViewModel : BaseViewModel() {

    /** The fields that a form error points at: a requirement not met, or a confirmation that differs. */
    enum class Field { PasswordRule, NewPassword }

    /**
     * Password means the backend rejected the current password; FormErrors means the local checks
     * failed and nothing was sent.
     */
    enum class Kind { Success, Password, FormErrors, Failure }

    data class ValidationState(val kind: Kind, val fields: List<Field> = emptyList())

    data class UiState(val isLoading: Boolean = true, val requirements: List<PasswordRequirement> = emptyList())

    private val uiStateMutable = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> get() = uiStateMutable

    private val validationMutable = MutableLiveData<ValidationState>()
    val validationState: LiveData<ValidationState> get() = validationMutable

    /**
     * The request is tied to this view model's scope, so clearing the view model drops a late
     * answer.
     */
    init {
        apiService.getConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                { uiStateMutable.value = UiState(false, it.security?.password?.requirements.orEmpty()) },
                { uiStateMutable.value = UiState(false) }
            )
    }

    /** Each requirement's name with whether [password] meets it. */
    fun checkRequirements(password: String): Map<String, Boolean> =
        uiStateMutable.value.requirements.associate { it.name to it.isMetBy(password) }

    fun submit(currentPassword: String, newPassword: String, confirmation: String) {
        val fields = mutableListOf<Field>()
        // For example, a length rule with min 8 and the password "abc" maps to false, so
        // PasswordRule is added.
        if (checkRequirements(newPassword).containsValue(false)) fields += Field.PasswordRule
        if (confirmation != newPassword) fields += Field.NewPassword
        // Both fields can be reported at once, and when either is present the change request is
        // not sent.
        if (fields.isNotEmpty()) {
            validationMutable.value = ValidationState(Kind.FormErrors, fields)
            return
        }
        // Only the current and new passwords are sent; every other argument is null.
        apiService.updateUser(null, null, null, null, null, null, currentPassword.requestBody(), newPassword.requestBody(), null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                { validationMutable.value = ValidationState(Kind.Success) },
                {
                    // Any other error code falls to Failure.
                    val kind = if (ApiError(it).getCode() == WRONG_PASSWORD) Kind.Password else Kind.Failure
                    validationMutable.value = ValidationState(kind)
                }
            )
    }

    private fun PasswordRequirement.isMetBy(password: String): Boolean {
        // A rule without min needs zero matching characters, so it passes. For "Ab1!", uppercase
        // with min 1 counts one and passes, while length with min 8 fails at 4. Rule names not
        // listed here always pass.
        val min = options.min ?: 0
        return when (name) {
            "length" -> password.length >= min && password.length <= (options.max ?: Int.MAX_VALUE)
            "lowercase" -> password.count(Char::isLowerCase) >= min
            "uppercase" -> password.count(Char::isUpperCase) >= min
            "digit" -> password.count(Char::isDigit) >= min
            "special" -> password.count { it.toString() in options.characters } >= min
            else -> true
        }
    }

    companion object {
        /** The backend's code for a wrong current password. */
        const val WRONG_PASSWORD = 1405
    }
}
