/*
 * Deletes a pad and every cached post, then makes the first remaining pad current, or -1 if none
 * remain.
 */
package app.cache

import app.core.common.data.model.Pads
import com.weldato.famileo.utils.FamilyUtils

fun RealmStore.deletePad(pad: Pads) {
    deleteObject(pad)
    posts.deleteAllPosts()
    val newPadId = pads.findAllPads().firstOrNull()?.ident ?: -1L
    FamilyUtils.setCurrentPad(newPadId)
}
