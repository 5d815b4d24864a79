package com.valradex.mapping

import android.app.Activity
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import com.zalrevio.edu.R
import org.jupnp.DefaultUpnpServiceConfiguration
import org.jupnp.UpnpService
import org.jupnp.UpnpServiceImpl
import org.jupnp.model.meta.Device
import org.jupnp.model.types.UDAServiceType
import org.jupnp.registry.DefaultRegistryListener
import org.jupnp.registry.Registry
import org.jupnp.transport.impl.jetty.JettyStreamClientImpl
import org.jupnp.transport.impl.jetty.StreamClientConfigurationImpl
import org.jupnp.transport.spi.StreamClient

/**
 * The jUPnP control point: finds MediaRenderers (devices with an AVTransport service) and keeps
 * the controller of the one chosen.
 */
object MappingHelper {
    private var controller: MappingController? = null
    private var service: UpnpService? = null

    /**
     * Started on first use; a test may hand in its own (e.g. jUPnP's MockUpnpService) before that.
     * Every device in its registry (local ones too) can be chosen; a new one drops the old choice.
     */
    var upnpService: UpnpService
        get() = service ?: UpnpServiceImpl(Configuration()).apply { startup() }.also { service = it }
        set(value) {
            service = value
            controller = null
        }

    /** The chosen renderer's controller, null until one is chosen. */
    fun getController(): MappingController? = controller

    fun select(device: Device<*, *, *>) {
        controller?.release()
        controller = MappingController(upnpService.controlPoint, device)
    }

    /**
     * Lists the renderers found so far and adds each one found while it is open (it searches for
     * more); a choice makes its controller current and hands its name on.
     */
    fun chooseRenderer(activity: Activity, onChosen: (deviceName: String) -> Unit) {
        val type = UDAServiceType("AVTransport")
        val registry = upnpService.registry
        val devices = ArrayList(registry.getDevices(type))
        val names = ArrayAdapter(activity, android.R.layout.select_dialog_item, devices.mapTo(ArrayList()) { it.details.friendlyName })
        val listener = object : DefaultRegistryListener() {
            override fun deviceAdded(registry: Registry, device: Device<*, *, *>) {
                device.findDevices(type).forEach { found ->
                    activity.runOnUiThread {
                        if (found !in devices) {
                            devices.add(found)
                            names.add(found.details.friendlyName)
                        }
                    }
                }
            }
        }
        registry.addListener(listener)
        upnpService.controlPoint.search()
        AlertDialog.Builder(activity)
            .setTitle(R.string.mapping_choose_renderer)
            .setAdapter(names) { _, which ->
                select(devices[which])
                onChosen(devices[which].details.friendlyName)
            }
            .setOnDismissListener { registry.removeListener(listener) }
            .show()
    }

    /**
     * jUPnP's defaults (Jetty transport), less their refusal of Android, plus the stream client
     * they leave unset.
     */
    private class Configuration : DefaultUpnpServiceConfiguration(false) {
        override fun createStreamClient(): StreamClient<*> =
            JettyStreamClientImpl(StreamClientConfigurationImpl(syncProtocolExecutorService))
    }
}
