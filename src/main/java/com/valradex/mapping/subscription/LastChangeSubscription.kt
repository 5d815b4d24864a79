package com.valradex.mapping.subscription

import java.util.ArrayList
import org.jupnp.controlpoint.SubscriptionCallback as d
import org.jupnp.model.gena.CancelReason as a
import org.jupnp.model.gena.GENASubscription as b
import org.jupnp.model.message.UpnpResponse as j
import org.jupnp.model.meta.Service as o
import org.jupnp.support.lastchange.LastChangeParser as n

abstract class LastChangeSubscription(service: o<*, *>) :
    d(service, 60 * 60 * 3) {

    override fun ended(
        subscription: b<out o<*, *>>?,
        reason: a?,
        responseStatus: j?
    ) {
    }

    protected override fun established(subscription: b<out o<*, *>>?) {
    }

    /**
     * Throws on a null subscription; events without a LastChange entry are ignored.
     */
    override fun eventReceived(subscription: b<out o<*, *>>?) {
        val currentValues: Map<*, *>? = subscription!!.currentValues
        if (currentValues != null && currentValues.containsKey("LastChange")) {
            // Collect the evented values of every instance and hand them on
            val parser: n = createParser()
            var xml = currentValues["LastChange"].toString()
            try {
                val event = parser.parse(xml)
                val values = event.instanceIDs
                val changes: MutableList<org.jupnp.support.lastchange.EventedValue<*>?> = ArrayList()
                // Values from all instances are flattened into one list, in parse order.
                for (value in values) changes.addAll(value.values)
                handleValues(changes)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    protected abstract fun createParser(): n

    override fun eventsMissed(subscription: b<out o<*, *>>?, numberOfMissedEvents: Int) {
    }

    override fun failed(
        subscription: b<out o<*, *>>?,
        responseStatus: j?,
        exception: Exception?
    ) {
        // Only this callback forwards to super; the others do nothing.
        super.failed(subscription, responseStatus, exception)
    }

    override fun failed(
        subscription: b<out o<*, *>>?,
        responseStatus: j?,
        exception: Exception?,
        defaultMsg: String?
    ) {
    }

    protected abstract fun handleValues(values: List<org.jupnp.support.lastchange.EventedValue<*>?>?)
}
