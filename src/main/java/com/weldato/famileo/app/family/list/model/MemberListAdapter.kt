/*
 * Binds a fixed member list into rows of names. A tap reports the row's position to the callbacks,
 * which decide the selection and hand it back through setSelectedIndex.
 */
package com.weldato.famileo.app.family.list.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.navigation.name
import com.weldato.famileo.R
import com.weldato.famileo.service.api.model.FamilyMemberResponse as FamilyMember
import com.weldato.famileo.utils.mediumSize

/**
 * The family's members by name. A tap selects the member; in transfer mode the selected row stays
 * marked.
 */
class MemberListAdapter(
    private val members: List<FamilyMember>,
    private val callbacks: MemberListCallbacks,
    private val mode: MemberListMode
) : RecyclerView.Adapter<MemberListAdapter.MemberViewHolder>() {

    enum class MemberListMode { FAMILY, TRANSFER }

    interface MemberListCallbacks {
        fun selectMember(index: Int)
    }

    /**
     * -1 matches no position, so no row is marked.
     */
    private var selectedIndex = -1

    /**
     * Rows are not redrawn here; the caller must notify the adapter for the mark to move.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder =
        MemberViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_family_member, parent, false))

    override fun getItemCount(): Int = members.size

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = members[position]
        holder.name.text = member.name
        holder.name.mediumSize()
        // In FAMILY mode no row is marked, whatever the selected index.
        val selected = mode == MemberListMode.TRANSFER && position == selectedIndex
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.context,
            if (selected) R.color.hub_member_selected else android.R.color.transparent))
        // The position is read at tap time, so it follows moves; it is -1 (NO_POSITION) if the row
        // is gone from the adapter.
        holder.itemView.setOnClickListener { callbacks.selectMember(holder.adapterPosition) }
    }

    class MemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.memberName)
    }
}
