/*
 * Checks the order of BottomBar's listener callbacks and each tab's selected state at the moment
 * of each call. Each log entry holds the callback letter, the positions, and the tab's isSelected
 * value read inside the callback.
 */
package com.zalrevio.edu.bar

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BottomBarTest {
    @Test
    fun selectOrder() {
        val ctx = RuntimeEnvironment.getApplication()
        val bar = BottomBar(ctx)
        val tabs = (0..2).map { BottomBarTab(ctx, arrayOfNulls(2), "#FF0000", "t$it").also { t -> bar.addTab(t) } }
        tabs[1].performClick()
        // The click before any listener is set leaves the current position at 0.
        assertEquals(0, bar.currentItemPosition)
        val log = ArrayList<String>()
        bar.setOnTabSelectedListener(object : BottomBar.TabSelectedListener {
            override fun onTabSelected(n: Int, o: Int) { log += "s$n$o${tabs[n].isSelected}" }
            override fun onTabUnselected(p: Int) { log += "u$p${tabs[p].isSelected}" }
            override fun onTabReselected(p: Int) { log += "r$p" }
        })
        tabs[2].performClick()
        tabs[2].performClick()
        tabs[0].performClick()
        // "s20false" and "u0true" show that onTabSelected runs before onTabUnselected, and that
        // both run before the selection flags change. Clicking the current tab again only logs
        // "r2".
        assertEquals(listOf("s20false", "u0true", "r2", "s02false", "u2true"), log)
        assertEquals(listOf(true, false, false), tabs.map { it.isSelected })
    }
}
