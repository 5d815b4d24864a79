// Stand-in for RxLife (rxlife-rxjava3) com.rxjava.rxlife.RxLife: binds an Observable to a lifecycle.
package com.rxjava.rxlife

import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableConverter

object RxLife {
    /** Observes on the main thread; the subscription is disposed when the owner reaches ON_DESTROY. */
    @JvmStatic
    fun <T : Any> toMain(owner: LifecycleOwner): ObservableConverter<T, ObservableLife<T>> =
        ObservableConverter { ObservableLife(it.observeOn(AndroidSchedulers.mainThread()), owner) }
}
