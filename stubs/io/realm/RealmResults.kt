/*
 * STAND-IN for Realm's RealmResults (see Realm.kt): a live list that re-runs its query
 * on each read, with change listeners.
 */
package io.realm

/**
 * Each read re-runs the query. Listeners are called after every transaction with state UPDATE,
 * never INITIAL, unlike Realm's first callback.
 */
class RealmResults<E : RealmObject> internal constructor(private val realm: Realm, private val query: RealmQuery<E>) :
    AbstractList<E>() {

    private val listeners = mutableListOf<OrderedRealmCollectionChangeListener<RealmResults<E>>>()

    override val size: Int get() = query.run().size

    override fun get(index: Int): E = query.run()[index]

    override fun iterator(): Iterator<E> = query.run().iterator()

    fun addChangeListener(listener: OrderedRealmCollectionChangeListener<RealmResults<E>>) {
        listeners += listener
        if (realm.listened.none { it === this }) realm.listened += this
    }

    fun removeChangeListener(listener: OrderedRealmCollectionChangeListener<RealmResults<E>>) {
        listeners -= listener
        if (listeners.isEmpty()) realm.listened.removeAll { it === this }
    }

    internal fun notifyListeners() {
        listeners.toList().forEach { it.onChange(this, OrderedCollectionChangeSet.UPDATED) }
    }
}
