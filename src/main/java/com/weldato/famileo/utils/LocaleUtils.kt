/*
 * Supplies country and language codes from the app resources, falling back to "FR" and "fr" when
 * there is no context. It also lists country names, sorted in a given language.
 */
package com.weldato.famileo.utils

import android.content.Context
import com.weldato.famileo.R
import core.app.shared.data.mappers.PadCountryResolver
import app.core.common.data.model.Pads
import app.navigation.withoutAccent
import java.util.Locale

fun getLocaleCountry(context: Context?): String {
    if (context == null) return "FR"
    val locale = context.getString(R.string.locale_country)
    return locale ?: "FR"
}

fun getLocaleLanguage(context: Context?): String {
    if (context == null) return "fr"
    val locale = context.getString(R.string.locale_language)
    return locale ?: "fr"
}

fun getSystemCountry(): String {
    return getSystemLocale().country
}

/**
 * A pad's own country takes precedence; the resource country applies when there is no pad or the
 * resolver finds none.
 */
fun resolveCountry(pads: Pads?, context: Context?): String {
    return if (pads != null) {
        PadCountryResolver.getCountry(pads) ?: getLocaleCountry(context)
    } else {
        getLocaleCountry(context)
    }
}

fun getSystemLocale(): Locale {
    return Locale.getDefault()
}

// Country names in the given language, keyed by ISO code and sorted ignoring accents
fun getCountryNamesMap(localeLanguage: String): LinkedHashMap<Any, String> {
    val regionMap = LinkedHashMap<String, String>()
    Locale.getISOCountries().forEach {
        // A Locale with only a region gives that country's name in the requested language, e.g.
        // "DE" in "fr" gives "Allemagne".
        regionMap.put(it, Locale("", it).getDisplayCountry(Locale(localeLanguage)).trim())
    }
    // Sorting by the accent-free name puts "Émirats" among the E names; toMap into a LinkedHashMap
    // keeps that order.
    return regionMap.toList().sortedBy { (_, value) -> value.withoutAccent() }.toMap(LinkedHashMap<Any, String>())
}

fun getCountryName(country: String?, language: String): String? {
    // Null country gives null; each call rebuilds the whole map.
    return country?.let { getCountryNamesMap(language)[country] }
}
