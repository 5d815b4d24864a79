/*
 * Shows a screen that starts mapping one RemoteItem for a named device. start() puts the device
 * name and item into the launching Intent, and onCreate reads them back, starts the mapping and
 * fills the title bar.
 */
package com.zalrevio.edu.AudioVideo.mapping

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.valradex.mapping.MappingHelper
import com.valradex.mapping.bean.RemoteItem
import com.zalrevio.edu.R
import com.zalrevio.edu.Awidget.dialog.singleClick

class LiveDriveActivity : AppCompatActivity() {


    companion object {
        const val NAME = "name"
        const val ITEM = "item"

        fun start(activity: Context, deviceName: String, item: RemoteItem) {
            val intent = Intent(activity, LiveDriveActivity::class.java)
            intent.putExtra(NAME, deviceName)
            intent.putExtra(ITEM, item)
            activity.startActivity(intent)
        }
    }

    /**
     * Read lazily on first use; the cast throws if the activity was started without a RemoteItem
     * under ITEM.
     */
    private val item: RemoteItem by lazy {
        intent.getSerializableExtra(ITEM) as RemoteItem
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_drive)
        BarUtils.setStatusBarColor(this, resources.getColor(R.color.white))
        BarUtils.setStatusBarLightMode(this, true)
        // Adds a top margin equal to the status bar height to this view.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.commonItemRv))


        // The safe call means no mapping starts, and nothing fails, when getController() returns
        // null.
        MappingHelper.getController()?.startMapping(item)



        findViewById<View>(R.id.common_title_back_iv).apply {
            visibility = View.VISIBLE
            singleClick {
                finish()
            }
        }
        findViewById<TextView>(R.id.common_title_name_tv).text = intent.getStringExtra(NAME)


    }




}
