package com.weldato.famileo.components

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.weldato.famileo.R

/** How People lays out its items: the profile row, or the larger centred sign-up row. */
enum class PeopleMode {
    Profile,
    SignUp;

    fun dimenItemSize(): Int = if (this == Profile) R.dimen.peopleItemSizeProfile else R.dimen.peopleItemSizeSignUp

    fun dimenSpacing(): Int = if (this == Profile) R.dimen.peopleSpacingProfile else R.dimen.peopleSpacingSignUp
}

/** One item of People: a picture over a caption, as wide as the mode's item size. */
open class PeopleItemView(context: Context) : LinearLayout(context) {
    private val picture = ImageView(context)
    private val caption = TextView(context)

    init {
        id = generateViewId()
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(picture)
        addView(caption)
    }

    protected fun bind(mode: PeopleMode, pictureUrl: String?, text: String, listener: OnClickListener?) {
        val size = resources.getDimensionPixelSize(mode.dimenItemSize())
        layoutParams = ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT)
        picture.layoutParams = LayoutParams(size, size)
        caption.text = text
        Glide.with(context).load(pictureUrl).placeholder(R.drawable.avatar).into(picture)
        setOnClickListener(listener)
    }
}

class PersonItemView(context: Context) : PeopleItemView(context) {
    fun bindItem(mode: PeopleMode, name: String, picture: String?, listener: OnClickListener? = null) =
        bind(mode, picture, name, listener)
}

/** The last item of People, counting the people that did not fit. */
class MoreItemView(context: Context) : PeopleItemView(context) {
    fun bindItem(mode: PeopleMode, picture: String?, count: Int, listener: OnClickListener? = null) =
        bind(mode, picture, context.getString(R.string.peopleMore, count), listener)
}
