/*
 * Parses a response body into the Response envelope, then converts its data field into the
 * caller's target type so the caller gets the bare value. Any code other than 200, or a null
 * result, becomes a ParseException carrying the code and msg.
 */
package com.zalrevio.edu.Anet

import rxhttp.wrapper.annotation.Parser
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.Converter
import rxhttp.wrapper.utils.GsonUtil
import java.io.IOException
import java.lang.reflect.Type

/**
 * 大部分项目都会使用公司自定义数据格式，data字段作为真正的数据对象，直接解析data为用户目标对象(即Response<T> -> T),不要求用户每次都传入Response.class.
 */
@Parser(name = "Response") open class ResponseParser<T> : TypeParser<T> {
    protected constructor() : super()

    constructor(type: Type) : super(type)

    @Throws(IOException::class)
    override fun onParse(response: okhttp3.Response): T {
        //先将返回的json数据解析到Response
        val data = Converter.convertTo<Response>(
            response, Response::class.java, String::class.java
        )
        //创建 泛型类型的数据
        var t: T? = null
        if (data.code == 200) {
            // A String target takes data as it is, skipping a second Gson pass.
            t = if (types[0] == String::class.java) {
                data.data as T
            } else {
                GsonUtil.fromJson<T?>(data.data, types[0])
            }
        }
        if (data.code != 200 || t == null) {
            throw ParseException(data.code.toString(), data.msg, response)
        }
        return t
    }
}
