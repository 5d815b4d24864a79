// Stand-in for rxhttp-compiler's generated rxhttp.wrapper.param.RxHttpNoBodyParam (RxHttp.get).
package rxhttp.wrapper.param

class RxHttpNoBodyParam(param: NoBodyParam) : RxHttp<NoBodyParam, RxHttpNoBodyParam>(param)
