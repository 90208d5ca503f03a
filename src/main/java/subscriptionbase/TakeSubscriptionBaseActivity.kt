/*
 * Base for the step screens that share one step layout. On create it shows the screen's position
 * in the stepper out of STEP_COUNT, then gives the subscription info parsed from the intent to the
 * subclass.
 */
package subscriptionbase

import android.os.Bundle
import android.view.LayoutInflater
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.databinding.ActivityTakeSubscriptionStepBinding
import extensions.parseRawModel
import takesubscription.TakeSubscriptionInfo

/** Base of the box steps 3 and 4: the step's number and the subscription info the screen receives. */
abstract class TakeSubscriptionBaseActivity : BaseActivity<ActivityTakeSubscriptionStepBinding>() {

    abstract val step: Int

    override val bindingInflater: (LayoutInflater) -> ActivityTakeSubscriptionStepBinding
        get() = ActivityTakeSubscriptionStepBinding::inflate

    abstract fun applyTakeSubscriptionInfo(takeSubscriptionInfo: TakeSubscriptionInfo)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.stepper.setSteps(step, STEP_COUNT)
        // Runs on every onCreate, so after recreation the subclass receives the info again from
        // the same intent.
        applyTakeSubscriptionInfo(intent.parseRawModel())
    }

    companion object {
        /**
         * Total number of steps shown by the stepper.
         */
        const val STEP_COUNT = 4
    }
}
