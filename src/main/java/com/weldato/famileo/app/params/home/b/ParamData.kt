/*
 * Pairs an entry type with an optional document or page path.
 */
package com.weldato.famileo.app.params.home.b

data class ParamData(val type: ParamType, val path: String?) {
    override fun toString(): String {
        return "Param(type=$type, path=$path)"
    }
}
