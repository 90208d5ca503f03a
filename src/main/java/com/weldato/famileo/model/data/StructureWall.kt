/*
 * Holds a structure wall's posts and unread count, with no waiting count.
 */
package com.weldato.famileo.model.data

import post.Post

data class StructureWall(
    val unreadPost: Int,
    val posts: List<Post>,
)
