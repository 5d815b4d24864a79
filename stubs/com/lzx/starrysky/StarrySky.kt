// Stand-in for StarrySky's StarrySky (com.github.EspoirX:StarrySky): init keeps the app context,
// with() hands out the one PlayerControl.
package com.lzx.starrysky

import android.app.Application
import android.content.Context

object StarrySky {
    private lateinit var context: Context
    private val control by lazy { PlayerControl(context) }

    fun init(application: Application) {
        context = application
    }

    fun with(): PlayerControl = control
}
