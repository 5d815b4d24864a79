/*
 * Checks that a video played on a page can be cast to a TV renderer. cast() opens
 * MyDetailActivity, sends the bridge's "play" and "cast" actions and returns the page with the
 * renderer chooser's list. LocalTv exposes a UPnP registry, a TV device and an AV transport
 * implementation whose uri, meta and played fields the test reads. The tests pick the listed
 * renderer, open the LiveDriveActivity the page started, and check what the TV received.
 */
package com.zalrevio.edu.AudioVideo.mapping

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.valradex.mapping.LocalTv
import com.valradex.mapping.bean.RemoteItem
import com.zalrevio.edu.R
import com.zalrevio.edu.webview.AndroidInterface
import com.zalrevio.edu.webview.MyDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.jupnp.support.contentdirectory.DIDLParser
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class LiveDriveActivityTest {
    /**
     * Depth-first search returning the first WebView in the tree, or null if there is none.
     */
    private fun View.web(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { g ->
        (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).web() }
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun open(intent: Intent) = Robolectric.buildActivity(LiveDriveActivity::class.java, intent).setup().get()

    private fun LiveDriveActivity.title() = findViewById<TextView>(R.id.common_title_name_tv).text.toString()

    /** Plays the video [url] (with the JSON [title] field, if any) on a page and casts it; gives the page and the chooser's list. */
    private fun cast(url: String, title: String): Pair<MyDetailActivity, ListView> {
        // Registers a 60000 ms duration for this URL so the shadow player accepts it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60000, 0))
        val page = Robolectric.buildActivity(
            MyDetailActivity::class.java, Intent(app, MyDetailActivity::class.java).putExtra("url", "about:blank")
        ).setup().get()
        ShadowLooper.idleMainLooper()
        val js = shadowOf(page.window.decorView.web()).getJavascriptInterface("androidWechatRoute") as AndroidInterface
        // title is spliced after the url field, so it must be empty or start with a comma, as in
        // ,"title":"Lesson 1".
        js.callHandler("video", """{"action":"play","data":{"list":[{"url":"$url"$title}],"index":0,"left":0,"top":0,"width":320,"height":180}}""")
        ShadowLooper.idleMainLooper()
        js.callHandler("video", """{"action":"cast"}""")
        ShadowLooper.idleMainLooper()
        // Assumes the latest dialog is the chooser; any other dialog type makes the cast throw
        // ClassCastException.
        return page to (ShadowDialog.getLatestDialog() as AlertDialog).listView
    }

    /**
     * The adapter's items, not the rendered row views.
     */
    private fun ListView.names() = (0 until adapter.count).map { adapter.getItem(it) }

    /** The page's cast message, the renderer found while the chooser is open, the screen and the TV. */
    @Test
    fun castFromPage() {
        // Here the TV shows up only once it is added to the registry below; the other test's
        // LocalTv() is listed as soon as the chooser opens.
        val t = LocalTv(joined = false)
        // no renderer chosen yet: the screen still opens
        val item = RemoteItem("Lesson", "http://127.0.0.1/l.mp4")
        // The screen's title comes from the "name" extra.
        val bare = open(Intent(app, LiveDriveActivity::class.java).putExtra("name", "Hall TV").putExtra("item", item))
        assertEquals("Hall TV", bare.title())

        val url = "http://127.0.0.1/lesson1.mp4"
        val (page, list) = cast(url, ""","title":"Lesson 1"""")
        // Empty until a renderer is found.
        assertEquals(emptyList<Any>(), list.names())
        t.upnp.registry.addDevice(t.tv)
        ShadowLooper.idleMainLooper()
        // The device is added while the chooser is open, and the list updates in place.
        assertEquals(listOf("Living room TV"), list.names())
        list.performItemClick(null, 0, 0)
        ShadowLooper.idleMainLooper()
        // Choosing a renderer leaves no listener registered on the registry.
        assertTrue(t.upnp.registry.listeners.isEmpty())

        // The page started the screen; opening it with that same intent is what drives the TV.
        val screen = open(shadowOf(page).nextStartedActivity)
        assertEquals("Living room TV", screen.title())
        t.av.implementation.run {
            assertEquals(url, uri)
            // The metadata is DIDL-Lite, and the title is read back out of it.
            assertEquals("Lesson 1", DIDLParser().parse(meta).items[0].title)
            assertTrue(played)
        }
        screen.findViewById<View>(R.id.common_title_back_iv).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun castsVideoWithoutTitle() {
        val t = LocalTv()
        val (page, list) = cast("http://127.0.0.1/lesson2.mp4", "")
        assertEquals(listOf("Living room TV"), list.names())
        list.performItemClick(null, 0, 0)
        open(shadowOf(page).nextStartedActivity)
        assertEquals("http://127.0.0.1/lesson2.mp4", t.av.implementation.uri)
    }
}
