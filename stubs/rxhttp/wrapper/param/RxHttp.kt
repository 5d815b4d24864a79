// Stand-in for the rxhttp.wrapper.param.RxHttp that rxhttp-compiler (RxHttp 2.x) generates, with asResponse and
// toResponse generated from the app's @Parser(name = "Response") on ResponseParser.
package rxhttp.wrapper.param

import com.zalrevio.edu.Anet.ResponseParser
import com.zalrevio.edu.Anet.Url
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.Call
import rxhttp.IAwait
import rxhttp.IRxHttp
import rxhttp.RxHttpPlugins
import rxhttp.parse
import rxhttp.stringParser
import rxhttp.toParser
import rxhttp.wrapper.parse.Parser

open class RxHttp<P : Param<P>, R : RxHttp<P, R>>(val param: P) : IRxHttp {

    @Suppress("UNCHECKED_CAST")
    fun add(key: String, value: Any?): R {
        param.add(key, value)
        return this as R
    }

    /** Puts the default domain (Url.baseUrl) before a relative path; RxHttpPlugins' hook assembles the param. */
    override fun newCall(): Call {
        if (!param.url.startsWith("http")) param.url = Url.baseUrl.removeSuffix("/") + "/" + param.url.removePrefix("/")
        return RxHttpPlugins.getOkHttpClient().newCall(RxHttpPlugins.onParamAssembly(param).buildRequest())
    }

    /** Cold: each subscription runs the call on Schedulers.io(); disposing cancels it. */
    fun <T : Any> asParser(parser: Parser<T>): Observable<T> = Observable.create<T> { emitter ->
        val call = newCall()
        emitter.setCancellable(call::cancel)
        try {
            emitter.onNext(call.parse(parser))
            emitter.onComplete()
        } catch (e: Throwable) {
            emitter.tryOnError(e)
        }
    }.subscribeOn(Schedulers.io())

    fun asString(): Observable<String> = asParser(stringParser)

    fun <T : Any> asResponse(type: Class<T>): Observable<T> = asParser(ResponseParser(type))

    companion object {
        @JvmStatic
        fun get(url: String) = RxHttpNoBodyParam(NoBodyParam(url))

        @JvmStatic
        fun postForm(url: String) = RxHttpFormParam(FormParam(url))

        @JvmStatic
        fun postJson(url: String) = RxHttpJsonParam(JsonParam(url))
    }
}

inline fun <reified T> IRxHttp.toResponse(): IAwait<T> = toParser(object : ResponseParser<T>() {})
