// Stand-in for RxHttp 2.x rxhttp.wrapper.param.Param: the request being assembled; its kinds add the query or body.
package rxhttp.wrapper.param

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody

abstract class Param<P : Param<P>>(var url: String, private val method: String) {
    private val headers = Headers.Builder()

    @Suppress("UNCHECKED_CAST")
    fun addHeader(key: String, value: String): P {
        headers.add(key, value)
        return this as P
    }

    abstract fun add(key: String, value: Any?): P

    protected open fun buildUrl(): HttpUrl = url.toHttpUrl()

    protected abstract fun buildBody(): RequestBody?

    fun buildRequest(): Request =
        Request.Builder().url(buildUrl()).headers(headers.build()).method(method, buildBody()).build()
}
