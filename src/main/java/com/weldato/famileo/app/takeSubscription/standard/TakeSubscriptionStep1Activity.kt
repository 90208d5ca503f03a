/*
 * Plugs step 1 of the standard subscription flow into its base screen: it reports step number 1
 * and hands the collected subscription info to step 2.
 */
package com.weldato.famileo.app.takeSubscription.standard

import extensions.startTakeSubscriptionStep2
import step1.TakeSubscriptionStep1BaseActivity
import takesubscription.TakeSubscriptionInfo

class TakeSubscriptionStep1Activity : TakeSubscriptionStep1BaseActivity() {
  private val stepNumber = 1

  override fun currentStep(): Int = stepNumber

  override fun goToNextStep(takeSubscriptionInfo: TakeSubscriptionInfo) {
    startTakeSubscriptionStep2(takeSubscriptionInfo)
  }
}
