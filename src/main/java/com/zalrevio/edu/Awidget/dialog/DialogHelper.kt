package com.zalrevio.edu.Awidget.dialog

import android.app.Activity
import android.content.res.Resources
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.View

object DialogHelper {
    /**
     * The screen's short and long side in px, BaseDialog's ratios are of these: the whole display's
     * until init() records the app window's.
     */
    var screenSides = sides(Resources.getSystem().displayMetrics)

    fun sides(metrics: DisplayMetrics) = intArrayOf(
        minOf(metrics.widthPixels, metrics.heightPixels), maxOf(metrics.widthPixels, metrics.heightPixels)
    )

    /** Hands a click on only when [time] ms have passed since the last one handed on. */
    fun setThrottledClickListener(view: View, time: Long = 500L, listener: View.OnClickListener) {
        var last = -time // so the first click always passes
        view.setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            if (now - last >= time) {
                last = now
                listener.onClick(v)
            }
        }
    }

    fun setClickListener(view: View, listener: View.OnClickListener) =
        setThrottledClickListener(view, listener = listener)
}

fun View.singleClick(time: Long = 500L, listener: View.OnClickListener) =
    DialogHelper.setThrottledClickListener(this, time, listener)

fun View.setThrottleClick(time: Long, listener: View.OnClickListener) =
    DialogHelper.setThrottledClickListener(this, time, listener)

/** Records the size of the app's window, which the dialogs are laid out by. */
fun Activity.init() {
    DialogHelper.screenSides = DialogHelper.sides(resources.displayMetrics)
}
