// Stand-in for RxHttp 2.x rxhttp.wrapper.utils.GsonUtil.
package rxhttp.wrapper.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Type

object GsonUtil {
    /** A String field takes any JSON value: text as it is, numbers and booleans as written, objects and arrays as JSON. */
    private val stringAdapter = object : TypeAdapter<String>() {
        override fun write(out: JsonWriter, value: String?) {
            out.value(value)
        }

        override fun read(reader: JsonReader): String? = when (reader.peek()) {
            JsonToken.NULL -> reader.nextNull().let { null }
            JsonToken.STRING, JsonToken.NUMBER -> reader.nextString()
            JsonToken.BOOLEAN -> reader.nextBoolean().toString()
            else -> JsonParser.parseReader(reader).toString()
        }
    }

    private val gson = buildGson()

    @JvmStatic
    fun buildGson(): Gson = GsonBuilder().registerTypeAdapter(String::class.java, stringAdapter).create()

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)
}
