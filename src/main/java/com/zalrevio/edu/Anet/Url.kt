package com.zalrevio.edu.Anet

/**
 * Server addresses. RxHttp puts baseUrl (its default domain) before every relative request path.
 * A run points them elsewhere with -Dedu.api.url / -Dedu.upload.url, a test by setting them.
 */
object Url {
    @JvmField
    var baseUrl: String = System.getProperty("edu.api.url", "https://api.edu-app.example/")

    @JvmField
    var uploadUrl: String = System.getProperty("edu.upload.url", "https://upload.qiniup.com/")
}
