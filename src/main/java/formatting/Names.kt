/*
 * Joins the first and last names with a space and skips a null one; both null give an empty
 * string.
 */
package formatting

import com.weldato.famileo.service.api.model.UserDetails

fun UserDetails.fullName(): String = listOfNotNull(firstName, lastName).joinToString(" ")
