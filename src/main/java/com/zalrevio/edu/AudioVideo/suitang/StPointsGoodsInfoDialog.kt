/*
 * Shows a product card for an ItemContent, with its image, description and price. The user's
 * choice goes out through the call callback, as BUY_GOODS with the item's goodsId or KEEP_LOOK
 * with an empty id. The fullScreen flag from the arguments selects the landscape or the regular
 * layout. Both buttons are looked up as nullable, so a layout without one of them still binds.
 * Each button reports its choice before closing, and onDismiss reports KEEP_LOOK again.
 */
package com.zalrevio.edu.AudioVideo.suitang

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zalrevio.edu.Awidget.dialog.BaseDialog
import com.zalrevio.edu.Awidget.dialog.singleClick
import com.zalrevio.edu.R
import com.zalrevio.edu.model.ItemContent

class StPointsGoodsInfoDialog : BaseDialog() {
    companion object {
        /**
         * These codes are the first argument passed to call.
         */
        const val KEEP_LOOK = 2
        const val BUY_GOODS = 1
        fun newInstance(fullScreen: Boolean, item: ItemContent): StPointsGoodsInfoDialog {
            val args = Bundle()
            val fragment = StPointsGoodsInfoDialog()
            args.putBoolean("fullScreen", fullScreen)
            args.putParcelable("item", item)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initDialogSize() {
        setSizeRatios(floatArrayOf(0.65f, 0.9f))
        setSizeLandRatios(floatArrayOf(0.9f, -1f))
    }

    override fun getLayoutId(): Int {
        setFullScreen(requireArguments().getBoolean("fullScreen"))
        // Which layout is used depends on the flag set just above, so the order of these two lines
        // matters.
        return if (isFullScreen()) R.layout.dialog_st_points_goods_info_land
        else R.layout.dialog_st_points_goods_info
    }

    override fun initViews(view: View) {
        val item = requireArguments().getParcelable<ItemContent>("item")

        val ivGoods = view.findViewById<ImageView>(R.id.ivGoods)
        val mRoundOptions =
            RequestOptions.bitmapTransform(RoundedCorners(ConvertUtils.dp2px(10f)))
        // This throws if the dialog context or the item is missing. Once it passes, item is
        // non-null for the rest of the method.
        Glide.with(getDialogContext()!!).load(item!!.goodsImage).apply(mRoundOptions)
            .into(ivGoods)
        val tvInfo = view.findViewById<TextView>(R.id.tvInfo)
        tvInfo.text = item.goodsInfo
        val tvPrice = view.findViewById<TextView>(R.id.tvPrice)
        // goodsPrice is appended as text after the yuan sign, so a price of 9.9 shows as "¥9.9".
        tvPrice.text = "¥" + (item.goodsPrice)

        val slLook: View? = view.findViewById<View>(R.id.slLook)
        if (slLook != null)
            slLook.singleClick(listener = object : View.OnClickListener {
                override fun onClick(v: View) {
                    call?.invoke(KEEP_LOOK, "")
                    dismissDialog()
                }
            })

        val slBuy: View? = view.findViewById<View>(R.id.slBuy)
        if (slBuy != null)
            slBuy.singleClick(listener = object : View.OnClickListener {
                override fun onClick(v: View) {
                    call?.invoke(BUY_GOODS, item.goodsId)
                    dismissDialog()
                }
            })

    }

    /**
     * The caller sets this after newInstance. While it is null, clicks and dismissal only close
     * the dialog.
     */
    var call: ((src: Int, goodsId: String) -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires on every dismissal, so a buy click is followed by a second KEEP_LOOK call with an
        // empty goodsId.
        call?.invoke(KEEP_LOOK, "")
    }

}
