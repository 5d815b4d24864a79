/*
 * Dialog that captures microphone audio into a WAV file in the cache directory. onStart opens the
 * AudioRecord and the file, reserves 44 header bytes, and starts a main-thread tick that pulls
 * audio every 100 ms. stop is reached from the finish button or onStop; it pulls the last samples,
 * releases the recorder and fills in the header from the byte count. The time shown and the
 * duration returned both come from dataSize, the number of PCM bytes written.
 */
package com.zalrevio.edu.webview

import android.app.Activity
import android.app.Dialog
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.zalrevio.edu.R
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Records the voice to a WAV file (16 kHz mono PCM16) while shown, with the elapsed time. The finish
 * button stops and hands back the file path and the length in whole seconds; the caller dismisses it.
 */
class RecordDialog(
    activity: Activity,
    private val onDone: (dialog: RecordDialog, path: String, duration: Int) -> Unit
) : Dialog(activity) {
    /**
     * The name is fixed when the dialog is built. Showing the dialog again reuses this file, and
     * onStart truncates it.
     */
    private val file = File(activity.cacheDir, "record_${System.currentTimeMillis()}.wav")
    private val handler = Handler(Looper.getMainLooper())
    private var recorder: AudioRecord? = null
    private var out: RandomAccessFile? = null
    private var startTime = 0L
    private var dataSize = 0

    // Every 100 ms the audio captured since the last tick is appended to the file.
    private val tick = object : Runnable {
        override fun run() {
            capture()
            // At 16000 two-byte samples per second, 32000 bytes make one second. For example,
            // 100000 bytes shows 00:03.
            val seconds = dataSize / (RATE * 2)
            findViewById<TextView>(R.id.tvRecordTime).text = String.format("%02d:%02d", seconds / 60, seconds % 60)
            handler.postDelayed(this, 100)
        }
    }

    private fun capture() {
        // Asks for as many bytes as the clock says have been captured, minus what is already
        // written. For example, 1.5 s after start gives 24000 samples, or 48000 bytes. The read
        // therefore requests roughly what the mic has buffered, and doubling after toInt keeps the
        // count to whole 16-bit samples.
        val owed = ((SystemClock.elapsedRealtime() - startTime) * RATE / 1000).toInt() * 2 - dataSize
        if (owed <= 0) return
        val buffer = ByteArray(owed)
        val read = recorder!!.read(buffer, 0, owed)
        if (read > 0) {
            out!!.write(buffer, 0, read)
            dataSize += read
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_record)
        findViewById<View>(R.id.btnRecordFinish).setOnClickListener {
            // Disabling the button stops a second tap from calling onDone again. A repeated stop
            // would return the same length anyway, because recorder is null by then.
            it.isEnabled = false
            onDone(this, file.path, stop())
        }
    }

    override fun onStart() {
        super.onStart()
        // The buffer holds at least one second of audio (32000 bytes), which leaves room between
        // the 100 ms ticks.
        val bufferSize = maxOf(AudioRecord.getMinBufferSize(RATE, CHANNEL, ENCODING), RATE * 2)
        recorder = AudioRecord(MediaRecorder.AudioSource.MIC, RATE, CHANNEL, ENCODING, bufferSize).apply { startRecording() }
        // Truncates any earlier recording and writes 44 zero bytes as a header placeholder, so the
        // samples start where the WAV data chunk begins.
        out = RandomAccessFile(file, "rw").apply { setLength(0); write(ByteArray(44)) }
        startTime = SystemClock.elapsedRealtime()
        dataSize = 0
        handler.post(tick)
    }

    override fun onStop() {
        stop()
        super.onStop()
    }

    /** Stops recording, writes the WAV header and returns the length in whole seconds. */
    private fun stop(): Int {
        handler.removeCallbacks(tick)
        // Only the first stop finalizes the file. An onStop after the finish button finds recorder
        // null and only removes the tick.
        recorder?.let {
            capture()
            it.stop()
            it.release()
            recorder = null
            // The header is written last because its two size fields need the final dataSize.
            out!!.run { seek(0); write(wavHeader(dataSize)); close() }
        }
        return dataSize / (RATE * 2)
    }

    /**
     * Builds the 44-byte little-endian PCM header: a RIFF size of 36 plus the data size, a 16-byte
     * fmt chunk, format 1, one channel, 16000 Hz, a byte rate of 32000, block align 2 and 16 bits
     * per sample. For 64000 data bytes, the RIFF size is 64036.
     */
    private fun wavHeader(size: Int): ByteArray = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + size).put("WAVEfmt ".toByteArray())
        .putInt(16).putShort(1).putShort(1).putInt(RATE).putInt(RATE * 2).putShort(2).putShort(16)
        .put("data".toByteArray()).putInt(size).array()

    companion object {
        private const val RATE = 16000
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
    }
}
