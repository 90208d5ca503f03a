/*
 * Four outcomes for a promotion code, reported through PromotionResponseEntity.
 */
package com.weldato.famileo.model.data.promotion

enum class PromotionCodeStatus {
    PROMOTION_CODE_SUCCESS,
    PROMOTION_CODE_FAILURE,
    PROMOTION_CODE_INVALID,
    PROMOTION_CODE_UNAVAILABLE
}
