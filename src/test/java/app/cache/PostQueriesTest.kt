/*
 * Checks the local store's post queries: reading posts in date order and writing back a published
 * post.
 */
package app.cache

import com.weldato.famileo.AppTest
import app.core.common.data.model.FamilyPost
import com.weldato.famileo.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class PostQueriesTest : AppTest() {

    private lateinit var store: RealmStore

    @Before
    fun setUp() {
        store = App.realmStore
        store.clearAll()
    }

    @Test
    fun postsComeNewestFirst() {
        // An empty store has no latest post.
        assertNull(store.posts.findLatestPost())
        store.saveAll(listOf(
            FamilyPost(ident = 1, date = "2024-03-01 09:00:00"),
            FamilyPost(ident = 2, date = "2024-05-01 09:00:00"),
            FamilyPost(ident = 3, date = "2024-04-01 09:00:00")))
        // The order follows the dates, newest first, not the order of insertion.
        assertEquals(listOf(2L, 3L, 1L), store.posts.findAllPosts().map { it.ident })
        assertEquals(2L, store.posts.findLatestPost()?.ident)
    }

    @Test
    fun publishPostWritesBackOnlyACachedPost() {
        store.saveObject(FamilyPost(ident = 1, text = "old"))
        // publishPost changes the text and sets published only for a post already cached; a post
        // with an unknown id is not added.
        store.posts.publishPost(FamilyPost(ident = 1, text = "new"))
        store.posts.publishPost(FamilyPost(ident = 2, text = "unknown"))
        val cached = store.posts.findPostByIdent(1)!!
        assertEquals("new", cached.text)
        assertTrue(cached.published)
        assertNull(store.posts.findPostByIdent(2))
    }
}
