package com.valradex.mapping.subscription

import com.valradex.mapping.model.RenderingControlInfo
import l.c.a.l.w.o
import l.c.a.o.e.b
import l.c.a.o.e.n
import l.c.a.o.g.d
import l.c.a.o.h.e.c

abstract class RenderingControlSubscription(service: o<*, *>) :
    LastChangeSubscription(service) {

    override fun createParser(): n {
        return l.c.a.o.h.e.i()
    }

    /**
     * Throws on a null list or any null entry.
     */
    override fun handleValues(values: List<b<*>?>?) {
        val state = RenderingControlInfo()
        // Every value is checked; a later value with the same name overwrites an earlier one.
        for (value in values!!) {
            if ("Mute" == value!!.c()) {
                val cm = value.d()
                if (cm is l.c.a.o.h.e.b) {
                    // Mute and volume are taken only from the Master channel; other channels are
                    // ignored.
                    if (d.Master == cm.a()) {
                        state.setMute(cm.b())
                    }
                }
            }
            if ("Volume" == value.c()) {
                val cv = value.d()
                if (cv is c) {
                    if (d.Master == cv.a()) {
                        state.setVolume(cv.b())
                    }
                }
            }
            if ("PresetNameList" == value.c()) {
                state.setPresetNameList(value.d().toString())
            }
        }

        // Applied once per event, even if no known name matched.
        applyRenderingInfo(state)
    }

    protected abstract fun applyRenderingInfo(state: RenderingControlInfo?)
}
