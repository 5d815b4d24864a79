/*
 * Holds helpers shared by the web view tests and tests the web fragment inside MyDetailActivity
 * and HomeActivity. detail builds a set-up detail activity for a url extra, web() digs the WebView
 * out of the view tree, and idle, text, toast and fake drive or read what the app does. page
 * covers titles, share, reload, the load-error view and the audio bridge after the view is
 * rebuilt; back covers the back key in history and tabs; paths covers how the page's route
 * messages start new detail activities.
 */
package com.zalrevio.edu.webview

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.zalrevio.edu.App
import com.zalrevio.edu.HomeActivity
import com.zalrevio.edu.R
import com.zalrevio.edu.SessionStore
import com.zalrevio.edu.bar.BottomBar
import com.zalrevio.edu.model.TokenModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

const val H5 = "https://h5.edu-app.example/"

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun detail(url: String = H5 + "a"): MyDetailActivity = Robolectric.buildActivity(MyDetailActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), MyDetailActivity::class.java).putExtra("url", url)).setup().get()

/**
 * The WebView sits at index 0 of the layout at index 0 of fl_web_container, as the progress bar
 * and error view are appended after it; this works on a fragment's view as well as on an
 * activity's decor view.
 */
fun View.web() = (findViewById<ViewGroup>(R.id.fl_web_container).getChildAt(0) as ViewGroup).getChildAt(0) as WebView

fun Activity.web() = window.decorView.web()

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * Reads the message TextView of a toast that has its own view first, then falls back to the text
 * of a plain toast.
 */
fun toast(): String = ShadowToast.getLatestToast().view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    ?: ShadowToast.getTextOfLatestToast().toString()

/** An interface whose every call answers [a]. */
inline fun <reified T> fake(a: Any?) = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> a } as T

@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {
    @Before
    fun reset() = SessionStore.saveToken(TokenModel("c1", "u1", "t1"))

    @Test
    fun page() {
        val a = detail()
        val w = a.web()
        val s = shadowOf(w)
        // Empty and edu-app titles leave the previous title shown; 14 characters show in full,
        // while 15 are cut to the first 14 followed by ...
        for ((t, shown) in listOf("短标题" to "短标题", "" to "短标题", "edu-app" to "短标题",
                "一二三四五六七八九十一二三四" to "一二三四五六七八九十一二三四",
                "一二三四五六七八九十一二三四五" to "一二三四五六七八九十一二三四...")) {
            s.webChromeClient!!.onReceivedTitle(w, t)
            assertEquals(shown, a.text(R.id.common_title_name_tv))
        }
        a.findViewById<View>(R.id.share_iv).performClick()
        assertEquals("appShare()", s.lastEvaluatedJavascript)
        a.findViewById<View>(R.id.common_title_right_iv).performClick()
        assertEquals(1, s.reloadInvocations)

        // A main-frame error shows the error view; its reload button hides it again and reloads,
        // raising the reload count from 1 to 2.
        s.webViewClient.onReceivedError(w, fake<WebResourceRequest>(true), null)
        val reload = a.findViewById<TextView>(R.id.web_load_error_reload_btn)
        assertTrue(reload.isShown)
        assertEquals("加载失败，点击重新加载", reload.text)
        reload.performClick()
        assertFalse(reload.isShown)
        assertEquals(2, s.reloadInvocations)

        // the page of a recreated view gets the audio answers
        fun audioInit(w: WebView) = shadowOf(w).apply {
            (getJavascriptInterface("androidWechatRoute") as AndroidInterface)
                .doAction("""{"call":"audio","action":"appAudioInit","data":{"audioInfo":{"audioList":[]}}}""")
            idle()
            assertEquals("cjAppAudioCanPlay('0')", lastEvaluatedJavascript)
        }
        App.initializer.init()
        audioInit(w)
        // Detaching and attaching rebuilds the fragment's view with a new WebView, so the second
        // check fetches it again instead of reusing w.
        a.supportFragmentManager.beginTransaction().detach(a.fragment).commitNow()
        a.supportFragmentManager.beginTransaction().attach(a.fragment).commitNow()
        Thread.sleep(250) // past the helper's 200 ms repeat guard
        audioInit(a.web())
    }

    @Test
    fun back() {
        val a = detail()
        val s = shadowOf(a.web())
        s.pushEntryToHistory(H5 + "a")
        s.pushEntryToHistory(H5 + "b")
        // With history a then b, the first back steps to a, and the second, with nothing left,
        // finishes the activity.
        a.onBackPressedDispatcher.onBackPressed()
        assertEquals(H5 + "a", a.web().url)
        assertFalse(a.isFinishing)
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(a.isFinishing)

        // Two enabled tabs in SP_TAB give HomeActivity two fragments, tagged Fragment0 and
        // Fragment1.
        SessionStore.kv!!.encode(SessionStore.SP_TAB, """[{"enable":1,"color":"#FF0000","navHref":"${H5}h","navName":"学习"},
            {"enable":1,"color":"#0000FF","navHref":"${H5}m","navName":"我的"}]""")
        val h = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(View.GONE, h.findViewById<View>(R.id.common_title_back_iv).visibility)
        val tabs = (0..1).map { h.supportFragmentManager.findFragmentByTag("Fragment$it")!!.requireView().web() }
        tabs.forEach { shadowOf(it).pushEntryToHistory(H5 + "a"); shadowOf(it).pushEntryToHistory(H5 + "b") }
        // Back acts only on the shown tab: the first tab goes to a while the second stays on b.
        h.onBackPressedDispatcher.onBackPressed()
        assertEquals(listOf(H5 + "a", H5 + "b"), tabs.map { it.url })
        // With no history left on the home page, back shows a press-again toast instead of
        // finishing.
        h.onBackPressedDispatcher.onBackPressed()
        assertEquals("再按一次退出程序", toast())
        assertFalse(h.isFinishing)
        h.findViewById<BottomBar>(R.id.bottomBar).getTab(1).performClick()
        h.onBackPressedDispatcher.onBackPressed()
        assertEquals(listOf(H5 + "a", H5 + "a"), tabs.map { it.url })
    }

    @Test
    fun paths() {
        val a = detail()
        val js = shadowOf(a.web()).getJavascriptInterface("androidWechatRoute") as AndroidInterface
        val u = "c=c1&u=u1&t=t1"
        var i: Intent? = null
        // A page URL gets the session query added after ?, another host stays as it is, and a
        // relative path goes after ?#/ under a fixed prefix chosen by type, with & joining the
        // query when the path already has one.
        for ((msg, url) in listOf(
            """{"path":"${H5}x?#/p"}""" to "${H5}x?#/p?$u",
            """{"path":"https://other.example/p?q=1"}""" to "https://other.example/p?q=1",
            """{"path":"order/list?id=2","type":"mall"}""" to "${H5}mall/x9ogbj/?#/order/list?id=2&$u",
            """{"path":"/order/list"}""" to "${H5}kpv2p/x9ogbj/?#/order/list?$u")) {
            js.doAction(msg)
            idle()
            i = shadowOf(a).nextStartedActivity
            assertEquals(MyDetailActivity::class.java.name, i.component!!.className)
            assertEquals(url, i.getStringExtra("url"))
        }
        // The last intent builds a detail activity that loads its url extra unchanged and shows
        // the back arrow.
        val d = Robolectric.buildActivity(MyDetailActivity::class.java, i).setup().get()
        assertEquals("${H5}kpv2p/x9ogbj/?#/order/list?$u", shadowOf(d.web()).lastLoadedUrl)
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.common_title_back_iv).visibility)
    }
}
