/*
 * Runs the wall screen: it shows a list of wall items, a header that differs for families and
 * structures, counter tabs and a gazette banner, all driven by the states that WallViewModel
 * emits. onCreate sets up views, the image picker and the network observer, then collects uiState
 * while the screen is started, so each emitted state rebinds the header, tabs, list, pad image and
 * one-shot statuses. User actions from the adapter, the header and the result launchers go back to
 * the view model as calls, and the one-shot status handlers report back to it after showing. Two
 * timers share activity state: countDownTimer reports the visible item range after the list rests
 * for ten seconds, and handler marks the family code as revealed on its button.
 */
package com.weldato.famileo.app.wall

import adapter.WallItemAdapter
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.app.App
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.app.moderation.report.ReportActivity
import com.weldato.famileo.components.SelectableTextView
import com.weldato.famileo.model.data.toImageUri
import com.weldato.image.crop.CropFormat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import connectivity.ConnectionEvents
import metadata.FullPageMetadata
import crop.CropResultData
import com.weldato.famileo.databinding.ActivityWallBinding
import com.weldato.famileo.databinding.WallHeaderBinding
import dates.DateFormatter
import dates.DateParser
import dialog.MessageDialog
import extensions.addCounterTab
import extensions.getPostParam
import extensions.getPublishedPost
import extensions.isValidEmail
import app.navigation.goToNewMessage
import extensions.openPasswordUpdate
import app.navigation.goToPostDetail
import app.navigation.goToSupportAndParams as openSettings
import extensions.setPhoneNumber
import extensions.setupWithAdapter
import extensions.shareFamilyCode
import extensions.shareText
import extensions.shouldRequestReview
import extensions.showConfirmationDialog
import extensions.visibleRange
import gazette.GazetteFailureDialog
import gazette.GazetteInfoDialog
import navigation.ChooserNavigator
import app.navigation.html as parseHtml
import extras.ExtraKey as IntentKey
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import picker.ImagePicker
import popins.PopinsDialogFragment
import post.Post
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.R
import state.GazetteInfo
import state.PostStatus
import state.SyncStatus
import state.WallState
import subscription.SubscriptionService
import utils.NetworkMonitor
import utils.UpdatePreferences
import com.weldato.famileo.utils.loadWithPlaceholder as loadImage
import viewmodel.WallViewModel

class WallActivity : BaseActivity<ActivityWallBinding>() {
    /**
     * True for any negative app bar offset. The swipe-refresh child-scroll-up callback returns
     * this value, so pull-to-refresh only starts while the bar is fully expanded.
     */
    private var appBarCollapsed = false
    /**
     * Holds the last update dialog built. showUpdateDialog skips while it is showing, and
     * clearUpdateMessage erases the stored message only once this dialog exists and is closed.
     */
    private var updateDialog: AlertDialog? = null
    private lateinit var wallItemAdapter: WallItemAdapter
    /**
     * Set only by restartCountdown. Before the first restart it is uninitialized, and the catch in
     * cancelCountdown absorbs the access.
     */
    private lateinit var countDownTimer: CountDownTimer

    /**
     * Non-null only while the family code is revealed on its button. showFamilyCode uses it as an
     * on/off flag, and bindFamilyInfo writes the code into the button only in that state.
     */
    private var handler: Handler? = null

    override val inflate: (LayoutInflater) -> ActivityWallBinding
        get() = ActivityWallBinding::inflate

    private val preferences: AppPreferences by inject()
    private val imagePicker = ImagePicker(this, preferences, appLogger())
    private val subscriptionService: SubscriptionService by inject()
    /**
     * Lazy, so it is first built in observeNetworkState during onCreate, when applicationContext
     * is available.
     */
    private val networkMonitor by lazy { NetworkMonitor(applicationContext) }

    /**
     * Kept as one field because observe and removeObserver must receive the same instance for the
     * removal in onDestroy to match. Each change inverts the flag for offline mode, resets
     * ConnectionEvents and then informs the view model.
     */
    private val networkAvailable = Observer<Boolean> { available ->
        setOfflineMode(!available)
        ConnectionEvents.reset(null)
        wallViewModel.onNetworkChanged(available)
    }

    /**
     * Koin builds the view model on first access with the post parameter of the launching intent.
     * That first access happens from onCreate, so intent is already set.
     */
    private val wallViewModel: WallViewModel by viewModel {
        buildRouteParams()
    }

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the activity is started.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        handleNotificationPermission(granted)
    }

    /**
     * A grant or a denial both clear the pending flag that requestNotificationPermission set
     * before launching.
     */
    private fun handleNotificationPermission(granted: Boolean) {
        subscriptionService.onNotificationPermissionResult(granted)
        wallViewModel.setPermissionRequestPending(false)
    }

    /**
     * A success message is shown only for RESULT_OK when the returned intent carries
     * PasswordUpdated as true. A missing intent or extra shows nothing.
     */
    private val passwordLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val intent = result.data
                if (intent?.getBooleanExtra(IntentKey.PasswordUpdated.key, false) == true) {
                    showSuccessMessage()
                }
            }
        }

    /**
     * On RESULT_OK with data, the confirmation is shown and the id goes to the view model. If the
     * ReportedId extra is missing, the id passed is -1.
     */
    private val reportLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val intent = result.data
                if (intent != null) {
                    val reportedId = intent.getLongExtra(IntentKey.ReportedId.key, -1L)
                    appLogger().success(R.string.report_sent_confirmation)
                    wallViewModel.onPostReported(reportedId)
                }
            }
        }

    override fun onSettingsClicked() {
        openSettings()
    }

    /**
     * Views come before the view model so the lateinit wallItemAdapter exists before the first
     * collected state calls updateWallItems. The permission request comes last, after the view
     * model has been touched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        setupImagePicker()
        setupViewModel()
        setupListeners()
        observeNetworkState()
        requestNotificationPermission()
    }

    private fun setupViews() {
        setupAppBarListener()
        setupBottomBar()
        setupToolbar()
        setupWallRecycler(requireBinding().wallRecyclerView)
    }

    private fun setupWallRecycler(view: RecyclerView) {
        // The callbacks are positional, so their order must match the adapter's constructor. Taps
        // on a post go through wallViewModel.openPost, while the ninth callback opens post detail
        // directly.
        wallItemAdapter =
            WallItemAdapter(
                ::navigateToPost,
                ::onShareFamilyCode,
                ::handlePasswordAction,
                ::handleShareRequest,
                ::onPostOptionSelected,
                ::confirmDeletePost,
                ::openLink,
                ::shareItem,
                { postId -> goToPostDetail(com.weldato.famileo.app.post.model.PostData(postId)) },
                { postId -> wallViewModel.markAsSeen(postId) },
                { post -> startReportActivity(post) },
            )
        view.setupWithAdapter(wallItemAdapter, false)
        setupScrollListener(view)
    }

    /**
     * Runs on each scroll state change, not on each scrolled pixel. At the bottom, every state
     * change calls loadMore again, so it can fire more than once for a single arrival.
     */
    private fun setupScrollListener(view: RecyclerView) {
        view.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Bottom of the list reached
                    if (!recyclerView.canScrollVertically(1)) {
                        wallViewModel.loadMore()
                    }
                    // Idle restarts the ten-second window and any drag or fling cancels it, so the
                    // visible range is reported only after the list has rested for ten seconds.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        restartCountdown()
                    } else {
                        cancelCountdown()
                    }
                }
            },
        )
    }

    private fun observeNetworkState() = networkMonitor.observe(this, networkAvailable)

    private fun setupAppBarListener() =
        requireBinding().appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset -> onAppBarOffsetChanged(verticalOffset) },
        )

    /**
     * An offset of 0 means fully expanded. Even a partly collapsed bar, for example at -1, counts
     * as collapsed and raises the toolbar elevation.
     */
    private fun onAppBarOffsetChanged(verticalOffset: Int) {
        appBarCollapsed = verticalOffset < 0
        if (appBarCollapsed) {
            raiseAppBar()
        } else {
            lowerAppBar()
        }
    }

    private fun raiseAppBar() {
        baseBinding().toolbarLayout.elevation = dpToPx(5)
    }

    private fun lowerAppBar() {
        baseBinding().toolbarLayout.elevation = 0f
    }

    /**
     * The result is a Float that keeps the added 0.5. For example, 5 dp at density 3.0 gives
     * 15.5f, and at density 2.0 it gives 10.5f.
     */
    private fun dpToPx(dp: Int): Float = dp * resources.displayMetrics.density + 0.5f

    /**
     * The refresh spinner is not stopped here. The next state collected in setupViewModel turns it
     * off.
     */
    private fun setupSwipeRefresh() {
        setupScrollUpCallback()
        requireBinding().swipeRefreshLayout.setOnRefreshListener { wallViewModel.refresh() }
    }

    private fun selectFirstTab() {
        requireBinding().tabLayout.getTabAt(0)?.select()
    }

    private fun removeNetworkObserver() {
        networkMonitor.removeObserver(networkAvailable)
    }

    /**
     * Removes every pending callback on the reset handler, including the label restore, then
     * clears the flag so the next tap reveals the code again.
     */
    private fun cancelHandlerCallbacks() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * If no dialog was ever built, updateDialog is null and the stored message stays for the next
     * resume.
     */
    private fun clearUpdateMessage() {
        val dialog = updateDialog
        if (dialog != null && !dialog.isShowing) {
            UpdatePreferences().updateMessage = null
        }
    }

    private fun requestNotificationPermission() {
        // Below API 33 there is no runtime notification permission, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The permission is asked only when it is currently denied and no rationale is due.
            val shouldAsk =
                !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) &&
                        ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.POST_NOTIFICATIONS,
                        ) == PackageManager.PERMISSION_DENIED
            if (shouldAsk) {
                // The pending flag is set before the launch so the view model knows a system
                // prompt is open.
                wallViewModel.setPermissionRequestPending(true)
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * selectFirstTab runs before the flag is stored. A missing ResetWall extra stores false.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        selectFirstTab()
        App.setResetWall(intent.getBooleanExtra(IntentKey.ResetWall.key, false))
    }

    /**
     * Stopping the countdown keeps the screen from reporting a visible range while off screen.
     */
    override fun onPause() {
        super.onPause()
        cancelCountdown()
        clearUpdateMessage()
    }

    /**
     * The logger is attached to this screen's coordinator each time it resumes, so messages appear
     * here. The countdown and the update dialog are restarted on every resume.
     */
    override fun onResume() {
        super.onResume()
        appLogger().attach(requireBinding().coordinator)
        restartCountdown()
        showUpdateDialog()
        wallViewModel.onScreenResumed()
    }

    override fun onDestroy() {
        // The observer is removed before super.onDestroy, while the monitor still exists.
        removeNetworkObserver()
        super.onDestroy()
    }

    // region Setup

    private fun setupImagePicker() {
        // A picked image opens the crop screen with the chosen crop format. The cropped file comes
        // back through onCropResult.
        imagePicker.onImageSelected { imageUri, cropFormat ->
            ChooserNavigator.openCrop(this, imageUri, cropFormat, FullPageMetadata(), navigator())
        }
    }

    fun setupViewModel() {
        val binding = requireBinding()
        lifecycleScope.launch {
            // Collection is cancelled when the screen drops below STARTED and launched again when
            // it is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                wallViewModel.uiState.collect { state ->
                    binding.swipeRefreshLayout.isRefreshing = false
                    bindHeaderState(state)
                    setupTabs(state)
                    // Items are submitted before the one-shot statuses are handled, so those
                    // handlers see the list for the same state.
                    updateWallItems(state, state.fromCache)
                    // Each of these is optional. The status handlers acknowledge to the view model
                    // after showing their message.
                    state.padImage?.let(::loadPadPartImage)
                    state.postStatus?.let(::handleStatusChanged)
                    state.syncStatus?.let(::showSyncStatus)
                }
            }
        }
    }

    private fun setupListeners() {
        setupViewsListeners()
        setupActionButton()
    }

    /**
     * The state is read at click time. A non-admin gets the confirm dialog, an admin with a
     * location gets the family info dialog, and any other admin opens a new message.
     */
    private fun setupActionButton() {
        requireBinding().actionButton.setOnClickListener {
            val state = wallViewModel.uiState.value
            when {
                state.isAdmin.not() -> showConfirmDialog()
                state.gazetteInfo.hasLocation -> showFamilyInfoDialog()
                else -> goToNewMessage()
            }
        }
    }

    private fun setupViewsListeners() {
        setupSwipeRefresh()
    }

    // endregion

    // region Events

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Review is requested 3.5 seconds after a successful post result, only when the result
        // asks for it.
        if (requestCode == POST_REQUEST_CODE && resultCode == RESULT_OK) {
            // The published post's id and position reach the view model only when the result
            // extras carry a post.
            data?.let { intent ->
                intent.getPublishedPost()?.let { post ->
                    wallViewModel.onPostPublished(
                        post.id,
                        post.position,
                    )
                }
            }
            if (data?.shouldRequestReview() == true) {
                // The review request runs 3500 ms later on the main looper.
                Handler(Looper.getMainLooper()).postDelayed({
                    requestReview()
                }, 3500)
            }
        }
    }

    /**
     * Only true selects the family header. False, or any other value, binds the structure header.
     */
    private fun bindHeaderState(state: WallState) {
        when (state.isFamily) {
            true -> bindFamilyHeader(state)
            else -> bindStructureHeader(state)
        }
        // Each loaded state restarts the 10-second window, posted 100 ms later on the main looper,
        // unless the screen is paused by then (onResume restarts it).
        if (state.isLoaded) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) restartCountdown()
            }, 100)
        }
    }

    private fun bindStructureHeader(state: WallState) =
        with(state) {
            hideGazetteInfo()
            requireBinding().header.titleText.text = state.structureName
            bindStructureInfo(state)
        }

    private fun bindFamilyHeader(state: WallState) =
        with(state) {
            bindLocation(state)
            requireBinding().header.titleText.text = state.padName
            bindFamilyInfo(state)
        }

    /**
     * Normally the code button shows its label. While the code is revealed (handler non-null), a
     * new state writes the current code so it stays visible.
     */
    private fun bindFamilyInfo(state: WallState) =
        with(requireBinding().header) {
            setupFamilyBlock(this, true, state.showPhoneNumber)
            if (handler != null) {
                familyCodeButton.text = state.familyCode
            }
            familyCodeButton.setOnClickListener {
                showFamilyCode(this, state.familyCode)
            }
            padPartImage.setOnClickListener {
                // The picked image goes to a fixed square crop.
                imagePicker.pick(false, CropFormat.Fixed.Aspect.SQUARE)
            }
        }

    /**
     * The tag check stops a second dialog from being added while one is already in the fragment
     * manager.
     */
    private fun showPopinsDialog() {
        val dialogTag = "popins"
        if (supportFragmentManager.findFragmentByTag(dialogTag) == null) {
            PopinsDialogFragment
                .newInstance()
                .show(supportFragmentManager, dialogTag)
        }
    }

    /**
     * The pad image click is removed, so a structure header cannot start the image picker.
     */
    private fun bindStructureInfo(state: WallState) =
        with(requireBinding().header) {
            setupFamilyBlock(this, false, state.showPhoneNumber)
            structureEmail.text = state.structureEmail
            structureEmail.setOnClickListener { v ->
                onStructureEmailClicked(v as TextView)
            }
            structurePhoneNumber.setPhoneNumber(state.structurePhoneNumber)
            padPartImage.setOnClickListener(null)
        }

    /**
     * Text that fails isValidEmail is ignored and no email is sent.
     */
    private fun onStructureEmailClicked(v: TextView) {
        val email = v.text.toString()
        if (email.isValidEmail()) {
            sendEmail(arrayOf(email))
        }
    }

    /**
     * The phone shows only for a structure and when showPhoneNumber is set, the email for any
     * structure, the code button only for a family.
     */
    private fun setupFamilyBlock(
        binding: WallHeaderBinding,
        family: Boolean,
        showPhoneNumber: Boolean,
    ) = with(binding) {
        familyCodeButton.visibility = if (family) View.VISIBLE else View.GONE

        structureEmail.visibility = if (family.not()) View.VISIBLE else View.GONE
        structurePhoneNumber.visibility = if (showPhoneNumber && family.not()) View.VISIBLE else View.GONE
    }

    private fun getLinearLayoutManager(): LinearLayoutManager? =
        bindingOrNull()?.wallRecyclerView?.layoutManager as? LinearLayoutManager

    /**
     * Admins lose the banner when the gazette info is hidden. Everyone else sees it regardless of
     * the hidden flag.
     */
    private fun bindLocation(state: WallState) {
        val gazetteInfo = state.gazetteInfo
        if (state.isAdmin && gazetteInfo.isHidden) {
            hideGazetteInfo()
        } else {
            bindGazetteInfo(gazetteInfo, state)
        }
    }

    private fun bindGazetteInfo(
        info: GazetteInfo,
        state: WallState,
    ) = with(requireBinding().gazetteInfo) {
        // Pinned means isGazetteEditable is exactly false. A null value counts as neither pinned
        // nor editable, so the banner shows without a click listener.
        val message = buildGazetteText(info, state.isGazetteEditable == false, state.isAdmin)
        // A null or empty text hides the banner, even though the icon and click setup below still
        // run.
        visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        text = message
        val icon: Int = if (info.isPublishing) R.drawable.ic_gps_publish else R.drawable.ic_gps
        setBackgroundResource(icon)
        setupGazetteClick(this, info, state.isAdmin, state.padName, state.isGazetteEditable == true)
    }

    /**
     * The cases are checked in order: pinned, then publishing, then scheduled, then no date, then
     * with date. Any null step in a date chain yields null, which hides the banner.
     */
    private fun buildGazetteText(
        info: GazetteInfo,
        pinned: Boolean,
        hasEditPermission: Boolean,
    ): String? =
        when {
            pinned -> resources.getString(R.string.post_published)
            info.isPublishing -> resources.getString(R.string.retrieving_post)
            info.isScheduled -> when {
                // Users without edit permission get the generic description instead of the
                // scheduled date.
                hasEditPermission.not() -> resources.getString(R.string.add_gazette_description)
                else ->
                    info.date
                        ?.let { dateString -> DateParser.instance().parse(dateString) }
                        ?.let { date -> DateFormatter.completeDate().format(date) }
                        ?.let { resources.getString(R.string.location_gazette, it) }
            }
            // The same count picks the plural form and fills the text. For example, 3 posters
            // gives the plural form with 3.
            info.date == null ->
                resources.getQuantityString(R.plurals.location_posters, info.postersCount, info.postersCount)
            else ->
                info.date
                    ?.let { dateString -> DateParser.instance().parse(dateString) }
                    ?.let { date ->
                        resources.getQuantityString(
                            R.plurals.location_posters_with_date,
                            maxOf(1, info.postersCount),
                            info.postersCount,
                            DateFormatter.completeDate().format(date),
                        )
                    }
        }

    /**
     * When the banner is not editable, the listener and both icons are cleared.
     */
    private fun setupGazetteClick(
        view: TextView,
        info: GazetteInfo,
        isAdmin: Boolean,
        padName: String,
        isEditable: Boolean,
    ) {
        setGazetteIcons(view, isEditable)
        if (isEditable) {
            view.setOnClickListener {
                // A non-admin tap is tracked as a click and opens the confirm dialog, as the
                // action button does.
                if (isAdmin.not()) {
                    subscriptionService.trackGazetteClick()
                    showConfirmDialog()
                } else {
                    if (info.isPublishing) {
                        // Missing reference, status or message fields are sent as empty strings.
                        subscriptionService.trackGazetteError(
                            info.reference.orEmpty(),
                            info.status.orEmpty(),
                            info.errorMessage.orEmpty(),
                        )
                        GazetteFailureDialog(view.context).show()
                    } else {
                        subscriptionService.trackGazetteClick()
                        GazetteInfoDialog(
                            view.context,
                            info.date,
                            info.postsCount,
                            info.photosCount,
                            padName,
                            info.postersCount,
                            info.pagesCount,
                            info.isComplete,
                            info.isLate,
                            info.daysLeft,
                        ).show()
                    }
                }
            }
        } else {
            view.setOnClickListener(null)
        }
    }

    private fun showConfirmDialog() {
        val title = getString(R.string.add_gazette_description)
        val message = getString(R.string.confirm_position_message).parseHtml()
        MessageDialog(this, title, message).show()
    }

    private fun showFamilyInfoDialog() {
        val title = getString(R.string.position_info_title)
        val message = buildConfirmationText().parseHtml()
        MessageDialog(this, title, message).show()
    }

    /**
     * The first part always carries the location name. The second part is added only when an
     * author is known and the location is not the user's own.
     */
    private fun buildConfirmationText(): String {
        var text =
            getString(R.string.location_confirm_message_part1, wallViewModel.uiState.value.locationName)
        wallViewModel.uiState.value.locationAuthor?.let {
            if (wallViewModel.uiState.value.isLocationMine.not()) {
                val byYou = getString(R.string.location_confirm_message_part2, it)
                // The parts are joined with HTML line breaks because the text is parsed as HTML in
                // showFamilyInfoDialog.
                text = "$text<br><br>$byYou"
            }
        }
        return text
    }

    /**
     * A new dialog is built on every resume while a stored message remains and its dialog is not
     * still showing.
     */
    private fun showUpdateDialog() {
        if (updateDialog?.isShowing == true) return
        UpdatePreferences().updateMessage?.let {
            updateDialog =
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.new_update_title))
                    .setMessage(it)
                    .setPositiveButton(R.string.ok, null)
                    .show()
        }
    }

    /**
     * The done icon goes at the start and the next icon at the end, with no icons on top or
     * bottom. Both are sized at their intrinsic bounds.
     */
    private fun setGazetteIcons(
        view: TextView,
        showIcons: Boolean,
    ) = view.setCompoundDrawablesRelativeWithIntrinsicBounds(
        if (showIcons) {
            AppCompatResources.getDrawable(view.context, R.drawable.ic_done)
        } else {
            null
        },
        null,
        if (showIcons) {
            AppCompatResources.getDrawable(view.context, R.drawable.ic_next)
        } else {
            null
        },
        null,
    )

    private fun hideGazetteInfo() {
        requireBinding().gazetteInfo.visibility = View.GONE
    }

    /**
     * The nobody drawable is the placeholder, and the image is loaded cropped.
     */
    private fun loadPadPartImage(imageUrl: String) {
        requireBinding().header.padPartImage.loadImage(
            imageUrl,
            R.drawable.nobody,
            crop = true,
        )
    }

    /**
     * Tabs are rebuilt on every emitted state, and listeners are cleared before adding so only one
     * listener is ever attached. The tab that the user chose is selected again, the first one at
     * the start.
     */
    private fun setupTabs(state: WallState) =
        with(requireBinding().tabLayout) {
            // A TabLayout with no selection reports -1, which is mapped to 0. If the saved
            // position is past the new tab count, getTabAt returns null and nothing is re-selected
            // here.
            val selected = selectedTabPosition.coerceAtLeast(0)
            removeAllTabs()
            setTabs(state)
            applySecondaryTab(state)
            setBannerMinHeight(showBanner = state.hasNewMessages)

            // The listener is removed before the re-selection and added after it, so restoring a
            // tab does not call setShowAllMessages.
            clearOnTabSelectedListeners()
            getTabAt(selected)?.select()
            addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // Tabs are matched by title. The my-messages tab shows only the user's
                        // messages, and any other tab shows all messages.
                        tab?.text?.let { title ->
                            val isUnread = title == getString(R.string.wall_my_messages)
                            wallViewModel.setShowAllMessages(isUnread.not())
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

                    override fun onTabReselected(tab: TabLayout.Tab?) = Unit
                },
            )
        }

    private fun setTabs(state: WallState) {
        val mainTabTitle =
            when {
                // The main tab's title switches between new and read messages depending on
                // hasNewMessages.
                state.hasNewMessages -> R.string.wall_new_messages
                else -> R.string.wall_read_messages
            }
        requireBinding().tabLayout.addCounterTab(
            mainTabTitle,
            state.mainTabCount,
            state.isFamily,
        )
    }

    private fun applySecondaryTab(state: WallState) {
        // Without new messages only the main tab exists, so a saved position of 1 cannot be
        // restored.
        if (state.hasNewMessages) {
            requireBinding().tabLayout.addCounterTab(
                R.string.wall_my_messages,
                state.myMessagesCount,
                state.isFamily.not(),
            )
        }
    }

    /**
     * The banner reserves its dimen height only while there are new messages. Otherwise its
     * minimum height is 0.
     */
    private fun setBannerMinHeight(showBanner: Boolean) {
        val minHeight =
            when (showBanner) {
                true -> resources.getDimension(R.dimen.banner_min_height).toInt()
                else -> 0
            }
        requireBinding().banner.minimumHeight = minHeight
    }

    private fun updateWallItems(
        wallState: WallState,
        fromCache: Boolean,
    ) = wallItemAdapter.submitList(wallState.items) {
        scrollToLatest(fromCache)
    }

    /**
     * Only cache-sourced states restore a scroll position. Once it is applied, the view model is
     * told through onScrollRestored.
     */
    private fun scrollToLatest(fromCache: Boolean) {
        if (fromCache) {
            wallViewModel.pendingScrollPosition?.let { scrollPosition ->
                if (scrollPosition > 0) requireBinding().appBarLayout.setExpanded(false, true)
                // The target item is placed 50 px below the top of the list.
                getLinearLayoutManager()?.scrollToPositionWithOffset(scrollPosition, 50)
                wallViewModel.onScrollRestored()
            }
        }
    }

    private fun showSuccessMessage() = appLogger().success(R.string.password_updated)

    /**
     * The view model is told the status was shown whether it succeeded or failed.
     */
    private fun showSyncStatus(status: SyncStatus) {
        if (status.isSuccess) {
            appLogger().success(R.string.synchro_success_info)
        } else {
            appLogger().genericError()
        }
        wallViewModel.onSyncStatusShown()
    }

    /**
     * With no handler, the code is revealed and a ten-second restore is scheduled. With a handler,
     * the restore is cancelled and the label comes back at once.
     */
    private fun showFamilyCode(
        binding: WallHeaderBinding,
        familyCode: String,
    ) = when (handler) {
        null -> with(binding.familyCodeButton) { setTextKeepWidth(familyCode) }
        else -> {
            cancelHandlerCallbacks()
            resetFamilyCodeButton(binding.familyCodeButton)
        }
    }

    /**
     * The button keeps at least its current width, so a shorter code cannot shrink it. For
     * example, a 120 px label leaves minWidth at 120.
     */
    private fun SelectableTextView.setTextKeepWidth(text: String) {
        val savedWidth = width
        this.text = text
        minWidth = savedWidth

        // Restore the button label after a while
        val resetHandler = Handler(Looper.getMainLooper())
        resetHandler.postDelayed({
            resetFamilyCodeButton(this)
            this@WallActivity.handler = null
        }, FAMILY_CODE_TIMEOUT)
        // The field is set after posting. The restore clears it, which returns showFamilyCode to
        // its reveal branch.
        this@WallActivity.handler = resetHandler
    }

    private fun resetFamilyCodeButton(view: SelectableTextView) =
        with(view) {
            // Resetting minWidth to 0 undoes the width kept by setTextKeepWidth.
            minWidth = 0
            text = context.getString(R.string.family_code_label)
        }

    private fun updateVisibleRange() {
        // Nothing is reported once the binding is gone.
        val range = bindingOrNull()?.wallRecyclerView?.visibleRange()
        range?.let { wallViewModel.onVisibleRangeChanged(it) }
    }

    private fun setupScrollUpCallback() {
        requireBinding().swipeRefreshLayout.setOnChildScrollUpCallback { _, _ ->
            appBarCollapsed
        }
    }

    /**
     * Reading the lateinit timer before restartCountdown has set it throws
     * UninitializedPropertyAccessException, which is caught here so the first cancel does nothing.
     */
    private fun cancelCountdown() {
        try {
            countDownTimer.cancel()
        } catch (ignored: Exception) {
        }
    }

    /**
     * The old timer is cancelled first so only one ten-second window runs at a time. With the
     * interval equal to the total, the work happens in onFinish.
     */
    private fun restartCountdown() {
        cancelCountdown()
        countDownTimer =
            object : CountDownTimer(TEN_SECONDS, TEN_SECONDS) {
                override fun onTick(millisUntilFinished: Long) {
                    // No action needed for tick.
                }

                override fun onFinish() {
                    updateVisibleRange()
                }
            }.start()
    }

    override fun onCropResult(cropResultData: CropResultData) {
        // The cropped file becomes a file Uri, then an image URI through the content resolver,
        // before it reaches the view model.
        val uri = Uri.fromFile(cropResultData.file)
        wallViewModel.onImageCropped(uri.toImageUri(applicationContext.contentResolver))
    }

    /**
     * The stored message is erased only if the dialog is no longer showing when this runs.
     */
    fun onUpdateDialogClosed() {
        wallViewModel.onUpdateDialogClosed()
        clearUpdateMessage()
    }

    private fun buildRouteParams(): ParametersHolder =
        parametersOf(intent.getPostParam())

    /**
     * A successful status stays silent. A failure shows a generic error, and both cases
     * acknowledge the status.
     */
    private fun handleStatusChanged(status: PostStatus) {
        if (status.isSuccess.not()) {
            appLogger().genericError()
        }
        wallViewModel.onPostStatusShown()
    }

    /**
     * A resolved blocking message is shown as an error and stops the share. Without one, the post
     * is shared through the view model.
     */
    private fun handleShareRequest(post: Post) {
        val warning =
            post.blockingMessage
                ?.resolve(this)
        if (warning != null) {
            appLogger().error(warning)
        } else {
            wallViewModel.sharePost(post)
        }
    }

    private fun onPostOptionSelected(post: Post) {
        wallViewModel.selectPost(post)
    }

    private fun onShareFamilyCode(familyCode: String) {
        // shareFamilyCode needs a BaseActivity<ViewBinding> receiver, hence the unchecked cast.
        // Its callback tells the view model after sharing.
        @Suppress("UNCHECKED_CAST")
        (this as BaseActivity<ViewBinding>).shareFamilyCode(familyCode) {
            wallViewModel.onFamilyCodeShared()
        }
    }

    private fun shareItem(
        link: String,
        postId: Long,
    ) {
        // The link is shared first, then the view model records the share for that post id.
        shareText(link)
        wallViewModel.onPostShared(postId)
    }

    private fun confirmDeletePost(post: Post) {
        val msg = getString(R.string.are_you_sure_you_want_to_delete_this_post)
        // The post is deleted only if the user confirms the dialog.
        showConfirmationDialog(message = msg, onConfirm = { wallViewModel.deletePost(post) })
    }

    private fun startReportActivity(post: Post) {
        // The whole post travels as an extra. The result comes back in reportLauncher.
        val intent = Intent(this, ReportActivity::class.java).putExtra(IntentKey.ReportedPost.key, post)
        reportLauncher.launch(intent)
    }

    private fun navigateToPost(postId: Long) {
        wallViewModel.openPost(postId)
    }

    private fun handlePasswordAction(showPassword: Boolean) {
        // A false value does nothing. The prompt is reported as shown only when the password
        // screen opens.
        if (showPassword) {
            openPasswordUpdate(passwordLauncher)
            wallViewModel.onPasswordPromptShown()
        }
    }

    // endregion

    companion object {
        /**
         * Both timeouts are ten seconds in milliseconds. POST_REQUEST_CODE is the request code
         * that onActivityResult matches.
         */
        private const val FAMILY_CODE_TIMEOUT = 10000L
        private const val TEN_SECONDS = 10000L
        private const val POST_REQUEST_CODE = 100
    }
}
