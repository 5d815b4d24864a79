// Stand-in for RxHttp 2.x rxhttp.wrapper.utils.Converter.
package rxhttp.wrapper.utils

import okhttp3.Response
import rxhttp.RxHttpPlugins
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object Converter {

    /** Reads the body as rawType<types...> with the converter set in RxHttpPlugins. */
    @JvmStatic
    fun <R> convertTo(response: Response, rawType: Type, vararg types: Type): R {
        val type = object : ParameterizedType {
            override fun getRawType() = rawType
            override fun getActualTypeArguments() = types
            override fun getOwnerType() = null
        }
        return RxHttpPlugins.getConverter().convert(response.body!!, type)
    }
}
