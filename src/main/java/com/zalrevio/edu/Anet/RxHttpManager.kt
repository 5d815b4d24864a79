package com.zalrevio.edu.Anet

import com.blankj.utilcode.util.y
import com.zalrevio.edu.App
import com.zalrevio.edu.SessionStore
import j.b0
import n.g_2
import n.i.l.f0
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection

object RxHttpManager {

    fun init(){
        val client: b0 =  b0.a()
            .k(10, TimeUnit.SECONDS)
            .j0(10, TimeUnit.SECONDS)
            .R0(10, TimeUnit.SECONDS)
            .Z(HttpsURLConnection.getDefaultHostnameVerifier())
            .f()
        g_2.j(client)
            .v(false, false) //配置Http调试
            .t(n.i.g.a.c())
		.x { param: f0<*>?->
			if (param == null) return@x null
			// The token is read again for every request, so a changed token applies without
			// calling init again.
			val token =  SessionStore.getKv()?.decodeString("token")
			param
				.b("Authorization", "Bearer $token")
				.b("Content-Type", "application/json;charset=UTF-8")
				.b("X-From", "android")
			// X-DEVID is added only when App.shouldSkipDeviceId() returns false.
			if(!App.shouldSkipDeviceId()){
				param.b("X-DEVID", y.o())
			}
			param
		}
    }
}
