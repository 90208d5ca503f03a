/*
 * Two genders, each holding a private string value and a numeric code.
 */
package com.weldato.famileo.model.data

enum class Gender(private val value: String, private val code: Int) {

    MALE("male", 1), FEMALE("female", 0);

}
