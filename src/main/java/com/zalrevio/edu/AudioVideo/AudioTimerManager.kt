package com.zalrevio.edu.AudioVideo

import android.os.Handler
import android.os.Looper

/**
 * Runs the scheduled runnable on the main thread once a second while started.
 */
class AudioTimerManager {
    private val handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null
    private var started = false

    private val tick = object : Runnable {
        override fun run() {
            // Posted before the run, so a pause() inside the runnable removes the next tick.
            handler.postDelayed(this, 1000)
            runnable?.run()
        }
    }

    fun schedule(runnable: Runnable?) {
        this.runnable = runnable
    }

    fun start() {
        if (started) return
        started = true
        handler.postDelayed(tick, 1000)
    }

    fun pause() {
        started = false
        handler.removeCallbacks(tick)
    }

    fun cancel() {
        pause()
        runnable = null
    }
}
