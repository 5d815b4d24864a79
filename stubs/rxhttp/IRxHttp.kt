// Stand-in for RxHttp 2.x rxhttp.IRxHttp and its coroutine extensions toParser/toStr.
package rxhttp

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.Parser

interface IRxHttp {
    fun newCall(): Call
}

internal val stringParser = Parser<String> { it.body!!.string() }

/** Runs the call on the current thread; an HTTP error status fails like a parse error. */
internal fun <T> Call.parse(parser: Parser<T>): T = execute().use {
    if (RxHttpPlugins.isDebug()) Log.d("RxHttp", "${it.request} -> ${it.code}")
    if (!it.isSuccessful) throw ParseException(it.code.toString(), it.message, it)
    parser.onParse(it)
}

fun <T> IRxHttp.toParser(parser: Parser<T>): IAwait<T> = object : IAwait<T> {
    override suspend fun await(): T = withContext(Dispatchers.IO) { newCall().parse(parser) }
}

fun IRxHttp.toStr(): IAwait<String> = toParser(stringParser)
