// Stand-in for RxHttp 2.x rxhttp.wrapper.annotation.Parser: names the asXxx/toXxx calls generated for a parser.
package rxhttp.wrapper.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class Parser(val name: String)
