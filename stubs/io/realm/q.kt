/*
 * STAND-IN for Realm's OrderedCollectionChangeSet (see Realm.kt), obfuscated as `q`: a() is its
 * state.
 */
package io.realm

interface q {
    fun a(): b_2

    enum class b_2 { INITIAL, UPDATE, ERROR }

    companion object {
        internal val UPDATED = object : q {
            override fun a() = b_2.UPDATE
        }
    }
}
