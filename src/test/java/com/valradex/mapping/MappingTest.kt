/*
 * Robolectric tests of the mapping code against LocalTv. The first test selects the local TV
 * through MappingHelper, fires LastChange events from the TV's services, and checks the
 * controller's state snapshots in order. The second test browses the local media server through
 * BrowseChildren.
 */
package com.valradex.mapping

import com.valradex.mapping.listener.StateListener
import com.valradex.mapping.state.MappingState
import com.valradex.mapping.subscription.BrowseChildren
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.jupnp.model.action.ActionInvocation
import org.jupnp.model.message.UpnpResponse
import org.jupnp.support.avtransport.lastchange.AVTransportVariable.*
import org.jupnp.support.lastchange.EventedValue
import org.jupnp.support.model.Channel
import org.jupnp.support.model.DIDLContent
import org.jupnp.support.model.PlayMode
import org.jupnp.support.model.TransportState as S
import org.jupnp.support.renderingcontrol.lastchange.ChannelMute
import org.jupnp.support.renderingcontrol.lastchange.ChannelVolume
import org.jupnp.support.renderingcontrol.lastchange.RenderingControlVariable.Mute
import org.jupnp.support.renderingcontrol.lastchange.RenderingControlVariable.PresetNameList
import org.jupnp.support.renderingcontrol.lastchange.RenderingControlVariable.Volume as Vol
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MappingTest {

    /** The TV's LastChange events, through its services' parsers and the controller's subscriptions. */
    @Test
    fun lastChangeEventsUpdateState() {
        val t = LocalTv()
        MappingHelper.select(t.tv)
        val seen = ArrayList<String>()
        MappingHelper.getController()!!.addListener(object : StateListener {
            override fun onState(state: MappingState) {
                // Each snapshot is flattened into one string of transport state, duration,
                // absolute time, mute, volume and preset list, so the whole sequence can be
                // compared at once.
                seen += with(state.transport) { "$transportState $mediaDuration $absoluteTime" } +
                    with(state.rendering) { " $mute $volume $presetNameList" }
            }
        })
        // the services send LastChange at most every 200 ms
        fun av(v: EventedValue<*>) = t.av.run { Thread.sleep(250); implementation.lastChange.setEventedValue(0, v); fireLastChange() }
        fun rc(vararg v: EventedValue<*>) = t.rc.run { Thread.sleep(250); implementation.lastChange.setEventedValue(0, *v); fireLastChange() }

        av(TransportState(S.PLAYING))
        av(CurrentMediaDuration("00:10:00"))
        av(AbsoluteTimePosition("00:01:00"))
        // The relative position and the play mode are not among the logged fields, so these two
        // events repeat the previous string. They must still produce a snapshot each.
        av(RelativeTimePosition("00:02:00"))
        av(CurrentPlayMode(PlayMode.SHUFFLE))
        rc(Mute(ChannelMute(Channel.Master, true)), Vol(ChannelVolume(Channel.Master, 40)), PresetNameList("FactoryDefaults,Cinema"))
        // Values on the LF channel leave the logged Master mute and volume at true and 40, so this
        // event gives r1 again.
        rc(Mute(ChannelMute(Channel.LF, false)), Vol(ChannelVolume(Channel.LF, 30)))
        val (a, r0, r1) = listOf("PLAYING 00:10:00 00:01:00", "false 0 FactoryDefaults", "true 40 FactoryDefaults,Cinema")
        // One snapshot per event, seven in all. The rendering part first changes at the sixth
        // event, the first rc call.
        assertEquals(listOf("PLAYING null null $r0", "PLAYING 00:10:00 null $r0", "$a $r0", "$a $r0", "$a $r0", "$a $r1", "$a $r1"), seen)
    }

    /** Object "0"'s direct children, sorted by title, from a local ContentDirectory. */
    @Test
    fun browseChildren() {
        val t = LocalTv()
        var titles: List<String>? = null
        // The assertion right after this runs as soon as execute returns, so it depends on the
        // callback having run by then.
        t.upnp.controlPoint.execute(object : BrowseChildren(t.cd.service) {
            override fun received(a: ActionInvocation<*>?, didl: DIDLContent) {
                titles = didl.items.map { it.title }
            }

            override fun failure(a: ActionInvocation<*>?, r: UpnpResponse?, msg: String?) {
                titles = listOf("failed: $msg")
            }
        })
        // Shelf sorts only for an ascending dc:title criterion, so this order shows that
        // BrowseChildren asks for one.
        assertEquals(listOf("Art", "Bio", "Chem"), titles)
    }
}
