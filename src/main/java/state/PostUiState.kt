package state

/** What PostBottomBar.bindState shows: comment button and share toggle states. */
data class PostUiState(
    val isCommentActive: Boolean,
    val isShareLocked: Boolean,
    val isShareChecked: Boolean,
    val isShareVisible: Boolean,
)
