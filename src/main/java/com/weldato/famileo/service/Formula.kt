package com.weldato.famileo.service

/** The formulas that ApiService.fetchFormulas lists: the given FormulaResponse. */
typealias Formula = FormulaResponse
