package com.valradex.mapping.state

import com.valradex.mapping.model.AvTransportInfo
import com.valradex.mapping.model.RenderingControlInfo

/**
 * The renderer's state as last reported: each value stays until an event carries a new one.
 */
class MappingState {
    val transport = AvTransportInfo()
    val rendering = RenderingControlInfo()

    fun apply(info: AvTransportInfo) {
        info.transportState?.let { transport.transportState = it }
        info.mediaDuration?.let { transport.mediaDuration = it }
        info.absoluteTime?.let { transport.absoluteTime = it }
    }

    fun apply(info: RenderingControlInfo) {
        info.mute?.let { rendering.mute = it }
        info.volume?.let { rendering.volume = it }
        info.presetNameList?.let { rendering.presetNameList = it }
    }
}
