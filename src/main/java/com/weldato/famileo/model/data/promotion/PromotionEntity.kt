package com.weldato.famileo.model.data.promotion

/**
 * Discount and final amount are Ints, so they hold whole values only.
 */
data class PromotionEntity(
    val code: String, // Identifiant de la promotion
    val discount: Int, // Réduction
    val monthDuration: Int, // Nombre de mois de la promotion
    val finalAmount: Int // Montant final
)
