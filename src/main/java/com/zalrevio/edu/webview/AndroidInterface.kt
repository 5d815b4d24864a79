/*
 * Connects a WebView page to native screens. JavaScript calls callHandler and doAction off the UI
 * thread, and each posts its work to a main-thread Handler so that dialogs, activity starts and JS
 * callbacks run on the UI thread. callHandler sends "video" messages to videoCall, and sends a
 * record request through a microphone check, a recording dialog, an upload-token fetch and a form
 * upload; the uploaded key and duration go back to the page. doAction hands messages that have a
 * call field to audioCall. On login it saves the session and opens the home screen; otherwise it
 * opens a path in MyDetailActivity. When the observed lifecycle is destroyed, pending posts are
 * dropped.
 */
package com.zalrevio.edu.webview

import android.Manifest
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.JavascriptInterface

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.just.agentweb.AgentWeb
import com.zalrevio.edu.Anet.Url
import com.zalrevio.edu.HomeActivity
import com.zalrevio.edu.model.AndroidJSModel
import com.zalrevio.edu.model.JsBaseModel
import com.zalrevio.edu.model.TokenModel
import com.zalrevio.edu.SessionStore

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import rxhttp.toParser
import rxhttp.toStr
import rxhttp.wrapper.param.RxHttp

import java.io.File
import java.net.URI

/**
 * audioCall and videoCall come from the owner, and this class passes them only the raw message
 * string.
 */
class AndroidInterface(
    val mAgentWeb: AgentWeb,
    val context: AppCompatActivity,
    val audioCall: (String) -> Boolean,
    val videoCall: (String) -> Unit
) : LifecycleObserver {

    /**
     * Main-looper handler that both bridge methods post through; destroy clears whatever is still
     * queued on it.
     */
    private val deliver = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun callHandler(type: String, msg: String) {
        deliver.post {

            // Only "video" and "record" types are handled. For "record", only a call of
            // "appAudioStartRecord" acts, and a message without a call field does nothing.
            when (type) {
                "video" -> {
                    videoCall.invoke(msg)
                }

                "record" -> {
                    // If msg is not a JSON object, asJsonObject throws here, before any permission
                    // request.
                    val root = JsonParser.parseString(msg).asJsonObject
                    if (root.has("call")) {
                        when (root.get("call").asString) {
                            "appAudioStartRecord" -> withMicrophone {
                                // The dialog reports the recorded file path and duration. The
                                // upload runs in the activity's lifecycleScope, so it is cancelled
                                // if the activity is destroyed.
                                RecordDialog(context) { dialog, path, duration ->
                                    // A failed token request or upload closes the dialog instead of crashing.
                                    context.lifecycleScope.launch(CoroutineExceptionHandler { _, e -> e.printStackTrace(); dialog.dismiss() }) {
                                        val tokenApi = RxHttp.get("admin/common/qiniu/uploadToken")
                                        // The token is awaited first because the upload form must
                                        // carry it.
                                        val token = tokenApi.toParser(UploadTokenParser()).await()
                                        val uploadApi = RxHttp.postForm(Url.uploadUrl)
                                            .add("token", token)
                                            .addFile("file", File(path))
                                            .add("Key", System.currentTimeMillis().toString() + "_mp_voice_" + duration + ".wav")

                                        val result = uploadApi.toStr().await()
                                        // The dialog closes once the upload returns, before the
                                        // response is parsed.
                                        dialog.dismiss()

                                        val uploaded = JsonParser.parseString(result).asJsonObject

                                        // Calls the page's cjAppAudioRecordResult with the key and
                                        // duration as strings. A response without a key field
                                        // makes asString throw, and that goes to the exception
                                        // handler.
                                        mAgentWeb.jsAccessEntrace.quickCallJs(
                                            "cjAppAudioRecordResult",
                                            uploaded.get("key").asString,
                                            duration.toString()
                                        )
                                    }
                                }.show()
                            }

                        }
                    }
                }
            }
        }
    }

    /** Runs [record] once the microphone may be used; denied, it only toasts. */
    private fun withMicrophone(record: () -> Unit) {
        XXPermissions.with(context)
            .permission(arrayOf(Manifest.permission.RECORD_AUDIO))
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                    ToastUtils.showLong("授权失败,无法录音")
                }

                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    record()
                }
            })
    }

    /**
     * True only when url parses and its host matches the H5 host, ignoring case. A relative URL or
     * a parse failure gives a null host, which returns false.
     */
    private fun isH5Host(url: String): Boolean {
        val host = try {
            URI(url).host
        } catch (e: Exception) {
            null
        } ?: return false
        val baseHost = URI("https://h5.edu-app.example/").host
        return host.equals(baseHost, ignoreCase = true)
    }

    /**
     * Runs only while this object is registered as a lifecycle observer, and removes every queued
     * bridge post so none runs after the owner is gone.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        deliver.removeCallbacksAndMessages(null)
    }


    /**
     * A non-empty call field sends the whole raw msg to audioCall. Otherwise the same msg is
     * parsed again as AndroidJSModel.
     */
    @JavascriptInterface
    fun doAction(msg: String) {
        deliver.post {
            // 这里才是h5交互的咱们开放的jsbridge
            if (!TextUtils.isEmpty(Gson().fromJson(msg, JsBaseModel::class.java).call)) {
                audioCall.invoke(msg)
            } else {
                val jsBridgeModel: AndroidJSModel = Gson().fromJson(msg, AndroidJSModel::class.java)
                // Login stores company, user and token, opens HomeActivity and finishes the
                // current activity.
                if (jsBridgeModel.type == "login") {
                    val tokenModel = TokenModel(
                        jsBridgeModel.companyId,
                        jsBridgeModel.userId,
                        jsBridgeModel.token
                    )
                    SessionStore.saveToken(tokenModel)
                    HomeActivity.launch(context)
                    context.finish()
                } else if (!TextUtils.isEmpty(jsBridgeModel.path)) {
                    // Any path that does not start with "http" counts as relative, and
                    // withUserParam stays true for it.
                    var targetUrl = jsBridgeModel.path
                    var withUserParam = true
                    // relative paths are resolved against the H5 base address
                    if (targetUrl.indexOf("http") != 0) {
                        // Strips one leading slash so the path follows the base address's "#/"
                        // without a double slash.
                        if (targetUrl.indexOfFirst { it.toString() == "/" } == 0) {
                            targetUrl = targetUrl.replaceFirst("/", "")
                        }
                        // A non-empty type replaces the kpv2p segment of the base address. For
                        // example, path "/course/1" with an empty type becomes the base address
                        // followed by "course/1".
                        if (!TextUtils.isEmpty(jsBridgeModel.type)) {
                            targetUrl =
                                "https://h5.edu-app.example/kpv2p/x9ogbj/?#/".replace("kpv2p", jsBridgeModel.type) + targetUrl
                        } else {
                            targetUrl = "https://h5.edu-app.example/kpv2p/x9ogbj/?#/" + targetUrl
                        }
                    } else {
                        // user parameters are only added for pages on the H5 host
                        withUserParam = isH5Host(targetUrl)
                    }
                    if (!TextUtils.isEmpty(targetUrl)) {
                        // Absolute URLs on other hosts open unchanged; every other URL first gets
                        // SessionStore.appendUserParam.
                        MyDetailActivity.start(
                            context,
                            if (withUserParam) SessionStore.appendUserParam(targetUrl) else targetUrl
                        )
                    }
                }
            }
        }
    }

}
