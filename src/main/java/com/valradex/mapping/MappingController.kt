/*
 * Drives one UPnP renderer. The constructor starts an AVTransport and a RenderingControl event
 * subscription through the control point. Each event's values are merged into the one
 * mappingState, and every listener is then handed that same object. startMapping sends
 * SetAVTransportURI and sends Play only from its success callback, so the renderer holds the new
 * URI before it is told to play. release ends both subscriptions.
 */
package com.valradex.mapping

import android.util.Log
import com.valradex.mapping.bean.RemoteItem
import com.valradex.mapping.listener.StateListener
import com.valradex.mapping.model.AvTransportInfo
import com.valradex.mapping.model.RenderingControlInfo
import com.valradex.mapping.state.MappingState
import com.valradex.mapping.subscription.AvTransportSubscription
import com.valradex.mapping.subscription.RenderingControlSubscription
import java.util.concurrent.CopyOnWriteArrayList
import org.jupnp.controlpoint.ControlPoint
import org.jupnp.model.action.ActionInvocation
import org.jupnp.model.message.UpnpResponse
import org.jupnp.model.meta.Device
import org.jupnp.model.types.UDAServiceType
import org.jupnp.support.avtransport.callback.Play
import org.jupnp.support.avtransport.callback.SetAVTransportURI
import org.jupnp.support.contentdirectory.DIDLParser
import org.jupnp.support.model.DIDLContent
import org.jupnp.support.model.item.VideoItem

/**
 * Casts to one renderer: sends it the item to play and keeps its state from its LastChange events.
 */
class MappingController(private val controlPoint: ControlPoint, device: Device<*, *, *>) {
    /**
     * Looked up once and shared by the AVTransport subscription and by both actions of
     * startMapping.
     */
    private val avTransport = device.findService(UDAServiceType("AVTransport"))
    /**
     * Copy-on-write, so a listener may be added or removed while tell() is walking the list, even
     * from inside onState.
     */
    private val listeners = CopyOnWriteArrayList<StateListener>()
    /**
     * Changed in place and never replaced, so listeners always receive the same instance holding
     * the values merged so far.
     */
    val mappingState = MappingState()

    /**
     * Kept as a list so that init and release walk the same two subscriptions.
     */
    private val subscriptions = listOf(
        object : AvTransportSubscription(avTransport) {
            override fun applyTransportInfo(info: AvTransportInfo?) {
                // apply copies only the values this event carried; the listeners are told
                // afterwards, so they see the merged state.
                mappingState.apply(info!!)
                tell()
            }
        },
        object : RenderingControlSubscription(device.findService(UDAServiceType("RenderingControl"))) {
            override fun applyRenderingInfo(state: RenderingControlInfo?) {
                mappingState.apply(state!!)
                tell()
            }
        })

    init {
        // Executing each callback starts its subscription; the apply overrides above run as events
        // come in.
        subscriptions.forEach { controlPoint.execute(it) }
    }

    /**
     * Returns the list's result; a listener added twice is told twice, and one remove drops one
     * copy.
     */
    fun addListener(listener: StateListener) = listeners.add(listener)

    fun removeListener(listener: StateListener) = listeners.remove(listener)

    private fun tell() = listeners.forEach { it.onState(mappingState) }

    /**
     * Sets the item's url (with its title in the DIDL metadata) on the renderer, then tells it to play.
     */
    fun startMapping(item: RemoteItem) {
        // The DIDL-Lite holds one VideoItem with id "0", parent "-1" and only the title, so the
        // URL travels only as the CurrentURI argument.
        val metadata = DIDLParser().generate(DIDLContent().addItem(VideoItem("0", "-1", item.title, null)))
        controlPoint.execute(object : SetAVTransportURI(avTransport, item.url, metadata) {
            override fun success(invocation: ActionInvocation<*>?) {
                // Nested in the success callback, so Play is sent only after the renderer accepted
                // the URI.
                controlPoint.execute(object : Play(avTransport) {
                    override fun failure(invocation: ActionInvocation<*>?, operation: UpnpResponse?, defaultMsg: String?) {
                        Log.w("MappingController", "Play: $defaultMsg")
                    }
                })
            }

            // The failure is only logged; nothing is sent after it, and the caller is not told.
            override fun failure(invocation: ActionInvocation<*>?, operation: UpnpResponse?, defaultMsg: String?) {
                Log.w("MappingController", "SetAVTransportURI: $defaultMsg")
            }
        })
    }

    /** Ends the event subscriptions (when another renderer is chosen). */
    fun release() = subscriptions.forEach { it.end() }
}
