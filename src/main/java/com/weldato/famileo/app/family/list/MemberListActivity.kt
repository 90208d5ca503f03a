/*
 * Base screen that shows MemberListViewModel members in a searchable list; subclasses choose the
 * mode, extra buttons and the reaction to a selected member. onCreate wires search, adapter and
 * list, then builds the view model and observes its state. Each state update redraws the header,
 * toggles the empty group, list and loader, refills members and may call onMemberSelected. The
 * adapter gets this activity as callbacks, and selectMember forwards to the view model.
 */
package com.weldato.famileo.app.family.list

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.core.common.data.model.Pads
import app.navigation.toast
import com.weldato.famileo.R
import com.weldato.famileo.app.MenuActivity
import com.weldato.famileo.app.family.list.model.MemberListAdapter
import com.weldato.famileo.app.family.list.model.MemberListAdapter.MemberListCallbacks
import com.weldato.famileo.app.family.list.model.MemberListAdapter.MemberListMode
import com.weldato.famileo.app.family.list.model.MemberListViewModel
import com.weldato.famileo.components.EditTextSearch
import com.weldato.famileo.service.api.model.FamilyMemberResponse as FamilyMember

abstract class MemberListActivity : MenuActivity(), MemberListCallbacks {
    protected lateinit var viewModel: MemberListViewModel
    private lateinit var adapter: MemberListAdapter
    private var members: MutableList<FamilyMember> = mutableListOf()

    override fun selectMember(index: Int) {
        viewModel.selectMember(index)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        inflateContent(R.layout.activity_family_members)

        val search = findViewById<EditTextSearch>(ViewIds.editTextSearch)
        // Observing before viewModel is assigned works because LiveData delivers values only once
        // the activity is started, after initViewModel has run.
        search.getText().observe(this) {
            viewModel.search(it)
        }

        // getMode is open, so one override sets both the adapter's mode and the view model's mode.
        adapter = MemberListAdapter(members, this, getMode())
        // Set up the recycler view
        val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = adapter
        setupButtons()
        // Must run before observeViewModel, which reads the lateinit viewModel.
        initViewModel()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.release()
    }

    open fun initViewModel() {
        viewModel =
                ViewModelProvider(
                        this,
                        object : ViewModelProvider.Factory {
                            // The factory ignores aClass; the provider calls it only when no
                            // instance is stored for this activity.
                            override fun <T : ViewModel> create(aClass: Class<T>): T {
                                return MemberListViewModel(getMode()) as T
                            }
                        }
                )[MemberListViewModel::class.java]
        // load runs on every onCreate, even when the provider returned an existing instance.
        viewModel.load()
    }

    open fun getMode(): MemberListMode {
        return MemberListMode.FAMILY
    }

    private fun observeViewModel() {
        viewModel.state.observe(this) {
            findViewById<TextView>(ViewIds.textViewTop).text =
                    getString(R.string.family_single_member_first, it.pads?.name)
            val isEmpty =
                    it.pads != null && !it.isPending && it.members.isEmpty()

            when {
                // Read-only state hides the action button and the list, and keeps the loader
                // shown.
                it.isReadOnly -> {
                    findViewById<Button>(ViewIds.rightTextButton).visibility = View.GONE
                    applyListVisibility(View.GONE)
                }
                isEmpty -> {
                    findViewById<Group>(ViewIds.groupSingleMember).visibility = View.VISIBLE
                    // members is cleared and refilled in place rather than reassigned, then the
                    // adapter is notified.
                    members.clear()
                    adapter.notifyDataSetChanged()
                }
                else -> {
                    findViewById<Group>(ViewIds.groupSingleMember).visibility = View.GONE
                    members.clear()
                    members.addAll(0, it.members)
                    adapter.setSelectedIndex(it.selectedIndex)
                    adapter.notifyDataSetChanged()
                    // Trigger selection programmatically
                    if (it.selectedIndex >= 0 && it.members.size > it.selectedIndex) {
                        onMemberSelected(it.pads, it.members[it.selectedIndex])
                    }
                    applyListVisibility(View.VISIBLE)
                }
            }
            if (it.isReadOnly) showLoader() else hideLoader()
            it.errorRes?.let { errorRes -> toast(getString(errorRes)) }
            if (it.shouldFinish) finish()
        }
    }

    private fun applyListVisibility(visibility: Int) {
        listOf<ViewGroup>(
            findViewById<RecyclerView>(ViewIds.recyclerView),
            findViewById<EditTextSearch>(ViewIds.editTextSearch)
        )
            .forEach { it.visibility = visibility }
    }

    open fun onMemberSelected(pads: Pads?, familyMember: FamilyMember) {}

    open fun setupButtons() {}
}
