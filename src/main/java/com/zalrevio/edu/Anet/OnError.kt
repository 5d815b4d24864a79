package com.zalrevio.edu.Anet

import io.reactivex.rxjava3.functions.Consumer

/**
 * An RxJava error consumer that hands the failure on as an ErrorInfo.
 */
interface OnError : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        onError(t.errorInfo)
    }

    fun onError(e: ErrorInfo?)
}
