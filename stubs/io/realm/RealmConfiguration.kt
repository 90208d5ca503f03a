/*
 * STAND-IN for Realm's RealmConfiguration (see Realm.kt): the builder keeps the schema version
 * (d) and the delete-on-migration flag (b); the in-memory store needs neither.
 */
package io.realm

class RealmConfiguration private constructor(val schemaVersion: Long, val deleteIfMigrationNeeded: Boolean) {

    class Builder {
        private var version = 0L
        private var deleteIfMigrationNeeded = false

        /** schemaVersion. */
        fun d(version: Long) = apply { this.version = version }

        /** deleteRealmIfMigrationNeeded. */
        fun b() = apply { deleteIfMigrationNeeded = true }

        fun build() = RealmConfiguration(version, deleteIfMigrationNeeded)
    }
}
