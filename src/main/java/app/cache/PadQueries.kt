/*
 * Reads and replaces the stored pads in the default Realm and tracks which one is current through
 * the pad id kept in AppPreferences. Queries sort pads by name, so "first" means alphabetically
 * first. updatePads syncs the store with a fresh list and then repairs the current selection
 * through FamilyUtils.
 */
package app.cache

import app.core.common.data.ext.isActive
import app.core.common.data.model.Pads
import com.weldato.famileo.app.App
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.FamilyUtils
import io.realm.Realm
import io.realm.RealmResults

class PadQueries {

    /**
     * Every pad sorted by name except the current one, which is removed by position from a mutable
     * copy.
     */
    val otherPads: List<Pads>
    get() {
        val pads = findAllPads().toMutableList()
        findCurrentPad()?.let {
            val index = pads.indexOf(it)
            pads.removeAt(index)
        }
        return pads
    }

    private val realm: Realm
        get() = Realm.getDefaultInstance()

    /** Every stored pad. */
    val items: List<Pads>
        get() = findAllPads()

    fun hasCurrentPad(): Boolean = findCurrentPad()?.isActive() ?: false

    fun findAllPads(): RealmResults<Pads> {
        return realm.where(Pads::class.java).apply {
            sort("name")
        }.findAll()
    }

    /**
     * Only pads with status 1 are kept, and the current pad is also dropped unless
     * includeCurrentPad is true.
     */
    fun findVisiblePads(includeCurrentPad: Boolean) : List<Pads> {
        val currentPadId = AppPreferences().currentPadId
        return findAllPads().filter {
            (includeCurrentPad || it.ident != currentPadId) && it.status == 1
        }
    }

    fun findPadByIdent(ident: Long): Pads? {
        return Realm.getDefaultInstance().where(Pads::class.java).apply {
            equalTo("ident", ident)
        }.findFirst()
    }

    fun updatePads(pads: List<Pads>) {
        val newIdents = pads.map { it.ident }
        val realmStore = App.realmStore
        val oldPads = findAllPads().filterNot { newIdents.contains(it.ident) }
        oldPads.forEach { realmStore.deleteObject(it) }
        realmStore.saveAll(pads)
        val preferences = AppPreferences()
        val currentPadId = preferences.currentPadId
        // Stored pads missing from the new list were deleted above. The current id is kept if it
        // is still present, otherwise the first given pad is chosen. For example, current 5 with
        // idents [3, 7] gives 3, and an empty list gives -1.
        val newPadId = when {
            newIdents.isEmpty() -> -1L
            newIdents.contains(currentPadId) -> currentPadId
            else -> pads.first().ident
        }
        if (newPadId != preferences.currentPadId) {
            FamilyUtils.setCurrentPad(newPadId, true)
        }
        else {
            FamilyUtils.setCurrentPad(newPadId, false)
        }
    }

    fun findCurrentPad(): Pads? {
        val preferences = AppPreferences()
        val realm = realm
        // Refreshing lets the query see writes committed since this instance last updated.
        realm.refresh()
        return realm.where(Pads::class.java).apply {
            equalTo("ident", preferences.currentPadId)
        }.findFirst()
    }
}
