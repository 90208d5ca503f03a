/*
 * Pairs a PromotionCodeStatus with a promotion that may be null.
 */
package com.weldato.famileo.model.data.promotion

data class PromotionResponseEntity(
    val promotionCodeStatus: PromotionCodeStatus,
    val promotion: PromotionEntity?
)
