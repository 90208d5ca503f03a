/*
 * Shows a horizontal row of person items sized to fit the view's width, and replaces the people
 * that don't fit with one "more" item carrying the count left out. setPeople stores the list and
 * defers building until the next pre-draw, when the width is known. The build recreates every
 * child and then applies a ConstraintSet that chains the items from left to right. The hosting
 * context's type fixes the mode once at construction, and the mode picks the item size, the
 * spacing and whether the chain is closed at the end.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import com.weldato.famileo.app.joinFamily.ConfirmJoinFamilyActivity
import signup.SignUpHost

class People(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * The mode is chosen once from the context's type, and any other context gets Profile.
     */
    private val layoutMode = when (context) {
        is SignUpHost,
        is ConfirmJoinFamilyActivity -> {
            PeopleMode.SignUp
        }
        else -> PeopleMode.Profile
    }

    private val itemSize = context.resources.getDimensionPixelSize(layoutMode.dimenItemSize())
    private val spacing = context.resources.getDimensionPixelSize(layoutMode.dimenSpacing())
    private val isSignUpLayout = layoutMode == PeopleMode.SignUp
    /**
     * The first and second value of each pair are passed as they stand to PersonItemView.bindItem.
     */
    private var people = listOf<Pair<String, String?>>()
    /**
     * The children in on-screen order, left to right; applyConstraints uses this order to link
     * each item to its neighbours.
     */
    private var views = mutableListOf<View>()

    // Builds the views once the layout width is known.
    private fun scheduleSetup(callback: OnClickListener?) {
        try {
            // The listener removes itself on the first pre-draw, so each setPeople call builds the
            // views once. An exception during setup is caught and ignored, which leaves whatever
            // children were there before.
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    try {
                        viewTreeObserver.removeOnPreDrawListener(this)
                        setupViews(callback)
                    } catch (e: Exception) {
                    }
                    // Returning true lets the current frame draw.
                    return true
                }
            })
        } catch (e: Exception) {
        }
    }

    private fun setupViews(callback: OnClickListener?) {
        populateViews(callback)
        applyConstraints()
    }

    private fun populateViews(callback: OnClickListener?) {
        // Clearing the list and the children first means repeated setPeople calls replace the
        // items instead of adding more.
        views = mutableListOf()
        removeAllViews()

        val displayCount = nbVisible
        for (i in 0 until displayCount) {
            createPersonView(i, callback)
        }

        // For example, with 7 people and room for 5, nbVisible is 4, so 4 person items are shown
        // followed by a "more" item with count 3.
        val remaining = people.size - displayCount
        if (remaining > 0) {
            createMoreView(remaining, callback)
        }
    }

    private fun createPersonView(index: Int, callback: OnClickListener?) {

        val personItem = PersonItemView(context)
        personItem.bindItem(layoutMode, people[index].first, people[index].second, listener = callback)
        views.add(personItem)
        addView(personItem)
    }

    private fun createMoreView(extraCount: Int, callback: OnClickListener?) {

        // The "more" item differs between modes only in this picture argument: null in Profile and
        // an empty string in SignUp.
        val moreText = when (layoutMode) {
            PeopleMode.Profile -> null
            PeopleMode.SignUp -> ""
        }

        val moreItem = MoreItemView(context)
        moreItem.bindItem(layoutMode, picture = moreText, count = extraCount, listener = callback)
        views.add(moreItem)
        addView(moreItem)
    }

    private fun applyConstraints() {
        val constraintSet = ConstraintSet().apply { clone(this@People) }

        // A single item is pinned top and start. In SignUp mode it is also pinned to the end,
        // which centres it. An empty list falls to the multiple branch, where the loop does
        // nothing.
        if (views.size == 1) {
            setConstraintsSingle(constraintSet)
        } else {
            setConstraintsMultiple(constraintSet)
        }

        constraintSet.applyTo(this@People)
    }

    private fun setConstraintsSingle(constraintSet: ConstraintSet) {
        val singleViewId = views[0].id

        constraintSet.apply {

            connect(singleViewId, TOP, PARENT_ID, TOP)
            connect(singleViewId, START, PARENT_ID, START)

            if (isSignUpLayout) {
                connect(singleViewId, END, PARENT_ID, END)
            }
        }
    }

    private fun setConstraintsMultiple(constraintSet: ConstraintSet) {
        for (view in views) {
            val viewId = view.id
            val index = views.indexOf(view)

            constraintSet.connect(viewId, TOP, PARENT_ID, TOP)
            setItemConstraints(constraintSet, index, viewId)
        }
    }

    private fun setItemConstraints(constraintSet: ConstraintSet, index: Int, viewId: Int) {
        // The first item starts the chain at the parent's start and uses the packed style, so the
        // items cluster together. The last item closes the chain at the parent's end only in
        // SignUp mode, which centres the packed group; in Profile mode the group stays at the
        // start. The single-item case is handled earlier, so views[1] exists here.
        when (index) {
            0 -> {

                constraintSet.apply {
                    connect(viewId, START, PARENT_ID, START)
                    connect(viewId, END, views[1].id, START)
                    setHorizontalChainStyle(viewId, ConstraintSet.CHAIN_PACKED)
                }
            }
            views.size - 1 -> {

                constraintSet.apply {
                    connect(viewId, START, views[index - 1].id, END)

                    if (isSignUpLayout) {
                        connect(viewId, END, PARENT_ID, END)
                    }
                }
            }
            else -> {

                constraintSet.apply {
                    connect(viewId, START, views[index - 1].id, END)
                    connect(viewId, END, views[index + 1].id, START)
                }
            }
        }

        // Only items after the first get the start margin, so spacing appears between neighbours
        // and not before the first item.
        if (index > 0) {
            constraintSet.setMargin(viewId, START, spacing)
        }
    }

    // Keeps one slot free for the "more" item when not everyone fits.
    private val nbVisible: Int
        get() = when {
            // If nbMax is 0 because the view is too narrow, or its width is still 0, then with
            // people present this gives maxOf(-1, 0) = 0. In that case only the "more" item is
            // shown, counting everyone.
            people.isEmpty() -> 0
            people.size <= nbMax ->
                people.size

            else -> maxOf(nbMax - 1, 0)
        }

    /**
     * n items need n * itemSize + (n - 1) * spacing ≤ width, which rearranges to this formula. For
     * example, a width of 300 with itemSize 48 and spacing 12 gives 312 / 60 = 5.
     */
    private val nbMax: Int
        get() = (width + spacing) / (itemSize + spacing)

    /**
     * The callback is attached to every person item and to the "more" item.
     */
    fun setPeople(people: List<Pair<String, String?>>, callback: OnClickListener? = null) {
        this.people = people
        scheduleSetup(callback)
    }
}
