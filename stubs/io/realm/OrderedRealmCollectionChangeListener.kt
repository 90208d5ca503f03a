/*
 * STAND-IN for Realm's OrderedRealmCollectionChangeListener (see Realm.kt).
 */
package io.realm

interface OrderedRealmCollectionChangeListener<T> {
    fun onChange(t: T?, changeSet: OrderedCollectionChangeSet)
}
