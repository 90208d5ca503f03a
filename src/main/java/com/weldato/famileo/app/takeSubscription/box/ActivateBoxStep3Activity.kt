/*
 * Step 3 does no work of its own: the subscription info it is given is passed straight on to the
 * next step.
 */
package com.weldato.famileo.app.takeSubscription.box

import navigation.openNextStep
import subscriptionbase.TakeSubscriptionBaseActivity
import takesubscription.TakeSubscriptionInfo

class ActivateBoxStep3Activity: TakeSubscriptionBaseActivity() {

    override val step = 3

    override fun applyTakeSubscriptionInfo(takeSubscriptionInfo: TakeSubscriptionInfo)
    {
        openNextStep(takeSubscriptionInfo)
    }
}
