/*
 * STAND-IN for Realm's RealmConfiguration (see Realm.kt): the builder takes the schema version (d)
 * and the delete-on-migration flag (b) and keeps neither: the in-memory store needs neither.
 */
package io.realm

class RealmConfiguration private constructor() {

    class Builder {
        /** schemaVersion. */
        fun d(version: Long) = this

        /** deleteRealmIfMigrationNeeded. */
        fun b() = this

        fun build() = RealmConfiguration()
    }
}
