/*
 * Routes the page's video messages by action. "play" adds a player view to the web view's parent
 * at a rectangle given in CSS px and scaled by density. Its translation is kept opposite the
 * page's scroll, so it moves with the content. The quiz, goods and QR code dialogs pause the video
 * first, and testEnd resumes it, whether called directly or through the "testEnd" bus. init
 * registers with BusUtils and the lifecycle; onDestroy unregisters and removes the player.
 */
package com.zalrevio.edu.AudioVideo

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.BusUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.just.agentweb.AgentWeb
import com.valradex.mapping.MappingHelper
import com.valradex.mapping.bean.RemoteItem
import com.zalrevio.edu.AudioVideo.mapping.LiveDriveActivity
import com.zalrevio.edu.AudioVideo.suitang.QRCodeDialog
import com.zalrevio.edu.AudioVideo.suitang.StPointsGoodsInfoDialog
import com.zalrevio.edu.AudioVideo.suitang.StPointsQuestionDialog
import com.zalrevio.edu.model.GSYVideoModel
import com.zalrevio.edu.model.ItemContent
import com.zalrevio.edu.model.QrCode
import com.zalrevio.edu.webview.ScrollWebView

/**
 * The class video: the page's "video" messages {"action", "data"} play it in an
 * [AudioAndVideoPlayer] laid over the page (moved with its scroll), pause it, show the in-class
 * quiz, goods card and QR code over it (paused meanwhile) and cast it to a TV.
 */
class VideoHelper(
    private val agentWeb: AgentWeb,
    private val scrollWebView: ScrollWebView,
    lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver {
    private var player: AudioAndVideoPlayer? = null
    private val gson = Gson()
    /**
     * Requires the web view's context to be a FragmentActivity; otherwise the cast throws.
     */
    private val activity get() = scrollWebView.context as FragmentActivity
    /**
     * False when there is no player.
     */
    private val fullScreen get() = player?.isIfCurrentIsFullscreen == true

    // "play" data: the list, the item to start with, and the place on the page in CSS px
    private class PlayData(val list: List<Video>, val index: Int, val left: Float, val top: Float, val width: Float, val height: Float)
    private class Video(val url: String, val title: String?, val id: String?, val audioUrl: String?)

    init {
        /**
         * Pairs with the "testEnd" bus that App's companion registers; undone in onDestroy.
         */
        BusUtils.register(this)
        lifecycleOwner.lifecycle.addObserver(this)
        /**
         * A scroll to (0, 300) moves the player up 300 px. The player is left alone while it is
         * full screen.
         */
        scrollWebView.onScroll = { x, y ->
            player?.takeUnless { it.isIfCurrentIsFullscreen }?.run {
                translationX = -x.toFloat()
                translationY = -y.toFloat()
            }
        }
    }

    fun handleJsMessage(msg: String) {
        // A message that is not a JSON object, or has no "action", throws here. An unknown action
        // falls through the when and does nothing.
        val json = JsonParser.parseString(msg).asJsonObject
        val data = json.get("data")
        when (json.get("action").asString) {
            "play" -> play(gson.fromJson(data, PlayData::class.java))
            "pause" -> pause()
            "quiz" -> {
                pause()
                StPointsQuestionDialog.newInstance(fullScreen, gson.fromJson(data, ItemContent::class.java), 0)
                    .show(activity.supportFragmentManager)
            }
            "goods" -> {
                pause()
                StPointsGoodsInfoDialog.newInstance(fullScreen, gson.fromJson(data, ItemContent::class.java)).also {
                    // BUY_GOODS passes goodsId to the page's cjAppVideoBuyGoods; any other source
                    // resumes the video.
                    it.call = { src, goodsId ->
                        if (src == StPointsGoodsInfoDialog.BUY_GOODS) {
                            agentWeb.jsAccessEntrace.quickCallJs("cjAppVideoBuyGoods", goodsId)
                        } else {
                            testEnd()
                        }
                    }
                }.show(activity.supportFragmentManager)
            }
            "qrCode" -> {
                pause()
                val qr = data.asJsonObject
                // data must be an object holding "id" and an "item" that Gson reads as a QrCode.
                QRCodeDialog.newInstance(qr.get("id").asString, gson.fromJson(qr.get("item"), QrCode::class.java)).also {
                    // the video plays on once the code is closed
                    it.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_DESTROY) testEnd()
                    })
                }.show(activity.supportFragmentManager)
            }
            "cast" -> player?.currentModel?.let { model ->
                pause()
                // Without a player the cast message is ignored. The video stays paused while a
                // renderer is chosen and is not resumed here.
                MappingHelper.chooseRenderer(activity) { deviceName ->
                    LiveDriveActivity.start(activity, deviceName, RemoteItem(model.title ?: "", model.url))
                }
            }
        }
    }

    private fun play(data: PlayData) {
        // Clears first, so only one player is ever laid over the page.
        clear()
        // At density 2.75, a width of 320 CSS px becomes 880 px.
        val density = scrollWebView.resources.displayMetrics.density
        player = AudioAndVideoPlayer(activity).apply {
            val params = FrameLayout.LayoutParams((data.width * density).toInt(), (data.height * density).toInt())
            params.leftMargin = (data.left * density).toInt()
            params.topMargin = (data.top * density).toInt()
            agentWeb.webCreator.webParentLayout.addView(this, params)
            // Matches the current scroll now, so the player lines up before the next scroll
            // callback.
            translationX = -scrollWebView.scrollX.toFloat()
            translationY = -scrollWebView.scrollY.toFloat()
            setUp(data.list.map { GSYVideoModel(it.url, it.title, it.id, it.audioUrl) }, data.index)
            startPlayVideo()
        }
    }

    private fun pause() {
        // Does nothing when there is no player.
        player?.withCurrent { onVideoPause() }
    }

    /** Posted by the quiz's answer dialog when the quiz is done: the video plays on. */
    @BusUtils.Bus(tag = "testEnd")
    fun testEnd() {
        player?.withCurrent { onVideoResume() }
    }

    /** Leaves full screen first; false when there is nothing to leave. */
    fun onBackPressed(): Boolean {
        if (!fullScreen) return false
        player?.onBackFullscreen()
        return true
    }

    /** Removes and releases the player. */
    fun clear() {
        player?.let {
            // Released before it is detached; the cast assumes it is still attached to a
            // ViewGroup.
            it.release()
            (it.parent as ViewGroup).removeView(it)
        }
        player = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Unregistered, so the bus no longer reaches this helper after its owner is destroyed.
        BusUtils.unregister(this)
        clear()
    }
}
