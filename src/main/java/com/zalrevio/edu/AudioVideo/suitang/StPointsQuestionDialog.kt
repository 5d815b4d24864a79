/*
 * Shows one question of the paper held in an ItemContent as a dialog that cannot be cancelled, and
 * collects the user's choice for it. initViews builds the option rows from the question's
 * non-empty option fields and checks the ones found in the saved answer. It keeps the current
 * selection in a local list, which the row click handler updates. The previous and next buttons
 * write the formatted answer into the item's paperDetails entry, pass the item to a new dialog for
 * the neighbouring index, and dismiss this one. On the last question, submit posts every entry's
 * answer and opens StPointsAnswerDialog when the post succeeds.
 */
package com.zalrevio.edu.AudioVideo.suitang

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalrevio.edu.Anet.ErrorInfo
import com.zalrevio.edu.Anet.OnError
import com.zalrevio.edu.Awidget.dialog.BaseDialog
import com.zalrevio.edu.Awidget.dialog.DialogHelper
import com.zalrevio.edu.LoadingDialog
import com.zalrevio.edu.R
import com.zalrevio.edu.model.ItemContent
import com.zalrevio.edu.model.PointsQuestion
import com.zalrevio.edu.model.SubmitAnswer
import com.zalrevio.edu.model.SubmitSonAnswer

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.rxjava.rxlife.RxLife

import com.zzhoujay.richtext.RichText
import io.reactivex.rxjava3.functions.Consumer

import rxhttp.wrapper.param.RxHttp

class StPointsQuestionDialog : BaseDialog() {
    /**
     * Loading indicator shown while the paper is submitted; it is lazy, so activityContext() must
     * be non-null when it is first used.
     */
    val mDialog: LoadingDialog by lazy {
        LoadingDialog(activityContext()!!)
    }

    /**
     * Read from the arguments on first use; the !! throws if newInstance was not used to build the
     * arguments.
     */
    val item: ItemContent by lazy {
        requireArguments().getParcelable("item")!!
    }

    companion object {
        /**
         * The three values become the Bundle keys that onStart and initViews read back; index is
         * the zero-based position in item.paperDetails.
         */
        fun newInstance(fullScreen: Boolean, item: ItemContent, index: Int): StPointsQuestionDialog {
            val args = Bundle()
            val fragment = StPointsQuestionDialog()
            args.putBoolean("fullScreen", fullScreen)
            args.putParcelable("item", item)
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        dialog?.run {
            // Returning true for the back key consumes it, so together with the two flags below
            // the dialog closes only through its own buttons.
            setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
            setCanceledOnTouchOutside(false)//点击不消失
            setCancelable(false)
        }
        return R.layout.dialog_st_points_question
    }

    override fun initDialogSize() {
        setSizeRatios(floatArrayOf(0.7F, 0.9F))
        setSizeLandRatios(floatArrayOf(0.85F, 0.65F))
    }

    override fun initViews(view: View) {
        val index = requireArguments().getInt("index")
        // A single-question paper shows only the type label; otherwise the position comes first,
        // e.g. index 1 of 3 multi-choice questions gives "2/3【多选题】".
        val title =
            if (item.paperDetails.size == 1) getTypeLabel(item.paperDetails[index].type) else "${index + 1}/${item.paperDetails.size}" + getTypeLabel(
                item.paperDetails[index].type
            )
        val tvRich = view.findViewById<TextView>(R.id.tvRich)
        RichText.from(prefixTitle(title, item.paperDetails[index].content)).into(tvRich)

        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = item.title

        val rvOption = view.findViewById<RecyclerView>(R.id.rvOption)
        val options: ArrayList<PointsQuestion> = ArrayList()
        val mUserAnswer: ArrayList<String> = ArrayList() //用户的答案
        // Set when the user earlier left this question with the previous or next button, so
        // returning restores the checks.
        val savedAnswer = item.paperDetails[index].userAnswer

        if (item.paperDetails[index].type == 4) { //判断题的选项
            // A judgement answer is stored as "1" / "0" (see formatUserAnswer).
            val judged = when (savedAnswer) { "1" -> "√"; "0" -> "×"; else -> null }
            options.add(createOption("√", "<p>正确</p>", judged))
            options.add(createOption("×", "<p>错误</p>", judged))
        } else {
            // Options A to J are added in order and empty ones are skipped, so a row's adapter
            // position need not match its letter; with C empty, D sits at position 2.
            val p = item.paperDetails[index]
            if (!TextUtils.isEmpty(p.optionA)) {
                // createOption checks a row when the saved answer contains its letter, e.g. a
                // saved "AC" checks A and C.
                options.add(createOption("A", p.optionA!!, savedAnswer))
            }
            if (!TextUtils.isEmpty(p.optionB)) {
                options.add(createOption("B", p.optionB!!, savedAnswer))
            }
            if (!TextUtils.isEmpty(p.optionC)) {
                options.add(createOption("C", p.optionC!!, savedAnswer))
            }
            if (!TextUtils.isEmpty(p.optionD)) {
                options.add(createOption("D", p.optionD!!, savedAnswer))
            }
            if (!TextUtils.isEmpty(p.optionE)) {
                options.add(createOption("E", p.optionE!!, savedAnswer))
            }
            if (!TextUtils.isEmpty(p.optionF)) {
                options.add(createOption("F", p.optionF!!, savedAnswer))
            }
            if (!TextUtils.isEmpty(p.optionG)) {
                options.add(createOption("G", p.optionG!!, savedAnswer))
            }
            if (!TextUtils.isEmpty(p.optionH)) {
                options.add(createOption("H", p.optionH!!, savedAnswer))
            }
            if (!TextUtils.isEmpty(p.optionI)) {
                options.add(createOption("I", p.optionI!!, savedAnswer))
            }
            if (!TextUtils.isEmpty(p.optionJ)) {
                options.add(createOption("J", p.optionJ!!, savedAnswer))
            }
        }
        // The built rows are stored back on the question entry along with being shown.
        item.paperDetails[index].options = options
        // A revisited question's answer starts as the options it shows as chosen.
        options.filter { it.checked == 1 }.mapTo(mUserAnswer) { it.option }
        val optionAdapter = StPointsOptionAdapter(options)
        optionAdapter.setOnItemClickListener { adapter, v, position ->
            val pointsQuestion = optionAdapter.data[position]
            // Multi-choice rows toggle independently, so mUserAnswer keeps click order;
            // formatUserAnswer sorts the letters later.
            if (item.paperDetails[index].type == 2) { //切换多选题的选项
                if (pointsQuestion.checked == 0) {
                    mUserAnswer.add(pointsQuestion.option)
                    pointsQuestion.checked = 1
                } else {
                    mUserAnswer.remove(pointsQuestion.option)
                    pointsQuestion.checked = 0
                }
                optionAdapter.notifyItemChanged(position)
            } else {  //切换判断、单选题的选项
                // Tapping an already checked row does nothing, so a single-choice or judgement
                // answer can be changed but not cleared.
                if (pointsQuestion.checked == 0) {
                    if (mUserAnswer.size > 0) {
                        // Every checked row is unchecked and the list emptied, so at most one
                        // option stays selected.
                        for (i in optionAdapter.data.withIndex()) {
                            if (i.value.checked == 1) {
                                i.value.checked = 0
                                optionAdapter.notifyItemChanged(i.index)
                            }
                        }
                        mUserAnswer.clear()
                    }
                    mUserAnswer.add(pointsQuestion.option)
                    pointsQuestion.checked = 1
                    optionAdapter.notifyItemChanged(position)
                }
            }
        }
        rvOption.adapter = optionAdapter

        val slLast = view.findViewById<View>(R.id.slLast)
        // Previous appears from the second question on and saves the answer even with nothing
        // selected, which stores an empty string.
        if (item.paperDetails.size > 1 && index > 0) {
            slLast.visibility = View.VISIBLE
            DialogHelper.setThrottledClickListener(slLast, listener = View.OnClickListener {
                item.paperDetails[index].userAnswer = formatUserAnswer(mUserAnswer)
                newInstance(isFullScreen(), item, index - 1).show(activityContext()!!.supportFragmentManager)
                dismiss()
            })
        }
        val tvSubmit = view.findViewById<TextView>(R.id.tvSubmit)
        // Only the last question submits; the others advance with the same button.
        if (index == item.paperDetails.size - 1) {
            tvSubmit.text = "提交"
            DialogHelper.setThrottledClickListener(tvSubmit, listener = View.OnClickListener {
                // Submitting needs a selection here; entries before this index got their answers
                // when Next was pressed on them, which also needs a selection.
                if (mUserAnswer.size > 0) {
                    item.paperDetails[index].userAnswer = formatUserAnswer(mUserAnswer)
                    val submitQuestions = ArrayList<SubmitSonAnswer>()
                    item.paperDetails.forEach { p ->
                        submitQuestions.add(SubmitSonAnswer(p.id, p.userAnswer!!))
                    }
                    /** 交卷*/
                    if (!mDialog.isShowing)
                        mDialog.show() //展示交卷-加载中
                    // Sends the collected answers as JSON along with the paper id and the current
                    // time; RxLife.toMain delivers results on the main thread and ends the request
                    // with this dialog's lifecycle.
                    RxHttp.postJson("classInteract/submitTestPaper").addAll(GsonUtils.toJson(SubmitAnswer(submitQuestions))).add("paperMainId", item.paperMainId)
                        .add("startTime", TimeUtils.getNowString()).asResponse(String::class.java).to(RxLife.toMain(this)).subscribe(
                            Consumer<String> {
                                // On success the loading view closes and the answer dialog
                                // replaces this one.
                                mDialog.dismiss()     //关闭-交卷提示
                                StPointsAnswerDialog
                                    .newInstance(isFullScreen(), item)
                                    .show(activityContext()!!.supportFragmentManager)
                                dismiss()
                            },
                            object : OnError {
                                // A failure only hides the loading view; this dialog stays open,
                                // so the user can press submit again.
                                override fun onError(e: ErrorInfo?) {
                                    if (mDialog.isShowing)
                                        mDialog.dismiss()
                                }
                            })
                }
            })

        } else {
            tvSubmit.text = "下一题"
            DialogHelper.setThrottledClickListener(tvSubmit, listener = View.OnClickListener {
                if (mUserAnswer.size > 0) {
                    item.paperDetails[index].userAnswer = formatUserAnswer(mUserAnswer)
                    newInstance(isFullScreen(), item, index + 1).show(activityContext()!!.supportFragmentManager)
                    dismiss()
                }
            })
        }
    }

    /** 拼接题型标题*/
    fun prefixTitle(title: String, content: String?): String {
        // Empty content gives the title plus "暂无". Content opening with "<p>" gets the title
        // inserted after those three characters, so it stays inside the paragraph: "<p>2+2?</p>"
        // becomes "<p>【选择题】2+2?</p>". Any other content is simply prefixed.
        return if (TextUtils.isEmpty(content)) {
            title + "暂无"
        } else if (content!!.indexOf("<p>") == 0) {
            StringBuilder(content).insert(3, title).toString()
        } else {
            title + content
        }
    }

    /** 格式化用户答案*/
    fun formatUserAnswer(userAnswer: List<String>): String {
        // No selection yields an empty string, which is what the previous button stores when
        // nothing is chosen.
        if (userAnswer.isEmpty()) {
            return ""
        }
        var answer: String =
            ""
        userAnswer.forEach {
            answer += it
        }
        // A lone "√" or "×" becomes "1" or "0", the form the judgement branch of initViews reads
        // back. A single letter is returned unchanged, and several letters are sorted by
        // character, e.g. ["C","A"] gives "AC".
        if (userAnswer.size == 1) {
            if (answer == "√") {
                answer = "1"
            } else if (answer == "×") {
                answer = "0"
            }
            return answer
        } else {
            val charArray: CharArray = answer.toCharArray()
            charArray.sort()
            return String(charArray)
        }
    }

    /** 创建 A B C D*/
    fun createOption(option: String, content: String, answer: String?): PointsQuestion {
        // The third argument is the checked flag: 1 when the saved answer contains this option's
        // label, else 0; for judgement rows the answer passed in is already "√" or "×".
        return PointsQuestion(
            option,
            content,
            if (answer != null && answer.contains(option)) 1 else 0
        )
    }

    override fun onStart() {
        // Full-screen mode is set from the arguments before super.onStart runs.
        setFullScreen(requireArguments().getBoolean("fullScreen")) //全屏
        super.onStart()
    }

    /** 获取题型*/
    fun getTypeLabel(type: Int): String {
        // Any type other than 1, 2 or 4 gets an empty label, so the title shows only the position,
        // or nothing for a single-question paper.
        return when (type) {
            1 -> {
                "【选择题】"
            }
            2 -> {
                "【多选题】"
            }
            4 -> {
                "【判断题】"
            }
            else -> {
                ""
            }
        }
    }
}
