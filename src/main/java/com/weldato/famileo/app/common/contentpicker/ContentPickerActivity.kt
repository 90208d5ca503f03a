/*
 * Lets the user choose one string from a list supplied by the launching Intent and returns that
 * string as the activity result. newIntent packs the title, the item array and a search flag into
 * extras. onCreate reads them, gives the items to the view model, sets up the toolbar, search bar
 * and list, and then starts observing state. Search input goes to the view model. Each emitted
 * state refreshes the adapter, and a state that carries a selected item ends the screen.
 */
package com.weldato.famileo.app.common.contentpicker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.databinding.ActivityContentPickerBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import picker.ContentPickerAdapter
import picker.ContentPickerState
import picker.ContentPickerViewModel

class ContentPickerActivity : BaseActivity<ActivityContentPickerBinding>() {
    private val viewModel: ContentPickerViewModel by viewModel()

    private lateinit var adapter: ContentPickerAdapter

    override val bindingInflater: (LayoutInflater) -> ActivityContentPickerBinding
        get() = ActivityContentPickerBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A missing ITEMS_KEY extra becomes an empty list, never null.
        viewModel.loadItems(
            intent.getStringArrayExtra(ITEMS_KEY)?.toList().orEmpty(),
        )

        // This must run before observeViewModel, because setupRecycler initialises the lateinit
        // adapter that applyUiState uses; reversing the order risks an uninitialised-property
        // exception.
        bindContent(
            title = readTitleExtra(),
            showSearch = readShowSearchExtra(),
        )
        setupListeners()
        observeViewModel()
    }

    private fun bindContent(
        title: String?,
        showSearch: Boolean,
    ) {
        setupPickerToolbar()
        setTitleText(title = title)
        setSearchVisible(show = showSearch)
        setupRecycler()
    }

    private fun setupPickerToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setTitleText(title: String?) {
        binding.titleTextView.text = title
    }

    private fun setSearchVisible(show: Boolean) {
        binding.searchBar.isVisible = show
        // Clearing isIconified expands the field straight away, so a visible search bar opens
        // ready for typing.
        if (show) expandSearchBar()
    }

    private fun expandSearchBar() {
        binding.searchBar.isIconified = false
    }

    private fun setupRecycler() {
        adapter =
            ContentPickerAdapter(
                onItemClick = { viewModel.selectItem(it) },
            )
        binding.searchRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.searchRecyclerView.adapter = adapter
    }

    private fun setupListeners() {
        setupSearchListener()
        setupFocusListener()
    }

    private fun setupSearchListener() {
        binding.searchBar.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    viewModel.searchItems(query)
                    // Returning true marks the event as handled, so SearchView skips its default
                    // submit action.
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    viewModel.filterItems(newText)
                    return true
                }
            },
        )
    }

    private fun setupFocusListener() {
        // Any time the field regains focus, it is expanded again.
        binding.searchBar.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) openSearchBar()
        }
    }

    private fun openSearchBar() {
        binding.searchBar.isIconified = false
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED, and
            // distinctUntilChanged drops a state equal to the previous one.
            viewModel.uiStateFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged()
                .collect {
                    applyUiState(it)
                    // The state is applied first; then a non-null selection sends the result back
                    // and finishes.
                    it.selectedItem?.let { selected -> returnSelectedItem(selected) }
                }
        }
    }

    private fun applyUiState(state: ContentPickerState) {
        // The callback runs once the new list has been committed, so every applied list starts at
        // its first row.
        adapter.submitList(state.items) {
            scrollToTopStatic()
        }
        updateAdapterFilter(state.filterQuery)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateAdapterFilter(query: String) {
        adapter.filter(query)
        // The adapter's filter runs before the full redraw, so the rows shown reflect the query.
        adapter.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Finishing here sets no result, so the caller gets the default RESULT_CANCELED.
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun returnSelectedItem(selectedItem: String) {
        val intent =
            Intent().apply {
                putExtra(SELECTED_ITEM_KEY, selectedItem)
            }
        // The caller reads the chosen string from the result Intent under SELECTED_ITEM_KEY.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun scrollToTopStatic() {
        binding.searchRecyclerView.scrollToPosition(0)
    }

    private fun readTitleExtra(): String? {
        return intent.extras?.getString(TITLE_KEY)
    }

    private fun readShowSearchExtra(): Boolean {
        // Both a missing key and absent extras give false.
        return intent.extras?.getBoolean(SHOW_SEARCH_KEY) ?: false
    }

    companion object {
        private const val ITEMS_KEY = "items_key"
        /**
         * This key is public so that callers can read the result extra.
         */
        const val SELECTED_ITEM_KEY = "selected_item_key"
        private const val TITLE_KEY = "title_key"
        private const val SHOW_SEARCH_KEY = "show_search_key"

        fun newIntent(
            context: Context,
            @StringRes titleRes: Int,
            items: Array<String>,
            showSearch: Boolean,
        ): Intent {
            val bundle =
                Bundle().apply {
                    // The title resource is resolved with the caller's context when the Intent is
                    // built, so only the resulting string is passed.
                    putString(TITLE_KEY, context.getString(titleRes))
                    putStringArray(ITEMS_KEY, items)
                    putBoolean(SHOW_SEARCH_KEY, showSearch)
                }
            return Intent(context, ContentPickerActivity::class.java).putExtras(bundle)
        }
    }
}
