/*
 * Three structure types, each carrying a fixed string id.
 */
package com.weldato.famileo.model.data

enum class PadStructureType(val id: String) {
    SODEXO("ehpad_sodexo"),
    SOGERES("ehpad_sogeres"),
    LAPOSTE("laposte")
}
