/*
 * Declares a callback through which a MappingState value is handed to a listener.
 */
package com.valradex.mapping.listener

import com.valradex.mapping.state.MappingState

/**
 * 状态监听
 */
interface StateListener {
    fun onState(state: MappingState)
}
