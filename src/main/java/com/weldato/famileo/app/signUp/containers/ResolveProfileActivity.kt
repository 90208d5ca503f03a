package com.weldato.famileo.app.signUp.containers

import androidx.appcompat.app.AppCompatActivity

/** The sign-up's profile step: its behaviour is not in this project, so it stands empty. */
class ResolveProfileActivity : AppCompatActivity()
