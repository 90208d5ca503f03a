/*
 * Builds the wall screen's state for the current pad: posts, header and gazette info, prompts and
 * post actions, all published as one WallState. Requests run through RxJava with AutoDispose. Each
 * result handler on the main thread updates private fields and then calls publish, which rebuilds
 * the whole state from those fields. At start the posts cached in the local store are shown first.
 * Each full load replaces that cache with the first page, while loadMore appends older pages.
 */
package viewmodel

import app.core.common.data.model.FamilyPost
import com.google.gson.annotations.SerializedName
import com.uber.autodispose.AutoDispose
import com.weldato.famileo.app.App
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.model.data.ImageUri
import com.weldato.famileo.service.ApiClient
import com.weldato.famileo.service.api.model.CommonResponse
import com.weldato.famileo.service.api.post.model.RawPost
import com.weldato.famileo.utils.AppPreferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import post.Post
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import state.GazetteInfo
import state.PostStatus
import state.SyncStatus
import state.WallItem
import state.WallState
import utils.UpdatePreferences

/** The wall's calls that ApiService does not hold: its header and gazette, and marking a post seen. */
interface WallApi {
    @GET("families/{padId}/wall/info")
    fun getWallInfo(@Path("padId") padId: Long): Single<WallInfo>

    @POST("families/{padId}/posts/{id}/seen")
    fun markSeen(@Path("padId") padId: Long, @Path("id") id: Long): Single<CommonResponse>
}

/** Header, gazette and prompts of a pad's wall, as the backend sends them. */
data class WallInfo(
    @SerializedName("pad_name") val padName: String? = null,
    @SerializedName("pad_image") val padImage: String? = null,
    @SerializedName("family_code") val familyCode: String? = null,
    @SerializedName("is_family") val isFamily: Boolean = true,
    @SerializedName("is_admin") val isAdmin: Boolean = false,
    @SerializedName("structure_name") val structureName: String? = null,
    @SerializedName("structure_email") val structureEmail: String? = null,
    @SerializedName("structure_phone") val structurePhone: String? = null,
    @SerializedName("show_phone") val showPhone: Boolean = false,
    @SerializedName("password_needed") val passwordNeeded: Boolean = false,
    @SerializedName("gazette_editable") val gazetteEditable: Boolean? = null,
    @SerializedName("location_name") val locationName: String? = null,
    @SerializedName("location_author") val locationAuthor: String? = null,
    @SerializedName("location_author_id") val locationAuthorId: Long? = null,
    @SerializedName("gazette") val gazette: Gazette? = null,
) {
    /**
     * Missing counts default to zero and missing flags to false, so buildState can use an empty
     * Gazette when none was sent.
     */
    data class Gazette(
        @SerializedName("status") val status: String? = null,
        @SerializedName("date") val date: String? = null,
        @SerializedName("reference") val reference: String? = null,
        @SerializedName("error_message") val errorMessage: String? = null,
        @SerializedName("posts_count") val postsCount: Int = 0,
        @SerializedName("photos_count") val photosCount: Int = 0,
        @SerializedName("posters_count") val postersCount: Int = 0,
        @SerializedName("pages_count") val pagesCount: Int = 0,
        @SerializedName("days_left") val daysLeft: Int = 0,
        @SerializedName("is_complete") val isComplete: Boolean = false,
        @SerializedName("is_late") val isLate: Boolean = false,
        @SerializedName("is_hidden") val isHidden: Boolean = false,
    )
}

/**
 * The newer wall: the current pad's posts from the backend (pages of [PAGE_SIZE], older ones on
 * loadMore), first shown from the store's cached posts; its header and gazette; the tab filter and
 * the post actions. [focusPostId] is a post to scroll to once loaded.
 */
class WallViewModel(private val focusPostId: Long? = null) : BaseViewModel() {

    /**
     * Built on first use, so creating the view model does not build a Retrofit client.
     */
    private val wallApi: WallApi by lazy { ApiClient().buildRetrofit().create(WallApi::class.java) }
    /**
     * Read from preferences on every access, so a pad changed elsewhere is picked up by the next
     * request.
     */
    private val padId: Long get() = AppPreferences().currentPadId
    private val userId: Long get() = AppPreferences().currentUserId

    private val state = MutableStateFlow(WallState())
    val uiState: StateFlow<WallState> get() = state

    /**
     * These fields are the source of truth; the published state is only ever rebuilt from them by
     * publish.
     */
    private var info = WallInfo()
    private var posts: List<Post> = emptyList()
    /**
     * True lists every post; false lists only the user's own.
     */
    private var showAll = true
    private var expandedId: Long? = null
    private var selectedId: Long? = null
    private var familyCodeShared = false
    private var passwordPromptShown = false
    private var permissionPending = false
    private var offline = false
    /**
     * loading stops overlapping requests, and endReached stops loadMore once a page came back
     * short.
     */
    private var loading = false
    private var endReached = false

    /** Position to scroll to once, when cached posts are shown. */
    var pendingScrollPosition: Int? = null
        private set

    init {
        // Cached posts keep only their id, text and date and are marked read, so the cached wall
        // shows no unread posts until the backend answers.
        val cached = App.realmStore.posts.findAllPosts().map { Post(it.ident, text = it.text.orEmpty(), date = it.date.orEmpty(), isRead = true) }
        if (cached.isNotEmpty()) {
            posts = cached
            // The position saved in the companion by an earlier instance is restored only for a
            // cached wall.
            pendingScrollPosition = savedPosition
            publish(fromCache = true)
        }
        // The backend load runs whether or not a cache was shown.
        load(sync = false)
    }

    // region Loading
    fun refresh() = load(sync = true)

    private fun load(sync: Boolean) {
        loading = true
        // A full load starts again from the first page, so paging may resume.
        endReached = false
        currentPad()
            .observeOn(Schedulers.io())
            .flatMap { id -> Single.zip(wallApi.getWallInfo(id), apiService.fetchPosts(id)) { wallInfo, page -> wallInfo to page.posts } }
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ (wallInfo, page) ->
                info = wallInfo
                posts = page.map { it.toPost() }
                // A page shorter than PAGE_SIZE is the last one. For example, 7 posts end paging,
                // while exactly 10 let loadMore ask once more.
                endReached = page.size < PAGE_SIZE
                loading = false
                // The cache is replaced by this first page, with every post stored as read.
                App.realmStore.saveAll(posts.map { FamilyPost(it.id, it.text, it.date, true) }, deleteOld = true)
                // The focused post is scrolled to only if it is in this page; otherwise any
                // pending position is kept.
                focusPostId?.let { id -> posts.indexOfFirst { it.id == id }.takeIf { it >= 0 } }?.let { pendingScrollPosition = it }
                // Only a refresh reports a sync result; silent loads leave syncStatus as it was.
                publish(syncStatus = if (sync) SyncStatus(true) else null)
            }, {
                loading = false
                publish(syncStatus = if (sync) SyncStatus(false) else null)
            })
    }

    /** The current pad, fetched with the user's pads when none is chosen yet. */
    private fun currentPad(): Single<Long> = if (padId > 0) Single.just(padId) else fetchPads().map { it.value?.id ?: -1L }

    /** The next, older page, asked with the date of the oldest post shown. */
    fun loadMore() {
        // No request is made while another is running, after the last page, with no post to page
        // from, or while offline.
        if (loading || endReached || posts.isEmpty() || offline) return
        loading = true
        apiService.fetchPosts(padId, timestamp = posts.last().date)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ page ->
                posts = posts + page.posts.map { it.toPost() }
                // The same short-page rule as the first load applies.
                endReached = page.posts.size < PAGE_SIZE
                loading = false
                publish()
            }, {
                loading = false
                // A failed page is always reported, unlike a failed first load, which is reported
                // only on refresh.
                publish(syncStatus = SyncStatus(false))
            })
    }

    fun onNetworkChanged(available: Boolean) {
        // Reloads only on the change from offline to online, so repeated reports of an available
        // network do nothing.
        val back = offline && available
        offline = !available
        if (back) load(sync = false)
    }

    fun setPermissionRequestPending(pending: Boolean) {
        permissionPending = pending
    }

    /** Back on the screen (not from the permission prompt), the loaded wall is fetched again. */
    fun onScreenResumed() {
        // Skipped when returning from a permission prompt, during a load, before any wall was
        // shown, or while offline.
        if (!permissionPending && !loading && state.value.isLoaded && !offline) load(sync = false)
    }

    fun onPostPublished(id: Long, position: Int) {
        // The position is set before reloading, so it is pending when the new posts are shown.
        pendingScrollPosition = position
        load(sync = false)
    }

    fun onScrollRestored() {
        // Clears the pending position once applied, so the same position is not applied again.
        pendingScrollPosition = null
    }
    // endregion

    // region Posts
    fun setShowAllMessages(all: Boolean) {
        showAll = all
        publish()
    }

    /** Opening a post reads it. */
    fun openPost(postId: Long) = markAsSeen(postId)

    fun markAsSeen(postId: Long) {
        // Only loaded, unread posts are sent, so posts already read cause no request.
        if (posts.none { it.id == postId && !it.isRead }) return
        wallApi.markSeen(padId, postId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({
                // The post is marked read locally only after the backend has accepted it.
                updatePost(postId) { it.copy(isRead = true) }
            }, {
                publish(postStatus = PostStatus(false))
            })
    }

    /** The posts that stayed in view are read, and the first one is kept to come back to. */
    fun onVisibleRangeChanged(range: IntRange) {
        // A negative first position is stored as 0.
        savedPosition = range.first.coerceAtLeast(0)
        val items = state.value.items
        // Positions index the published items, which may begin with prompts; mapNotNull skips
        // prompts and positions beyond the list.
        range.mapNotNull { (items.getOrNull(it) as? WallItem.PostItem)?.post }.filterNot { it.isRead }.forEach { markAsSeen(it.id) }
    }

    fun deletePost(post: Post) {
        apiService.deletePost(padId, post.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({
                // The post leaves the list and the cache only after the backend confirms the
                // deletion.
                posts = posts.filterNot { it.id == post.id }
                App.realmStore.posts.findPostByIdent(post.id)?.let { App.realmStore.deleteObject(it) }
                publish(postStatus = PostStatus(true))
            }, {
                publish(postStatus = PostStatus(false))
            })
    }

    fun onPostReported(postId: Long) = updatePost(postId) { it.copy(isReported = true) }

    /** Shows the share row of [post]. */
    fun sharePost(post: Post) {
        expandedId = post.id
        publish()
    }

    fun onPostShared(postId: Long) {
        // The share row is closed only if it still belongs to this post.
        if (expandedId == postId) expandedId = null
        publish()
    }

    /** Shows or hides the options (delete, report) of [post]. */
    fun selectPost(post: Post) {
        // Selecting the selected post again deselects it; selecting another post moves the
        // selection.
        selectedId = if (selectedId == post.id) null else post.id
        publish()
    }

    fun onFamilyCodeShared() {
        // Once shared, the family code prompt is no longer added to the list.
        familyCodeShared = true
        publish()
    }

    fun onPasswordPromptShown() {
        // Once shown, the password prompt is no longer added to the list.
        passwordPromptShown = true
        publish()
    }

    fun onPostStatusShown() {
        // Clears the one-shot status directly, without rebuilding the state.
        state.value = state.value.copy(postStatus = null)
    }

    fun onSyncStatusShown() {
        state.value = state.value.copy(syncStatus = null)
    }
    // endregion

    // region Pad picture and update message
    /** Uploads the cropped pad picture, then reloads the header that shows it. */
    fun onImageCropped(image: ImageUri) {
        // If the image cannot be opened, no request is sent.
        val bytes = image.contentResolver.openInputStream(image.uri)?.use { it.readBytes() } ?: return
        // Sent as the multipart field "picture" with a JPEG media type.
        val part = MultipartBody.Part.createFormData("picture", "pad.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes))
        apiService.uploadPadImage(padId, part)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ load(sync = false) }, { publish(postStatus = PostStatus(false)) })
    }

    fun onUpdateDialogClosed() {
        UpdatePreferences().updateMessage = null
    }
    // endregion

    private fun updatePost(postId: Long, change: (Post) -> Post) {
        // The list is rebuilt with the changed copy in place of the old post.
        posts = posts.map { if (it.id == postId) change(it) else it }
        publish()
    }

    private fun publish(fromCache: Boolean = false, postStatus: PostStatus? = null, syncStatus: SyncStatus? = null) {
        // buildState supplies the header, counts and post items; prompts and the expanded and
        // selected flags are laid on top here.
        val base = buildState(info, posts, userId, showAll, fromCache)
        // Prompts appear only in the all-messages tab. The password prompt shows until it has been
        // shown once, and the family code shows for a family admin until it is shared.
        val prompts = listOfNotNull(
            WallItem.PasswordItem.takeIf { info.passwordNeeded && !passwordPromptShown },
            info.familyCode?.takeIf { info.isFamily && info.isAdmin && !familyCodeShared }?.let { WallItem.FamilyCodeItem(it) },
        ).takeIf { showAll }.orEmpty()
        // A status that is not passed keeps its current value, so publishing for another reason
        // does not drop a status the screen has not shown yet.
        state.value = base.copy(
            items = prompts + base.items.map { item ->
                if (item is WallItem.PostItem) item.copy(expanded = item.key == expandedId, selected = item.key == selectedId) else item
            },
            postStatus = postStatus ?: state.value.postStatus,
            syncStatus = syncStatus ?: state.value.syncStatus,
        )
    }

    companion object {
        const val PAGE_SIZE = 10

        /** First visible position, kept across screens for the cached wall. */
        private var savedPosition = 0

        /**
         * Null flags count as false.
         */
        private fun RawPost.toPost() = Post(
            ident, authorId, authorName, text, date, image, file, isPrivate == true, isRead == true,
        )

        /**
         * The rules of the wall's header, tabs and list: the main tab counts the unread posts while
         * there are some (else every post), "my messages" counts and keeps the user's own posts.
         */
        fun buildState(info: WallInfo, posts: List<Post>, userId: Long, showAll: Boolean, fromCache: Boolean): WallState {
            // For example, 12 posts with 3 unread give a main tab count of 3; with none unread,
            // the count is 12.
            val unread = posts.count { !it.isRead }
            // Own posts are those whose author id equals the user id, whether read or not.
            val mine = posts.filter { it.authorId == userId }
            // A missing gazette falls back to the Gazette defaults.
            val gazette = info.gazette ?: WallInfo.Gazette()
            return WallState(
                isLoaded = true,
                fromCache = fromCache,
                isFamily = info.isFamily,
                isAdmin = info.isAdmin,
                padName = info.padName.orEmpty(),
                padImage = info.padImage,
                familyCode = info.familyCode.orEmpty(),
                structureName = info.structureName.orEmpty(),
                structureEmail = info.structureEmail,
                structurePhoneNumber = info.structurePhone,
                showPhoneNumber = info.showPhone,
                gazetteInfo = GazetteInfo(
                    gazette.status, gazette.date, gazette.reference, gazette.errorMessage, gazette.postsCount,
                    gazette.photosCount, gazette.postersCount, gazette.pagesCount, gazette.daysLeft, gazette.isComplete,
                    gazette.isLate, gazette.isHidden, info.locationName != null,
                ),
                isGazetteEditable = info.gazetteEditable,
                locationName = info.locationName.orEmpty(),
                locationAuthor = info.locationAuthor,
                isLocationMine = info.locationAuthorId == userId,
                hasNewMessages = unread > 0,
                mainTabCount = if (unread > 0) unread else posts.size,
                myMessagesCount = mine.size,
                items = (if (showAll) posts else mine).map { WallItem.PostItem(it) },
            )
        }
    }
}
