// Stand-in for RxHttp 2.x rxhttp.wrapper.exception.ParseException: a failed request with the server's code and message.
package rxhttp.wrapper.exception

import okhttp3.Response
import java.io.IOException

class ParseException(val errorCode: String, message: String?, response: Response?) : IOException(message)
