/*
 * Starts the WeChat callback activities with the intent WeChat's SDK delivers. wx packs a response
 * into extras with the SDK's message fields and a checksum from the SDK's own helper. The pay test
 * sends a wxPay request from the page through a JS prompt and then delivers a payment result. It
 * checks the toast, that the callback activity finishes, and where the page's web view ends up.
 * The entry test checks the log line of an auth response.
 */
package com.zalrevio.edu.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.JsPromptResult
import com.tencent.mm.opensdk.channel.a.a as Sum
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.zalrevio.edu.webview.H5
import com.zalrevio.edu.webview.detail
import com.zalrevio.edu.webview.toast
import com.zalrevio.edu.webview.web
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PayTest {
    /** Starts [cls] with the intent WeChat sends back with [resp]. */
    private fun wx(cls: Class<out Activity>, resp: BaseResp): Activity {
        // The checksum is computed from these same three values, so they must match the extras.
        val (c, v, p) = Triple("weixin://sendresp?appid=wx1", 638058496, "com.tencent.mm")
        val i = Intent(RuntimeEnvironment.getApplication(), cls).putExtras(Bundle().also { resp.toBundle(it) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", c)
            .putExtra("_mmessage_sdkVersion", v).putExtra("_mmessage_appPackage", p)
            .putExtra("_mmessage_checksum", Sum.a(c, v, p))
        return Robolectric.buildActivity(cls, i).setup().get()
    }

    /**
     * Delivers a PayResp with code to WXPayEntryActivity and expects that toast and the activity
     * already finishing.
     */
    private fun pay(code: Int, shown: String) = wx(WXPayEntryActivity::class.java, PayResp().apply { errCode = code }).run {
        assertEquals(shown, toast())
        assertTrue(isFinishing)
    }

    @Test
    fun pay() {
        val a = detail()
        val w = a.web()
        val s = shadowOf(w)
        // the engine's answer to canGoBackOrForward, which the shadow leaves to the provider
        val p = ReflectionHelpers.getField<Any>(w, "mProvider")
        // Other calls go on to the original provider; x is null for calls without arguments, hence
        // orEmpty.
        ReflectionHelpers.setField(w, "mProvider", Proxy.newProxyInstance(p.javaClass.classLoader, p.javaClass.interfaces)
            { _, m, x -> if (m.name == "canGoBackOrForward") true else m.invoke(p, *x.orEmpty()) })
        fun route(r: String) = "javascript:window.location.replace(window.location.href.split(\"?\")[0]+\"?#/$r\");"
        // Five history entries 0 to 4 leave the page on 4, so an expected URL of 3 is one step
        // back and 1 is three steps back.
        fun ask(info: String) {
            (0..4).forEach { s.pushEntryToHistory("$it") }
            assertTrue(s.webChromeClient!!.onJsPrompt(w, H5, """{"type":"wxPay","data":{"appid":"wx1","prepayid":"p1",$info}}""",
                "", JsPromptResult {}))
        }
        for ((info, url) in listOf(""""type":"0","isFromOrder":"TRUE"""" to "3", """"type":"0","isFromInvite":"1"""" to "2",
                """"type":"0","isFromInvite":"7"""" to "1", """"type":"0","isFromInvite":"2"""" to "3",
                """"type":"1"""" to route("member/memberIndex"), """"type":"2"""" to route("mall/mallOrder/orderList"))) {
            ask(info)
            // The prompt alone starts no activity in the app.
            assertNull(shadowOf(a).nextStartedActivity)
            pay(0, "支付成功")
            assertEquals(url, w.url)
        }
        ask(""""type":"0"""")
        // A failed payment leaves the page on 4.
        pay(-2, "支付失败：")
        assertEquals("4", w.url)
        // With the fragment hidden, even a successful payment leaves the page where it is.
        a.supportFragmentManager.beginTransaction().hide(a.fragment).commitNow()
        pay(0, "支付成功")
        assertEquals("4", w.url)
    }

    @Test
    fun entry() {
        ShadowLog.clear()
        // The auth callback finishes at once and logs the response's error code under
        // WXCallbackActivity.
        assertTrue(wx(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = -4 }).isFinishing)
        assertEquals("resp 1 errCode=-4", ShadowLog.getLogsForTag("WXCallbackActivity").last().msg)
    }
}
