/*
 * Chrome client that turns a JavaScript prompt into a WeChat pay request. onJsPrompt parses the
 * prompt text as JsModel. For a wxPay message it converts the same data JSON into both PayInfo and
 * WxPay, sends a PayReq through an IWXAPI created for that appid, and confirms the prompt. When
 * the observed lifecycle reaches ON_DESTROY, destroy detaches the last API created.
 */
package com.zalrevio.edu.webview

import android.app.Activity
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalrevio.edu.model.JsModel
import com.zalrevio.edu.model.PayInfo
import com.zalrevio.edu.model.WxPay

/**
 * The page asks for WeChat pay with prompt('{"type":"wxPay","data":{...}}'): data holds the
 * WxPay fields and the PayInfo fields. The PayInfo is kept for WebFragment.paySuccess.
 */
class CommonWebChromeClient(private val activity: Activity) : WebChromeClient(), LifecycleObserver {
    var payInfo: PayInfo? = null
    private val gson = Gson()
    private var api: IWXAPI? = null

    override fun onJsPrompt(view: WebView, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
        // Text that is null or not valid JSON yields null instead of throwing, so ordinary prompts
        // fall through to the default handling.
        val model = runCatching { gson.fromJson(message, JsModel::class.java) }.getOrNull()
        if (model?.type != "wxPay" || model.data == null) {
            return super.onJsPrompt(view, url, message, defaultValue, result)
        }
        // data is serialized once and then parsed into two types, so the same keys fill both
        // PayInfo and WxPay.
        val json = gson.toJson(model.data)
        payInfo = gson.fromJson(json, PayInfo::class.java)
        val wxPay = gson.fromJson(json, WxPay::class.java)
        // Each pay prompt creates and registers a new API object and replaces the stored
        // reference; destroy detaches only the latest one.
        api = WXAPIFactory.createWXAPI(activity, wxPay.appid).apply {
            registerApp(wxPay.appid)
            sendReq(PayReq().apply {
                appId = wxPay.appid
                partnerId = wxPay.partnerid
                prepayId = wxPay.prepayid
                nonceStr = wxPay.noncestr
                timeStamp = wxPay.timestamp
                packageValue = "Sign=WXPay"
                sign = wxPay.sign
            })
        }
        // Confirming with no value completes the page's prompt call. Returning true keeps the
        // default prompt dialog from appearing.
        result.confirm()
        return true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        api?.detach()
    }
}
