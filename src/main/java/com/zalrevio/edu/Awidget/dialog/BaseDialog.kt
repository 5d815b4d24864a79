/*
 * A base for dialogs that supply a layout and fill in its views. onCreate sets the no-title style
 * and calls initDialogSize, so ratios set there are in place before showing. onCreateView inflates
 * getLayoutId, and onViewCreated runs initViews and then initData. onStart picks the portrait or
 * landscape ratios, applies them to DialogHelper.screenSides, and adds the full-screen flag when
 * it is set.
 */
package com.zalrevio.edu.Awidget.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * A DialogFragment sized as ratios (width, height) of the screen, one pair for portrait and one
 * for landscape; -1 means wrap content.
 */
abstract class BaseDialog : DialogFragment() {
    /**
     * Set in onAttach; null until the fragment is attached.
     */
    var mContext: Context? = null
    /**
     * Index 0 is the width ratio and index 1 the height ratio.
     */
    private var sizeRatios = floatArrayOf(-1f, -1f)
    private var sizeLandRatios = floatArrayOf(-1f, -1f)
    private var fullScreen = false

    abstract fun getLayoutId(): Int

    abstract fun initViews(view: View)

    open fun initData() {}

    /** Sets the ratios through setSizeRatios / setSizeLandRatios. */
    open fun initDialogSize() {}

    /**
     * The array is stored as given, not copied.
     */
    fun setSizeRatios(ratios: FloatArray) {
        sizeRatios = ratios
    }

    fun setSizeLandRatios(ratios: FloatArray) {
        sizeLandRatios = ratios
    }

    /** Over a full-screen video the dialog hides the status bar too. */
    fun setFullScreen(fullScreen: Boolean) {
        // Read only in onStart, so it takes effect on the next start.
        this.fullScreen = fullScreen
    }

    fun isFullScreen() = fullScreen

    /**
     * Uses the class's simple name as the fragment tag.
     */
    fun show(manager: FragmentManager) = show(manager, javaClass.simpleName)

    fun dismissDialog() = dismiss()

    fun getCurrentDialog(): Dialog? = dialog

    fun getDialogContext(): Context? = dialog?.context

    fun activityContext(): FragmentActivity? = activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        initDialogSize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews(view)
        initData()
    }

    override fun onStart() {
        super.onStart()
        val land = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // On a 1080×2340 screen, narrow is 1080 and wide is 2340. Portrait ratios (0.8, -1) give a
        // width of 864 px and a wrapped height. In landscape the width comes from wide.
        val (narrow, wide) = DialogHelper.screenSides
        val ratios = if (land) sizeLandRatios else sizeRatios
        requireDialog().window!!.run {
            setLayout(size(ratios[0], if (land) wide else narrow), size(ratios[1], if (land) narrow else wide))
            if (fullScreen) addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Only exactly -1f wraps; a ratio of 0 gives a size of 0 px.
     */
    private fun size(ratio: Float, side: Int) =
        if (ratio == -1f) WindowManager.LayoutParams.WRAP_CONTENT else (side * ratio).toInt()
}
