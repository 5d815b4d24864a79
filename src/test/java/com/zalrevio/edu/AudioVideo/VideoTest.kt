/*
 * Drives the in-page video feature of MyDetailActivity through its JavaScript bridge
 * "androidWechatRoute". "video" messages (play, pause, quiz, goods, qrCode) place a player over
 * the web view and open dialogs on top of it. Url.baseUrl points at a MockWebServer, so the app's
 * requests are answered with enqueued responses. Each test starts playback with play(), then
 * checks that a dialog pauses the player and that closing it resumes playback. The bridge posts
 * its work to the main looper, so every step is followed by idle(), tick() or a waitFor poll.
 */
package com.zalrevio.edu.AudioVideo

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrevio.edu.Anet.Url
import com.zalrevio.edu.AudioVideo.suitang.StPointsAnswerAdapter
import com.zalrevio.edu.AudioVideo.suitang.StPointsAnswerDialog
import com.zalrevio.edu.AudioVideo.suitang.StPointsQuestionDialog
import com.zalrevio.edu.Awidget.dialog.BaseDialog
import com.zalrevio.edu.R
import com.zalrevio.edu.webview.AndroidInterface
import com.zalrevio.edu.webview.MyDetailActivity
import com.zalrevio.edu.webview.ScrollWebView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class VideoTest {
    /**
     * Started in setUp and shut down in tearDown, so each test gets a fresh queue; enqueued
     * responses are served in order.
     */
    private val server = MockWebServer()
    /**
     * Filled by the shadow create listener; playing() reads last(), so it throws if no player has
     * been created yet.
     */
    private val players = ArrayList<MediaPlayer>()
    private lateinit var a: MyDetailActivity
    private lateinit var web: ScrollWebView
    /**
     * Registered in setUp with a 60000 ms duration and no preparation delay, so the shadow player
     * can prepare and play it without any network.
     */
    private val V = "http://127.0.0.1/v1.mp4"

    @Before
    fun setUp() {
        server.start()
        // Must be set before the activity is built, so the quiz upload and QR lookups reach the
        // mock server.
        Url.baseUrl = server.url("/").toString()
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(V), ShadowMediaPlayer.MediaInfo(60000, 0))
        ShadowMediaPlayer.setCreateListener { p, _ -> players += p }
        val app = RuntimeEnvironment.getApplication()
        a = Robolectric.buildActivity(MyDetailActivity::class.java,
            Intent(app, MyDetailActivity::class.java).putExtra("url", "about:blank")).setup().get()
        // single() fails if the container holds no ScrollWebView or more than one.
        web = a.findViewById<View>(R.id.fl_web_container).all<ScrollWebView>().single()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Pre-order list of this view and all its descendants; a view that is not a ViewGroup yields
     * only itself.
     */
    private fun View.tree(): List<View> = listOf(this) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())
    private inline fun <reified T> View.all() = tree().filterIsInstance<T>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Advances the main looper clock by 600 ms and runs whatever falls due; the quiz test calls it
     * before a repeated submit.
     */
    private fun tick() = ShadowLooper.idleMainLooper(600, MILLISECONDS)
    /**
     * data is spliced raw into the JSON, so it must already be valid JSON; the default sends a
     * JSON null.
     */
    private fun send(action: String, data: String = "null") {
        (shadowOf(web).getJavascriptInterface("androidWechatRoute") as AndroidInterface)
            .callHandler("video", """{"action":"$action","data":$data}""")
        idle()
    }

    private fun player() = a.window.decorView.all<AudioAndVideoPlayer>().singleOrNull()
    private fun playing() = players.last().isPlaying
    private fun top() = a.supportFragmentManager.fragments.filterIsInstance<BaseDialog>().lastOrNull()
    private fun BaseDialog.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun BaseDialog.click(id: Int) = requireView().findViewById<View>(id).performClick().also { idle() }
    private fun BaseDialog.opts() = requireView().findViewById<RecyclerView>(R.id.rvOption).all<TextView>()
        .filter { it.id == R.id.tvOption }
    /**
     * Clicks each option's grandparent row in the given order, idling after each click; a repeated
     * index toggles that option again.
     */
    private fun BaseDialog.pick(vararg i: Int) = i.forEach { (opts()[it].parent.parent as View).performClick(); idle() }
    /**
     * A selected option is drawn with white text (-1 is 0xFFFFFFFF), so the list is true exactly
     * where an option is chosen.
     */
    private fun BaseDialog.chosen() = opts().map { it.currentTextColor == -1 }
    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 s, because network replies come back on
     * other threads and are then posted to the main looper.
     */
    private fun waitFor(cond: () -> Boolean) {
        repeat(100) { if (cond()) return; Thread.sleep(50); idle() }
        fail("timed out")
    }

    /**
     * A one-item list started at index 0, with the player's rectangle at left 10, top 20, size
     * 160×90.
     */
    private fun play() = send("play", """{"list":[{"url":"$V","title":"第一课"}],"index":0,"left":10,"top":20,"width":160,"height":90}""")

    @Test
    fun playOverPage() {
        play()
        val p = player()!!
        // The player is added to the web view's own parent, so it overlays the page.
        assertSame(web.parent, p.parent)
        assertTrue(p.all<TextView>().any { it.text == "第一课" })
        assertTrue(playing())
        web.scrollTo(0, 40)
        // Scrolling the page down 40 px moves the player up by the same amount, so it stays over
        // its spot on the page.
        assertEquals(-40f, p.translationY)
        send("pause")
        assertFalse(playing())
        p.fullscreenButton.performClick()
        assertTrue(p.isIfCurrentIsFullscreen)
        // The first back press only leaves fullscreen and puts the player back over the page. The
        // activity finishes only after the title's right icon has closed the player and back is
        // pressed again.
        a.onBackPressedDispatcher.onBackPressed()
        assertFalse(p.isIfCurrentIsFullscreen)
        assertSame(web.parent, p.parent)
        assertFalse(a.isFinishing)
        a.findViewById<View>(R.id.common_title_right_iv).performClick()
        assertNull(player())
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun rules() {
        val d = StPointsQuestionDialog()
        // Type 3 has no label.
        assertEquals(listOf("【选择题】", "【多选题】", "", "【判断题】"), listOf(1, 2, 3, 4).map(d::getTypeLabel))
        // Empty content becomes "T暂无"; content wrapped in <p> gets the prefix inside the
        // paragraph.
        assertEquals(listOf("T暂无", "<p>Tx</p>", "Tx"), listOf("", "<p>x</p>", "x").map { d.prefixTitle("T", it) })
        // √ maps to "1" and × to "0"; multiple letters are sorted, so C, A gives "AC".
        assertEquals(listOf("1", "0", "AC", "B"), listOf(listOf("√"), listOf("×"), listOf("C", "A"), listOf("B")).map(d::formatUserAnswer))
    }

    @Test
    fun quiz() {
        play()
        send("quiz", """{"title":"随堂测","paperMainId":"p1","paperDetails":[{"id":"q1","type":4,"content":"<p>对吗</p>"},
            {"id":"q2","type":1,"content":"单","optionA":"a","optionB":"b","optionC":"c"},
            {"id":"q3","type":2,"content":"选","optionA":"a","optionB":"b","optionC":"c","optionD":""}]}""")
        assertFalse(playing())
        val d = top()!!
        assertEquals("1/3【判断题】对吗", d.text(R.id.tvRich).trim())
        assertEquals(listOf("√", "×"), d.opts().map { it.text.toString() })
        // The quiz dialog cannot be dismissed by back or by touching outside it.
        assertFalse(shadowOf(d.requireDialog()).isCancelable || shadowOf(d.requireDialog()).isCancelableOnTouchOutside)
        // Submitting with no answer leaves the same question on top.
        d.click(R.id.tvSubmit)
        assertSame(d, top())
        // The true/false question is single choice: picking option 0 and then option 1 leaves only
        // option 1 chosen.
        d.pick(0, 1)
        assertEquals(listOf(false, true), d.chosen())
        tick()
        d.click(R.id.tvSubmit)
        top()!!.run { pick(2); click(R.id.tvSubmit) }
        val d3 = top() as StPointsQuestionDialog
        assertEquals("3/3【多选题】选", d3.text(R.id.tvRich).trim())
        assertEquals(listOf("A", "B", "C"), d3.opts().map { it.text.toString() })
        // Multi-choice picks toggle: 2, 0, 1, 1 selects C, A and B, then deselects B, leaving A
        // and C.
        d3.pick(2, 0, 1, 1)
        assertEquals(listOf(true, false, true), d3.chosen())
        // back to each question: its answer is kept as chosen, a changed single choice replaces it
        d3.click(R.id.slLast)
        val d2 = top()!!
        assertEquals(listOf(false, false, true), d2.chosen())
        d2.pick(2, 0)
        assertEquals(listOf(true, false, false), d2.chosen())
        d2.click(R.id.slLast)
        assertEquals(listOf(false, true), top()!!.chosen())
        top()!!.click(R.id.tvSubmit)
        assertEquals(listOf(true, false, false), top()!!.chosen())
        top()!!.click(R.id.tvSubmit)
        val last = top() as StPointsQuestionDialog
        assertEquals(listOf(true, false, true), last.chosen())
        // The first upload gets a 500, but its request body is still checked.
        server.enqueue(MockResponse().setResponseCode(500))
        last.click(R.id.tvSubmit)
        val body = JSONObject(server.takeRequest(5, SECONDS)!!.body.readUtf8())
        assertEquals("p1", body.getString("paperMainId"))
        assertTrue(body.getString("startTime").isNotEmpty())
        // × is sent as "0"; the multi-choice answer is sent sorted as "AC".
        assertEquals("""[{"id":"q1","answer":"0"},{"id":"q2","answer":"A"},{"id":"q3","answer":"AC"}]""", body.getJSONArray("list").toString())
        // After the failure the loading dialog closes and the last question stays on top, so the
        // user can submit again.
        waitFor { !last.mDialog.isShowing }
        assertSame(last, top())
        server.enqueue(MockResponse().setBody("""{"code":200,"data":"ok"}"""))
        tick()
        last.click(R.id.tvSubmit)
        assertNotNull(server.takeRequest(5, SECONDS))
        waitFor { top() is StPointsAnswerDialog }
        val ans = top()!!
        assertEquals("随堂测", ans.text(R.id.tvTitle))
        val sheet = ans.requireView().findViewById<RecyclerView>(R.id.rvAnswer).adapter as StPointsAnswerAdapter
        // The answer sheet rebuilds each answer from the options marked checked == 1.
        assertEquals(listOf("×", "A", "AC"), sheet.data.map { p -> p.options.filter { it.checked == 1 }.joinToString("") { it.option } })
        assertFalse(shadowOf(ans.requireDialog()).isCancelable)
        ans.click(R.id.tvSubmit)
        assertNull(top())
        // Closing the sheet clears every stored answer and option list and resumes playback.
        assertTrue(last.item.paperDetails.all { it.userAnswer == null && it.options.isEmpty() })
        assertTrue(playing())
        send("quiz", """{"paperMainId":"p2","paperDetails":[{"id":"q3","type":1,"content":"单","optionA":"a","optionB":"b"}]}""")
        // With a single question the text has no "n/m" prefix, and the reused id q3 brings back
        // none of the earlier answers.
        assertEquals("【选择题】单", top()!!.text(R.id.tvRich).trim())
    }

    @Test
    fun goods() {
        play()
        val g = """{"goodsId":"g1","goodsInfo":"好书","goodsPrice":"9.9"}"""
        send("goods", g)
        assertFalse(playing())
        val d = top()!!
        assertEquals(listOf("好书", "¥9.9"), listOf(d.text(R.id.tvInfo), d.text(R.id.tvPrice)))
        // Out of fullscreen the goods dialog is laid out vertically; in fullscreen (checked below)
        // it is horizontal.
        assertEquals(LinearLayout.VERTICAL, (d.requireView() as LinearLayout).orientation)
        d.click(R.id.slBuy)
        // Buying hands the goods id back to the page as a JavaScript call and resumes playback.
        assertEquals("cjAppVideoBuyGoods('g1')", shadowOf(web).lastEvaluatedJavascript)
        assertTrue(playing())
        send("goods", g)
        top()!!.click(R.id.slLook)
        assertTrue(playing())
        send("goods", g)
        // Cancelling the dialog also resumes playback, just as both buttons do.
        top()!!.requireDialog().cancel()
        idle()
        assertTrue(playing())
        player()!!.fullscreenButton.performClick()
        send("goods", g)
        assertEquals(LinearLayout.HORIZONTAL, (top()!!.requireView() as LinearLayout).orientation)
    }

    @Test
    fun qrCode() {
        play()
        send("qrCode", """{"id":"7","item":{"accountName":"甲"}}""")
        // A qrCode message that carries its item is shown without any request; the one below has
        // only an id and is fetched from getMpData.
        assertEquals("关注甲公众号", top()!!.text(R.id.tvTitle))
        assertFalse(playing())
        top()!!.dismiss()
        idle()
        assertTrue(playing())
        server.enqueue(MockResponse().setBody("""{"code":200,"data":{"accountName":"乙","qrCodeUrl":""}}"""))
        send("qrCode", """{"id":"7"}""")
        assertEquals("/classInteract/getMpData?interactId=7", server.takeRequest(5, SECONDS)!!.path)
        waitFor { top()!!.text(R.id.tvTitle) == "关注乙公众号" }
        top()!!.dismiss()
        var crash: Throwable? = null
        // Records any uncaught exception on this thread, so a crash caused by the 500 reply fails
        // the assertion instead of going unseen.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        server.enqueue(MockResponse().setResponseCode(500))
        send("qrCode", """{"id":"8"}""")
        assertNotNull(server.takeRequest(5, SECONDS))
        repeat(20) { Thread.sleep(50); idle() }
        assertNull(crash)
        // After the error the dialog still opens, with an empty title.
        assertEquals("", top()!!.text(R.id.tvTitle))
    }
}
