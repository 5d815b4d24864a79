// Stand-in for rxhttp-compiler's generated rxhttp.wrapper.param.RxHttpFormParam (RxHttp.postForm).
package rxhttp.wrapper.param

import java.io.File

class RxHttpFormParam(param: FormParam) : RxHttp<FormParam, RxHttpFormParam>(param) {
    fun addFile(key: String, file: File) = apply { param.addFile(key, file) }
}
