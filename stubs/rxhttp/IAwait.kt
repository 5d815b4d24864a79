// Stand-in for RxHttp 2.x rxhttp.IAwait: a request run by a coroutine.
package rxhttp

interface IAwait<T> {
    suspend fun await(): T
}
