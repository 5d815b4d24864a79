/*
 * Builds one OkHttpClient with 10-second timeouts and installs it in RxHttpPlugins with a Gson
 * converter. It also registers a param-assembly hook that adds auth, content-type, origin and,
 * when allowed, device-id headers to each request. The hook exists only after init has run.
 */
package com.zalrevio.edu.Anet

import com.blankj.utilcode.util.DeviceUtils
import com.zalrevio.edu.App
import com.zalrevio.edu.SessionStore
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.param.Param
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection

object RxHttpManager {

    fun init(){
        val client: OkHttpClient =  OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            .build()
        RxHttpPlugins.init(client)
            .setDebug(false, false) //配置Http调试
            .setConverter(rxhttp.wrapper.converter.GsonConverter.create())
		.setOnParamAssembly { param: Param<*>?->
			if (param == null) return@setOnParamAssembly null
			// The token is read on every request rather than once, so a token stored after init is
			// still sent.
			val token =  SessionStore.kv?.decodeString(SessionStore.SP_TOKEN)
			param
				.addHeader("Authorization", "Bearer $token")
				.addHeader("Content-Type", "application/json;charset=UTF-8")
				.addHeader("X-From", "android")
			if(!App.shouldSkipDeviceId()){
				param.addHeader("X-DEVID", DeviceUtils.getUniqueDeviceId())
			}
			param
		}
    }
}
