/*
 * Drives the start screen: it fetches the navigation tab list, stores it in the session key-value
 * store and moves to home, and it opens protocol pages by type in the in-app browser.
 */
package com.zalrevio.edu.presenter

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.zalrevio.edu.Anet.errorInfo
import com.zalrevio.edu.HomeActivity
import com.zalrevio.edu.SessionStore
import com.zalrevio.edu.webview.MyDetailActivity
import kotlinx.coroutines.launch
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toResponse

class LoginPresenter(private val activity: AppCompatActivity) {

    /** Loads the bottom tabs, then opens home (or the login page) and closes this screen. */
    fun start() {
        // Runs in the activity's lifecycle scope, so the request is tied to this activity's
        // lifetime.
        activity.lifecycleScope.launch {
            try {
                val tabs = RxHttp.get(TAB_PATH).toResponse<String>().await()
                // kv may be null. In that case the tabs are not saved, but home still opens.
                SessionStore.kv?.encode(SessionStore.SP_TAB, tabs)
                HomeActivity.launch(activity)
                activity.finish()
            } catch (e: Exception) {
                // On any failure the screen stays open and only the error message is shown.
                // Nothing here retries.
                ToastUtils.showLong(e.errorInfo.message)
            }
        }
    }

    /** 1: user agreement, 2: privacy policy, 3: third-party sharing list. */
    fun openProtocol(type: Int) {
        // The type is appended right after type=, so openProtocol(2) produces a link ending in
        // type=2.
        MyDetailActivity.start(activity, PROTOCOL_URL + type)
    }

    companion object {
        const val TAB_PATH = "admin/common/app/navList"
        const val PROTOCOL_URL = "https://h5.edu-app.example/kpv2p/x9ogbj/?#/protocol?type="
    }
}
