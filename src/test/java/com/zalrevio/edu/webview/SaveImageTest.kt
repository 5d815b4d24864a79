/*
 * Drives the long-press image saving of the detail page's web view under Robolectric. press gives
 * the web view a canned hit-test result and calls its long-click listener directly. save builds on
 * press to open the SaveImageDialog, tap submit and answer any permission request, and saved then
 * polls the SaveImg folder and the latest toast until the write is done. The cases are a data-URL
 * image, a MockWebServer download, a 404, a denied permission, cancel, other hit types, and which
 * data URLs count as base64.
 */
package com.zalrevio.edu.webview

import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.webkit.WebView.HitTestResult.EDIT_TEXT_TYPE
import android.webkit.WebView.HitTestResult.IMAGE_TYPE
import android.webkit.WebView.HitTestResult.UNKNOWN_TYPE
import com.hjq.permissions.Permission
import com.zalrevio.edu.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class SaveImageTest {
    private lateinit var a: MyDetailActivity

    @Before
    fun start() {
        a = detail()
    }

    /**
     * Returns the listener's own answer, so true means the press was taken; the tests expect true
     * for image and unknown hits and false for an edit-text hit.
     */
    private fun press(type: Int, url: String? = null): Boolean {
        shadowOf(a.web()).setHitTestResult(ShadowWebView.createHitTestResult(type, url))
        return shadowOf(a.web() as View).onLongClickListener.onLongClick(a.web())
    }

    /** Long press on the image [url], tap save and answer the permission request, if any, with [grant]. */
    private fun save(url: String, grant: Int?) {
        assertTrue(press(IMAGE_TYPE, url))
        val d = ShadowDialog.getLatestDialog() as SaveImageDialog
        assertTrue(d.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(1, SECONDS) // past the click throttle
        d.findViewById<View>(R.id.tvSubmit)!!.performClick()
        // grant is the answer given for every requested permission: 0 is PERMISSION_GRANTED and -1
        // is PERMISSION_DENIED; null means no request is expected because the permissions were
        // granted beforehand.
        grant?.let {
            val r = shadowOf(a).lastRequestedPermission
            // The request code goes back unchanged so the answer reaches the request that is
            // waiting for it.
            a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size) { grant })
        }
        assertFalse(d.isShowing)
    }

    private fun saved(n: Int): List<File> {
        val dir = File(Environment.getExternalStorageDirectory(), "SaveImg")
        // Up to 100 rounds of 50 ms, about five seconds; each round first runs the queued
        // main-looper work, such as showing the result toast, before checking the folder.
        repeat(100) {
            idle()
            if (dir.list().orEmpty().size >= n && toast() == "保存成功!") return dir.listFiles()!!.toList()
            Thread.sleep(50)
        }
        throw AssertionError("nothing saved")
    }

    @Test
    fun save() {
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        save("data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP), 0)
        val f = saved(1).single()
        // A _save.jpg name and a first byte of 0xFF, the start of a JPEG's FF D8 marker, show that
        // the PNG input was written out as JPEG.
        assertTrue(f.name.endsWith("_save.jpg"))
        assertEquals(0xFF, f.readBytes()[0].toInt() and 0xFF)
        // The file is also inserted into the media store images table and announced with a
        // media-scan broadcast.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(a.contentResolver).insertStatements.last().uri)
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(a.application).broadcastIntents.last().action)

        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody(Buffer().write(png)))
            // Granted up front, so save passes null and answers no request.
            shadowOf(a.application).grantPermissions(*Permission.Group.STORAGE)
            save(server.url("/i.png").toString(), null)
            assertEquals("/i.png", server.takeRequest(5, SECONDS)!!.path)
            saved(2)
            // For the 404 no file is expected; the loop waits up to about five seconds for the
            // listener's dialog to close.
            server.enqueue(MockResponse().setResponseCode(404))
            save(server.url("/none.png").toString(), null)
            val l = shadowOf(a.web() as View).onLongClickListener as WebImageLongClickListener
            repeat(100) { if (l.dialog.isShowing) Thread.sleep(50).also { idle() } }
            assertFalse(l.dialog.isShowing)
        }
    }

    @Test
    fun rules() {
        save(H5 + "i.png", -1)
        assertEquals("授权失败,无法保存", toast())
        assertTrue(press(IMAGE_TYPE, H5 + "i.png"))
        (ShadowDialog.getLatestDialog() as SaveImageDialog).run {
            findViewById<View>(R.id.tvCancel)!!.performClick()
            assertFalse(isShowing)
        }
        // An edit-text hit is not taken, while an unknown-type hit is.
        assertFalse(press(EDIT_TEXT_TYPE))
        assertTrue(press(UNKNOWN_TYPE))
        val l = shadowOf(a.web() as View).onLongClickListener as WebImageLongClickListener
        // Data URLs of png, * and jpg count as base64 images; gif, a web URL and the empty string
        // do not.
        for ((u, b64) in listOf("data:image/png;base64,AA" to true, "data:image/*;base64,AA" to true,
                "data:image/jpg;base64,AA" to true, "data:image/gif;base64,AA" to false, H5 to false, "" to false))
            assertEquals(u, b64, l.isBase64Image(u))
        shadowOf(a.application).grantPermissions(*Permission.Group.STORAGE)
        save("i.png", null)
        assertFalse(l.dialog.isShowing)
    }
}
