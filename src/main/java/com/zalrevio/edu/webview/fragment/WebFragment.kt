/*
 * Shows one web page inside a fragment, using AgentWeb with a ScrollWebView and a JavaScript
 * bridge to audio and video helpers. The page URL and the back-icon flag come from the arguments
 * bundle that createWithBack builds. onViewCreated builds agentWeb, the helpers and the bridge, so
 * the onResume, onPause and onDestroyView forwards rely on it having run first. A back press goes
 * to the video helper first, then to web history, and then exits or finishes the activity. A
 * PAY_SUCCESS bus event moves the visible page through history or to a new hash route, depending
 * on the stored payInfo.
 */
package com.zalrevio.edu.webview.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.MiddlewareWebChromeBase
import com.zalrevio.edu.AudioVideo.AudioHelper
import com.zalrevio.edu.AudioVideo.VideoHelper
import com.zalrevio.edu.HomeActivity
import com.zalrevio.edu.R
import com.zalrevio.edu.webview.AndroidInterface
import com.zalrevio.edu.webview.BrowserWebSettings
import com.zalrevio.edu.webview.CommonWebChromeClient
import com.zalrevio.edu.webview.ScrollWebView
import com.zalrevio.edu.webview.WebImageLongClickListener
import kotlin.system.exitProcess

open class WebFragment : Fragment() {
    private val backPressedCallback: OnBackPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The video helper is asked only once it exists, and web history only if the
                // helper declines, so the app leaves the page only when neither takes the press.
                if ((!::videoHelper.isInitialized || !videoHelper.onBackPressed()) && !agentWeb.back()) {
                    // In HomeActivity the press counts toward the double-press exit; in any other
                    // host it just finishes the activity.
                    if (requireActivity() is HomeActivity) {
                        // A second press within two seconds quits the app
                        if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
                            exitProcess(0)
                        } else {
                            ToastUtils.showLong("再按一次退出程序")
                            // Example: a press at t shows the toast; a press at t+1500 ms exits; a
                            // press at t+2500 ms shows the toast again and restarts the window.
                            lastBackPressTime = System.currentTimeMillis()
                        }
                    } else {
                        requireActivity().finish()
                    }
                }
            }
        }
    }

    /**
     * Lazy so the Activity cast runs on first use in onViewCreated, once the fragment is attached;
     * it also holds the payInfo that paySuccess reads.
     */
    val commonWebChromeClient: CommonWebChromeClient by lazy {
        CommonWebChromeClient(context as Activity)
    }

    lateinit var audioHelper: AudioHelper

    private var lastBackPressTime: Long = 0
    /**
     * Mirrors onHiddenChanged so paySuccess ignores the bus event while this tab is hidden.
     */
    private var hidden: Boolean = false
    /**
     * Set in onViewCreated; the lifecycle forwards and button handlers assume it is already set.
     */
    private lateinit var agentWeb: AgentWeb
    lateinit var videoHelper: VideoHelper
    /**
     * The canGoBackOrForward check makes a step beyond the history a no-op; for example, -2 with
     * only one earlier entry does nothing.
     */
    private fun goBackOrForward(step: Int) {
        agentWeb.webCreator?.webView?.run {
            if (canGoBackOrForward(step)) {
                goBackOrForward(step)
            }
        }
    }

    /**
     * Falls back to an empty string when the key is absent; requireArguments throws if no bundle
     * was set.
     */
    private val url: String
        get() = requireArguments().getString("url", "")


    private val shouldShowBack: Boolean
        get() = requireArguments().getBoolean("showBack")

    /**
     * Runs the script in the current page by loading a javascript: URL; does nothing if AgentWeb
     * has no WebView yet.
     */
    open fun callJs(jsFunction: String) {
        agentWeb.webCreator?.webView?.loadUrl("javascript:$jsFunction")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web, container, false)
    }


    override fun onDestroyView() {
        // Unregisters first so a bus event cannot reach paySuccess after the WebView is destroyed.
        BusUtils.unregister(this)
        agentWeb.webLifeCycle.onDestroy()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        // Hidden tabs stay resumed, so only the shown tab's page takes back presses.
        backPressedCallback.isEnabled = !hidden
    }

    override fun onPause() {
        agentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BusUtils.register(this)
        val isInstructionsPage = url == "file:android_asset/shuoming.html"
        if (isInstructionsPage) {
            requireView().findViewById<ImageView>(R.id.common_title_right_iv).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.share_iv).visibility = View.GONE
        }

        // Bound to viewLifecycleOwner, so the callback is removed with the view and a recreated
        // view does not stack a second one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        KeyboardUtils.fixAndroidBug5497(requireActivity())
        lifecycle.addObserver(commonWebChromeClient)
        // The same WebView goes to AgentWeb and to VideoHelper, so both act on one page.
        val scrollWebView = ScrollWebView(requireActivity())
        scrollWebView.setOnLongClickListener(WebImageLongClickListener(scrollWebView))
        // Index -1 appends the WebView to the container; the progress indicator is 2 high in the
        // theme color; go(url) starts the load.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                requireView().findViewById<FrameLayout>(R.id.fl_web_container),
                -1,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            .useDefaultIndicator(resources.getColor(R.color.app_theme_color), 2)
            .setAgentWebWebSettings(BrowserWebSettings())
            .setWebView(scrollWebView)
            .setWebChromeClient(commonWebChromeClient)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setMainFrameErrorView(R.layout.include_web_load_error, R.id.web_load_error_reload_btn)
            .useMiddlewareWebChrome(createMiddlewareWebChrome())
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(url)

        videoHelper = VideoHelper(agentWeb, scrollWebView, viewLifecycleOwner)
        // One per view, like videoHelper, so a recreated view's page gets its own; it is cleared
        // with the view.
        audioHelper = AudioHelper(agentWeb, viewLifecycleOwner.lifecycle)

        // The page calls this object under the name androidWechatRoute. The lambdas read
        // audioHelper and videoHelper when a message arrives, so they reach this view's helpers.
        agentWeb.jsInterfaceHolder.addJavaObject(
            "androidWechatRoute",
            AndroidInterface(
                agentWeb,
                context as AppCompatActivity,
                { audioHelper.handleJsMessage(it) },
                { videoHelper.handleJsMessage(it) }
            ).also { viewLifecycleOwner.lifecycle.addObserver(it) }
        )

        bindButtons()

        // Taken from the showBack argument, which create sets to true.
        requireView().findViewById<ImageView>(R.id.common_title_back_iv).visibility =
            if (shouldShowBack) View.VISIBLE else View.GONE
    }

    @NonNull
    protected fun createMiddlewareWebChrome(): MiddlewareWebChromeBase =
        object : MiddlewareWebChromeBase() {
            // Forwards each page title to updateTitle after the base middleware handles it.
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                updateTitle(view, title)
            }
        }

    @BusUtils.Bus(tag = PAY_SUCCESS)
    fun paySuccess() {
        if (hidden) {
            return
        }

        if (commonWebChromeClient.payInfo == null) {
            return
        }
        val payInfo = commonWebChromeClient.payInfo!!
        // Type "0" steps back: isFromOrder "TRUE" or an unknown source goes back 1, isFromInvite
        // "1" back 2, and "7" back 3.
        if ("0" == payInfo.type) {
            if ("TRUE" == payInfo.isFromOrder) {
                goBackOrForward(-1)
            } else if ("1" == payInfo.isFromInvite) {
                goBackOrForward(-2)
            } else if ("7" == payInfo.isFromInvite) {
                goBackOrForward(-3)
            } else {
                goBackOrForward(-1)
            }
        } else if ("1" == payInfo.type) {
            // location.replace adds no history entry. For example, page?id=5 becomes
            // page?#/member/memberIndex, since the query is dropped before the hash route.
            callJs("window.location.replace(window.location.href.split(\"?\")[0]+\"?#/member/memberIndex\");")
        } else if ("2" == payInfo.type) {
            callJs("window.location.replace(window.location.href.split(\"?\")[0]+\"?#/mall/mallOrder/orderList\");")
        }

    }

    fun bindButtons() {
        requireView().findViewById<ImageView>(R.id.share_iv).setOnClickListener {
            // Does nothing if AgentWeb has no JS entry point.
            agentWeb.jsAccessEntrace?.quickCallJs("appShare()")
        }

        requireView().findViewById<ImageView>(R.id.common_title_back_iv).setOnClickListener {
            // Goes through the dispatcher, so the back icon follows the same chain as the system
            // back key.
            requireActivity().onBackPressed()
        }

        requireView().findViewById<ImageView>(R.id.common_title_right_iv).setOnClickListener {
            if (::videoHelper.isInitialized) {
                // Clears video state before the reload, and only if the helper has been created.
                videoHelper.clear()
            }
            agentWeb.webCreator.webView.reload()
        }
    }

    protected fun updateTitle(view: WebView, title: String) {
        if (!TextUtils.isEmpty(title)) {
            // Skips titles that are part of the page URL, which some pages report when they set no
            // title.
            if (view.url.contains(title)) {
                return
            }
            val textView = requireView().findViewById<TextView>(R.id.common_title_name_tv)
            // Example: a 20-character title shows its first 14 characters plus "...", while 14 or
            // fewer show unchanged.
            if (title.length > 14) {
                textView.text = title.subSequence(0, 14).toString() + "..."
            } else {
                textView.text = title
            }
        }
    }

    companion object {
        const val PAY_SUCCESS = "pay_success"

        fun create(url: String): WebFragment {
            return createWithBack(url, true)

        }

        /**
         * These bundle keys must match the ones the url and shouldShowBack getters read.
         */
        fun createWithBack(url: String, showBack: Boolean): WebFragment {
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putBoolean("showBack", showBack)
            val fragment = WebFragment()
            fragment.arguments = bundle
            return fragment

        }
    }
}
