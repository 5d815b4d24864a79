package com.zalrevio.edu.Anet

/**
 * Each access wraps the throwable in a new ErrorInfo.
 */
val Throwable.errorInfo: ErrorInfo
    get() = ErrorInfo(this)
