package com.weldato.famileo.app.params.home.b

/** Told which row of the support and settings list was tapped. */
interface ParamListener {
    fun onParamClick(param: ParamData)
}
