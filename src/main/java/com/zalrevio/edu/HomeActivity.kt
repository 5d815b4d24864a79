/*
 * Builds a bottom-tab home screen from a tab list stored as JSON in SessionStore: each enabled tab
 * gets a BottomBarTab and a WebFragment that loads its URL with the user parameters appended. All
 * fragments are added to one container at once, and selecting a tab switches them by show/hide,
 * with curIndex tracking the visible one. curIndex is saved in onSaveInstanceState and read back
 * in onCreate before the fragments are added, and a new intent returns to the first tab. The
 * companion launcher sends users with no stored user info to the login screen instead.
 */
package com.zalrevio.edu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FragmentUtils
import com.google.gson.Gson
import com.zalrevio.edu.Awidget.dialog.init
import com.zalrevio.edu.bar.BottomBar
import com.zalrevio.edu.bar.BottomBarTab
import com.zalrevio.edu.model.BottomTabModel
import com.zalrevio.edu.webview.fragment.WebFragment
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.zzhoujay.richtext.RichText
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

class HomeActivity : AppCompatActivity() {

    private var curIndex = 0
    private val mFragments= ArrayList<Fragment>()
    private val bottomBar: BottomBar by lazy { findViewById(R.id.bottomBar) }

    private fun selectTab(index: Int) {
        curIndex = index
        FragmentUtils.showHide(index, mFragments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        RichText.initCacheDir(this)

        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        init()

        savedInstanceState?.let {
            curIndex = it.getInt("curIndex")
        }
        BarUtils.setStatusBarColor(this, resources.getColor(R.color.white))
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<View>(R.id.commonItemRv))

        val tabsJson = SessionStore.kv?.decodeString(SessionStore.SP_TAB)
        // Gson returns null for a null or empty string, so the !! throws when no tab list has been
        // stored.
        val list = Gson().fromJson(tabsJson, Array<BottomTabModel>::class.java)!!.asList()

        mFragments.clear()
        // A tab and its fragment are added together and only for enabled entries, so a bar
        // position equals an mFragments index; with enable values 1,0,1 the third JSON entry
        // becomes position 1.
        list.forEachIndexed { index, bottomTabModel ->
            if(bottomTabModel.enable == 1){
                bottomBar.addTab(
                    BottomBarTab(
                        this,
                        arrayOf(bottomTabModel.mNav1Href, bottomTabModel.mNavHref),
                        bottomTabModel.color,
                        bottomTabModel.navName
                    )
                )
                // navType -1 or 22 loads otherHref; any other type loads navHref.
                val url = if (bottomTabModel.navType == -1 || bottomTabModel.navType == 22) bottomTabModel.otherHref else bottomTabModel.navHref

                mFragments.add(WebFragment.createWithBack(SessionStore.appendUserParam(url),false))
            }
        }
        // Tags Fragment0, Fragment1 and so on follow the order of mFragments.
        val tags = arrayOfNulls<String>(mFragments.size)
        mFragments.forEachIndexed { index, _ ->
            tags[index] = "Fragment$index"
        }
        // The fragment at curIndex is shown and the rest are added hidden.
        FragmentUtils.add(
            supportFragmentManager,
            mFragments,
            R.id.fl_tab_container,
            tags,curIndex)
       

        // This runs before the listener is attached, so it cannot reach selectTab; the visible
        // fragment already comes from FragmentUtils.add.
        bottomBar.setCurrentItem(curIndex)

        bottomBar.setOnTabSelectedListener(object : BottomBar.TabSelectedListener {
            override fun onTabSelected(position: Int, prePosition: Int) {
                selectTab(position)
            }

            override fun onTabUnselected(position: Int) {

            }

            override fun onTabReselected(position: Int) {
            }
        })

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only acts when a tab other than the first is current.
        if(curIndex != 0){
            bottomBar.setCurrentItem(0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same key that onCreate reads back.
        outState.putInt("curIndex",curIndex)
    }

    companion object Launcher {
        fun launch(activity: Activity){
            // A null or empty user info string counts as no session, which includes the empty
            // values written by clearSession.
            if (TextUtils.isEmpty(SessionStore.getUserInfo())){
                LoginActivity.Launcher.launch(activity)
            }else {
                activity.startActivity(Intent(activity, HomeActivity::class.java))
            }
        }
    }
}
