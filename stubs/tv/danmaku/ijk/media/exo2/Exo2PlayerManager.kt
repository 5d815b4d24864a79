// Stand-in for GSYVideoPlayer's Exo2PlayerManager (the ExoPlayer engine): ExoPlayer is not here,
// so the engine is the framework MediaPlayer.
package tv.danmaku.ijk.media.exo2

import android.media.MediaPlayer

class Exo2PlayerManager : MediaPlayer()
