/*
 * STAND-IN for Realm's RealmResults (see Realm.kt), obfuscated as `f0`: a live list that re-runs
 * its query on each read; r/k add and remove change listeners.
 */
package io.realm

typealias f0<E> = RealmResults<E>

class RealmResults<E : RealmObject> internal constructor(private val realm: Realm, private val query: RealmQuery<E>) :
    AbstractList<E>() {

    private val listeners = mutableListOf<r<RealmResults<E>>>()

    override val size: Int get() = query.run().size

    override fun get(index: Int): E = query.run()[index]

    override fun iterator(): Iterator<E> = query.run().iterator()

    /** addChangeListener. */
    fun r(listener: r<RealmResults<E>>) {
        listeners += listener
        if (realm.listened.none { it === this }) realm.listened += this
    }

    /** removeChangeListener. */
    fun k(listener: r<RealmResults<E>>) {
        listeners -= listener
        if (listeners.isEmpty()) realm.listened.removeAll { it === this }
    }

    internal fun notifyListeners() {
        listeners.toList().forEach { it.a(this, q.UPDATED) }
    }
}
