/*
 * Test fixtures that run UPnP devices inside a mock jUPnP service. Transport, Volume and Shelf
 * implement the AVTransport, RenderingControl and ContentDirectory bases. bind reads a service
 * class's annotations and attaches a manager, lastChange picks the LastChange-aware manager, and
 * device wraps services in a local device with a random UDN. LocalTv builds one of each, starts
 * the mock service, registers the devices and assigns the service to MappingHelper, so each new
 * instance replaces the one used before.
 */
package com.valradex.mapping

import java.util.UUID
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder
import org.jupnp.mock.MockUpnpService
import org.jupnp.model.DefaultServiceManager
import org.jupnp.model.meta.DeviceDetails
import org.jupnp.model.meta.DeviceIdentity
import org.jupnp.model.meta.LocalDevice
import org.jupnp.model.meta.LocalService
import org.jupnp.model.types.UDADeviceType
import org.jupnp.model.types.UDN
import org.jupnp.model.types.UnsignedIntegerFourBytes as I
import org.jupnp.model.types.UnsignedIntegerTwoBytes
import org.jupnp.support.avtransport.AbstractAVTransportService
import org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser
import org.jupnp.support.contentdirectory.AbstractContentDirectoryService
import org.jupnp.support.contentdirectory.DIDLParser
import org.jupnp.support.lastchange.LastChangeAwareServiceManager
import org.jupnp.support.lastchange.LastChangeDelegator
import org.jupnp.support.lastchange.LastChangeParser
import org.jupnp.support.model.*
import org.jupnp.support.model.item.VideoItem
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl
import org.jupnp.support.renderingcontrol.lastchange.RenderingControlLastChangeParser

/** The TV's AVTransport: keeps the uri and metadata it is sent and whether it was told to play. */
class Transport : AbstractAVTransportService() {
    var uri: String? = null
    var meta: String? = null
    var played = false
    /**
     * Only records the values and fires no LastChange, so a test that needs events sets them on
     * the manager itself.
     */
    override fun setAVTransportURI(i: I, u: String, m: String) { uri = u; meta = m }
    override fun play(i: I, speed: String) { played = true }
    /**
     * Empty info objects give control points a well-formed reply without a real player.
     */
    override fun getMediaInfo(i: I) = MediaInfo()
    override fun getTransportInfo(i: I) = TransportInfo()
    override fun getPositionInfo(i: I) = PositionInfo()
    override fun getDeviceCapabilities(i: I) = DeviceCapabilities(arrayOf(StorageMedium.NETWORK))
    override fun getTransportSettings(i: I) = TransportSettings()
    /**
     * Only instance 0 exists, which is the instance the tests' LastChange values are set on.
     */
    override fun getCurrentInstanceIds() = arrayOf(I(0))
    override fun getCurrentTransportActions(i: I) = arrayOf<TransportAction>()
    override fun setNextAVTransportURI(i: I, u: String, m: String) {}
    override fun stop(i: I) {}
    override fun pause(i: I) {}
    override fun record(i: I) {}
    override fun seek(i: I, u: String, t: String) {}
    override fun next(i: I) {}
    override fun previous(i: I) {}
    override fun setPlayMode(i: I, m: String) {}
    override fun setRecordQualityMode(i: I, m: String) {}
}

/**
 * Rendering control that always reports unmuted, volume 0 and the Master channel, and ignores
 * changes. It gives the TV a RenderingControl service that can carry LastChange.
 */
class Volume : AbstractAudioRenderingControl() {
    override fun getMute(i: I, c: String) = false
    override fun setMute(i: I, c: String, m: Boolean) {}
    override fun getVolume(i: I, c: String) = UnsignedIntegerTwoBytes(0)
    override fun setVolume(i: I, c: String, v: UnsignedIntegerTwoBytes) {}
    override fun getCurrentInstanceIds() = arrayOf(I(0))
    override fun getCurrentChannels() = arrayOf(Channel.Master)
}

/** A media server whose object "0" holds three videos, sorted only when asked by +dc:title. */
class Shelf : AbstractContentDirectoryService() {
    override fun browse(id: String, flag: BrowseFlag, f: String, first: Long, max: Long, by: Array<SortCriterion>): BrowseResult {
        // Any other object, or a metadata browse, answers with a single item titled Root.
        var titles = if (id == "0" && flag == BrowseFlag.DIRECT_CHILDREN) listOf("Chem", "Art", "Bio") else listOf("Root")
        // Only an ascending dc:title criterion sorts. A descending one, or no criterion, keeps the
        // order Chem, Art, Bio.
        if (by.any { it.propertyName == "dc:title" && it.isAscending }) titles = titles.sorted()
        val didl = DIDLContent()
        // Each item's title also serves as its id, with the browsed object as its parent.
        titles.forEach { didl.addItem(VideoItem(it, id, it, null)) }
        // The filter, first and max are ignored: every item is returned, and both counts equal the
        // list size.
        return BrowseResult(DIDLParser().generate(didl), titles.size.toLong(), titles.size.toLong())
    }
}

/**
 * The binder returns an untyped LocalService, hence the cast. The manager is attached to the
 * service before it is returned, and the result is the manager, whose service and implementation
 * the fixtures use.
 */
@Suppress("UNCHECKED_CAST")
private fun <T, M : DefaultServiceManager<T>> bind(c: Class<T>, m: (LocalService<T>) -> M) =
    (AnnotationLocalServiceBinder().read(c) as LocalService<T>).let { s -> m(s).also { s.manager = it } }

/**
 * For services that emit LastChange: their manager collects evented values and fires them together
 * as one event.
 */
private fun <T : LastChangeDelegator> lastChange(c: Class<T>, p: LastChangeParser) = bind(c) { LastChangeAwareServiceManager(it, c, p) }

/**
 * Uses device type version 1. A random UDN on every call makes each LocalTv's devices new to the
 * registry.
 */
private fun device(kind: String, name: String, vararg services: LocalService<*>) =
    LocalDevice(DeviceIdentity(UDN(UUID.randomUUID())), UDADeviceType(kind, 1), DeviceDetails(name), arrayOf(*services))

/** A fresh in-process UpnpService for MappingHelper, holding a media server and, once [joined], a local TV. */
class LocalTv(joined: Boolean = true) {
    // av and rc are kept as managers so tests can reach their implementations and fire LastChange
    // themselves.
    val av = lastChange(Transport::class.java, AVTransportLastChangeParser())
    val rc = lastChange(Volume::class.java, RenderingControlLastChangeParser())
    val cd = bind(Shelf::class.java) { DefaultServiceManager(it, Shelf::class.java) }
    val tv = device("MediaRenderer", "Living room TV", av.service, rc.service)
    val upnp = MockUpnpService().apply {
        startup()
        registry.addDevice(device("MediaServer", "NAS", cd.service))
        // With joined false, only the media server is registered. The TV device is still built,
        // but it is absent from the registry.
        if (joined) registry.addDevice(tv)
    }

    init {
        // MappingHelper holds a single service reference, so each new LocalTv redirects it.
        MappingHelper.upnpService = upnp
    }
}
