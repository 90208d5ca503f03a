/*
 * Keeps the pad person step in one StateFlow. load fetches relationship types and their labels off
 * the main thread, and the setters store photo, birthday and relationship in the profile as the
 * user picks them. submit then checks the typed names and gender together with those stored
 * fields. Names and gender reach the profile only when submit finds no error; submitResult is
 * one-shot and cleared by clearSubmitResult.
 */
package subscriptionform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import subscription.SubscriptionApi
import takesubscription.TakeSubscriptionInfo
import java.io.File
import java.util.Date

/**
 * relationshipStatus stays null until load finishes, whether it succeeds or fails.
 */
data class TakeSubscriptionStep1State(
    val profile: TakeSubscriptionInfo = TakeSubscriptionInfo(),
    /** Relationship labels by their type. */
    val relationships: Map<String, String> = emptyMap(),
    val relationshipStatus: ResultStatus? = null,
    val selectedRelationship: String? = null,
    val isSubmitting: Boolean = false,
    val submitResult: SubmitResult? = null
) {
    enum class FormField { FirstName, LastName, Gender, Birthday, Relationship }
    enum class ResultStatus { Success, Failure }
    enum class SubmitResultType { Success, FormErrors }
    data class SubmitResult(val type: SubmitResultType, val errors: List<FormField> = emptyList())
}

/** Step 1 of the subscription: the pad person (photo, names, birthday, gender, relationship). */
class TakeSubscriptionStep1ViewModel(private val api: SubscriptionApi = SubscriptionApi.create()) : ViewModel() {

    private val mutableState = MutableStateFlow(TakeSubscriptionStep1State())
    val state: StateFlow<TakeSubscriptionStep1State> = mutableState

    fun load() {
        viewModelScope.launch {
            val relationships = runCatching {
                withContext(Dispatchers.IO) { api.getRelationships().blockingGet() }
            }.getOrNull()
            // On failure the previous relationships stay; on success a null type or label becomes
            // an empty string, and for duplicate types the last label wins.
            mutableState.update { state ->
                if (relationships == null) state.copy(relationshipStatus = TakeSubscriptionStep1State.ResultStatus.Failure)
                else state.copy(
                    relationshipStatus = TakeSubscriptionStep1State.ResultStatus.Success,
                    relationships = relationships.relationships
                        .associate { it.type.orEmpty() to it.labelDefault.orEmpty() }
                )
            }
        }
    }

    /**
     * Only the absolute path is stored, which keeps the info Serializable; photoFile turns it back
     * into a File.
     */
    fun setPhoto(file: File) = mutableState.update { it.copy(profile = it.profile.copy(photoPath = file.absolutePath)) }

    fun updateBirthday(date: Date?) = mutableState.update { it.copy(profile = it.profile.copy(birthday = date)) }

    /** [label] is the shown label; the profile keeps its relationship type. */
    fun updateRelationship(label: String) = mutableState.update { state ->
        val type = state.relationships.entries.firstOrNull { it.value == label }?.key
        // The type is found by label; if no label matches, relationship becomes null while the
        // label stays selected, so submit reports Relationship.
        state.copy(selectedRelationship = label, profile = state.profile.copy(relationship = type))
    }

    fun submit(firstName: String, lastName: String, genderValue: Int?) {
        // Birthday and relationship are checked from the profile, since only earlier setter calls
        // store them.
        val profile = mutableState.value.profile
        // For example, a blank first name and no birthday give [FirstName, Birthday], in field
        // order.
        val errors = buildList {
            if (firstName.isBlank()) add(TakeSubscriptionStep1State.FormField.FirstName)
            if (lastName.isBlank()) add(TakeSubscriptionStep1State.FormField.LastName)
            if (genderValue == null) add(TakeSubscriptionStep1State.FormField.Gender)
            if (profile.birthday == null) add(TakeSubscriptionStep1State.FormField.Birthday)
            if (profile.relationship == null) add(TakeSubscriptionStep1State.FormField.Relationship)
        }
        val result = if (errors.isEmpty()) {
            TakeSubscriptionStep1State.SubmitResult(TakeSubscriptionStep1State.SubmitResultType.Success)
        } else {
            TakeSubscriptionStep1State.SubmitResult(TakeSubscriptionStep1State.SubmitResultType.FormErrors, errors)
        }
        // When there are errors, the profile is left as it was, so typed names and gender are not
        // stored until the whole form passes.
        mutableState.update {
            it.copy(
                submitResult = result,
                profile = if (errors.isEmpty()) profile.copy(firstName = firstName.trim(), lastName = lastName.trim(), gender = genderValue) else profile
            )
        }
    }

    fun clearSubmitResult() = mutableState.update { it.copy(submitResult = null) }
}
