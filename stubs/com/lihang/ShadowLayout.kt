// Stand-in for ShadowLayout (com.lihang:library): a FrameLayout drawn as a rounded box with the
// stroke and fill colours the app sets; no shadow.
package com.lihang

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

class ShadowLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val strokeWidth = Math.round(resources.displayMetrics.density)
    private val box = GradientDrawable().apply {
        cornerRadius = 6 * resources.displayMetrics.density
        setColor(Color.WHITE)
        setStroke(strokeWidth, Color.GRAY)
    }

    init {
        background = box
    }

    fun setStrokeColor(color: Int) = box.setStroke(strokeWidth, color)

    fun setLayoutBackground(color: Int) = box.setColor(color)
}
