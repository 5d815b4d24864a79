/*
 * Robolectric tests of the page's audio bridge. openPage starts the app, points its servers at a
 * MockWebServer and opens a blank page in MyDetailActivity. It returns the activity and the
 * AndroidInterface bound as androidWechatRoute. JsLog records every script the native side sends
 * to the page. Each test posts audio actions through doAction, advances the main looper so the
 * shadow media players progress, and then checks the StarrySky queue, the logged callbacks and the
 * progress reports sent to the server.
 */
package com.zalrevio.edu.AudioVideo

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import com.lzx.starrysky.StarrySky
import com.zalrevio.edu.Anet.Url
import com.zalrevio.edu.App
import com.zalrevio.edu.webview.AndroidInterface
import com.zalrevio.edu.webview.MyDetailActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

/**
 * Shared across tests; openPage clears it, so each test sees only its own callbacks.
 */
val js = ArrayList<String>()

/** Keeps every script run on a web view in [js]. */
@Implements(WebView::class)
class JsLog : ShadowWebView() {
    // Scripts are logged rather than run, and the callback is never invoked.
    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        js.add(script)
    }
}

/**
 * Depth-first search for the first WebView among a view and its descendants.
 */
private fun View.web(): WebView? =
    this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).web() } }

/** After consent, opens a page in MyDetailActivity with the servers at [server]; gives it and its page bridge. */
fun openPage(server: MockWebServer): Pair<MyDetailActivity, AndroidInterface> {
    js.clear()
    App.initializer.init()
    Url.baseUrl = server.url("/").toString()
    Url.uploadUrl = server.url("/up").toString()
    // about:blank loads no page content; the tests call the bridge directly.
    val i = Intent(RuntimeEnvironment.getApplication(), MyDetailActivity::class.java).putExtra("url", "about:blank")
    val a = Robolectric.buildActivity(MyDetailActivity::class.java, i).setup().get()
    // The bridge is the object that the fragment's web view exposes to JavaScript under this name.
    return a to shadowOf(a.fragment.requireView().web()).getJavascriptInterface("androidWechatRoute") as AndroidInterface
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [JsLog::class])
class AudioTest {
    private val server = MockWebServer()
    private lateinit var page: AndroidInterface
    private lateinit var h: AudioHelper
    private val player get() = StarrySky.with()

    @Before
    fun setUp() {
        (server.dispatcher as QueueDispatcher).setFailFast(MockResponse())
        // Lengths the shadow player reports: 1.mp3 lasts 300 s, and 2.mp3 and b.mp3 last 2 s each.
        for ((n, ms) in listOf("1" to 300_000, "2" to 2000, "b" to 2000)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://a/$n.mp3"), ShadowMediaPlayer.MediaInfo(ms, 0))
        }
        // x.mp3 and y.mp3 fail with an IOException, which drives the error path.
        for (n in "xy") ShadowMediaPlayer.addException(DataSource.toDataSource("http://a/$n.mp3"), IOException("bad"))
        val (a, p) = openPage(server)
        page = p
        h = a.fragment.audioHelper
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Posts one action, runs the work that is due now, then advances the clock by s seconds so
     * timed updates and completions fire.
     */
    private fun go(action: String, data: String = "{}", s: Long = 0) {
        page.doAction("""{"call":"audio","action":"$action","data":$data}""")
        ShadowLooper.idleMainLooper()
        ShadowLooper.idleMainLooper(s, SECONDS)
    }

    /**
     * Each entry gets audioId 11, 12, and so on by index, plus the given fields. prodType 3, cId 7
     * and cType 2 reappear in the progress report.
     */
    private fun init(mode: Int, vararg urls: String) = go("appAudioInit", """{"audioInfo":{"prodType":3,"cId":"7","cType":2,
        |"courseName":"c","playMode":$mode,"audioList":[${urls.mapIndexed { i, u -> """{"audioId":"${11 + i}",$u}""" }.joinToString()}]}}""".trimMargin())

    private fun play(url: String, s: Long = 0) = go("appAudioPlay", """{"playFlag":1,"url":"$url"}""", s)

    @Test
    fun pagePlaysCourseAudio() {
        // The second entry has only a backupUrl, and the third has no URL at all. The queue below
        // shows the backup used as the song URL and an empty URL for the third entry.
        init(1, """"url":"http://a/1.mp3"""", """"backupUrl":"http://a/2.mp3"""", """"x":0""")
        play("http://a/1.mp3", 1)
        assertEquals(listOf("http://a/1.mp3", "http://a/2.mp3", ""), player.getPlayList().map { it.songUrl })
        // The length reads 0 before the song is prepared. After one second a time update reports 1
        // s, and then the real length of 300 s arrives.
        assertEquals(listOf("cjAppAudioCanPlay('0')", "cjAppAudioOnPlay()", "cjAppAudioTimeUpdate('1','0')", "cjAppAudioCanPlay('300')"), js)
        go("setAppAudioCurrentTime", """{"currentTime":"90"}""")
        // A negative time leaves the position at 90 s. Five seconds of play then bring it to 95 s.
        go("setAppAudioCurrentTime", """{"currentTime":"-5"}""", 5)
        go("setAppAudioPlaybackRate", """{"rate":1.5}""")
        assertEquals(95000L, player.getPlayingPosition())
        go("appAudioPause")
        assertEquals("cjAppAudioOnPause()", js.last())
        val r = server.takeRequest(5, SECONDS)!!
        assertEquals("/analysis/course/progressLog", r.path)
        // The pause sends a progress report: prodId comes from audioId 11, and 95 s of 300 s is
        // 0.3167, shown to two places as 0.32.
        assertEquals("""{"duration":0,"prodId":11,"prodType":3,"progress":"0.32","cId":"7","cType":2}""", r.body.readUtf8())
        play("http://a/1.mp3", 1)
        // Playing the same URL resumes from the paused position rather than restarting: 95 s plus
        // one second is 96000 ms.
        assertEquals(96000L, player.getPlayingPosition())
        // appAudioNext is not handled, so handleJsMessage returns false.
        assertFalse(h.handleJsMessage("""{"action":"appAudioNext"}"""))
        go("appAudioDestroy", s = 3)
        assertEquals(0, player.getPlayList().size)
        // The last script is still a length report, so destroying the player sends the page no
        // further callback.
        assertEquals("cjAppAudioCanPlay('300')", js.last())
    }

    @Test
    fun playModesAndPlayByUrl() {
        init(0, """"url":"http://a/2.mp3"""", """"url":"http://a/b.mp3"""")
        init(1, """"url":"http://a/1.mp3"""")
        play("http://a/b.mp3", 1)
        // The first init's queue is still in place after the second init: b.mp3 is found at index
        // 1.
        assertEquals(1, player.getNowPlayingIndex())
        ShadowLooper.idleMainLooper(2, SECONDS)
        assertFalse(player.isPlaying())
        // Under play mode 0, b.mp3, the last song, ends after 2 s. Playback stops and the page is
        // told it ended.
        assertEquals("cjAppAudioEnd()", js.last())
        go("appAudioPlayTypeChange", """{"playType":1}""")
        // A URL that is not in the queue leaves the current index at 1.
        play("none", 3)
        assertEquals(1, player.getNowPlayingIndex())
        ShadowLooper.idleMainLooper(2, SECONDS)
        // Under playType 1, the end of the last song wraps around to index 0.
        assertEquals(0, player.getNowPlayingIndex())
        go("appAudioPlayTypeChange", """{"playType":2}""", 2)
        assertEquals(0, player.getNowPlayingIndex())
        // After two seconds, the length of 2.mp3, index 0 is still playing, so under playType 2
        // the song repeats.
        assertTrue(player.isPlaying())
    }

    @Test
    fun errorRetriesBackupOnceThenPauses() {
        // Each failing URL has a backup: x.mp3 falls back to b.mp3, and y.mp3 falls back to x.mp3,
        // which also fails.
        init(0, """"url":"http://a/x.mp3","backupUrl":"http://a/b.mp3"""", """"url":"http://a/y.mp3","backupUrl":"http://a/x.mp3"""")
        play("http://a/x.mp3", 3)
        assertEquals("播放失败", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text)
        // After x.mp3 fails, a toast is shown and the page gets the end callback.
        assertEquals("cjAppAudioEnd()", js.last())
        js.clear()
        play("http://a/y.mp3", 3)
        // When both y.mp3 and its backup fail, the page gets three pause callbacks and no end.
        assertEquals(listOf("cjAppAudioOnPause()", "cjAppAudioOnPause()", "cjAppAudioOnPause()"), js)
    }

    @Test
    fun trialLimitStops() {
        // watchTime 1 limits the first song to one minute.
        init(0, """"url":"http://a/1.mp3","watchTime":1""", """"url":"http://a/2.mp3"""")
        play("http://a/1.mp3", 65)
        assertFalse(player.isPlaying())
        // Playback stops at 61 s, just past the 60 s limit, and the last time update reports 61.
        assertEquals(61000L, player.getPlayingPosition())
        assertEquals("cjAppAudioTimeUpdate('61','0')", js.last())
        // Stopping at the limit sends no progress report.
        assertNull(server.takeRequest(200, MILLISECONDS))
        play("http://a/2.mp3", 3)
        assertEquals("cjAppAudioEnd()", js.last())
        // When 2.mp3 ends, its report carries prodId 12, taken from its audioId.
        assertTrue(server.takeRequest(5, SECONDS)!!.body.readUtf8().contains(""""prodId":12,"""))
    }
}
