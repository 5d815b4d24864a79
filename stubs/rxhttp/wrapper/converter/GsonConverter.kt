// Stand-in for RxHttp 2.x rxhttp.wrapper.converter.GsonConverter.
package rxhttp.wrapper.converter

import com.google.gson.Gson
import okhttp3.ResponseBody
import rxhttp.wrapper.callback.IConverter
import rxhttp.wrapper.utils.GsonUtil
import java.lang.reflect.Type

class GsonConverter private constructor(private val gson: Gson) : IConverter {

    override fun <T> convert(body: ResponseBody, type: Type): T = body.use { gson.fromJson(it.charStream(), type) }

    companion object {
        @JvmStatic
        fun create() = GsonConverter(GsonUtil.buildGson())
    }
}
