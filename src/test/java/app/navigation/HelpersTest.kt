/*
 * Checks the shared helpers under Robolectric with a plain Application. It covers the string
 * rules, Calendar.setMidnight, the swipe listener's distance threshold, and the ViewGroup children
 * sequence and iterator. Each test builds its own views from the same context and shares no other
 * state.
 */
package app.navigation

import android.app.Application
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.view.children
import app.view.iterator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpersTest {
    /**
     * Robolectric's application, used only to construct the views below.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun stringRules() {
        assertTrue("jo@example.com".isEmail() && "+33 6 12 34 56 78".isContact())
        // A leading space is enough to make isEmail fail, so it does not trim its input.
        assertFalse(" jo@example.com".isEmail() || "not a contact".isContact())
        // simplify trims, lowercases and drops the accent: " Éclair " becomes "eclair".
        assertEquals("eclair", " Éclair ".simplify())
        assertEquals("bold", "<b>bold</b>".html().toString())
    }

    @Test
    fun setMidnightKeepsTheDate() {
        // Calendar months are zero-based, so MARCH is the 2 expected below.
        val calendar = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5, 17, 42, 9) }
        calendar.setMidnight()
        // Each field constant is read through calendar.get in list order. 17:42:09 must become
        // 0:0:0 while 2024, March and the 5th stay.
        assertEquals(listOf(2024, 2, 5, 0, 0, 0), listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND).map(calendar::get))
    }

    @Test
    fun swipeNeedsMoreThan100Pixels() {
        val swipes = mutableListOf<String>()
        val view = View(context)
        view.setOnSwipeListener(object : SwipeListener {
            override fun onSwipeLeft() { swipes.add("left") }
            override fun onSwipeRight() { swipes.add("right") }
        })
        // Sends a DOWN at x = from, then an UP at x = to, at y 0. Only the horizontal distance
        // varies.
        fun swipe(from: Float, to: Float) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 0f, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 0f, 0))
        }
        // 300 to 150 is 150 px leftward, so it is recorded as "left". 100 to 250 is 150 px
        // rightward, so it is "right". 100 to 150 is only 50 px, so nothing is added.
        swipe(300f, 150f)
        swipe(100f, 250f)
        swipe(100f, 150f)
        assertEquals(listOf("left", "right"), swipes)
    }

    @Test
    fun viewGroupIteratorWalksAndRemovesChildren() {
        // repeat counts from 0, so it + 1 gives the ids 1, 2 and 3.
        val group = FrameLayout(context).apply { repeat(3) { addView(View(context).apply { id = it + 1 }) } }
        assertEquals(listOf(1, 2, 3), group.children().map { it.id }.toList())
        val iterator = group.iterator()
        iterator.next()
        // remove after the first next takes the child with id 1 out of the group itself, not out
        // of a copy.
        iterator.remove()
        assertEquals(listOf(2, 3), group.children().map { it.id }.toList())
    }
}
