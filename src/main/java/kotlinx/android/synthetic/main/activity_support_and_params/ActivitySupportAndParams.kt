package kotlinx.android.synthetic.main.activity_support_and_params

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.weldato.famileo.R

/** The view of layout activity_support_and_params that SupportAndParamsActivity reads, by id. */
val Activity.rvParams: RecyclerView
    get() = findViewById(R.id.rvParams)
