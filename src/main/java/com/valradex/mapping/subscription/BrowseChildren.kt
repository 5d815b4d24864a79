package com.valradex.mapping.subscription

import org.jupnp.model.meta.Service as o
import org.jupnp.support.contentdirectory.callback.Browse as a
import org.jupnp.support.model.SortCriterion as a0
import org.jupnp.support.model.BrowseFlag as b

/**
 * Always browses the direct children of object "0", with fixed arguments.
 */
abstract class BrowseChildren(service: o<*, *>) : a(
    service,
    "0",
    b.DIRECT_CHILDREN, "*", 0, null as Long?, a0(true, "dc:title")
) {
    override fun updateStatus(status: a.Status?) {}
}
