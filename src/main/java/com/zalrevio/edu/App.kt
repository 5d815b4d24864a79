package com.zalrevio.edu

import android.app.Application
import androidx.annotation.StringRes
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.Utils
import com.lzx.starrysky.StarrySky
import com.tencent.mmkv.MMKV
import com.zalrevio.edu.Anet.RxHttpManager
import com.zalrevio.edu.AudioVideo.VideoHelper
import com.zalrevio.edu.webview.fragment.WebFragment

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        Utils.init(this)
        MMKV.initialize(this)
    }

    /** What waits for the user's consent to the privacy policy. */
    class Initializer {
        private var done = false

        fun init() {
            if (done) return
            done = true
            RxHttpManager.init()
            StarrySky.init(app)
        }
    }

    companion object {
        private lateinit var app: App

        val initializer = Initializer()

        init {
            // Without utilcode's bus plugin nothing fills BusUtils at build time: each bus is
            // registered once per process (BusUtils' table is static), before any BusUtils.register.
            registerBus(WebFragment.PAY_SUCCESS, WebFragment::class.java, "paySuccess")
            registerBus("testEnd", VideoHelper::class.java, "testEnd")
        }

        private fun registerBus(tag: String, owner: Class<*>, method: String) {
            BusUtils::class.java.getDeclaredMethod(
                "registerBus4Test", String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Boolean::class.java, String::class.java, Int::class.java
            ).apply { isAccessible = true }.invoke(null, tag, owner.name, method, "", "", false, "MAIN", 0)
        }

        /** The device id is sent only once the user has agreed to the privacy policy. */
        fun shouldSkipDeviceId(): Boolean = SessionStore.kv?.decodeBool(SessionStore.SP_MSG, false) != true

        fun getString(@StringRes id: Int): String = app.getString(id)
    }
}
