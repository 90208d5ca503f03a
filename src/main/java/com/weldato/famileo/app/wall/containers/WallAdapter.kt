package com.weldato.famileo.app.wall.containers

import com.weldato.famileo.service.api.post.model.RawPost
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/** The wall's rows. */
class WallAdapter : FlexibleAdapter<IFlexible<*>>(mutableListOf()) {

    /** Asked when the user deletes one of the posts. */
    var onDeletePost: ((RawPost) -> Unit)? = null

    fun setItems(items: List<IFlexible<*>>) {
        updateDataSet(items)
    }
}
