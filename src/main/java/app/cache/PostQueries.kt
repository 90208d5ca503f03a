/*
 * Queries and updates cached family posts in the default Realm. Posts are listed newest first by
 * date, so findLatestPost is the head of that list. Publishing and clearing run inside Realm
 * transactions.
 */
package app.cache

import app.core.common.data.model.FamilyPost
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import logging.util.Logger

class PostQueries {

    private val realm: Realm
        get() = Realm.getDefaultInstance()

    fun findAllPosts(): RealmResults<FamilyPost> {
        return realm.where(FamilyPost::class.java).apply {
            sort("date", Sort.DESCENDING)
        }.findAll()
    }

    fun findLatestPost(): FamilyPost? {
        return findAllPosts().firstOrNull()
    }

    fun findPostByIdent(ident: Long): FamilyPost? {
        return realm.where(FamilyPost::class.java).apply {
            equalTo("ident", ident)
        }.findFirst()
    }

    fun publishPost(post: FamilyPost) {
        try {
            // Sets published on the given object when it is valid, but writes it back only if a
            // post with the same ident is already stored; any exception is ignored.
            realm.executeTransaction(object: Realm.Transaction {
                override fun execute(realm: Realm) {
                    if (post.isValid()) {
                        post.published = true
                        val oldPost = findPostByIdent(post.ident)
                        if (oldPost != null) {
                            realm.copyToRealmOrUpdate(post)
                        }
                    }
                }

            })
        } catch (e: Exception) { }
    }

    fun deleteAllPosts() {
        realm.executeTransaction(ClearPostsTransaction)
    }

    /**
     * Errors are logged inside execute, so the transaction still commits and the caller sees no
     * exception.
     */
    private object ClearPostsTransaction : Realm.Transaction {
        override fun execute(realm: Realm) {
            try {
                realm.delete(FamilyPost::class.java)
            }
            catch (ex: Exception) {
                Logger.error(ex.toString())
            }
        }
    }
}
