/*
 * Loads the current user's details at creation, holds the editable profile fields, validates and
 * uploads profile changes, and deletes the account. The init request fills email, birthDate,
 * newsletterOptIn and phone before passing the user to profile. saveProfile later reads birthDate,
 * photoFile, newsletterOptIn and phone from these shared properties rather than from its
 * arguments. submitProfile is the entry point for saving: it validates, then calls saveProfile,
 * which after success may chain sendEmailChange. Outcomes arrive as enum values in saveStatusLive
 * and deleteStatus.
 */
package com.weldato.famileo.app.family.editProfile.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cache.RealmStore
import app.core.common.data.model.LoginResponse
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.service.ApiError
import com.weldato.famileo.service.UserLookupResponse
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.LoginRequest
import com.weldato.famileo.utils.date.DateFormatter
import com.weldato.famileo.utils.toMultipartPart
import com.weldato.famileo.utils.toPlainTextRequestBody
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date

class EditProfileViewModel(private val database: RealmStore) : BaseViewModel() {
    enum class ProfileSaveState {
        Fields, NewPassword, Success, Email, Password, Failure
    }

    enum class DeleteAccountResult {
        Success, Manager, Failure
    }

    /**
     * Read once when the view model is built; the init request fetches details for this id.
     */
    private val userId = AppPreferences().currentUserId

    var birthDate: Date? = null
    var photoFile: File? = null
    var newsletterOptIn: Int? = null
    var phone: String? = null

    var email: String? = null

    private val profileMutable = MutableLiveData<LoginResponse?>()
    val profile: MutableLiveData<LoginResponse?>
        get() = profileMutable

    private val saveStatusMutable = MutableLiveData<ProfileSaveState>()
    val saveStatusLive: LiveData<ProfileSaveState>
        get() = saveStatusMutable

    private val deleteAccountResultMutable = MutableLiveData<DeleteAccountResult>()
    val deleteStatus: LiveData<DeleteAccountResult>
        get() = deleteAccountResultMutable

    init {
        apiService.getUserDetails(userId = userId).i(Schedulers.a()).g(AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable(this)).subscribe({
            email = it.email
            birthDate = DateFormatter.instance.parse(it.birthDate)
            // Maps the nullable Boolean to a number, so true becomes 1 and false becomes 0; a
            // missing flag stays null.
            newsletterOptIn = it.newsletter?.let { newsletter -> if (newsletter) 1 else 0 }
            phone = it.phone
            profileMutable.n(it)
        }) {
            // On failure profile gets null, and the other properties keep their previous values.
            profileMutable.n(null)
        }
    }

    fun deleteAccount() {
        apiService.deleteAccount().i(Schedulers.a()).g(AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable(this)).subscribe({
            deleteAccountResultMutable.n(DeleteAccountResult.Success)
        }) {
            // Error code 667 maps to Manager; every other failure maps to Failure.
            val code = ApiError(it).code
            deleteAccountResultMutable.n(if (code == 667) DeleteAccountResult.Manager else DeleteAccountResult.Failure)
        }
    }

    /**
     * Looks up the user by email and on success sends a LoginRequest built from the email, the
     * password and the lookup result; IgnoreErrorHandler drops lookup errors without any status
     * change.
     */
    private fun sendEmailChange(email: String, password: String) {
        apiService.getUserByUsername(email).i(Schedulers.a()).g(AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable(this)).subscribe(
                EmailChangeSuccessHandler(email, password),
                IgnoreErrorHandler
        )
    }

    /**
     * A null formatted date or null phone is sent as empty text, and photo is passed as null when
     * photoFile is null.
     */
    private fun saveProfile(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        newPassword: String
    ) {
        apiService.updateUser(
            firstName = toPlainTextRequestBody(firstName),
            lastName = toPlainTextRequestBody(lastName),
            birthDate = toPlainTextRequestBody(DateFormatter.instance.format(birthDate) ?: ""),
            photo = photoFile?.toMultipartPart(),
            newsletterOptIn = newsletterOptIn,
            email = toPlainTextRequestBody(email),
            password = toPlainTextRequestBody(password),
            newPassword = toPlainTextRequestBody(newPassword),
            phone = toPlainTextRequestBody(phone ?: "")
        )
            .i(Schedulers.a()).g(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                {
                    // A returned user is stored before Success is reported. A non-empty
                    // newPassword starts the lookup and login with the new password, and Success
                    // is set without waiting for it.
                    it?.user?.let { database.saveObject(it) }
                    if (newPassword.isNotEmpty()) {
                        sendEmailChange(email, newPassword)
                    }
                    saveStatusMutable.n(ProfileSaveState.Success)
                },
                {
                    val code = ApiError(it).code
                    // Codes 1401 and 1405 map to Email and Password; any other code gives Failure.
                    val status = when (code) {
                        1401 -> ProfileSaveState.Email
                        1405 -> ProfileSaveState.Password
                        else -> ProfileSaveState.Failure
                    }
                    saveStatusMutable.n(status)
                }
            )
    }

    fun submitProfile(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        newPassword: String,
        newPasswordConfirmation: String
    ) {
        // A blank newPassword never counts as a mismatch: "" with confirmation "abc" passes, while
        // "abc" with "abd" yields NewPassword.
        val isConfirmPasswordError = newPassword.isNotEmpty() &&
                newPasswordConfirmation != newPassword
        // Empty fields are checked first, so a form with both an empty email and a mismatched
        // password reports Fields.
        when {
            listOf(firstName, lastName, email).any { it.isEmpty() } -> saveStatusMutable.n(ProfileSaveState.Fields)
            isConfirmPasswordError -> saveStatusMutable.n(ProfileSaveState.NewPassword)
            else -> saveProfile(firstName, lastName, email, password, newPassword)
        }
    }

    private class EmailChangeSuccessHandler(
        private val email: String,
        private val password: String
    ) :
            Consumer<UserLookupResponse> {
        override fun accept(t: UserLookupResponse) {
            LoginRequest(email, password, t.result).send()
        }
    }
    private object IgnoreErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Intentionally left blank
        }
    }
}
