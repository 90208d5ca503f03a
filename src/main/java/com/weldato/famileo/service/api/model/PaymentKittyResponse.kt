package com.weldato.famileo.service.api.model

import V6.c_2
import entity.Kitty

/**
 * kitty becomes a fresh Kitty() when the constructor is called without it.
 */
data class PaymentKittyResponse(
    @c_2("money_box") val kitty: Kitty = Kitty()
)
