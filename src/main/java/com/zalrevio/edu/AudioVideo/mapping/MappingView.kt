/*
 * An empty FrameLayout whose @JvmOverloads constructor accepts one, two or three arguments.
 */
package com.zalrevio.edu.AudioVideo.mapping

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MappingView @JvmOverloads constructor(
    mContext: Context, attr: AttributeSet? = null, id: Int = 0
) : FrameLayout(mContext, attr, id) {}
