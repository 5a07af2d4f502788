/*
 * Hosts a WebView page inside a navigation fragment. onCreate first copies the arguments into an
 * Intent and reads the URL, title and options from it. initContentView then sets up the progress
 * bar, the refresh layout and the WebView, and initData loads the URL and sets the title. The
 * WebView callbacks track each load with three flags, send progress and titles to the page, pass
 * tel/sms/mailto links to other apps, and show full-screen video in a separate window. Subclasses
 * supply the views and can hook URL handling, load start and finish, file choosing and extra
 * configuration.
 */
package com.yb.ballworld.baselib.web

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.core.lib.common.web.BaseNavJavaFragment
import com.core.lib.common.web.WebUtils
import com.core.lib.utils.NetWorkUtils
import com.gyf.immersionbar.ImmersionBar
import com.cydetra.lib_common.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

abstract class BaseWebFragment : BaseNavJavaFragment() {

    /**
     * Set only from the KEY_WEB_URL argument; checkNetworkAndUrl tests this field, not the URL
     * passed to loadUrl.
     */
    private var webUrl: String? = null
    private var pageTitle: String? = null

    /**
     * True once a page finishes with no error reported during its load. onReceivedError clears it
     * while a load is running or after a failed one.
     */
    private var loadSuccess = false
    /**
     * Set by onReceivedError and cleared by every onPageFinished, so it only describes the load
     * that just ended.
     */
    private var loadError = false
    /**
     * False between onPageStarted and onPageFinished, so onReceivedError can tell an error during
     * a load from one after a finished, successful load.
     */
    private var loadComplete = false

    private var rightText: String = ""

    /**
     * Defaults to true; a false KEY_WEB_BACK argument makes the back key skip web history and pass
     * to the host.
     */
    open fun isBackEnabled():Boolean{
        return mIntent.getBooleanExtra("KEY_WEB_BACK",true)
    }

    /**
     * Returns early when the subclass has no WebView yet. initContentView calls this before
     * initData, so the clients and settings are in place before the first loadUrl.
     */
    fun setupWebView() {
        val webView = getWebView() ?: return
        webView.isLongClickable = true
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.isVerticalScrollBarEnabled = false

        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                loadError = true
                // An error after a finished, successful load (loadComplete and loadSuccess both
                // true) changes no state and shows nothing. Otherwise the load is marked failed,
                // and the error page appears only when the network is down.
                if (!loadComplete || !loadSuccess) {
                    loadSuccess = false
                    if (!NetWorkUtils.isNetworkConnected()) showPageError(getString(R.string.app_loading_error))
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val url = request?.url?.toString()
                    // These schemes open through an ACTION_VIEW intent, and returning true keeps
                    // the WebView from loading them. If no app can handle the link, the exception
                    // is swallowed and the link still counts as handled.
                    if (url != null && (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:"))) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(url)
                            activity?.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }
                        true
                    } else {
                        // onOverrideUrl returns false by default, which lets the WebView load the
                        // URL itself.
                        onOverrideUrl(view, request?.url?.toString())
                    }
                } else super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // The document title is used only when no title came from the arguments or an
                // earlier callback; onReceivedTitle follows the same rule.
                if (!TextUtils.isEmpty(view?.title) && TextUtils.isEmpty(pageTitle)) {
                    setPageTitle(view?.title)
                }
                // loadSuccess must be decided before loadError is reset, or every load would count
                // as successful.
                if (!loadError) loadSuccess = true
                loadError = false
                loadComplete = true

                onPageLoadFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                onPageLoadStarted(view, url, favicon)
                loadComplete = false
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // The bar hides when progress reaches 100, and reloadPage makes it visible
                    // again.
                    if (showProgress()) {
                        getProgressBar()?.progress = newProgress
                        if (newProgress >= 100) {
                            getProgressBar()?.visibility = View.GONE
                        }
                    }
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(pageTitle)) {
                        setPageTitle(title)
                        // Below API M, a title containing 404, 500 or Error shows the error page
                        // with an empty message. This check only runs when the title is first
                        // applied.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                            if (title!!.contains("404") || title.contains("500") || title.contains(
                                    "Error"
                                )
                            )
                                showPageError("")
                    }
                }

                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams
                ): Boolean {
                    // Returning true claims the chooser. The default onFileChooser answers null,
                    // which cancels the selection so the page can ask again.
                    onFileChooser(webView, filePathCallback)
                    return true
                }

                override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                    super.onShowCustomView(view, callback)
                    // The full-screen view goes into its own application window over the activity.
                    // It is kept in customView so onHideCustomView or onBackClick can remove it.
                    windowManager?.addView(view, WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION))
                    if (view != null)
                    applyFullscreenFlags(view)
                    customView = view
                    // On notched screens, bottom padding equal to the status bar height is added
                    // to the full-screen view.
                    if (ImmersionBar.hasNotchScreen(pageActivity)){
                        val statusBarHeight = ImmersionBar.getStatusBarHeight(pageActivity)
                        customView?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, statusBarHeight) }
                    }
                }

                override fun onHideCustomView() {
                    windowManager?.removeViewImmediate(customView)
                    customView = null
                }

                override fun onPermissionRequest(request: PermissionRequest) {
                    // Shows the requesting origin and the resources it wants. OK grants every
                    // requested resource; Cancel or dismissing the dialog denies the request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) AlertDialog.Builder(pageActivity)
                        .setTitle(request.origin.toString())
                        .setMessage(request.resources.joinToString("\n"))
                        .setPositiveButton(android.R.string.ok) { _, _ -> request.grant(request.resources) }
                        .setNegativeButton(android.R.string.cancel) { _, _ -> request.deny() }
                        .setOnCancelListener { request.deny() }
                        .show()
                }
            }
        }

        webView.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    // Example: history [A, B, A] at the last entry gives canGoBack true, but
                    // isHistoryAtStart is also true, so the key is not consumed and falls through
                    // to the host.
                    if (!isHistoryAtStart() && isBackEnabled()) {
                        webView.goBack()
                        return@OnKeyListener true
                    }
                }
            }
            false
        })

        val settings = webView.settings
        settings.javaScriptEnabled = true
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        // Stores the load time in the argument intent before onWebViewConfigured, so subclasses
        // can read it.
        mIntent.putExtra("KEY_WEB_LOAD_URL_TIME", System.currentTimeMillis())

        // The hook runs after JavaScript is enabled but before the settings below, so those lines
        // override any of the same settings the subclass changes.
        onWebViewConfigured(mIntent, webView)

        settings.allowContentAccess = true
        settings.loadsImagesAutomatically = true

        settings.useWideViewPort = true
        settings.loadWithOverviewMode = false
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        settings.setSupportZoom(true)
        settings.setAppCacheEnabled(true)
        settings.setSupportMultipleWindows(true);
        WebUtils.addAgent(settings)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        CookieManager.getInstance().setAcceptCookie(true)
    }


    /**
     * Compares only URLs, so any history entry whose URL equals the first entry counts as the
     * start, not just index 0.
     */
    open fun isHistoryAtStart():Boolean{
        return getWebView()?.copyBackForwardList()?.getItemAtIndex(0)?.url == getWebView()?.copyBackForwardList()?.currentItem?.url
    }

    override fun getWebUrl(): String? {
        return webUrl
    }

    /**
     * The guard checks webUrl, not the argument, so the argument must be non-null whenever webUrl
     * is set.
     */
    open fun loadUrl(url: String?) {
        if (checkNetworkAndUrl()) {
            getWebView()?.loadUrl(url!!)
        }
    }

    open fun onPageLoadFinished(webView: WebView?, url: String?) {
        // Runs after every finished page, including pages that failed.
        getWebView()?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        hidePageLoading()
    }

    open fun onPageLoadStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        // Without the progress bar, a full-page loading indicator is shown instead;
        // onPageLoadFinished hides it.
        if (!showProgress()) showPageLoading()
    }

    open fun reloadPage() {
        if (checkNetworkAndUrl()) {
            // Shows the progress bar again, since onProgressChanged hid it at 100.
            if (showProgress()) setVisible(getProgressBar())
            getWebView()?.reload()
        }
    }

    override fun getRightText(): String {
        return rightText
    }


    override fun initContentView() {
        if (showProgress())
            getProgressBar()?.visibility = View.VISIBLE
        else
            getProgressBar()?.visibility = View.GONE

        getSmartRefreshLayout()?.apply {
            setEnableOverScrollDrag(false)
            setEnableOverScrollBounce(false)
            setEnableRefresh(false)
            setEnableNestedScroll(false)
            setEnableLoadMore(false)
        }
        setupWebView()
    }

    override fun initData() {
        loadUrl(webUrl)
        setPageTitle(pageTitle)
        // When the toolbar is hidden, the status view is sized to the status bar and shown, so the
        // page starts below it.
        if (!mIntent.getBooleanExtra("KEY_WEB_SHOW_BACK", true)) {
            val viewById = view?.findViewById<View>(R.id.statusView)
            setStatusBarHeight(viewById, true)
            setVisible(view?.findViewById<View>(R.id.statusView))
        }

    }


    /**
     * mIntent is lateinit and read without a check by isShowToolBar and isBackEnabled, so
     * parseArguments must run before the superclass's onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        parseArguments()
        super.onCreate(savedInstanceState)
    }

    private fun applyFullscreenFlags(view: View) {
        // Uses one flag value on KitKat and another on every other version.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) view.systemUiVisibility = 4871
        else view.systemUiVisibility = 775
    }

    fun bundleToIntent(bundle: Bundle?): Intent {
        val it = Intent()
        // A null bundle gives an empty Intent, so every later getXxxExtra returns its default.
        if (bundle != null) it.putExtras(bundle)
        return it
    }

    open fun onWebViewConfigured(intent: Intent?, webView: WebView?) {

    }

    open fun onFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>) {
        filePathCallback.onReceiveValue(null)
    }

    abstract fun getWebView(): WebView?
    abstract fun getSmartRefreshLayout(): SmartRefreshLayout?
    abstract fun getProgressBar(): ProgressBar?

    private lateinit var mIntent: Intent

    /**
     * Taken from the activity in parseArguments; stays null if the fragment has no activity then,
     * and every use is null-safe.
     */
    private var windowManager: WindowManager? = null

    fun parseArguments() {
        windowManager = activity?.windowManager
        // Turns on remote debugging for all WebViews in the process, not just this one.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled(true)
        mIntent = bundleToIntent(arguments)
        webUrl = mIntent.getStringExtra("KEY_WEB_URL")
        pageTitle = mIntent.getStringExtra("KEY_WEB_TITLE")
        // rightText stays empty unless the extra is present.
        if (mIntent.hasExtra("KEY_WEB_RIGHT_TEXT")){
            rightText = mIntent.getStringExtra("KEY_WEB_RIGHT_TEXT")!!
        }
        // The same key is read both as an int array and as an int. Only the type that was actually
        // stored gives a value; the other read gets null or -1.
        jsTypeArray = mIntent.getIntArrayExtra("KEY_WEB_JS_TYPE")
        jsType = mIntent.getIntExtra("KEY_WEB_JS_TYPE",-1)
    }

    var jsTypeArray:IntArray? = null
    var jsType:Int = -1

    /**
     * 校验网络是否可用，和链接是否为空
     */
    fun checkNetworkAndUrl(): Boolean {
        // The network is checked first, so when offline the network message is shown even if the
        // URL is also empty.
        if (!NetWorkUtils.isNetworkConnected()) {
            showPageError(getString(R.string.app_network_disconnection))
            return false
        }
        if (TextUtils.isEmpty(webUrl)) {
            showPageError(getString(R.string.app_web_empty))
            return false
        }
        return true
    }

    open fun showProgress(): Boolean {
        return true
    }

    override fun isShowToolBar(): Boolean {
        return mIntent.getBooleanExtra("KEY_WEB_SHOW_BACK", true)
    }

    open fun onOverrideUrl(webView: WebView?, url: String?): Boolean {
        return false
    }

    /**
     * Removes the WebView from its parent, stops loading, turns off JavaScript and clears its
     * child views; destroy is not called here.
     */
    override fun onDetach() {
        val contentView: WebView? = getWebView()
        val parent = contentView?.parent
        if (parent != null) (parent as ViewGroup).removeView(contentView)
        contentView?.stopLoading()
        val settings = contentView?.settings
        settings?.javaScriptEnabled = false
        contentView?.removeAllViews()
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBackClick() {
        // The full-screen window is removed before the activity finishes, so it is not left
        // attached.
        customView?.let {
            windowManager?.removeViewImmediate(it)
            customView = null
        }
        pageActivity.finish()
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onPause() {
        // pauseTimers and resumeTimers act on all WebViews in the process; onResume resumes them
        // after the superclass runs.
        getWebView()?.pauseTimers()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.onPause()
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.onResume()
        }
        getWebView()?.resumeTimers()
    }

    /**
     * Holds the current full-screen video view; null when none is showing.
     */
    private var customView: View? = null
}
