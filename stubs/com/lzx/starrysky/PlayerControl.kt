// Stand-in for StarrySky's PlayerControl: a play list over android.media.MediaPlayer. Repeat mode
// 100 (REPEAT_MODE_NONE) plays on through the list, 200 (REPEAT_MODE_ONE) stays on the item;
// isLoop wraps the list round / repeats the item, else playback stops at the end.
package com.lzx.starrysky

import android.content.Context
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.net.Uri
import com.lzx.starrysky.manager.PlaybackStage
import java.io.IOException

class PlayerControl(private val context: Context) {
    private val listeners = LinkedHashMap<String, OnPlayerEventListener>()
    private var playList: MutableList<SongInfo> = ArrayList()
    private var index = 0
    private var player: MediaPlayer? = null
    private var stage = PlaybackStage.IDEA
    private var repeatMode = 100
    private var isLoop = false
    private var speed = 1f

    fun addPlayerEventListener(listener: OnPlayerEventListener?, tag: String) {
        listener?.let { listeners[tag] = it }
    }

    fun removePlayerEventListener(tag: String?) {
        listeners.remove(tag)
    }

    fun setRepeatMode(repeatMode: Int, isLoop: Boolean) {
        this.repeatMode = repeatMode
        this.isLoop = isLoop
    }

    fun playMusic(songInfos: MutableList<SongInfo>, index: Int) {
        playList = ArrayList(songInfos)
        play(index)
    }

    fun playMusicById(songId: String) {
        val i = playList.indexOfFirst { it.songId == songId }
        if (i >= 0) play(i)
    }

    fun getPlayList(): MutableList<SongInfo> = playList

    fun clearPlayList() {
        playList = ArrayList()
        index = 0
    }

    fun getNowPlayingIndex() = index

    fun getNowPlayingSongInfo(): SongInfo? = playList.getOrNull(index)

    fun isPlaying() = stage == PlaybackStage.PLAYING

    fun isPaused() = stage == PlaybackStage.PAUSE

    fun pauseMusic() {
        if (!isPlaying()) return
        player?.pause()
        notify(PlaybackStage(PlaybackStage.PAUSE))
    }

    fun restoreMusic() {
        if (!isPaused()) return
        start(player!!)
    }

    fun stopMusic() {
        release()
        notify(PlaybackStage(PlaybackStage.IDEA, isStop = true))
    }

    /** [pos] in ms; only once the item is prepared. */
    fun seekTo(pos: Long) {
        if (isPlaying() || isPaused()) player?.seekTo(pos.toInt())
    }

    /** Playback speed: [multiple] times the current speed when [refer], else [multiple] itself. */
    fun onDerailleur(refer: Boolean, multiple: Float) {
        speed = if (refer) speed * multiple else multiple
        if (isPlaying()) player?.playbackParams = PlaybackParams().setSpeed(speed)
    }

    private fun start(mediaPlayer: MediaPlayer) {
        mediaPlayer.start()
        mediaPlayer.playbackParams = PlaybackParams().setSpeed(speed)
        notify(PlaybackStage(PlaybackStage.PLAYING))
    }

    fun getPlayingPosition(): Long = if (isPlaying() || isPaused()) player!!.currentPosition.toLong() else 0

    fun getDuration(): Long = if (isPlaying() || isPaused()) player!!.duration.toLong() else 0

    private fun play(i: Int) {
        release()
        index = i
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setOnPreparedListener { start(it) }
        mediaPlayer.setOnCompletionListener { onCompletion() }
        mediaPlayer.setOnErrorListener { mp, what, extra ->
            fail(mp, "MediaPlayer error $what ($extra)")
            true
        }
        notify(PlaybackStage(PlaybackStage.BUFFERING))
        try {
            mediaPlayer.setDataSource(context, Uri.parse(playList[i].songUrl))
            mediaPlayer.prepareAsync()
        } catch (e: IOException) {
            fail(mediaPlayer, e.toString())
        }
    }

    /** ERROR, then (unless a listener has started another item) the item ends without playing on. */
    private fun fail(mediaPlayer: MediaPlayer, msg: String) {
        notify(PlaybackStage(PlaybackStage.ERROR, errorMsg = msg))
        if (mediaPlayer === player) onCompletion()
    }

    private fun onCompletion() {
        val failed = stage == PlaybackStage.ERROR
        release()
        notify(PlaybackStage(PlaybackStage.IDEA))
        if (failed) return
        // Other repeat modes, such as 300 (shuffle), stop here, while StarrySky would go on to a
        // random item.
        when {
            repeatMode == 200 && isLoop -> play(index)
            repeatMode == 100 && index + 1 < playList.size -> play(index + 1)
            repeatMode == 100 && isLoop && playList.isNotEmpty() -> play(0)
        }
    }

    private fun release() {
        player?.release()
        player = null
    }

    private fun notify(playbackStage: PlaybackStage) {
        stage = playbackStage.stage
        listeners.values.toList().forEach { it.onPlaybackStageChange(playbackStage) }
    }
}
