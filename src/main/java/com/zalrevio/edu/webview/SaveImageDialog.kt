/*
 * Shows the dialog_save_img layout as a bottom sheet. Its submit view runs the caller's listener
 * and its cancel view only dismisses the sheet; a view missing from the layout is skipped.
 */
package com.zalrevio.edu.webview

import android.content.Context
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrevio.edu.Awidget.dialog.DialogHelper
import com.zalrevio.edu.R

class SaveImageDialog(
    mActivity: Context,
    listener: View.OnClickListener
) : BottomSheetDialog(mActivity) {
    init {
        setContentView(R.layout.dialog_save_img)
        val mTvSubmit: View? = findViewById(R.id.tvSubmit)
        mTvSubmit?.run {
            DialogHelper.setClickListener(this, listener = listener)
        }
        val tvCancel: View? = findViewById(R.id.tvCancel)
        tvCancel?.run {
            DialogHelper.setClickListener(this, listener = object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    // The qualified this is needed because a plain this inside the object
                    // expression would be the OnClickListener itself.
                    this@SaveImageDialog.dismiss()
                }
            })
        }
    }
}
