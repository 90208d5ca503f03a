/*
 * Gson model for the reply to a post creation, read from the "code" and "familyPost" keys. Only
 * the post is exposed, but equality and hashing use both fields.
 */
package com.weldato.famileo.service

import app.core.common.data.model.FamilyPost
import com.google.gson.annotations.SerializedName

class PostCreateResponse {

    @SerializedName("code")
    private var code = 0

    @SerializedName("familyPost")
    private var familyPost: FamilyPost? = null

    fun getFamilyPost(): FamilyPost? {
        return familyPost
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostCreateResponse) return false
        return code == other.code &&
                familyPost == other.familyPost
    }

    override fun hashCode(): Int {
        // A missing post hashes as 0, so code 5 with no post gives 31*5 = 155.
        var result = code
        result = 31 * result + (familyPost?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PostCreateResponse(code=$code, post=$familyPost)"
    }


}
