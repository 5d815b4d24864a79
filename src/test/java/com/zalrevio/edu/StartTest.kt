package com.zalrevio.edu

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The visible texts of a view tree, in layout order. */
fun View.shownTexts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString()).filter { it.isNotEmpty() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else -> emptyList()
}

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** Starts the manifest's launcher activity as Android would and prints what it shows. */
    @Test
    fun firstStartShowsConsentDialog() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch)
            .setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        val shown = activity.window.decorView.shownTexts() + dialog.window!!.decorView.shownTexts()
        println(shown.joinToString("\n"))

        assertTrue(app is App)
        assertTrue(dialog is PrivacyPolicyDialog && dialog.isShowing)
        assertEquals("欢迎来到学习课堂！", dialog.findViewById<TextView>(R.id.tvTitle2).text.toString())
    }
}
