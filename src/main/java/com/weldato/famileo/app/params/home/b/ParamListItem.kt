/*
 * Draws one ParamData as a FlexibleAdapter row. createViewHolder wraps the item_support_and_param
 * layout, and bindViewHolder sets the label and wires the row button. A click hands the listener
 * the same ParamData the item was built with, so changing a row's path means building a new item.
 */
package com.weldato.famileo.app.params.home.b

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldato.famileo.R
import com.weldato.famileo.app.App
import com.weldato.famileo.utils.mediumSize
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import kotlinx.android.synthetic.main.item_support_and_param.view.*

class ParamListItem(private val param: ParamData, private val listener: ParamListener?) : AbstractFlexibleItem<ParamListItem.ParamViewHolder>() {
    class ParamViewHolder(view: View, adapter: FlexibleAdapter<out IFlexible<*>>) :
        FlexibleViewHolder(view, adapter) {
        val title: TextView = view.title
        val selectButton: ImageButton = view.selectParamButton
    }

    // The hash depends only on the type, so two items of the same type have equal hashes.
    override fun hashCode(): Int {
        return param.type.hashCode()
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: ParamViewHolder, position: Int, payloads: MutableList<Any>?) {
        holder.title.mediumSize()
        // The label is resolved through the application's resources from the type's labelResId,
        // not through the row view's context.
        holder.title.text = App.getInstance().resources.getString(param.type.labelResId)
        // The listener is set again on every bind, so a recycled holder always reports the item
        // currently bound. If the listener is null, the tap does nothing.
        holder.selectButton.setOnClickListener { listener?.onParamClick(param) }
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): ParamViewHolder {
        return ParamViewHolder(view, adapter)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_support_and_param
    }

    // Items are never treated as equal to one another
    override fun equals(other: Any?): Boolean {
        return false
    }

}
