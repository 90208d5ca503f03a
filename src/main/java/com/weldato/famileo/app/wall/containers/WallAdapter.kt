package com.weldato.famileo.app.wall.containers

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/** The wall's rows. */
class WallAdapter : FlexibleAdapter<IFlexible<*>>(mutableListOf()) {

    fun setItems(items: List<IFlexible<*>>) {
        updateDataSet(items)
    }
}
