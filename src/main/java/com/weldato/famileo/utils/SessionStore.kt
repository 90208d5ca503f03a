package com.weldato.famileo.utils

import com.orhanobut.hawk.Hawk
import okhttp3.Cookie

/**
 * Session values kept in Hawk. They are read once when the instance is created;
 * the setters only write to Hawk.
 */
class SessionStore {

    /**
     * Because the setters do not update the field, a value set on this instance still reads back
     * as the old one; create a new SessionStore to read it.
     */
    var username: String? = if (Hawk.contains("USERNAME")) Hawk.get<String>("USERNAME") else null
        set(value) {
            Hawk.put("USERNAME", value)
        }

    var password: String? = if (Hawk.contains("PASSWORD")) Hawk.get<String>("PASSWORD") else null
        set(value) {
            Hawk.put("PASSWORD", value)
        }

    /**
     * A missing key gives an empty list, so cookies is never null.
     */
    var cookies: List<Cookie> = if (Hawk.contains("COOKIES")) Hawk.get<List<Cookie>>("COOKIES") else ArrayList()
        set(value) {
            Hawk.put("COOKIES", value)
        }

    var arn: String? = if (Hawk.contains("ARN")) Hawk.get<String>("ARN") else null
        set(value) {
            Hawk.put("ARN", value)
        }

    fun clear() {
        username = null
        password = null
        arn = null
        clearCookies()
    }

    fun clearCookies() {
        // An empty list is stored rather than the key being removed.
        cookies = ArrayList()
    }
}
