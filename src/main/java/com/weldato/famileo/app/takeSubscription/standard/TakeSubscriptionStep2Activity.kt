/*
 * Plugs step 2 of the standard subscription flow into its base screen: it reports step number 2
 * and hands the collected subscription info to step 3.
 */
package com.weldato.famileo.app.takeSubscription.standard

import extensions.startTakeSubscriptionStep3
import step2.TakeSubscriptionStep2BaseActivity
import takesubscription.TakeSubscriptionInfo

class TakeSubscriptionStep2Activity : TakeSubscriptionStep2BaseActivity() {
  private val stepNumber = 2

  override fun currentStep(): Int = stepNumber

  override fun goToNextStep(takeSubscriptionInfo: TakeSubscriptionInfo) {
    startTakeSubscriptionStep3(takeSubscriptionInfo)
  }
}
