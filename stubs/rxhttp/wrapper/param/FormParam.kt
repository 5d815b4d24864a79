// Stand-in for RxHttp 2.x rxhttp.wrapper.param.FormParam: a POST form, multipart once a file is added.
package rxhttp.wrapper.param

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.net.URLConnection

class FormParam(url: String) : Param<FormParam>(url, "POST") {
    private val parts = ArrayList<Pair<String, Any?>>()

    override fun add(key: String, value: Any?) = apply { parts.add(key to value) }

    fun addFile(key: String, file: File) = apply { parts.add(key to file) }

    override fun buildBody(): RequestBody {
        if (parts.none { it.second is File }) {
            return FormBody.Builder().apply { parts.forEach { (k, v) -> add(k, v.toString()) } }.build()
        }
        return MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            parts.forEach { (k, v) ->
                if (v is File) {
                    addFormDataPart(k, v.name, v.asRequestBody(URLConnection.guessContentTypeFromName(v.name)?.toMediaTypeOrNull()))
                } else {
                    addFormDataPart(k, v.toString())
                }
            }
        }.build()
    }
}
