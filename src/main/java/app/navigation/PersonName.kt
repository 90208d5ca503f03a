/*
 * Joins a person's first and last name with one space.
 */
package app.navigation

import com.weldato.famileo.service.api.model.FamilyMemberResponse as Person

val Person.name: String
    get() = "$firstName $lastName"
