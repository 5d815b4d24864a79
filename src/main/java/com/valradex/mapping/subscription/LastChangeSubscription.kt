/*
 * Base class for GENA subscriptions whose events carry a LastChange variable. It asks for a
 * duration of 60 * 60 * 3 = 10800 seconds. On each event, the subclass's createParser result
 * parses the LastChange XML, and the values of every instance ID are merged into one list for
 * handleValues. The other lifecycle callbacks do nothing, except the three-argument failed, which
 * defers to the superclass.
 */
package com.valradex.mapping.subscription

import java.util.ArrayList
import org.jupnp.controlpoint.SubscriptionCallback
import org.jupnp.model.gena.CancelReason
import org.jupnp.model.gena.GENASubscription
import org.jupnp.model.message.UpnpResponse
import org.jupnp.model.meta.Service
import org.jupnp.support.lastchange.EventedValue
import org.jupnp.support.lastchange.LastChangeParser

abstract class LastChangeSubscription(service: Service<*, *>) :
    SubscriptionCallback(service, 60 * 60 * 3) {

    override fun ended(
        subscription: GENASubscription<out Service<*, *>>?,
        reason: CancelReason?,
        responseStatus: UpnpResponse?
    ) {
    }

    protected override fun established(subscription: GENASubscription<out Service<*, *>>?) {
    }

    override fun eventReceived(subscription: GENASubscription<out Service<*, *>>?) {
        // The subscription is assumed non-null, and a null throws before the map is checked.
        // Events without a LastChange key are ignored.
        val currentValues: Map<*, *>? = subscription!!.currentValues
        if (currentValues != null && currentValues.containsKey("LastChange")) {
            // Collect the evented values of every instance and hand them on
            val parser: LastChangeParser = createParser()
            val xml = currentValues["LastChange"].toString()
            // Any exception from parsing or from handleValues is printed, and the event is
            // dropped.
            try {
                val event = parser.parse(xml)
                val values = event.instanceIDs
                val changes: MutableList<EventedValue<*>?> = ArrayList()
                // Instance order is kept, so with instances 0 and 1, all of instance 0's values
                // come before instance 1's.
                for (value in values) changes.addAll(value.values)
                handleValues(changes)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    protected abstract fun createParser(): LastChangeParser

    override fun eventsMissed(subscription: GENASubscription<out Service<*, *>>?, numberOfMissedEvents: Int) {
    }

    override fun failed(
        subscription: GENASubscription<out Service<*, *>>?,
        responseStatus: UpnpResponse?,
        exception: Exception?
    ) {
        // Passes on to SubscriptionCallback's own handling, while the four-argument overload below
        // ignores the call.
        super.failed(subscription, responseStatus, exception)
    }

    override fun failed(
        subscription: GENASubscription<out Service<*, *>>?,
        responseStatus: UpnpResponse?,
        exception: Exception?,
        defaultMsg: String?
    ) {
    }

    protected abstract fun handleValues(values: List<EventedValue<*>?>?)
}
