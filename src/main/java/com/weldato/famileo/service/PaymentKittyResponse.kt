/*
 * Gson model wrapping the kitty returned after a moneybox credit. Its only parameter has a
 * default, so a no-argument constructor exists, and a response without "money_box" keeps the
 * default Kitty().
 */
package com.weldato.famileo.service

import app.core.common.model.api.Kitty
import com.google.gson.annotations.SerializedName

class PaymentKittyResponse (
        @SerializedName("money_box") private val kitty: Kitty = Kitty()
) {
    fun getKitty(): Kitty = kitty
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentKittyResponse) return false
        return kitty == other.kitty
    }

    override fun hashCode(): Int {
        return kitty.hashCode()
    }


    override fun toString(): String {
        return "PaymentKittyResponse(kitty=$kitty)"
    }


}
