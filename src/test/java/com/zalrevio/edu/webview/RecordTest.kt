/*
 * Checks the bridge's "record" call. With the microphone allowed it opens RecordDialog, counts
 * seconds and uploads the WAV when finished. The JsLog shadow collects the JavaScript evaluated on
 * the page into js, which the test reads for the result callback. The upload first asks the server
 * for an upload token, then posts a multipart body to /up. A failed token request closes the
 * dialog without a new callback. A denied permission shows a toast and sends nothing.
 */
package com.zalrevio.edu.webview

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import com.zalrevio.edu.AudioVideo.JsLog
import com.zalrevio.edu.AudioVideo.js
import com.zalrevio.edu.AudioVideo.openPage
import com.zalrevio.edu.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [JsLog::class])
class RecordTest {
    @Test
    fun pageRecordsAndUploadsVoice() {
        val server = MockWebServer()
        // Served in order: the token reply first, then the upload reply with key k1.
        server.enqueue(MockResponse().setBody("""{"code":200,"msg":"ok","data":"tok"}"""))
        server.enqueue(MockResponse().setBody("""{"key":"k1"}"""))
        val page = openPage(server).second
        shadowOf(page.context.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        page.callHandler("record", """{"call":"appAudioStartRecord"}""")
        ShadowLooper.idleMainLooper()
        val d = ShadowDialog.getLatestDialog() as RecordDialog
        // 3100 ms lets the timer reach 3 seconds.
        ShadowLooper.idleMainLooper(3100, MILLISECONDS)
        assertEquals("00:03", d.findViewById<TextView>(R.id.tvRecordTime).text)
        d.findViewById<View>(R.id.btnRecordFinish).performClick()
        // Polls up to 250 × 20 ms for the dialog to close after the upload.
        repeat(250) { if (d.isShowing) Thread.sleep(20).also { ShadowLooper.idleMainLooper() } }
        assertEquals("/admin/common/qiniu/uploadToken", server.takeRequest(1, SECONDS)!!.path)
        val up = server.takeRequest(1, SECONDS)!!
        val body = up.body.readUtf8()
        assertEquals("/up", up.path)
        // The multipart body holds the token value, WAV data starting with a RIFF header, and a
        // file name ending in the duration, _mp_voice_3.wav.
        assertTrue(body.contains("\r\n\r\ntok\r\n") && body.contains("\r\n\r\nRIFF") && body.contains("_mp_voice_3.wav\r\n"))
        assertFalse(d.isShowing)
        // The callback passes the upload key and the duration in seconds.
        assertEquals("cjAppAudioRecordResult('k1','3')", js.last())
        // Only one reply is queued, a 500 for the token request.
        server.enqueue(MockResponse().setResponseCode(500))
        page.callHandler("record", """{"call":"appAudioStartRecord"}""")
        ShadowLooper.idleMainLooper(1100, MILLISECONDS)
        val failed = ShadowDialog.getLatestDialog() as RecordDialog
        failed.findViewById<View>(R.id.btnRecordFinish).performClick()
        repeat(250) { if (failed.isShowing) Thread.sleep(20).also { ShadowLooper.idleMainLooper() } }
        assertFalse(failed.isShowing)
        // The last evaluated script is unchanged, so a failed upload sends no callback.
        assertEquals("cjAppAudioRecordResult('k1','3')", js.last())
        server.shutdown()
    }

    @Test
    fun deniedMicrophoneRecordsNothing() {
        val server = MockWebServer()
        val (a, page) = openPage(server)
        page.callHandler("record", """{"call":"appAudioStartRecord"}""")
        ShadowLooper.idleMainLooper()
        val r = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), r.requestedPermissions.toList())
        // The denial is fed back by hand because no permission was granted.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()
        assertEquals("授权失败,无法录音", toast())
        assertNull(ShadowDialog.getLatestDialog())
        // Nothing reaches the server when recording is denied.
        assertEquals(0, server.requestCount)
        server.shutdown()
    }
}
