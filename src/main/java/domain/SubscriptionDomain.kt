/*
 * Reads subscription and family storage fields with fallback values, so callers need no null
 * checks.
 */
package domain

import dates.DateParser
import model.Family
import model.Subscription
import java.util.Date

/** A storage upgrade is offered when the backend gives its price. */
fun Subscription.canUpgradeStorage(): Boolean = storageUpgradePrice != null

fun Subscription.storageUpgradePrice(): Int = storageUpgradePrice ?: 0

fun Family.hasStorageUpgrade(): Boolean = storage?.upgrade == true

fun Family.isStorageUpgradeActive(): Boolean = storage?.upgradeActive == true

fun Family.storageLabel(): String = storage?.label.orEmpty()

/**
 * Falls back from the storage currency to the subscription's currency, then to "EUR".
 */
fun Family.storageCurrency(): String = storage?.currency ?: subscription?.currency ?: "EUR"

/**
 * A missing end date yields the current time.
 */
fun Family.savingEndDate(): Date = storage?.savingEndDate?.let { DateParser.getInstance().parse(it) } ?: Date()
