// Stand-in for GSYVideoPlayer's player.PlayerFactory: keeps the player engine class the app picks
// and makes a new engine for each video.
package com.shuyu.gsyvideoplayer.player

import android.media.MediaPlayer

object PlayerFactory {
    private var playManager: Class<out MediaPlayer> = MediaPlayer::class.java

    fun setPlayManager(playManager: Class<out MediaPlayer>) {
        this.playManager = playManager
    }

    fun getPlayManager(): MediaPlayer = playManager.getDeclaredConstructor().newInstance()
}
