/*
 * Keeps the picker's items, filter text and chosen item in one state flow; each call copies the
 * state and changes one field.
 */
package picker

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

data class ContentPickerState(
    val items: List<String> = emptyList(),
    val filterQuery: String = "",
    val selectedItem: String? = null,
)

/** The picker's items, the search text that filters them and the item chosen. */
class ContentPickerViewModel : ViewModel() {
    private val state = MutableStateFlow(ContentPickerState())
    val uiStateFlow: StateFlow<ContentPickerState> = state

    fun loadItems(items: List<String>) = state.update { it.copy(items = items) }

    fun selectItem(item: String) = state.update { it.copy(selectedItem = item) }

    fun searchItems(query: String?) = filterItems(query)

    /**
     * A null query is stored as an empty string, so the state never holds null; searchItems goes
     * through here as well.
     */
    fun filterItems(query: String?) = state.update { it.copy(filterQuery = query.orEmpty()) }
}
