package com.zalrevio.edu.webview

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.e0
import com.blankj.utilcode.util.f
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

    val fragment by lazy {
        val url = intent.getStringExtra(EXTRA_URL)
        WebFragment.create(url)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base_new_web)
        f.D(this, resources.getColor(R.color.white))
        f.L(this, true)
        f.a(findViewById(R.id.commonItemRv))
        e0.a(supportFragmentManager, fragment, R.id.fl_container)
    }
}
