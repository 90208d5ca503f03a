package app.core.common.data.model

import io.realm.RealmObject

/* Other stored types that RealmStore clears by type; no file reads their fields. */

open class CachedItem(var ident: Long = 0) : RealmObject()

open class CachedEntry(var ident: Long = 0) : RealmObject()

open class CachedRecord(var ident: Long = 0) : RealmObject()

open class CachedDetail(var ident: Long = 0) : RealmObject()
