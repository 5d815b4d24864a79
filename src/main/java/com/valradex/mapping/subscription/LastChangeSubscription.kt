package com.valradex.mapping.subscription

import java.util.ArrayList
import l.c.a.j.d
import l.c.a.l.u.a
import l.c.a.l.u.b
import l.c.a.l.v.j
import l.c.a.l.w.o
import l.c.a.o.e.n

abstract class LastChangeSubscription(service: o<*, *>) :
    d(service, 60 * 60 * 3) {

    override fun e(
        subscription: b<out o<*, *>>?,
        reason: a?,
        responseStatus: j?
    ) {
    }

    protected override fun i(subscription: b<out o<*, *>>?) {
    }

    /**
     * Throws on a null subscription; events without a LastChange entry are ignored.
     */
    override fun j(subscription: b<out o<*, *>>?) {
        val currentValues: Map<*, *>? = subscription!!.k()
        if (currentValues != null && currentValues.containsKey("LastChange")) {
            // Collect the evented values of every instance and hand them on
            val parser: n = createParser()
            var xml = currentValues["LastChange"].toString()
            try {
                val event = parser.p(xml)
                val values = event.d()
                val changes: MutableList<l.c.a.o.e.b<*>?> = ArrayList()
                // Values from all instances are flattened into one list, in parse order.
                for (value in values) changes.addAll(value.b())
                handleValues(changes)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    protected abstract fun createParser(): n

    override fun l(subscription: b<out o<*, *>>?, numberOfMissedEvents: Int) {
    }

    override fun m(
        subscription: b<out o<*, *>>?,
        responseStatus: j?,
        exception: Exception?
    ) {
        // Only this callback forwards to super; the others do nothing.
        super.m(subscription, responseStatus, exception)
    }

    override fun n(
        subscription: b<out o<*, *>>?,
        responseStatus: j?,
        exception: Exception?,
        defaultMsg: String?
    ) {
    }

    protected abstract fun handleValues(values: List<l.c.a.o.e.b<*>?>?)
}
