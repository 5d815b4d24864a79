/*
 * Shows a privacy consent dialog that the user can leave only through its two buttons. The close
 * button withdraws JCollectionAuth consent and finishes the host activity. The submit button
 * stores the agreed flag and hands control to onNext. The body text comes from one string
 * resource, split around three protocol names, and each name becomes a click span that asks
 * LoginPresenter to open the matching document.
 */
package com.zalrevio.edu

import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.jiguang.api.utils.JCollectionAuth
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.zalrevio.edu.Awidget.dialog.BaseDialog2
import com.zalrevio.edu.Awidget.dialog.customView
import com.zalrevio.edu.Awidget.dialog.findView
import com.zalrevio.edu.Awidget.dialog.setGone
import com.zalrevio.edu.Awidget.dialog.setText
import com.zalrevio.edu.Awidget.dialog.setThrottleClick
import com.zalrevio.edu.presenter.LoginPresenter

/**
 * 隐私协议提示弹窗
 */
class PrivacyPolicyDialog(mActivity: AppCompatActivity, onNext: () -> Unit) :
    BaseDialog2(mActivity) {
    /**
     * Used only by the three click spans to open the protocol pages.
     */
    val mPresenter = LoginPresenter(mActivity)

    init {
        // Turning off cancel and outside-touch dismissal leaves the buttons as the only exits; the
        // dialog is 86% of the screen width.
        cancelable(false).canceledOnTouchOutside(false).widthPercent(0.86f).let { builder ->
            builder.customView(R.layout.dialog_secret).setText(
                R.id.tvTitle2, "欢迎来到${AppUtils.getAppName()}！"
            ).apply {
                //关闭按钮
                view.customView.findViewById<View>(R.id.ivClose).setThrottleClick(500L, object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Consent is withdrawn before the activity finishes, so declining leaves
                        // the SDK unauthorized.
                        JCollectionAuth.setAuth(this@PrivacyPolicyDialog.context, false)
                        mActivity.finish()
                        dismiss()
                    }
                })
                //提交按钮
                view.customView.findViewById<View>(R.id.tvSubmit).setThrottleClick(500L, object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The SP_MSG flag is saved before onNext runs, and the dialog is dismissed
                        // only after onNext returns.
                        SessionStore.kv?.encode(SessionStore.SP_MSG, true)
                        onNext()
                        dismiss()
                    }
                })

                //由于存在自定义 协议标题
                setGone(R.id.tvTitle, TextUtils.isEmpty(App.getString(R.string.protocol_title)))
                val clickableSpan1 = object : ClickableSpan() {
                    override fun onClick(v: View) {
                        // The spans send 1, 2 and 3 in text order, so the protocol_2 span opens
                        // protocol 1.
                        mPresenter.openProtocol(1)
                    }

                    // Each span sets the protocol_text_click colour and drops the underline,
                    // replacing the default link look.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Utils.getApp().resources.getColor(R.color.protocol_text_click)
                        ds.isUnderlineText = false
                    }
                }
                val clickableSpan2 = object : ClickableSpan() {
                    override fun onClick(v: View) {
                        mPresenter.openProtocol(2)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Utils.getApp().resources.getColor(R.color.protocol_text_click)
                        ds.isUnderlineText = false
                    }
                }

                val clickableSpan3 = object : ClickableSpan() {
                    override fun onClick(v: View) {
                        mPresenter.openProtocol(3)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Utils.getApp().resources.getColor(R.color.protocol_text_click)
                        ds.isUnderlineText = false
                    }
                }
                val protocol2 = App.getString(R.string.protocol_2)
                val protocol3 = App.getString(R.string.protocol_3)
                val protocol4 = App.getString(R.string.protocol_4)
                val contentText = App.getString(R.string.privacy_dialog_context)
                // Each name must appear in contentText in the order 2, 3, 4. If one is missing,
                // indexOf gives -1 and the subSequence calls below throw.
                val indexProtocol2 = contentText.indexOf(protocol2)// 协议2 字符位置
                val indexProtocol3 = contentText.indexOf(protocol3)// 协议3 字符位置
                val indexProtocol4 = contentText.indexOf(protocol4)// 协议4 字符位置
                // The app name goes after the first character: a name "AB" with app name "N"
                // becomes "ANB". protocol_4 is appended without it.
                val protocol2Name = StringBuilder(protocol2).insert(1, AppUtils.getAppName()).toString()
                val protocol3Name = StringBuilder(protocol3).insert(1, AppUtils.getAppName()).toString()
                val tvContext = this@PrivacyPolicyDialog.findView(R.id.tvContext) as TextView
                // SpanUtils builds the text in order. Each setClickSpan applies to the segment
                // appended just before it, and create() sets the result on tvContext.
                val spanUtils = SpanUtils.with(tvContext)
                // The text between protocol_2 and protocol_3 is exactly one character. For
                // example, if protocol_2 starts at 5 with length 4, only the character at 9 is
                // kept. The resource must therefore place protocol_3 right after that character.
                // The text between protocol_3 and protocol_4 uses the real index instead.
                spanUtils.append(contentText.subSequence(0, contentText.indexOf(protocol2)))
                    .append(protocol2Name).setClickSpan(clickableSpan1)
                    .append(contentText.subSequence(indexProtocol2 + protocol2.length, indexProtocol2 + protocol2.length + 1))
                    .append(protocol3Name).setClickSpan(clickableSpan2)
                    .append(contentText.subSequence(indexProtocol3 + protocol3.length, indexProtocol4))
                    .append(protocol4).setClickSpan(clickableSpan3)
                    .append(contentText.subSequence(indexProtocol4 + protocol4.length, contentText.length))
                    .create()//创建显示的内容
            }
        }
    }

}
