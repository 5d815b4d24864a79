// Stand-in for StarrySky's manager.PlaybackStage: the stage name, whether an IDEA stage came from
// stopMusic(), and the error text of an ERROR stage.
package com.lzx.starrysky.manager

class PlaybackStage(val stage: String, val isStop: Boolean = false, val errorMsg: String? = null) {
    companion object {
        const val IDEA = "IDEA"
        const val PLAYING = "PLAYING"
        const val PAUSE = "PAUSE"
        const val BUFFERING = "BUFFERING"
        const val ERROR = "ERROR"
    }
}
