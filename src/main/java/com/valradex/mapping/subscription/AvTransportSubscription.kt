/*
 * Turns AVTransport LastChange events into an AvTransportInfo and hands it to the subclass through
 * applyTransportInfo. LastChangeSubscription parses each event with the parser made here and
 * passes the flattened values to handleValues. A subclass only has to supply applyTransportInfo.
 */
package com.valradex.mapping.subscription

import com.valradex.mapping.model.AvTransportInfo
import org.jupnp.model.meta.Service
import org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser
import org.jupnp.support.lastchange.EventedValue
import org.jupnp.support.lastchange.LastChangeParser

abstract class AvTransportSubscription(service: Service<*, *>) :
    LastChangeSubscription(service) {
    /**
     * These names are matched against EventedValue.name to choose which AvTransportInfo setter
     * receives the value's string form.
     */
    private val AVT_STATE: String = "TransportState"
    private val AVT_DURATION: String = "CurrentMediaDuration"
    private val AVT_RELATIVE_TIME: String = "RelativeTimePosition"
    private val AVT_ABSOLUTE_TIME: String = "AbsoluteTimePosition"

    override fun createParser(): LastChangeParser {
        return AVTransportLastChangeParser()
    }

    override fun handleValues(values: List<EventedValue<*>?>?) {
        val state = AvTransportInfo()

        // Only the first evented value is looked at
        val value = values!![0]!!
        val name = value.name
        if (AVT_STATE == name) {
            state.setTransportState(value.value.toString())
        } else if (AVT_DURATION == name) {
            state.setMediaDuration(value.value.toString())
        } else if (AVT_RELATIVE_TIME == name) {
        } else if (AVT_ABSOLUTE_TIME == name) {
            state.setAbsoluteTime(value.value.toString())
        } else {
            // Unknown event, ignore it
        }

        // Runs for every event, even when no name matched, so the subclass may get an
        // AvTransportInfo on which none of these setters was called.
        applyTransportInfo(state)
    }

    protected abstract fun applyTransportInfo(info: AvTransportInfo?)
}
