package com.weldato.famileo.app.signUp.containers

import androidx.appcompat.app.AppCompatActivity

/** The sign-up's names step: its behaviour is not in this project, so it stands empty. */
class ResolvePersonalActivity : AppCompatActivity() {
    companion object {
        const val FROM_SIGN_UP = "from_sign_up"
    }
}
