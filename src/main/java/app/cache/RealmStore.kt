/*
 * Configures the default Realm and wraps common writes, each in its own executeTransaction on the
 * default instance, with the pad, post and user query helpers exposed as fields. The init block
 * runs before those fields are created, so any Realm use through them happens after setup. Write
 * errors are logged rather than thrown: catching inside execute lets the transaction commit
 * instead of rolling back.
 */
package app.cache

import android.content.Context
import app.core.common.data.model.CachedDetail
import app.core.common.data.model.CachedEntry
import app.core.common.data.model.CachedItem
import app.core.common.data.model.CachedRecord
import app.core.common.data.model.FamilyPost
import app.core.common.data.model.FileAttachment
import app.core.common.data.model.LoginResponse
import app.core.common.data.model.Pads
import app.core.common.data.model.Shop
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmObject
import logging.util.Logger

class RealmStore(context: Context) {

    /**
     * Schema version 1 with deleteRealmIfMigrationNeeded means a schema mismatch wipes the local
     * cache instead of migrating it.
     */
    init {
        Realm.init(context)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().schemaVersion(1L).deleteRealmIfMigrationNeeded().build())
    }

    fun clearAll() {
        Realm.getDefaultInstance().executeTransaction(ClearAllTransaction)
    }

    fun <T : RealmObject> deleteObject(realmObject: T) {
        Realm.getDefaultInstance().executeTransaction(DeleteObjectTransaction(realmObject))
    }

    fun <T : RealmObject> saveObject(realmObject: T) {
        Realm.getDefaultInstance().executeTransaction(SaveObjectTransaction(realmObject))
    }

    /**
     * An empty list returns before any transaction is opened. With deleteOld, every stored object
     * of the first element's class is removed first, so saving [padA, padB] drops all other pads.
     */
    fun <T : RealmObject> saveAll(list: List<T>, deleteOld: Boolean = false) {
        if (list.isEmpty()) return
        Realm.getDefaultInstance().executeTransaction(object: Realm.Transaction {
            override fun execute(realm: Realm) {
                try {
                    if (deleteOld) deleteAllOfType(list.first())
                    realm.copyToRealmOrUpdate(list)
                }
                catch (ex: Exception) {
                    Logger.error(ex.toString())
                }
            }

        })
    }

    val pads: PadQueries = PadQueries()
    val posts: PostQueries = PostQueries()
    val users: UserQueries = UserQueries()

    /**
     * Picks the class to clear from the runtime type; an object of a type not listed clears
     * nothing.
     */
    private fun <T : RealmObject> deleteAllOfType(realmObject: T) {
        val realm = Realm.getDefaultInstance()
        when(realmObject) {
            is FamilyPost -> realm.delete(FamilyPost::class.java)
            is Pads -> realm.delete(Pads::class.java)
            is CachedItem -> realm.delete(CachedItem::class.java)
            is LoginResponse -> realm.delete(LoginResponse::class.java)
            is FileAttachment -> realm.delete(FileAttachment::class.java)
            is CachedEntry -> realm.delete(CachedEntry::class.java)
            is CachedRecord -> realm.delete(CachedRecord::class.java)
            is Shop -> realm.delete(Shop::class.java)
            is CachedDetail -> realm.delete(CachedDetail::class.java)
        }
    }

    private object ClearAllTransaction : Realm.Transaction {
        override fun execute(realm: Realm) {
            try {
                realm.deleteAll()
            }
            catch (ex: Exception) {
                Logger.error(ex.toString())
            }
        }
    }

    /**
     * deleteFromRealm needs a managed object; otherwise the exception is only logged.
     */
    private class DeleteObjectTransaction(private val realmObject: RealmObject) : Realm.Transaction {
        override fun execute(realm: Realm) {
            try {
                realmObject.deleteFromRealm()
            }
            catch (ex:Exception) {
                Logger.error(ex.toString())
            }
        }
    }

    /**
     * copyToRealmOrUpdate inserts the object or overwrites the stored one with the same primary
     * key.
     */
    private class SaveObjectTransaction(private val realmObject: RealmObject) : Realm.Transaction {
        override fun execute(realm: Realm) {
            try {
                realm.copyToRealmOrUpdate(realmObject)
            }
            catch (ex:Exception) {
                Logger.error(ex.toString())
            }
        }
    }
}
