package com.zalrevio.edu.Anet

/**
 * The server's envelope. data holds the payload as JSON text (RxHttp's Gson reads any JSON value into a String).
 */
class Response(val code: Int, val msg: String?, val data: String?)
