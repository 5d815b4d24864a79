/*
 * Browses the direct children of object "0" with filter "*", starting at index 0 and passing null
 * as the maximum, sorted ascending by dc:title. Status updates are dropped.
 */
package com.valradex.mapping.subscription

import org.jupnp.model.meta.Service
import org.jupnp.support.contentdirectory.callback.Browse
import org.jupnp.support.model.BrowseFlag
import org.jupnp.support.model.SortCriterion

abstract class BrowseChildren(service: Service<*, *>) : Browse(
    service,
    "0",
    BrowseFlag.DIRECT_CHILDREN, "*", 0, null, SortCriterion(true, "dc:title")
) {
    override fun updateStatus(status: Browse.Status?) {}
}
