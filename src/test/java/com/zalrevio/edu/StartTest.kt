/*
 * Defines the shownTexts helper, which HomeTest also uses, and tests what the launcher activity
 * does on start. The first start shows PrivacyPolicyDialog. Closing it finishes the app without
 * consent, and its spans open the three agreements. Agreeing stores the consent flags, fetches the
 * tab list and routes to the login page. A server error instead shows the server's message as a
 * toast.
 */
package com.zalrevio.edu

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalrevio.edu.Anet.Url
import com.zalrevio.edu.presenter.LoginPresenter
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit.SECONDS

/** The visible texts of a view tree, in layout order. */
fun View.shownTexts(): List<String> = when {
    // A view that is not VISIBLE hides its whole subtree.
    visibility != View.VISIBLE -> emptyList()
    // Empty texts are dropped.
    this is TextView -> listOf(text.toString()).filter { it.isNotEmpty() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else -> emptyList()
}

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        Url.baseUrl = server.url("/").toString()
        SessionStore.clearSession()
    }

    @After
    fun tearDown() = server.shutdown()

    /** Starts the manifest's launcher activity as Android would. */
    private fun launch(): Activity {
        // Reads the launcher from the manifest, so the test follows whichever activity is declared
        // there.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch)
            .setup().get()
    }

    private fun dialog() = ShadowDialog.getLatestDialog()
    private fun click(id: Int) = dialog().findViewById<View>(id).performClick()
    /**
     * Consent flag read from the "jcore" preferences file, false when absent.
     */
    private fun auth() = app.getSharedPreferences("jcore", 0).getBoolean("collection_auth", false)
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity

    private fun waitFor(done: () -> Boolean) {
        // First requires that one request reached the server within 5 s, then polls the condition
        // up to 100 × 50 ms.
        assertNotNull(server.takeRequest(5, SECONDS))
        repeat(100) { if (done()) return; Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        fail("timed out")
    }

    /** Prints what the app shows on its first start. */
    @Test
    fun firstStartShowsConsentDialog() {
        val activity = launch()
        val dialog = dialog()
        val shown = activity.window.decorView.shownTexts() + dialog.window!!.decorView.shownTexts()
        println(shown.joinToString("\n"))

        assertTrue(app is App)
        assertTrue(dialog is PrivacyPolicyDialog && dialog.isShowing)
        assertEquals("欢迎来到学习课堂！", dialog.findViewById<TextView>(R.id.tvTitle2).text.toString())
        click(R.id.ivClose)
        assertTrue(activity.isFinishing)
        // Closing without agreeing finishes the activity and leaves auth false.
        assertFalse(dialog.isShowing || auth())
    }

    @Test
    fun spansOpenAgreements() {
        val a = launch()
        val tv = dialog().findViewById<TextView>(R.id.tvContext)
        val t = tv.text as Spanned
        val spans = t.getSpans(0, t.length, ClickableSpan::class.java)
        assertEquals(listOf("《学习课堂用户协议》", "《学习课堂隐私政策》", "《第三方信息共享清单》"),
            spans.map { t.substring(t.getSpanStart(it), t.getSpanEnd(it)) })
        assertEquals("欢迎使用！请您仔细阅读《学习课堂用户协议》和《学习课堂隐私政策》，并了解《第三方信息共享清单》。" +
            "点击“同意”即表示您已阅读并同意上述内容。", t.toString())
        spans.forEachIndexed { i, s ->
            s.onClick(tv)
            val next = started(a)
            assertEquals("com.zalrevio.edu.webview.MyDetailActivity", next.component!!.className)
            // Span i opens PROTOCOL_URL followed by i + 1, giving 1, 2 and 3.
            assertEquals(LoginPresenter.PROTOCOL_URL + (i + 1), next.getStringExtra("url"))
        }
    }

    @Test
    fun agreeLoadsTabsAndRoutes() {
        val tabs = """[{"navName":"首页","enable":1}]"""
        // Two identical replies, one for each launch below.
        repeat(2) { server.enqueue(MockResponse().setBody("""{"code":200,"msg":"ok","data":$tabs}""")) }
        val a = launch()
        val first = dialog()
        click(R.id.tvSubmit)
        assertTrue(SessionStore.kv!!.decodeBool("msg", false) && auth())
        waitFor { a.isFinishing }
        assertEquals(tabs, SessionStore.kv!!.decodeString(SessionStore.SP_TAB))
        // Without a session the app routes to the login URL.
        assertEquals(LoginActivity.LOGIN_URL, started(a).getStringExtra("url"))
        assertFalse(first.isShowing)

        val later = launch()
        // The latest dialog is still the first one, so a later launch shows no consent dialog.
        assertSame(first, dialog())
        waitFor { later.isFinishing }
        assertEquals(LoginActivity::class.java.name, started(later).component!!.className)
    }

    @Test
    fun serverErrorShowsMessage() {
        // Consent is already given, so launch goes straight to the request.
        SessionStore.kv!!.encode("msg", true)
        server.enqueue(MockResponse().setBody("""{"code":500,"msg":"服务维护中"}"""))
        val a = launch()
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("服务维护中", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
        assertFalse(a.isFinishing)
        // On a non-200 code the app stays put and starts nothing.
        assertNull(started(a))
    }
}
