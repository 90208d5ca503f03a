package com.weldato.famileo.app.signUp.containers

/**
 * Screen that stands empty in this project: `goToSignUp` of app/navigation/Navigation.kt starts it,
 * and no file describes it. It shows its label (manifest) only.
 */
class SignUpStep1Activity : SignUpRootActivity()
