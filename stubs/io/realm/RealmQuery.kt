/*
 * STAND-IN for Realm's RealmQuery (see Realm.kt): filters and sorts the stored objects by field
 * name, read by reflection.
 */
package io.realm

/**
 * Filters on field values read by reflection. An unknown field name reads as null instead of
 * throwing IllegalArgumentException as Realm does, so equalTo on it with null matches every
 * object.
 */
class RealmQuery<E : RealmObject>(private val realm: Realm, private val clazz: Class<E>) {

    private val filters = mutableListOf<(E) -> Boolean>()
    private var sortField: String? = null
    private var sortOrder = Sort.ASCENDING

    fun equalTo(field: String, value: Long?): RealmQuery<E> = apply {
        filters += { (fieldValue(it, field) as Number?)?.toLong() == value }
    }

    /** Ascending. */
    fun sort(field: String): RealmQuery<E> = sort(field, Sort.ASCENDING)

    fun sort(field: String, order: Sort): RealmQuery<E> = apply {
        sortField = field
        sortOrder = order
    }

    fun findFirst(): E? = run().firstOrNull()

    fun findAll(): RealmResults<E> = RealmResults(realm, this)

    @Suppress("UNCHECKED_CAST")
    internal fun run(): List<E> {
        var items = (realm.store[clazz] ?: emptyList<RealmObject>()).map { it as E }.filter { item -> filters.all { it(item) } }
        sortField?.let { field ->
            val comparator = compareBy<E, Comparable<Any>?>(nullsFirst()) { fieldValue(it, field) as Comparable<Any>? }
            items = items.sortedWith(if (sortOrder == Sort.DESCENDING) comparator.reversed() else comparator)
        }
        return items
    }

    companion object {
        internal fun fieldValue(obj: Any, name: String): Any? {
            var type: Class<*>? = obj.javaClass
            while (type != null) {
                type.declaredFields.firstOrNull { it.name == name }?.let {
                    it.isAccessible = true
                    return it.get(obj)
                }
                type = type.superclass
            }
            return null
        }
    }
}
