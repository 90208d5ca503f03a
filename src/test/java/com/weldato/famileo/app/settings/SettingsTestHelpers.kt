package com.weldato.famileo.app.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.weldato.famileo.AppTest
import com.weldato.famileo.R
import com.weldato.famileo.app.App
import com.weldato.famileo.app.post.PostActivity
import com.weldato.famileo.app.post.model.PostData
import com.weldato.famileo.app.sharing.SharingActivity
import com.weldato.famileo.utils.SessionStore
import extras.ExtraKey
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

val SHARED: Uri = Uri.parse("content://media/external/images/media/7")

/** A left (leftwards) or right swipe of 400 px across the tutorial. */
fun swipe(screen: Activity, left: Boolean) {
    val root = screen.findViewById<View>(R.id.layoutRoot)
    val now = SystemClock.uptimeMillis()
    root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, if (left) 500f else 100f, 300f, 0))
    root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, if (left) 100f else 500f, 300f, 0))
}

/** The drawable resource the step indicator shows. */
fun indicator(screen: Activity, step: Int): Int =
    shadowOf(screen.findViewById<ImageView>(screen.resources.getIdentifier("step_indicator_$step", "id", screen.packageName)).drawable).createdFromResId

/** Shares [SHARED] into the app, with the credentials stored (none when [username] is null). */
fun AppTest.share(username: String?, password: String?): SharingActivity {
    App.realmStore.clearAll()
    if (username != null) SessionStore().apply { this.username = username; this.password = password }
    val intent = Intent(app, SharingActivity::class.java).setAction(Intent.ACTION_SEND).setType("image/jpeg")
        .putExtra(Intent.EXTRA_STREAM, SHARED)
    return launch(SharingActivity::class.java, intent)
}

/** The post that the new-post screen, started next, is given. */
fun newPost(screen: Activity): PostData {
    val next = shadowOf(screen).nextStartedActivity
    assertEquals(PostActivity::class.java.name, next.component!!.className)
    return next.getSerializableExtra(ExtraKey.PostData.value) as PostData
}
