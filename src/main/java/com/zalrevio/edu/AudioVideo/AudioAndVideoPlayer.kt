/*
 * Adds a playlist to the GSY standard player. setUp stores the list and index, then hands that
 * entry's url and title to the single-URL setUp. When an entry ends, onAutoComplete sets up the
 * next one and starts it, and stops after the last.
 */
package com.zalrevio.edu.AudioVideo

import android.content.Context
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.zalrevio.edu.model.GSYVideoModel

/**
 * The class video's player: plays a list of [GSYVideoModel] one after another; its button enters
 * and leaves full screen.
 */
class AudioAndVideoPlayer(context: Context) : StandardGSYVideoPlayer(context) {
    private var list: List<GSYVideoModel> = emptyList()
    var playPosition = 0
        private set

    /**
     * Valid only after setUp(list, position); before that the list is empty.
     */
    val currentModel: GSYVideoModel get() = list[playPosition]

    init {
        fullscreenButton.setOnClickListener {
            if (isIfCurrentIsFullscreen) onBackFullscreen() else startWindowFullscreen(context, true, true)
        }
    }

    fun setUp(list: List<GSYVideoModel>, position: Int): Boolean {
        this.list = list
        playPosition = position
        return setUp(list[position].url, false, list[position].title)
    }

    override fun onAutoComplete() {
        // With 3 entries at index 2, 2 + 1 < 3 fails, so playback stops on the last entry.
        if (playPosition + 1 < list.size) {
            setUp(list, playPosition + 1)
            startPlayVideo()
        }
    }
}
