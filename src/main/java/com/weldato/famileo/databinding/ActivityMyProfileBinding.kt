/*
 * Exposes the profile screen's views as fields of one object built from a ScrollView root, among
 * them the custom People component and the add-member and delete-account buttons. Inflating and
 * binding are split, so the same lookup code serves a fresh inflation and a view that already
 * exists.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R
import com.weldato.famileo.components.People

/** Binding of activity_my_profile.xml. */
class ActivityMyProfileBinding private constructor(
    private val rootView: ScrollView,
    @JvmField val profileImage: ImageView,
    @JvmField val nameText: TextView,
    @JvmField val relationText: TextView,
    @JvmField val emailText: TextView,
    @JvmField val phoneText: TextView,
    @JvmField val membersView: People,
    @JvmField val addMemberButton: Button,
    @JvmField val deleteAccountButton: Button,
    @JvmField val accountDescription: TextView
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMyProfileBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMyProfileBinding {
            // The parent is used only for layout params. Attachment is decided separately below,
            // so a null parent still yields a usable root.
            val root = inflater.inflate(R.layout.activity_my_profile, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each id is looked up once under the given root. A root that is not a ScrollView fails at
         * the cast before any lookup runs.
         */
        @JvmStatic
        fun bind(view: View): ActivityMyProfileBinding = ActivityMyProfileBinding(
            view as ScrollView,
            view.findViewById(R.id.profileImage),
            view.findViewById(R.id.nameText),
            view.findViewById(R.id.relationText),
            view.findViewById(R.id.emailText),
            view.findViewById(R.id.phoneText),
            view.findViewById(R.id.membersView),
            view.findViewById(R.id.addMemberButton),
            view.findViewById(R.id.deleteAccountButton),
            view.findViewById(R.id.accountDescription)
        )
    }
}
