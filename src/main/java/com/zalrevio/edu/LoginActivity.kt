package com.zalrevio.edu

import android.app.Activity
import android.content.Intent
import com.zalrevio.edu.webview.MyDetailActivity

/**
 * The login web page. The page signs in through androidWechatRoute.doAction type "login".
 */
class LoginActivity : MyDetailActivity() {

    companion object Launcher {
        const val LOGIN_URL = "https://h5.edu-app.example/kpv2p/x9ogbj/?#/login"

        fun launch(activity: Activity) {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra(MyDetailActivity.EXTRA_URL, LOGIN_URL)
            activity.startActivity(intent)
        }
    }
}
