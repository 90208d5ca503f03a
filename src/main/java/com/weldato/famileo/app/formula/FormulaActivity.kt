package com.weldato.famileo.app.formula

import androidx.appcompat.app.AppCompatActivity

/**
 * Screen that stands empty in this project: `goToFormula` of app/navigation/Navigation.kt starts it, and no
 * file holds or describes it. It shows its label (manifest) only.
 */
class FormulaActivity : AppCompatActivity()
