/*
 * Shows a dialog that cannot be cancelled, listing the paperDetails of an ItemContent through
 * StPointsAnswerAdapter. Submitting clears each detail's answer state, closes the dialog and posts
 * a "testEnd" bus event. newInstance stores the full-screen flag and the item in the fragment
 * arguments, and getLayoutId and initViews read them back from there. The dialog therefore has to
 * be created through newInstance, or requireArguments throws.
 */
package com.zalrevio.edu.AudioVideo.suitang

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BusUtils
import com.zalrevio.edu.Awidget.dialog.BaseDialog
import com.zalrevio.edu.Awidget.dialog.singleClick
import com.zalrevio.edu.R
import com.zalrevio.edu.model.ItemContent
import com.zalrevio.edu.model.PaperDetail

class StPointsAnswerDialog : BaseDialog() {
    companion object {

        /**
         * Android keeps fragment arguments across recreation, so both values are still there when
         * the fragment is rebuilt.
         */
        fun newInstance(fullScreen: Boolean, item: ItemContent): StPointsAnswerDialog {
            val args = Bundle()
            val fragment = StPointsAnswerDialog()
            args.putBoolean("fullScreen", fullScreen)
            args.putParcelable("item", item)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initDialogSize() {
        setSizeRatios(floatArrayOf(0.70f, 0.90f))
        setSizeLandRatios(floatArrayOf(0.85f, 0.65f))
    }

    override fun getLayoutId(): Int {
        val dialog = getCurrentDialog()
        // The key and cancel settings are applied only if a dialog exists when the layout is
        // requested; when getCurrentDialog returns null, nothing here configures them.
        if (dialog != null) {
            // swallow the back key so the dialog can only be closed by submitting
            dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
        }
        // The flag must be set here because initViews later reads it back through isFullScreen for
        // the adapter.
        setFullScreen(requireArguments().getBoolean("fullScreen"))
        return R.layout.dialog_st_points_anwer
    }

    override fun initViews(view: View) {
        val content = requireArguments().getParcelable<ItemContent>("item")
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = content?.title
        val rvAnswer = view.findViewById<RecyclerView>(R.id.rvAnswer)
        // The cast requires both content and its paperDetails to be non-null.
        rvAnswer.adapter = StPointsAnswerAdapter(isFullScreen(), content?.paperDetails as MutableList<PaperDetail>)
        val tvSubmit = view.findViewById<TextView>(R.id.tvSubmit)
        tvSubmit.singleClick(listener = object : View.OnClickListener {
            override fun onClick(v: View) {
                // content cannot be null here, since the cast in initViews already succeeded. The
                // same PaperDetail objects were handed to the adapter, so this reset changes the
                // data the list displays.
                for (optionInfo in content!!.paperDetails) {
                    optionInfo.userAnswer = null
                    optionInfo.options.clear()
                }
                // The dialog closes first, and only then does the bus listener learn that the test
                // ended.
                dismissDialog()
                BusUtils.post("testEnd")
            }
        })
    }

}
