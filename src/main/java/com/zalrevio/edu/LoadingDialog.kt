/*
 * Shows a loading dialog with a message, 加载中 by default, and binds it to the creating activity's
 * lifecycle.
 */
package com.zalrevio.edu

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.zalrevio.edu.Awidget.dialog.BaseDialog2
import com.zalrevio.edu.Awidget.dialog.bindLifecycle
import com.zalrevio.edu.Awidget.dialog.layout
import com.zalrevio.edu.Awidget.dialog.text

/**
 * The activity must also be a LifecycleOwner, otherwise the cast below throws.
 */
class LoadingDialog(activity: Context,msg : String = "加载中") : BaseDialog2(activity, themeResId = R.style.load_dialog){
    init {
        // With both flags false, neither back press nor an outside touch dismisses the dialog.
        layout(R.layout.dialog_loading)
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .text(R.id.tipTextView,msg)
            .bindLifecycle(activity as LifecycleOwner)
    }
}
