/*
 * Gson-mapped pair of a payment and a pad, with equality, hashing and toString written by hand
 * over both fields.
 */
package com.weldato.famileo.model.data

import com.google.gson.annotations.SerializedName
import app.core.common.data.model.Pads as PadInfo

class ThreeDSecureResponse {

    /**
     * The setter is private and nothing here assigns it, so it is filled reflectively, and reading
     * it while unset throws.
     */
    @SerializedName("payment")
    lateinit var payment: Payment
        private set

    @SerializedName("pad")
    lateinit var pad: PadInfo
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThreeDSecureResponse) return false

        if (payment != other.payment) return false
        if (pad != other.pad) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the hashes as 31 * payment + pad, so both fields must be set.
        var result = payment.hashCode()
        result = 31 * result + pad.hashCode()
        return result
    }

    override fun toString(): String {
        return "ThreeDSecureResponse(payment=$payment, pad=$pad)"
    }

}
