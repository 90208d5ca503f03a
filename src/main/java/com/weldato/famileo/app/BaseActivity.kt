/*
 * Wraps each screen's own view binding in a shared frame and gives every screen the same toolbar,
 * loader, error, dialog and link helpers. onCreate inflates the frame and puts the screen's root
 * into its content frame. It stores both bindings and only then sets up the toolbar, because the
 * helpers read the bindings. Many alias methods funnel into a few private ones, such as
 * setLoaderShown and openOrWarn. The open flag pairs default to enabled and ignore writes, so only
 * screens that override them are affected when the loader switches them.
 */
package com.weldato.famileo.app

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import base.ImagePickerHost
import com.google.android.material.snackbar.Snackbar
import com.weldato.famileo.R
import com.weldato.famileo.databinding.LayoutBaseScreenBinding
import crop.CropResultData
import extensions.showConfirmationDialog
import loader.LoaderStyles
import logging.AppLogger
import logging.AppLogger.Companion.showErrors
import timber.log.Timber

/**
 * Base of the bound screens: puts the screen's own binding inside a frame that holds the toolbar,
 * the loader, the message and error areas, the offline banner and the bottom bar.
 *
 * A screen names its inflater under one of [bindingInflater], [viewBindingInflater], [inflate] or
 * [bindingInflater()]; each of them falls back to the next.
 */
abstract class BaseActivity<B : ViewBinding> : ImagePickerHost<B>() {

    // region Binding
    protected open val bindingInflater: (LayoutInflater) -> B get() = viewBindingInflater
    protected open val viewBindingInflater: (LayoutInflater) -> B get() = inflate
    protected open val inflate: (LayoutInflater) -> B get() = bindingInflater()
    /**
     * The last link of the inflater chain throws, naming the screen, when a screen overrides none
     * of the four.
     */
    protected open fun bindingInflater(): (LayoutInflater) -> B =
        throw IllegalStateException("${javaClass.simpleName} names no binding inflater")

    /**
     * This is set in onCreate and cleared in onDestroy. binding and viewBinding throw outside that
     * span.
     */
    private var _binding: B? = null
    private var _baseBinding: LayoutBaseScreenBinding? = null

    val binding: B get() = requireBinding()
    val viewBinding: B get() = requireBinding()
    fun requireBinding(): B = checkNotNull(_binding) { "binding read outside onCreate..onDestroy" }
    fun bindingOrNull(): B? = _binding
    fun baseBinding(): LayoutBaseScreenBinding = checkNotNull(_baseBinding)

    val rootView: View get() = baseBinding().root
    val currentContext: Context get() = this
    fun currentContext(): Context = this
    val messageContainer: ViewGroup get() = baseBinding().messageContainer
    fun getErrorContainer(): ViewGroup = baseBinding().messageContainer
    fun messageAnchor(): View = baseBinding().contentFrame
    val dialogHost: Activity get() = this
    // endregion

    // region Flags that the screens keep
    /** The loader hides the content while it shows. */
    open var fullPageMode: Boolean = false
    /**
     * setupToolbar reads these flags during onCreate, so a screen must set or override them before
     * calling super.onCreate.
     */
    open var isToolbarVisible: Boolean = true
    open var showBackButton: Boolean = false
    /** Whether the screen takes touches while the loader shows. */
    open var canInteract: Boolean = false
    /**
     * By default every getter returns true and every setter does nothing, so a screen changes
     * these only by overriding both.
     */
    open fun isBackEnabled(): Boolean = true
    open fun setBackEnabled(value: Boolean) = Unit
    open fun shouldShowDialog(): Boolean = true
    open fun setShouldShowDialog(show: Boolean) = Unit
    open fun isBlockingEnabled(): Boolean = true
    open fun setBlockingEnabled(blocking: Boolean) = Unit
    open fun isEnabled(): Boolean = true
    open fun setEnabled(enabled: Boolean) = Unit
    open fun isActionsEnabled(): Boolean = true
    open fun setActionsEnabled(enabled: Boolean) = Unit
    open fun isFormEnabled(): Boolean = true
    open fun setFormEnabled(enabled: Boolean) = Unit
    open fun isHomeVisible(): Boolean = true
    open fun setHomeVisible(value: Boolean) = Unit

    /**
     * Retry, submit and toolbar back act only while all three checks pass.
     */
    private fun interactive() = isEnabled() && isActionsEnabled() && isFormEnabled()
    // endregion

    // region Callbacks for the screens
    open fun onRetry() = Unit
    open fun onNavigateBack() = onBackPressedDispatcher.onBackPressed()
    open fun onSubmit() = Unit
    open fun onErrorAction() = Unit
    open fun onSettingsClicked() = Unit
    open fun onCropResult(cropResultData: CropResultData) = Unit
    // endregion

    private val cropLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) CropResultData.from(result.data)?.let(::onCropResult)
        }
    private val logger by lazy { AppLogger(this) }
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base layout brings its own toolbar.
        supportActionBar?.hide()
        val base = LayoutBaseScreenBinding.inflate(layoutInflater)
        val content = bindingInflater(layoutInflater)
        // The content goes in as the frame's first child, before the views the frame already
        // holds.
        base.contentFrame.addView(content.root, 0)
        base.retryButton.setOnClickListener { if (interactive()) onRetry() }
        base.errorText.setOnClickListener { onErrorAction() }
        // Both bindings are stored before setContentView and setupToolbar, which read them.
        _baseBinding = base
        _binding = content
        setContentView(base.root)
        setupToolbar()
        // getMethod finds the most derived public onSubmit. For example, a screen that overrides
        // onSubmit gets a submit action in the toolbar.
        if (javaClass.getMethod("onSubmit").declaringClass != BaseActivity::class.java) addSubmitAction()
    }

    /** A screen that sets its own binding's root as content keeps the frame, which already holds it. */
    override fun setContentView(view: View?) {
        // A screen calling setContentView(binding.root) is ignored here, because that root already
        // sits in the frame.
        if (view == null || view !== _binding?.root) super.setContentView(view)
    }

    override fun onDestroy() {
        // The tracked dialog is closed while the activity's window still exists.
        dismissDialog()
        super.onDestroy()
        _binding = null
    }

    // region Toolbar and window
    fun setupToolbar() {
        baseBinding().toolbarLayout.isVisible = isToolbarVisible
        // A hidden toolbar still gets the back button if showBackButton is set.
        if (showBackButton) setupBackButton()
    }

    fun setupToolbar(title: String) {
        setupToolbar()
        setToolbarTitle(title)
    }

    /** A screen that overrides [onSubmit] sends its form from a submit action in the toolbar. */
    private fun addSubmitAction() {
        // The item always shows and always consumes the click, even when the screen is not
        // interactive.
        baseBinding().toolbar.menu.add(R.string.submit_action)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setOnMenuItemClickListener { if (interactive()) onSubmit(); true }
    }

    fun setupBackButton() {
        val toolbar = baseBinding().toolbar
        // A screen with home hidden gets no icon and no listener.
        if (!isHomeVisible()) return
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { if (interactive()) onNavigateBack() }
    }

    fun setToolbarTitle(title: String) {
        // Sets both the activity's title and the visible toolbar text.
        this.title = title
        baseBinding().toolbarTitle.text = title
    }

    /** Title with no navigation button. */
    fun setToolbarTitleOnly(title: String) {
        baseBinding().toolbar.navigationIcon = null
        setToolbarTitle(title)
    }

    fun setScreenTitle(title: String) = setToolbarTitle(title)
    fun showTitle(title: String) = setToolbarTitle(title)

    fun setStatusBarTransparentAndNoColor() {
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    fun setStatusBar(color: Int, style: Int) {
        // Applying the style with force set overrides attributes the theme already has; color is a
        // resource id.
        theme.applyStyle(style, true)
        window.statusBarColor = getColor(color)
    }

    fun setOfflineMode(offline: Boolean) {
        baseBinding().offlineBanner.isVisible = offline
    }

    fun setupBottomBar() = setBottomBarVisible(true)

    fun setBottomBarVisible(visible: Boolean = true) {
        baseBinding().bottomBar.isVisible = visible
    }

    /** Back finishes the screen only while [isBackEnabled]. */
    open fun registerBackHandler() {
        // The callback is tied to this activity's lifecycle and enabled from the start. While
        // isBackEnabled is false, back does nothing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isBackEnabled()) finish()
            }
        })
    }

    fun finishWithTransition() {
        finish()
        // The fade applies to the finish just requested.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
    // endregion

    // region Loader
    private fun setLoaderShown(shown: Boolean, manageContent: Boolean = fullPageMode) {
        // Before onCreate there is no frame, so calls do nothing.
        val base = _baseBinding ?: return
        base.loader.isVisible = shown
        // Hides the screen's own views while loading and shows them again when the loader hides.
        if (manageContent) bindingOrNull()?.root?.isVisible = !shown
        // These writes take effect only on screens that override the setters.
        setEnabled(!shown)
        setActionsEnabled(!shown)
        setFormEnabled(!shown)
        setBackEnabled(!shown)
        // Touches are blocked only while showing, blocking is on and canInteract is false. Any
        // other case, hiding included, clears the flag.
        if (shown && isBlockingEnabled() && !canInteract) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    fun showLoading() = setLoaderShown(true)
    fun hideLoading() = setLoaderShown(false)
    fun hideProgress() = setLoaderShown(false)
    /**
     * Unlike showLoading, which follows fullPageMode, this hides the content unless told not to.
     */
    fun showLoader(manageContent: Boolean = true) = setLoaderShown(true, manageContent)
    fun showLoader(style: LoaderStyles) = setLoaderShown(true, style.hidesContent)
    fun hideLoader(manageContent: Boolean = true) = setLoaderShown(false, manageContent)
    fun setLoading(loading: Boolean = false) = setLoaderShown(loading)
    /**
     * Always hides the loader.
     */
    fun updateLoading() = setLoaderShown(false)
    fun setLoaderVisible(visible: Boolean = true) = setLoaderShown(visible)

    fun setSwipeRefreshing(refreshing: Boolean) {
        // Without a SwipeRefreshLayout in the screen's views, this does nothing.
        bindingOrNull()?.root?.let(::findSwipeRefresh)?.isRefreshing = refreshing
    }

    /**
     * A depth-first search over the views: the root counts first, then each child's subtree in
     * order, and the first match wins.
     */
    private fun findSwipeRefresh(view: View): SwipeRefreshLayout? = when (view) {
        is SwipeRefreshLayout -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findSwipeRefresh(view.getChildAt(it)) }
        else -> null
    }

    fun showContent() {
        bindingOrNull()?.root?.isVisible = true
    }

    fun hideContent() {
        bindingOrNull()?.root?.isVisible = false
    }
    // endregion

    // region Messages, errors and dialogs
    fun appLogger(): AppLogger = logger

    /** Launcher whose crop result reaches [onCropResult]. */
    override fun navigator(): ActivityResultLauncher<Intent> = cropLauncher

    /** Shows [message] in the error area; a screen's own no-argument showError() stays its own. */
    fun showError(message: String = getString(R.string.base_generic_error)) {
        // Without an argument, the generic error text is shown.
        baseBinding().errorText.apply {
            text = message
            isVisible = true
        }
    }

    fun hideError() {
        baseBinding().errorText.isVisible = false
    }

    fun setRetryVisible(visible: Boolean) {
        baseBinding().retryButton.isVisible = visible
    }

    /**
     * The single message goes into the message area as a one-item list.
     */
    fun showMessage(message: String) = messageContainer.showErrors(listOf(message))

    fun showSnackbar(message: String) {
        // The snackbar is anchored on the content frame.
        Snackbar.make(messageAnchor(), message, Snackbar.LENGTH_LONG).show()
    }

    fun showGenericErrorMessage() = appLogger().genericError()

    /** The dialog that the shared dialogs show last, closed by [dismissDialog]. */
    internal fun trackDialog(shown: AlertDialog) {
        // Only one dialog is held at a time.
        dialog = shown
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /** Asks the user to rate the app; yes opens its store page. */
    fun requestReview() {
        // Only a confirmation opens the store page for this app's package.
        showConfirmationDialog(getString(R.string.base_review_message), onConfirm = {
            openOrWarn(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        })
    }

    fun sendEmail(addresses: Array<String>) {
        // A mailto: SENDTO intent limits the choice to mail apps; a chooser is shown over them.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, addresses)
        openOrWarn(Intent.createChooser(intent, getString(R.string.base_send_email)))
    }

    /** Opens [url] in the app that shows it. */
    fun openLink(url: String) = openOrWarn(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * When no app can open the intent, the generic error is shown instead of an exception.
     */
    private fun openOrWarn(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showGenericErrorMessage()
        }
    }

    /** Records that the screen was viewed. */
    fun recordScreenView() {
        // Logs the screen's simple class name at info level.
        Timber.i("screen viewed: %s", javaClass.simpleName)
    }
    // endregion
}
