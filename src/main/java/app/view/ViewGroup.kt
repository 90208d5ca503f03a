/*
 * Lets a ViewGroup's children be iterated lazily by index; remove deletes the child just returned
 * and steps the index back so the next child is not skipped.
 */
package app.view

import android.view.View
import android.view.ViewGroup

fun ViewGroup.children(): Sequence<View> = object: Sequence<View> {
    override fun iterator(): Iterator<View> = this@children.iterator()
}

fun ViewGroup.iterator(): MutableIterator<View> = object: MutableIterator<View> {
    private var index = 0
    override fun next(): View = getChildAt(index++) ?: throw IndexOutOfBoundsException()
    override fun hasNext(): Boolean = index < childCount
    override fun remove() {
        removeViewAt(--index)
    }
}
