package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2
import app.core.common.model.api.Kitty

/**
 * kitty becomes a fresh Kitty() when the constructor is called without it.
 */
data class PaymentKittyResponse(
    @c_2("money_box") val kitty: Kitty = Kitty()
)
