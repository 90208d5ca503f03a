/*
 * STAND-IN for Realm's OrderedCollectionChangeSet (see Realm.kt): its state.
 */
package io.realm

interface OrderedCollectionChangeSet {
    val state: State

    enum class State { INITIAL, UPDATE, ERROR }

    companion object {
        internal val UPDATED = object : OrderedCollectionChangeSet {
            override val state = State.UPDATE
        }
    }
}
