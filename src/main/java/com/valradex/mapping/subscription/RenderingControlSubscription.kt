package com.valradex.mapping.subscription

import com.valradex.mapping.model.RenderingControlInfo
import org.jupnp.model.meta.Service as o
import org.jupnp.support.lastchange.EventedValue as b
import org.jupnp.support.lastchange.LastChangeParser as n
import org.jupnp.support.model.Channel as d
import org.jupnp.support.renderingcontrol.lastchange.ChannelVolume as c

abstract class RenderingControlSubscription(service: o<*, *>) :
    LastChangeSubscription(service) {

    override fun createParser(): n {
        return org.jupnp.support.renderingcontrol.lastchange.RenderingControlLastChangeParser()
    }

    /**
     * Throws on a null list or any null entry.
     */
    override fun handleValues(values: List<b<*>?>?) {
        val state = RenderingControlInfo()
        // Every value is checked; a later value with the same name overwrites an earlier one.
        for (value in values!!) {
            if ("Mute" == value!!.name) {
                val cm = value.value
                if (cm is org.jupnp.support.renderingcontrol.lastchange.ChannelMute) {
                    // Mute and volume are taken only from the Master channel; other channels are
                    // ignored.
                    if (d.Master == cm.channel) {
                        state.setMute(cm.mute)
                    }
                }
            }
            if ("Volume" == value.name) {
                val cv = value.value
                if (cv is c) {
                    if (d.Master == cv.channel) {
                        state.setVolume(cv.volume)
                    }
                }
            }
            if ("PresetNameList" == value.name) {
                state.setPresetNameList(value.value.toString())
            }
        }

        // Applied once per event, even if no known name matched.
        applyRenderingInfo(state)
    }

    protected abstract fun applyRenderingInfo(state: RenderingControlInfo?)
}
