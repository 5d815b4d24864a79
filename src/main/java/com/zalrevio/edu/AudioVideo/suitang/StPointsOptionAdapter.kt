/*
 * Binds each PointsQuestion to a row whose frame and option text colours follow its checked value.
 * The content is rendered as rich text with clicking turned off.
 */
package com.zalrevio.edu.AudioVideo.suitang

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrevio.edu.R
import com.zalrevio.edu.model.PointsQuestion
import com.lihang.ShadowLayout

import com.zzhoujay.richtext.RichText

class StPointsOptionAdapter(data: MutableList<PointsQuestion>) :
    BaseQuickAdapter<PointsQuestion, BaseViewHolder>(R.layout.item_st_points_question, data) {

    override fun convert(holder: BaseViewHolder, item: PointsQuestion) {
        val sl: ShadowLayout = holder.getView<ShadowLayout>(R.id.sl)
        // checked 0 gives a dark outline on white, 1 a blue fill and 2 a red fill. Any other value
        // sets no frame colours here, so the row keeps whatever its reused view last had.
        if (item.checked == 0) {
            sl.setStrokeColor(Color.parseColor("#333333"))
            sl.setLayoutBackground(Color.parseColor("#FFFFFF"))
        } else if (item.checked == 1) {
            sl.setStrokeColor(Color.parseColor("#248AFD"))
            sl.setLayoutBackground(Color.parseColor("#248AFD"))
        } else if (item.checked == 2) {
            sl.setStrokeColor(Color.parseColor("#FA5555"))
            sl.setLayoutBackground(Color.parseColor("#FA5555"))
        }

        // Option text is dark only for checked 0. Every other value, including unknown ones, gets
        // white text meant for the filled backgrounds.
        holder.setTextColor(
            R.id.tvOption,
            Color.parseColor(if (item.checked == 0) "#333333" else "#FFFFFF")
        ).setText(R.id.tvOption, item.option)
        RichText.from(item.content).clickable(false).into(holder.getView<TextView>(R.id.tvContent))
    }
}
