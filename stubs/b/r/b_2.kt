/*
 * STAND-IN for the obfuscated application base class `b.r.b_2` that App extends (no file names its
 * library in clear): a plain Application.
 */
package b.r

import android.app.Application

open class b_2 : Application()
