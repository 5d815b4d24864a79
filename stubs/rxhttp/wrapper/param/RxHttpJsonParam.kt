// Stand-in for rxhttp-compiler's generated rxhttp.wrapper.param.RxHttpJsonParam (RxHttp.postJson).
package rxhttp.wrapper.param

class RxHttpJsonParam(param: JsonParam) : RxHttp<JsonParam, RxHttpJsonParam>(param) {
    fun addAll(jsonObject: String) = apply { param.addAll(jsonObject) }
}
