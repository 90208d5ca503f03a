/*
 * Looks up cached login users and file attachments by ident in the default Realm, finding the
 * current user through the id stored in AppPreferences.
 */
package app.cache

import app.core.common.data.model.FileAttachment
import app.core.common.data.model.LoginResponse
import com.weldato.famileo.utils.AppPreferences
import io.realm.Realm
import io.realm.RealmResults

class UserQueries {

    private val realm: Realm
        get() = Realm.getDefaultInstance()

    fun findAllUsers(): RealmResults<LoginResponse> {
        return realm.where(LoginResponse::class.java).findAll()
    }

    fun findFileByIdent(ident: Long): FileAttachment? {
        return realm.where(FileAttachment::class.java).apply {
            equalTo("ident", ident)
        }.findFirst()
    }

    /**
     * Returns null when no stored user matches the saved current user id.
     */
    fun findCurrentUser(): LoginResponse? {
        val preferences = AppPreferences()
        return findUserByIdent(preferences.currentUserId)
    }

    fun findUserByIdent(ident:Long): LoginResponse? {
        return realm.where(LoginResponse::class.java).apply {
            equalTo("ident", ident)
        }.findFirst()
    }
}
