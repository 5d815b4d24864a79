package com.zalrevio.edu.AudioVideo.suitang

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.zalrevio.edu.R
import com.zalrevio.edu.Awidget.dialog.BaseDialog
import com.zalrevio.edu.model.QrCode
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toResponse

class QRCodeDialog : BaseDialog() {


    companion object {

        /**
         * item may be null; initViews then fetches the code using id instead.
         */
        fun newInstance(id: String, item: QrCode? ) = QRCodeDialog().apply {
            arguments = Bundle().also {
                it.putString("id",id)
                it.putParcelable("item",item)
            }
        }
    }



    override fun getLayoutId(): Int {
        return R.layout.dialog_qr_code
    }

    override fun initViews(view: View) {
        val item = requireArguments().getParcelable<QrCode>("item")
        // Runs in the dialog's lifecycleScope, so a pending request is cancelled when the dialog
        // is destroyed; a failed request is only logged by the handler.
        lifecycleScope.launch(CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
            // Without a passed-in code, load it from the server by interaction id
            val qrCode = if (item==null) {
                // await suspends until the response arrives; if the request fails it throws, and
                // showQrCode is not reached.
                RxHttp.get("classInteract/getMpData")
                    .add("interactId", requireArguments().getString("id"))
                    .toResponse<QrCode>()
                    .await()
            }else {
                item
            }
            showQrCode(view,qrCode)

        }


    }

    fun showQrCode(view: View,item: QrCode) {
        val title= view.findViewById<TextView>(R.id.tvTitle)
        title.text="关注${item.accountName}公众号"

        val qrView = view.findViewById<ImageView>(R.id.ivQr)

       Glide.with(mContext!!).load(item.qrCodeUrl).into(qrView)
    }



}
