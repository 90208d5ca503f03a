/*
 * Writes and reads PostData as a Serializable Intent extra under the same ExtraKey.
 */
package app.navigation

import android.content.Intent
import extras.ExtraKey
import com.weldato.famileo.app.post.model.PostData

fun Intent.getPostData(): PostData = getSerializableExtra(ExtraKey.PostData.value) as PostData

fun Intent.putPostDataExtra(postData: PostData) {
    putExtra(ExtraKey.PostData.value, postData as java.io.Serializable)
}
