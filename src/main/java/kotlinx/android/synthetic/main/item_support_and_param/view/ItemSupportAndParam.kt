package kotlinx.android.synthetic.main.item_support_and_param.view

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.weldato.famileo.R

/** The views of layout item_support_and_param that ParamListItem reads, by id. */
val View.title: TextView
    get() = findViewById(R.id.title)

val View.selectParamButton: ImageButton
    get() = findViewById(R.id.selectParamButton)
