/*
 * STAND-IN for Realm's RealmObject (see Realm.kt): base of the stored models.
 */
package io.realm

abstract class RealmObject {

    @Transient
    internal var realm: Realm? = null

    @Transient
    private var deleted = false

    /** deleteFromRealm: removes this object from the store that holds it. */
    fun W0() {
        val owner = realm ?: throw IllegalStateException("Object is not managed by Realm")
        owner.store[javaClass]?.removeAll { it === this }
        deleted = true
        realm = null
    }

    /** isValid: false once the object has been deleted. */
    fun Z0(): Boolean = !deleted
}
