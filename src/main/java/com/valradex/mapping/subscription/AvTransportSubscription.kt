package com.valradex.mapping.subscription

import com.valradex.mapping.model.AvTransportInfo
import l.c.a.l.w.o
import l.c.a.o.e.b
import l.c.a.o.e.n

abstract class AvTransportSubscription(service: o<*, *>) :
    LastChangeSubscription(service) {
    private val AVT_STATE: String = "TransportState"
    private val AVT_DURATION: String = "CurrentMediaDuration"
    private val AVT_RELATIVE_TIME: String = "RelativeTimePosition"
    private val AVT_ABSOLUTE_TIME: String = "AbsoluteTimePosition"

    override fun createParser(): n {
        return l.c.a.o.a.f.a()
    }

    /**
     * Throws on a null or empty list or a null first entry.
     */
    override fun handleValues(values: List<b<*>?>?) {
        val state = AvTransportInfo()

        // Only the first evented value is looked at
        val value = values!![0]!!
        val name = value.c()
        // Names are matched exactly and case-sensitively.
        if (AVT_STATE == name) {
            state.setTransportState(value.d().toString())
        } else if (AVT_DURATION == name) {
            state.setMediaDuration(value.d().toString())
        } else if (AVT_RELATIVE_TIME == name) {
        } else if (AVT_ABSOLUTE_TIME == name) {
            state.setAbsoluteTime(value.d().toString())
        } else {
            // Unknown event, ignore it
        }

        // Called even when the name matched nothing, so subclasses may get an info with no field
        // set here.
        applyTransportInfo(state)
    }

    protected abstract fun applyTransportInfo(info: AvTransportInfo?)
}
