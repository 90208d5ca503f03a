package com.weldato.famileo.service.api.model

/** The text a language list shows for a locale. */
val LocaleResponse.displayName: String get() = label
