/*
 * Holds a family wall's posts with its waiting and unread post counts.
 */
package com.weldato.famileo.model.data

import post.Post

data class FamilyWall(
    val waitingPost: Int,
    val unreadPost: Int,
    val posts: List<Post>
)
