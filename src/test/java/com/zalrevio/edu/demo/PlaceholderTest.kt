/*
 * Builds each listed activity and checks that its content root's first child is a FrameLayout. It
 * then calls every declared method whose name starts with printHello or sayHello on those
 * activities and helper classes. Together the calls must print exactly 50 lines, each "Hello".
 */
package com.zalrevio.edu.demo

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zalrevio.edu.cszbqq16.*
import com.zalrevio.edu.samples.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class PlaceholderTest {
    @Test
    fun screensAndPrinters() {
        val screens = listOf(PlaceholderFirstActivity::class.java, PlaceholderSecondActivity::class.java,
            PlaceholderThirdActivity::class.java, Iuzldb1Activity::class.java, Rljbka0Activity::class.java,
            Zdsyhc2Activity::class.java)
        for (s in screens) {
            // Unchecked cast so Robolectric can build each screen class.
            val content = Robolectric.buildActivity(s as Class<Activity>).setup().get().findViewById<ViewGroup>(android.R.id.content)
            assertTrue(content.getChildAt(0) is FrameLayout)
        }
        val printers = (screens + listOf(ClockUtils::class.java, ErrorUtils::class.java, LoopUtils::class.java,
            TimeUtils::class.java, DemoHelper::class.java, ClockSampler::class.java, LoopSampler::class.java,
            SampleRunner::class.java)).flatMap { it.declaredMethods.filter { m -> m.name.matches(Regex("(printHello|sayHello).*")) } }
        val out = ByteArrayOutputStream()
        val old = System.out
        System.setOut(PrintStream(out))
        try {
            // A null receiver needs static methods; a null argument array means no arguments.
            printers.forEach { it.invoke(null, null) }
        } finally {
            // Restored in finally so a throwing method cannot leave stdout redirected.
            System.setOut(old)
        }
        // dropLast drops the empty string after the final newline.
        assertEquals(List(printers.size) { "Hello" }, out.toString().lines().dropLast(1))
        assertEquals(50, printers.size)
    }
}
