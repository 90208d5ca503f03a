/*
 * STAND-IN for Realm's RealmConfiguration (see Realm.kt): the builder takes the schema version and
 * the delete-on-migration flag and keeps neither: the in-memory store needs neither.
 */
package io.realm

class RealmConfiguration private constructor() {

    class Builder {
        fun schemaVersion(version: Long) = this

        fun deleteRealmIfMigrationNeeded() = this

        fun build() = RealmConfiguration()
    }
}
