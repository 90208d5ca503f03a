/*
 * STAND-IN for Realm's OrderedRealmCollectionChangeListener (see Realm.kt), obfuscated as `r`.
 */
package io.realm

interface r<T> {
    fun a(t: T?, changeSet: q)
}
