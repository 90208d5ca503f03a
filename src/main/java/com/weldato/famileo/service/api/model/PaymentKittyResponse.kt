/*
 * Wraps the Kitty read from the money_box key, defaulting to a default-constructed Kitty.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName
import app.core.common.model.api.Kitty

data class PaymentKittyResponse(
    @SerializedName("money_box") val kitty: Kitty = Kitty()
)
