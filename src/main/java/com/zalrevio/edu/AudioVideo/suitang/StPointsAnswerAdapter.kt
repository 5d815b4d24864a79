package com.zalrevio.edu.AudioVideo.suitang

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrevio.edu.R
import com.zalrevio.edu.model.PaperDetail
import com.zzhoujay.richtext.RichText

/**
 * The answer sheet: each question with its options, the chosen ones drawn as chosen. In full
 * screen the options stand in two columns.
 */
class StPointsAnswerAdapter(private val isFull: Boolean, papers: MutableList<PaperDetail>) :
    BaseQuickAdapter<PaperDetail, BaseViewHolder>(R.layout.item_st_points_answer, papers) {

    override fun convert(holder: BaseViewHolder, item: PaperDetail) {
        holder.setText(R.id.tvIndex, "第${holder.layoutPosition + 1}题")
        RichText.from(item.content).into(holder.getView<TextView>(R.id.tvQuestion))
        val rvOption = holder.getView<RecyclerView>(R.id.rvOption)
        rvOption.layoutManager = GridLayoutManager(context, if (isFull) 2 else 1)
        rvOption.adapter = StPointsOptionAdapter(item.options.toMutableList())
    }
}
