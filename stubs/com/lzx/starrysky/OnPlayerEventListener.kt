// Stand-in for StarrySky's OnPlayerEventListener: told of every stage change.
package com.lzx.starrysky

import com.lzx.starrysky.manager.PlaybackStage

interface OnPlayerEventListener {
    fun onPlaybackStageChange(stage: PlaybackStage)
}
