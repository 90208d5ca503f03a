/*
 * Gson model for the reply to a post update. Unlike the creation reply, the post sits under
 * "post", while equals and hashCode still include code.
 */
package com.weldato.famileo.service

import app.core.common.data.model.FamilyPost
import com.google.gson.annotations.SerializedName

class PostUpdateResponse {

    @SerializedName("code")
    private var code = 0

    @SerializedName("post")
    private var post: FamilyPost? = null

    fun getPost(): FamilyPost? {
        return post
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostUpdateResponse) return false
        return code == other.code &&
                post == other.post
    }

    override fun hashCode(): Int {
        // With code 0 the hash is just the post's hash, or 0 when there is no post.
        var result = code
        result = 31 * result + (post?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PostUpdateResponse(code=$code, post=$post)"
    }


}
