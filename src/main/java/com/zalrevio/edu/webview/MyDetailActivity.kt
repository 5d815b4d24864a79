/*
 * Shows one WebFragment for the URL carried in the launching intent. start puts the URL in as an
 * extra, and onCreate sets a white, light-mode status bar and adds the fragment to the container.
 */
package com.zalrevio.edu.webview

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FragmentUtils
import com.zalrevio.edu.R
import com.zalrevio.edu.webview.fragment.WebFragment

open class MyDetailActivity : AppCompatActivity() {
    companion object {

        const val EXTRA_URL = "url"

        fun start(activity: Activity, url: String) {
            val intent = Intent(activity, MyDetailActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            activity.startActivity(intent)
        }

    }

    /**
     * Built on first access in onCreate; if the extra is missing, WebFragment.create gets a null
     * url.
     */
    val fragment by lazy {
        val url = intent.getStringExtra(EXTRA_URL)
        WebFragment.create(url)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base_new_web)
        BarUtils.setStatusBarColor(this, resources.getColor(R.color.white))
        BarUtils.setStatusBarLightMode(this, true)
        // Pushes the view down by the status bar height so it is not drawn under the bar.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.commonItemRv))
        FragmentUtils.add(supportFragmentManager, fragment, R.id.fl_container)
    }
}
