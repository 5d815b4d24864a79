/*
 * Turns RenderingControl LastChange values into a RenderingControlInfo and gives it to the
 * subclass through applyRenderingInfo. Unlike the AVTransport subclass, it walks every value, so a
 * later entry with the same name overwrites an earlier one.
 */
package com.valradex.mapping.subscription

import com.valradex.mapping.model.RenderingControlInfo
import org.jupnp.model.meta.Service
import org.jupnp.support.lastchange.EventedValue
import org.jupnp.support.lastchange.LastChangeParser
import org.jupnp.support.model.Channel
import org.jupnp.support.renderingcontrol.lastchange.ChannelMute
import org.jupnp.support.renderingcontrol.lastchange.ChannelVolume
import org.jupnp.support.renderingcontrol.lastchange.RenderingControlLastChangeParser

abstract class RenderingControlSubscription(service: Service<*, *>) :
    LastChangeSubscription(service) {

    override fun createParser(): LastChangeParser {
        return RenderingControlLastChangeParser()
    }

    override fun handleValues(values: List<EventedValue<*>?>?) {
        val state = RenderingControlInfo()
        // A null list or a null entry throws, and eventReceived catches and prints the exception.
        for (value in values!!) {
            if ("Mute" == value!!.name) {
                val cm = value.value
                if (cm is ChannelMute) {
                    // Only the Master channel is kept. For example, a Volume value for channel LF
                    // with volume 30 leaves the volume unset.
                    if (Channel.Master == cm.channel) {
                        state.setMute(cm.mute)
                    }
                }
            }
            if ("Volume" == value.name) {
                val cv = value.value
                if (cv is ChannelVolume) {
                    if (Channel.Master == cv.channel) {
                        state.setVolume(cv.volume)
                    }
                }
            }
            if ("PresetNameList" == value.name) {
                // Stored as the value's string form, without splitting it into names.
                state.setPresetNameList(value.value.toString())
            }
        }

        // Called once per event, even when no value matched.
        applyRenderingInfo(state)
    }

    protected abstract fun applyRenderingInfo(state: RenderingControlInfo?)
}
