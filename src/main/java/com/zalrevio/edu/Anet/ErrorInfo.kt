package com.zalrevio.edu.Anet

import rxhttp.wrapper.exception.ParseException

/**
 * Code and message of a failed request: the server's code for a ParseException, "-1" otherwise.
 */
class ErrorInfo(val throwable: Throwable) {
    val code: String = if (throwable is ParseException) throwable.errorCode else "-1"

    val message: String? = throwable.message
}

/**
 * Each access wraps the throwable in a new ErrorInfo.
 */
val Throwable.errorInfo: ErrorInfo
    get() = ErrorInfo(this)
