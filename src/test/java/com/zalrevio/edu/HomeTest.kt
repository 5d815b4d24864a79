/*
 * Covers sign-in and the home screen. A "login" action from the login page's bridge stores the
 * session, starts HomeActivity and finishes the login page. WelcomeActivity then sends the stored
 * token as a Bearer header and routes home. homeTabs stores a tab list under SessionStore.SP_TAB.
 * HomeActivity builds one bottom-bar tab and one web fragment per enabled entry, each URL carrying
 * the user parameters. Tab clicks, a new intent and recreation then change which fragment is
 * shown.
 */
package com.zalrevio.edu

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalrevio.edu.Anet.Url
import com.zalrevio.edu.bar.BottomBar
import com.zalrevio.edu.webview.AndroidInterface
import com.zalrevio.edu.webview.ScrollWebView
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
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val H = "https://h5.edu-app.example/"

    @Before
    fun setUp() {
        server.start()
        Url.baseUrl = server.url("/").toString()
        // Each test starts with no stored user, since session data is kept outside the activity.
        SessionStore.clearSession()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
    private fun View.web() = all().filterIsInstance<ScrollWebView>().single()

    @Test
    fun loginPageSignsIn() {
        val a = Robolectric.buildActivity(LoginActivity::class.java,
            Intent(app, LoginActivity::class.java).putExtra("url", LoginActivity.LOGIN_URL)).setup().get()
        val web = a.window.decorView.web()
        assertEquals(LoginActivity.LOGIN_URL, shadowOf(web).lastLoadedUrl)
        (shadowOf(web).getJavascriptInterface("androidWechatRoute") as AndroidInterface)
            .doAction("""{"type":"login","companyId":"7","userId":"8","token":"tk"}""")
        idle()
        assertEquals(HomeActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
        // User info is stored as c=companyId&u=userId&t=token.
        assertEquals("c=7&u=8&t=tk", SessionStore.getUserInfo())

        server.enqueue(MockResponse().setBody("""{"code":200,"data":[]}"""))
        // Marks consent as already given, so WelcomeActivity goes straight to its request.
        SessionStore.kv!!.encode("msg", true)
        val w = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertEquals("Bearer tk", server.takeRequest(5, SECONDS)!!.getHeader("Authorization"))
        // Polls up to 100 × 50 ms while the welcome screen waits for its reply.
        repeat(100) { if (!w.isFinishing) { Thread.sleep(50); idle() } }
        assertEquals(HomeActivity::class.java.name, shadowOf(w).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeTabs() {
        SessionStore.saveToken(com.zalrevio.edu.model.TokenModel("1", "2", "t"))
        // The entry with enable 0 is skipped. navType 1 loads navHref, while navType -1 and 22
        // load otherHref, so the second enabled tab opens b/?#/c?x=1 instead of "x".
        SessionStore.kv!!.encode(SessionStore.SP_TAB, """[
            {"navName":"首页","navType":1,"navHref":"${H}a/?#/home","otherHref":"x","color":"#FF0000","enable":1},
            {"navName":"关闭","navHref":"${H}off","enable":0},
            {"navName":"课程","navType":-1,"navHref":"x","otherHref":"${H}b/?#/c?x=1","color":"#00FF00","enable":1},
            {"navName":"我的","navType":22,"otherHref":"${H}?#/me","color":"#0000FF","enable":1}]""")
        val c = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val a = c.get()
        idle()
        val bar = a.findViewById<BottomBar>(R.id.bottomBar)
        assertEquals(listOf("首页", "课程", "我的"), bar.shownTexts())
        // Fragments are tagged by shown position, so the disabled entry takes no index.
        val f = (0..2).map { a.supportFragmentManager.findFragmentByTag("Fragment$it")!! }
        val u = "c=1&u=2&t=t"
        // The parameters follow "?" when the fragment part has no query, and "&" when it already
        // has one, as with c?x=1.
        assertEquals(listOf("${H}a/?#/home?$u", "${H}b/?#/c?x=1&$u", "${H}?#/me?$u"),
            f.map { shadowOf(it.requireView().web()).lastLoadedUrl })
        fun label(i: Int) = bar.getTab(i).all().filterIsInstance<TextView>().single().currentTextColor
        assertEquals(listOf(false, true, true), f.map { it.isHidden })

        bar.getTab(2).performClick()
        idle()
        assertEquals(listOf(true, true, false), f.map { it.isHidden })
        // Unselected labels are grey 0xFF999999; the selected one uses its own color, where
        // #0000FF equals Color.BLUE.
        assertEquals(listOf(0xFF999999.toInt(), 0xFF999999.toInt(), Color.BLUE), (0..2).map(::label))

        // A new intent switches back to the first tab and colors its label red.
        c.newIntent(Intent(app, HomeActivity::class.java))
        idle()
        assertEquals(listOf(false, true, true), f.map { it.isHidden })
        assertEquals(Color.RED, label(0))

        bar.getTab(1).performClick()
        val b = c.recreate().get()
        idle()
        // The tab selected before recreate is the one shown afterwards.
        assertEquals(listOf(true, false, true), (0..2).map { b.supportFragmentManager.findFragmentByTag("Fragment$it")!!.isHidden })
    }
}
