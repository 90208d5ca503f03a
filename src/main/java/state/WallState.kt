package state

import post.Post

/**
 * What the newer wall shows: the pad header (family or structure), the gazette banner, the tab
 * counters and the list items of the selected tab.
 */
data class WallState(
    val isLoaded: Boolean = false,
    val fromCache: Boolean = false,
    val isFamily: Boolean = true,
    val isAdmin: Boolean = false,
    val padName: String = "",
    val padImage: String? = null,
    val familyCode: String = "",
    val structureName: String = "",
    val structureEmail: String? = null,
    val structurePhoneNumber: String? = null,
    val showPhoneNumber: Boolean = false,
    val gazetteInfo: GazetteInfo = GazetteInfo(),
    val isGazetteEditable: Boolean? = null,
    val locationName: String = "",
    val locationAuthor: String? = null,
    val isLocationMine: Boolean = false,
    val hasNewMessages: Boolean = false,
    val mainTabCount: Int = 0,
    val myMessagesCount: Int = 0,
    val items: List<WallItem> = emptyList(),
    val postStatus: PostStatus? = null,
    val syncStatus: SyncStatus? = null,
)

/** The gazette of the pad as the banner tells it. */
data class GazetteInfo(
    val status: String? = null,
    val date: String? = null,
    val reference: String? = null,
    val errorMessage: String? = null,
    val postsCount: Int = 0,
    val photosCount: Int = 0,
    val postersCount: Int = 0,
    val pagesCount: Int = 0,
    val daysLeft: Int = 0,
    val isComplete: Boolean = false,
    val isLate: Boolean = false,
    val isHidden: Boolean = false,
    val hasLocation: Boolean = false,
) {
    val isPublishing: Boolean get() = status == STATUS_PUBLISHING
    val isScheduled: Boolean get() = status == STATUS_SCHEDULED

    companion object {
        const val STATUS_PUBLISHING = "publishing"
        const val STATUS_SCHEDULED = "scheduled"
    }
}

/** Outcome of a post action (delete, share, seen...), shown once. */
data class PostStatus(val isSuccess: Boolean)

/** Outcome of a refresh with the backend, shown once. */
data class SyncStatus(val isSuccess: Boolean)

/** A row of the wall list. */
sealed class WallItem {
    abstract val key: Long

    /** A post; [expanded] shows its share row, [selected] its delete / report row. */
    data class PostItem(val post: Post, val expanded: Boolean = false, val selected: Boolean = false) : WallItem() {
        override val key: Long get() = post.id
    }

    /** Invites the admin to share the family code. */
    data class FamilyCodeItem(val familyCode: String) : WallItem() {
        override val key: Long get() = -1
    }

    /** Asks the user to set a password of their own. */
    object PasswordItem : WallItem() {
        override val key: Long get() = -2
    }
}
