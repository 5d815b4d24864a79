package com.zalrevio.edu.AudioVideo

//给播放器封装的inline扩展函数
inline fun AudioAndVideoPlayer.withCurrent(block: AudioAndVideoPlayer.() ->Unit) =
    (currentPlayer as AudioAndVideoPlayer).apply(block)
