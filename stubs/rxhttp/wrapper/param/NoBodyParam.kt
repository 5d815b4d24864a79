// Stand-in for RxHttp 2.x rxhttp.wrapper.param.NoBodyParam: a GET whose parameters go into the query.
package rxhttp.wrapper.param

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.RequestBody

class NoBodyParam(url: String) : Param<NoBodyParam>(url, "GET") {
    private val query = ArrayList<Pair<String, Any?>>()

    override fun add(key: String, value: Any?) = apply { query.add(key to value) }

    override fun buildUrl(): HttpUrl = url.toHttpUrl().newBuilder().apply {
        query.forEach { (k, v) -> addQueryParameter(k, v?.toString()) }
    }.build()

    override fun buildBody(): RequestBody? = null
}
