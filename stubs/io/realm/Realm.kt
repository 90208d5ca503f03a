/*
 * STAND-IN for Realm (io.realm), whose native part does not load here: an in-memory object store
 * with the members the app calls. Objects are kept as given, per class; change listeners of
 * results fire after each transaction.
 */
package io.realm

import android.content.Context

class Realm private constructor() {

    interface Transaction {
        fun execute(realm: Realm)
    }

    internal val store = mutableMapOf<Class<*>, MutableList<RealmObject>>()
    internal val listened = mutableListOf<RealmResults<*>>()

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(this, clazz)

    /** Runs the transaction, then tells the change listeners. */
    fun executeTransaction(transaction: Transaction) {
        transaction.execute(this)
        listened.toList().forEach { it.notifyListeners() }
    }

    /** An object with the same "ident" field is replaced. */
    fun <E : RealmObject> copyToRealmOrUpdate(obj: E): E {
        val list = store.getOrPut(obj.javaClass) { mutableListOf() }
        val key = RealmQuery.fieldValue(obj, "ident")
        val index = if (key == null) -1 else list.indexOfFirst { RealmQuery.fieldValue(it, "ident") == key }
        obj.realm = this
        if (index >= 0) list[index] = obj else list.add(obj)
        return obj
    }

    /** Each object in turn. */
    fun <E : RealmObject> copyToRealmOrUpdate(objects: Iterable<E>): List<E> = objects.map { copyToRealmOrUpdate(it) }

    /** Removes every object of that class. */
    fun delete(clazz: Class<out RealmObject>) {
        store.remove(clazz)
    }

    fun deleteAll() {
        store.clear()
    }

    /** Nothing to do: the store is always current. */
    fun refresh() {}

    companion object {
        private var instance: Realm? = null

        fun init(context: Context) {}

        /** A new configuration starts an empty store. */
        fun setDefaultConfiguration(config: RealmConfiguration) {
            instance = Realm()
        }

        fun getDefaultInstance(): Realm =
            instance ?: throw IllegalStateException("Call Realm.init and set a default configuration first")
    }
}
