// Stand-in for GSYVideoPlayer's video.StandardGSYVideoPlayer: a plain player view, a TextureView
// showing the engine PlayerFactory makes (a MediaPlayer), the title, and a full-screen button.
// Full screen moves this same view over the activity's content and back.
package com.shuyu.gsyvideoplayer.video

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.shuyu.gsyvideoplayer.player.PlayerFactory

open class StandardGSYVideoPlayer(context: Context) : FrameLayout(context) {
    val fullscreenButton = TextView(context)
    private val titleTextView = TextView(context)
    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null
    private var url = ""
    private var prepared = false
    private var paused = false
    private var backFromFull: (() -> Unit)? = null

    val isIfCurrentIsFullscreen get() = backFromFull != null

    /** The player that shows the video now: full screen uses this same view. */
    val currentPlayer: StandardGSYVideoPlayer get() = this

    init {
        setBackgroundColor(Color.BLACK)
        addView(TextureView(context).apply {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                    surface = Surface(texture)
                    mediaPlayer?.setSurface(surface)
                }

                override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                    mediaPlayer?.setSurface(null)
                    surface?.release()
                    surface = null
                    return true
                }

                override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

                override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
            }
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        titleTextView.setTextColor(Color.WHITE)
        addView(titleTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
        fullscreenButton.setTextColor(Color.WHITE)
        fullscreenButton.text = "全屏"
        fullscreenButton.setPadding(24, 12, 24, 12)
        addView(fullscreenButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
    }

    /**
     * cacheWithPlay is ignored and nothing is cached, while GSYVideoPlayer with true plays through
     * its proxy cache.
     */
    open fun setUp(url: String, cacheWithPlay: Boolean, title: String?): Boolean {
        releasePlayer()
        this.url = url
        titleTextView.text = title
        return true
    }

    fun startPlayVideo() {
        releasePlayer()
        paused = false
        mediaPlayer = PlayerFactory.getPlayManager().apply {
            setSurface(surface)
            setOnPreparedListener {
                prepared = true
                if (!paused) it.start()
            }
            setOnCompletionListener { onAutoComplete() }
            setDataSource(url)
            prepareAsync()
        }
    }

    /** Called when a video has played to its end. */
    protected open fun onAutoComplete() {}

    fun onVideoPause() {
        paused = true
        if (mediaPlayer?.isPlaying == true) mediaPlayer?.pause()
    }

    fun onVideoResume() {
        paused = false
        if (prepared) mediaPlayer?.start()
    }

    fun release() {
        onBackFullscreen()
        releasePlayer()
    }

    private fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
    }

    /** Lays this view over the whole activity; hides the action bar / status bar when asked. */
    fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean) {
        // The context must be the Activity itself, while GSYVideoPlayer looks through
        // ContextWrappers to find the activity.
        val activity = context as Activity
        val parent = parent as ViewGroup
        val params = layoutParams
        val x = translationX
        val y = translationY
        parent.removeView(this)
        translationX = 0f
        translationY = 0f
        activity.findViewById<ViewGroup>(android.R.id.content)
            .addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (statusBar) activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (actionBar) (activity as? AppCompatActivity)?.supportActionBar?.hide()
        fullscreenButton.text = "退出全屏"
        backFromFull = {
            (this.parent as ViewGroup).removeView(this)
            translationX = x
            translationY = y
            parent.addView(this, params)
            if (statusBar) activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            if (actionBar) (activity as? AppCompatActivity)?.supportActionBar?.show()
            fullscreenButton.text = "全屏"
        }
    }

    /** Leaves full screen, back to where the view was. */
    fun onBackFullscreen() {
        backFromFull?.invoke()
        backFromFull = null
    }
}
