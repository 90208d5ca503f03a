/*
 * Shows the fixed list of subscription categories, one titled row each, and opens a screen when a
 * row is tapped. The title and the destination are both picked by matching the category.
 * Subscription and payment start their activities with explicit intents. The pad row goes through
 * the goToPad navigation extension. The list is given once at construction, and the row count
 * follows its size.
 */
package adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.navigation.goToPad
import com.weldato.famileo.R
import com.weldato.famileo.app.paymentHome.PaymentHomeActivity
import com.weldato.famileo.app.subscription.SubscriptionActivity
import com.weldato.famileo.databinding.ItemSubscriptionCategoryBinding
import model.SubscriptionCategory

/** The subscription home's rows; each opens its own screen. */
class SubscriptionCategoryAdapter(private val categories: List<SubscriptionCategory>) :
    RecyclerView.Adapter<SubscriptionCategoryAdapter.Holder>() {

    class Holder(val binding: ItemSubscriptionCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemSubscriptionCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = categories[position]
        // The when is an expression over the enum, so a new category does not compile until it has
        // a title here.
        holder.binding.categoryTitle.setText(
            when (category) {
                SubscriptionCategory.SUBSCRIPTION -> R.string.subscription_category_subscription
                SubscriptionCategory.PAYMENT -> R.string.subscription_category_payment
                SubscriptionCategory.PAD -> R.string.subscription_category_pad
            }
        )
        holder.binding.root.setOnClickListener {
            // The cast assumes the row sits in an AppCompatActivity; any other context throws
            // ClassCastException on click.
            val activity = it.context as AppCompatActivity
            when (category) {
                SubscriptionCategory.SUBSCRIPTION -> activity.startActivity(Intent(activity, SubscriptionActivity::class.java))
                SubscriptionCategory.PAYMENT -> activity.startActivity(Intent(activity, PaymentHomeActivity::class.java))
                // The pad screen is reached through the navigation extension instead of an intent
                // built here.
                SubscriptionCategory.PAD -> activity.goToPad()
            }
        }
    }
}
