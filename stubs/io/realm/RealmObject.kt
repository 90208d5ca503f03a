/*
 * STAND-IN for Realm's RealmObject (see Realm.kt): base of the stored models.
 */
package io.realm

abstract class RealmObject {

    @Transient
    internal var realm: Realm? = null

    @Transient
    private var deleted = false

    /** Removes this object from the store that holds it. */
    fun deleteFromRealm() {
        val owner = realm ?: throw IllegalStateException("Object is not managed by Realm")
        owner.store[javaClass]?.removeAll { it === this }
        deleted = true
        realm = null
    }

    /** False once the object has been deleted. */
    fun isValid(): Boolean = !deleted
}
