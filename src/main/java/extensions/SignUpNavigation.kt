package extensions

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.weldato.famileo.app.signUp.containers.ResolvePersonalActivity
import com.weldato.famileo.app.signUp.containers.ResolveProfileActivity

/** Opens the profile step of the sign-up (the route of a connected user). */
fun AppCompatActivity.startResolveProfileActivity() {
    startActivity(Intent(this, ResolveProfileActivity::class.java))
}

/** Opens the names step of the sign-up. */
fun AppCompatActivity.startResolvePersonalActivity(fromSignUp: Boolean = false) {
    startActivity(Intent(this, ResolvePersonalActivity::class.java).putExtra(ResolvePersonalActivity.FROM_SIGN_UP, fromSignUp))
}
