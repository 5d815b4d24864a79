// Stand-in for RxHttp 2.x rxhttp.wrapper.param.JsonParam: a POST whose parameters are the fields of a JSON object.
package rxhttp.wrapper.param

import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.wrapper.utils.GsonUtil

class JsonParam(url: String) : Param<JsonParam>(url, "POST") {
    private val fields = LinkedHashMap<String, Any?>()

    override fun add(key: String, value: Any?) = apply { fields[key] = value }

    fun addAll(jsonObject: String) = apply {
        JsonParser.parseString(jsonObject).asJsonObject.entrySet().forEach { fields[it.key] = it.value }
    }

    /**
     * The body is always written with Gson, even after setConverter, while RxHttp builds it with
     * the converter that was set.
     */
    override fun buildBody(): RequestBody = GsonUtil.toJson(fields).toRequestBody(JSON)

    private companion object {
        val JSON = "application/json;charset=UTF-8".toMediaType()
    }
}
