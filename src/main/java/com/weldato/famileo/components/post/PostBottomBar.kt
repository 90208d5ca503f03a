/*
 * Forwards taps on the like, comment and share controls, and changes of the share switch, to an
 * optional listener. While the listener is null, these events are dropped. bindState copies
 * PostUiState flags onto the comment button and the share toggle.
 */
package com.weldato.famileo.components.post

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.weldato.famileo.databinding.PostBottomBarBinding
import state.PostUiState

class PostBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs) {
    var postBottomBarListener: PostBottomBarListener? = null

    private val binding = PostBottomBarBinding.inflate(LayoutInflater.from(context), this)

    init {
        setupListeners()
    }

    private fun setupListeners() {
        binding.likeButton.setOnClickListener { postBottomBarListener?.onLikeClicked() }
        binding.commentButton.setOnClickListener { postBottomBarListener?.onCommentClicked() }
        binding.shareToggle.setOnClickListener { postBottomBarListener?.onShareClicked() }
        // CompoundButton also calls this when bindState sets isChecked programmatically to a
        // different value, so binding state can report onToggled.
        binding.shareToggle.materialSwitch.setOnCheckedChangeListener { _, isChecked ->
            postBottomBarListener?.onToggled(isChecked)
        }
    }

    fun bindState(uiState: PostUiState) {
        binding.commentButton.isActivated = uiState.isCommentActive

        binding.shareToggle.apply {
            // A locked share toggle stops taking clicks, and its locked state is shown through
            // setIsActivated.
            isClickable = !uiState.isShareLocked
            materialSwitch.isChecked = uiState.isShareChecked
            setIsVisible(uiState.isShareVisible)
            setIsActivated(uiState.isShareLocked)
        }
    }

    interface PostBottomBarListener {
        fun onShareClicked()

        fun onCommentClicked()

        fun onLikeClicked()

        fun onToggled(isChecked: Boolean)
    }
}
