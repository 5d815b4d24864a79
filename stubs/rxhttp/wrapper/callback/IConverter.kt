// Stand-in for RxHttp 2.x rxhttp.wrapper.callback.IConverter: turns a response body into an object.
package rxhttp.wrapper.callback

import okhttp3.ResponseBody
import java.lang.reflect.Type

interface IConverter {
    fun <T> convert(body: ResponseBody, type: Type): T
}
