/*
 * Checks the local store's pad queries against the current pad id kept in preferences. The tests
 * cover how updating the pad list keeps or replaces the current pad, which pads count as visible,
 * and what deleting a pad clears. Each test starts from a cleared store.
 */
package app.cache

import com.weldato.famileo.AppTest
import app.core.common.data.model.FamilyPost
import app.core.common.data.model.Pads
import com.weldato.famileo.app.App
import com.weldato.famileo.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

class PadQueriesTest : AppTest() {

    private lateinit var store: RealmStore

    @Before
    fun setUp() {
        store = App.realmStore
        store.clearAll()
    }

    private fun pad(ident: Long, name: String, status: Int = 1) = Pads(ident = ident, name = name, status = status)

    @Test
    fun updatePadsKeepsTheCurrentPadOrSelectsTheFirstNewOne() {
        // With no current pad, the first pad in the list becomes current, even though it does not
        // have the lowest id.
        store.pads.updatePads(listOf(pad(7, "Garden"), pad(5, "Martin")))
        assertEquals(7L, AppPreferences().currentPadId)
        AppPreferences().lastWallUpdateDate = "2024-01-01 10:00:00"

        // The same pads in another order keep the current pad and the stored wall update date.
        store.pads.updatePads(listOf(pad(5, "Martin"), pad(7, "Garden")))
        assertEquals(7L, AppPreferences().currentPadId)
        assertEquals("2024-01-01 10:00:00", AppPreferences().lastWallUpdateDate)

        // Once the current pad is missing, the first new pad becomes current, the wall update date
        // is cleared and the old pad leaves the store.
        store.pads.updatePads(listOf(pad(3, "Durand"), pad(5, "Martin")))
        assertEquals(3L, AppPreferences().currentPadId)
        assertNull(AppPreferences().lastWallUpdateDate)
        assertEquals(listOf(3L, 5L), store.pads.findAllPads().map { it.ident })

        // An empty list leaves no pads and a current pad id of -1.
        store.pads.updatePads(emptyList())
        assertEquals(-1L, AppPreferences().currentPadId)
        assertEquals(0, store.pads.findAllPads().size)
    }

    @Test
    fun findVisiblePadsKeepsActivePadsAndTheCurrentOneOnlyWhenAsked() {
        // Pad 1 becomes current, and pad 3 has status 0.
        store.pads.updatePads(listOf(pad(1, "Bravo"), pad(2, "Alpha"), pad(3, "Charlie", status = 0)))
        // Without the flag only active pads other than the current one are kept; with it the
        // current pad is included, sorted by name. otherPads leaves out only the current pad, so
        // it still holds the inactive one.
        assertEquals(listOf(2L), store.pads.findVisiblePads(false).map { it.ident })
        assertEquals(listOf(2L, 1L), store.pads.findVisiblePads(true).map { it.ident })
        assertEquals(listOf(2L, 3L), store.pads.otherPads.map { it.ident })
    }

    @Test
    fun deletePadClearsPostsAndSelectsTheFirstRemainingPad() {
        store.pads.updatePads(listOf(pad(4, "Zulu"), pad(8, "Kilo"), pad(9, "Mike")))
        store.saveObject(FamilyPost(ident = 1, date = "2024-01-01 10:00:00"))
        // Deleting the current pad empties the cached posts and makes the next pad in list order
        // current.
        store.deletePad(store.pads.findPadByIdent(4)!!)
        assertEquals(8L, AppPreferences().currentPadId)
        assertEquals(0, store.posts.findAllPosts().size)
        assertNull(store.pads.findPadByIdent(4))

        store.deletePad(store.pads.findPadByIdent(8)!!)
        store.deletePad(store.pads.findPadByIdent(9)!!)
        // With no pad left, the current id is -1 and hasCurrentPad is false.
        assertEquals(-1L, AppPreferences().currentPadId)
        assertEquals(false, store.pads.hasCurrentPad())
    }
}
