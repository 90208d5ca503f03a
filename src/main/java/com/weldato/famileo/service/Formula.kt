package com.weldato.famileo.service

/** The formulas that ApiService.fetchFormulas lists: FormulaResponse. */
typealias Formula = FormulaResponse
