/*
 * Connects a web page's audio controls to the StarrySky player. handleJsMessage parses each JSON
 * message from the page and acts on it. An init message fills songInfos and datas, two lists that
 * share an index per track, and then calls setupPlayer. setupPlayer registers lifecycle callbacks,
 * a periodic timer that sends position and duration back to the page, and one tagged player-event
 * listener. That listener starts and pauses the timer, passes play, pause, end and error on to
 * JavaScript, and calls saveProgress, which posts the share of the track reached using the
 * currentTime the timer keeps.
 */
package com.zalrevio.edu.AudioVideo

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.just.agentweb.AgentWeb
import com.zalrevio.edu.model.Audio
import com.zalrevio.edu.model.AudioBean
import com.zalrevio.edu.model.AudioSaveBean
import com.zalrevio.edu.model.SongOtherBean
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.OnPlayerEventListener
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.manager.PlaybackStage
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt
import rxhttp.wrapper.param.RxHttp

/**
 * All JavaScript calls go through mAgentWeb; mLifecycle is the lifecycle this helper registers
 * itself on in setupPlayer.
 */
class AudioHelper(private val mAgentWeb: AgentWeb, private val mLifecycle: Lifecycle) :
    LifecycleObserver {
    private var lastInitTime: Long = 0
    /**
     * Becomes true once appAudioPlay hands the whole list to the player with playMusic; each init
     * resets it so the new list is loaded again.
     */
    var isInit = false
    var mAudioTimerManager: AudioTimerManager? = null
    var mRunnable: Runnable? = null
    /**
     * True between ON_STOP and ON_START; while set, the timer sends no position or duration
     * updates to the page.
     */
    var onPause = false
    /**
     * Playback position in whole seconds, written only by the timer and read by saveProgress.
     */
    private var currentTime = 0
    /**
     * Per-track listening limit in minutes, copied from the playing track's SongOtherBean; 0 means
     * no limit, and only then is progress reported.
     */
    var watchTime = 0
    /**
     * Stays true until setupPlayer creates the timer, so clear does nothing before any setup and a
     * second clear does nothing.
     */
    private var cleared = true

    // 播放列表
    val songInfos: MutableList<SongInfo> = ArrayList()
    /**
     * Holds the raw tracks at the same index as songInfos; used to look up a track by url and to
     * find its backupUrl on error.
     */
    val datas: MutableList<Audio> = ArrayList()

    // 上报进度
    val mAudioSaveBean = AudioSaveBean()

    // 控制 JS onPause 回调是否发送
    var sendJsPause = true

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() {
        // The teardown runs only if setupPlayer ran since the last clear; clearing mRunnable lets
        // the next setupPlayer build a new timer.
        if (!cleared) {
            // Progress is saved first, while the now-playing track and currentTime still describe
            // the track being left.
            saveProgress()
            mAudioTimerManager?.cancel()
            mAudioTimerManager = null
            mRunnable = null
            watchTime = 0
            StarrySky.with().clearPlayList()
            StarrySky.with().stopMusic()
            StarrySky.with().removePlayerEventListener("listener_audio")
        }
        cleared = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        onPause = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        onPause = true
    }

    fun handleJsMessage(json: String): Boolean {
        val audioBean = GsonUtils.fromJson<AudioBean>(json, AudioBean::class.java)
        when (audioBean.action) {
            "appAudioInit" -> {
                // 200ms 内的重复初始化不处理
                val interval = System.currentTimeMillis() - lastInitTime
                // lastInitTime starts at 0, so the first init always passes; any repeat within 200 ms
                // of the last accepted one is ignored.
                if (interval > 200) {
                    lastInitTime = System.currentTimeMillis()
                    // Reports a duration of 0 to the page before the new list loads; the timer
                    // later sends the real duration.
                    mAgentWeb.jsAccessEntrace.quickCallJs("cjAppAudioCanPlay", "0")
                    if (StarrySky.with().isPlaying()) {
                        StarrySky.with().stopMusic()
                    }
                    // 播放上报初始化
                    mAudioSaveBean.prodType = audioBean.data?.audioInfo?.prodType ?: 0
                    mAudioSaveBean.cId = audioBean.data?.audioInfo?.cId
                    mAudioSaveBean.cType = audioBean.data?.audioInfo?.cType ?: 0
                    // Both lists are rebuilt together so that index i refers to the same track in
                    // each.
                    songInfos.clear()
                    datas.clear()
                    audioBean.data!!.audioInfo?.audioList?.forEach {
                        val songInfo = SongInfo()
                        songInfo.songName = it.title
                        songInfo.songId = it.audioId
                        // The primary url is used first, then backupUrl, then an empty string.
                        songInfo.songUrl = it.url ?: it.backupUrl ?: ""
                        // SongOtherBean carries per-track state (watchTime, duration, isRetried),
                        // and the listener reads it back by casting objectValue.
                        songInfo.objectValue = SongOtherBean(0, audioBean.data!!.audioInfo!!.courseName)
                            .also { bean -> bean.watchTime = it.watchTime }
                        songInfos.add(songInfo)
                        datas.add(it)
                    }
                    // playMode 0, 1 and 2 map to the same repeat-mode arguments as
                    // appAudioPlayTypeChange; any other value leaves the mode unchanged.
                    when (audioBean.data!!.audioInfo?.playMode) {
                        0 -> StarrySky.with().setRepeatMode(200, false)
                        1 -> StarrySky.with().setRepeatMode(100, true)
                        2 -> StarrySky.with().setRepeatMode(200, true)
                    }
                    // Resetting isInit makes the next appAudioPlay load the new list with
                    // playMusic rather than play an id from the old list.
                    isInit = false
                    setupPlayer()
                }
            }
            "appAudioPlay" -> {
                // A playFlag other than 1 is still reported as handled by returning true.
                if (audioBean.data!!.playFlag != 1) return true
                mAudioTimerManager?.pause()
                // If no track's url matches, index stays 0 and the first track plays.
                var index = 0
                for ((i, audio) in datas.withIndex()) {
                    if (audio.url == audioBean.data!!.url) {
                        index = i
                        break
                    }
                }
                if (isInit && StarrySky.with().getPlayList().size > 0) {
                    // The same track while paused resumes from its position; any other case starts
                    // the chosen track by its id.
                    if (index == StarrySky.with().getNowPlayingIndex() && StarrySky.with().isPaused()) {
                        StarrySky.with().restoreMusic()
                    } else {
                        StarrySky.with().playMusicById(songInfos[index].songId)
                    }
                } else {
                    isInit = true
                    StarrySky.with().playMusic(songInfos, index)
                }
            }
            "appAudioPause" -> {
                if (StarrySky.with().isPlaying()) {
                    StarrySky.with().pauseMusic()
                }
            }
            "setAppAudioCurrentTime" -> {
                // The page sends seconds as a string and the player seeks in milliseconds, so "75"
                // becomes 75000; negative values are ignored.
                val duration = (audioBean.data!!.currentTime ?: "0").toLong()
                if (duration >= 0) {
                    StarrySky.with().seekTo(duration * 1000)
                }
            }
            "setAppAudioPlaybackRate" -> {
                StarrySky.with().onDerailleur(false, audioBean.data!!.rate.toFloat())
            }
            "appAudioPlayTypeChange" -> {
                when (audioBean.data?.playType) {
                    0 -> StarrySky.with().setRepeatMode(200, false)
                    1 -> StarrySky.with().setRepeatMode(100, true)
                    2 -> StarrySky.with().setRepeatMode(200, true)
                }
            }
            "appAudioDestroy" -> {
                clear()
            }
            "appSendLoginToken" -> {
            }
            else -> {
                // Actions that are not recognized return false; every recognized action returns
                // true, including appSendLoginToken, which does nothing.
                return false
            }
        }
        return true
    }

    fun setupPlayer() {
        // 定时器
        if (mRunnable == null) {
            // Removing before adding keeps a single registration when setup runs again after
            // clear.
            cleared = false
            mLifecycle.removeObserver(this)
            mLifecycle.addObserver(this)
            mAudioTimerManager = AudioTimerManager()
            mRunnable = object : Runnable {
                override fun run() {
                    // Position in milliseconds is rounded to seconds, so 12600 ms becomes 13.
                    currentTime = (StarrySky.with().getPlayingPosition() / 1000f).roundToInt()
                    val index = StarrySky.with().getNowPlayingIndex()

                    // With watchTime 5 the limit is 300 s, so at 301 s the page gets a final time
                    // update and playback pauses. sendJsPause is cleared first so the PAUSE
                    // handler sends no cjAppAudioOnPause for this stop.
                    if (watchTime > 0 && currentTime > watchTime * 60) {
                        sendJsPause = false
                        mAgentWeb.jsAccessEntrace.quickCallJs("cjAppAudioTimeUpdate", currentTime.toString(), index.toString())
                        StarrySky.with().pauseMusic()
                        return
                    } else {
                        if (!sendJsPause) sendJsPause = true
                    }
                    if (!onPause) {
                        if (currentTime > 0) {
                            mAgentWeb.jsAccessEntrace.quickCallJs("cjAppAudioTimeUpdate", currentTime.toString(), index.toString())
                        }
                        // Duration is sent on every tick once known, replacing the 0 sent at init.
                        val duration = (StarrySky.with().getDuration() / 1000f).roundToInt()
                        if (duration > 0) {
                            mAgentWeb.jsAccessEntrace.quickCallJs("cjAppAudioCanPlay", duration.toString())
                        }
                    }
                }
            }
            mAudioTimerManager?.schedule(mRunnable)
        }
        // The old listener is replaced so that each setup has exactly one listener and a fresh
        // isError.
        StarrySky.with().removePlayerEventListener("listener_audio")
        // Shared by the listener's callbacks: set on ERROR and reset on PLAYING, so an error that
        // ends playback is reported as a pause, not as an end.
        var isError = false
        StarrySky.with().addPlayerEventListener(object : OnPlayerEventListener {
            override fun onPlaybackStageChange(stage: PlaybackStage) {
                when (stage.stage) {
                    PlaybackStage.BUFFERING -> {
                        mAudioTimerManager?.pause()
                    }
                    PlaybackStage.IDEA -> // complete
                        if (!stage.isStop) {
                            saveProgress()
                            if (isError) {
                                mAgentWeb.jsAccessEntrace.quickCallJs("cjAppAudioOnPause")
                            } else {
                                mAgentWeb.jsAccessEntrace.quickCallJs("cjAppAudioEnd")
                            }
                            mAudioTimerManager?.pause()
                        }
                    PlaybackStage.ERROR -> {
                        isError = true
                        ToastUtils.showLong("播放失败")
                        // A retry happens only when there is an error message and it is not the
                        // connect error.
                        if (!TextUtils.isEmpty(stage.errorMsg) && !(stage.errorMsg!!.contains("ExoPlayer error Unable to connect"))
                        ) {
                            val index = StarrySky.with().getNowPlayingIndex()
                            // This check keeps the index within datas before its backupUrl is
                            // read.
                            if (datas.size > index) {
                                StarrySky.with().getNowPlayingSongInfo()?.let {
                                    val songOtherBean: SongOtherBean = it.objectValue as SongOtherBean
                                    // isRetried limits each track to one switch to backupUrl; a
                                    // second failure only reports the pause.
                                    if (!songOtherBean.isRetried) {
                                        songOtherBean.isRetried = true
                                        it.songUrl = datas[index].backupUrl ?: ""
                                        StarrySky.with().playMusicById(it.songId)
                                    }
                                }
                            }
                        }
                        mAgentWeb.jsAccessEntrace.quickCallJs("cjAppAudioOnPause")
                        mAudioTimerManager?.pause()
                    }
                    PlaybackStage.PAUSE -> {
                        saveProgress()
                        // sendJsPause is false only after the watch-limit pause in the timer,
                        // which has already sent its own update.
                        if (sendJsPause) mAgentWeb.jsAccessEntrace.quickCallJs("cjAppAudioOnPause")
                        mAudioTimerManager?.pause()
                    }
                    PlaybackStage.PLAYING -> {
                        StarrySky.with().getNowPlayingSongInfo()?.let {
                            val songOtherBean: SongOtherBean = it.objectValue as SongOtherBean
                            // The listener copies the track's limit into watchTime and stores its
                            // duration in seconds for saveProgress.
                            watchTime = songOtherBean.watchTime
                            songOtherBean.duration = (StarrySky.with().getDuration() / 1000f).roundToInt()
                        }
                        isError = false
                        mAgentWeb.jsAccessEntrace.quickCallJs("cjAppAudioOnPlay")
                        // The timer runs only while playing; buffering, pause, end and error all
                        // pause it.
                        mAudioTimerManager?.start()
                    }
                }
            }
        }, "listener_audio")
    }

    // 上报播放进度
    fun saveProgress() {
        // Tracks with a listening limit are never reported.
        if (watchTime > 0) return
        StarrySky.with().getNowPlayingSongInfo()?.let {
            val songOtherBean: SongOtherBean = it.objectValue as SongOtherBean
            // The return inside let leaves saveProgress, so nothing is posted before the PLAYING
            // handler has stored a duration.
            if (songOtherBean.duration <= 0) return
            // The fraction is rounded to two places with HALF_UP, so 45 s of 120 s gives 0.375,
            // then "0.38".
            mAudioSaveBean.progress = BigDecimal(currentTime).divide(BigDecimal(songOtherBean.duration), 2, RoundingMode.HALF_UP).toDouble().toString()
            mAudioSaveBean.prodId = it.songId.toLong()

            // The request is fire-and-forget: the result is subscribed to but not handled.
            RxHttp.postJson("analysis/course/progressLog")
                    .addAll(GsonUtils.toJson(mAudioSaveBean))
                    .asString()
                    .subscribe()
        }
    }
}
