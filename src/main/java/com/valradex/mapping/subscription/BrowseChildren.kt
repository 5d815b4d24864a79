package com.valradex.mapping.subscription

import l.c.a.l.w.o
import l.c.a.o.c.e.a
import l.c.a.o.g.a0
import l.c.a.o.g.b

/**
 * Always browses the direct children of object "0", with fixed arguments.
 */
abstract class BrowseChildren(service: o<*, *>) : a(
    service,
    "0",
    b.DIRECT_CHILDREN, "*", 0, null as Long?, a0(true, "dc:title")
) {
    override fun m(status: l.c.a.o.c.e.a.a?) {}
}
