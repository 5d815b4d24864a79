/*
 * A Dialog plus extension functions that return the receiver's own type, so calls chain on
 * subclasses. layout() sets the content and records its root view in view.customView. findView,
 * text, setText and setGone all search in that root, so layout or customView must come first.
 * onStart sets the window width from widthPercent.
 */
package com.zalrevio.edu.Awidget.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A dialog set up builder-style: layout(id) or customView(id), text(id, text), cancelable(b) ...
 */
open class BaseDialog2(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {
    /** The dialog's views: [Views.customView] is the inflated layout. */
    val view = Views()
    /**
     * 0 or less leaves the width as it is.
     */
    private var widthPercent = 0f

    class Views {
        lateinit var customView: View
    }

    init {
        // Called in init because a window feature must be requested before any setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    fun cancelable(cancelable: Boolean): BaseDialog2 = apply { setCancelable(cancelable) }

    fun canceledOnTouchOutside(cancel: Boolean): BaseDialog2 = apply { setCanceledOnTouchOutside(cancel) }

    /** Width as a share of the screen width. */
    fun widthPercent(percent: Float): BaseDialog2 = apply { widthPercent = percent }

    override fun onStart() {
        super.onStart()
        if (widthPercent > 0) {
            // With a 1080 px screen width and 0.85, the width is 918 px; the height wraps.
            window!!.setLayout((context.resources.displayMetrics.widthPixels * widthPercent).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}

fun <T : BaseDialog2> T.layout(id: Int): T = apply {
    setContentView(id)
    // The first child of the content frame is the root of the layout just set.
    view.customView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
}

fun <T : BaseDialog2> T.customView(id: Int): T = layout(id)

/**
 * Throws if customView was never set by layout, and throws when no view has that id.
 */
fun <T : BaseDialog2> T.findView(id: Int): View = view.customView.findViewById(id)

/**
 * The view must be a TextView, or the cast throws.
 */
fun <T : BaseDialog2> T.text(id: Int, text: CharSequence?): T = apply { (findView(id) as TextView).text = text }

fun <T : BaseDialog2> T.setText(id: Int, text: CharSequence?): T = text(id, text)

fun <T : BaseDialog2> T.setGone(id: Int, gone: Boolean): T = apply { findView(id).visibility = if (gone) View.GONE else View.VISIBLE }

/** Dismisses the dialog when [owner] is destroyed. */
fun <T : BaseDialog2> T.bindLifecycle(owner: LifecycleOwner): T = apply {
    // Observes the owner, and the dialog is dismissed on its ON_DESTROY.
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) dismiss()
    })
}
