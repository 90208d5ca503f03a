package gazette

import android.content.Context
import com.weldato.famileo.R
import dialog.MessageDialog

/** Tells the admin that the gazette being published failed for now. */
class GazetteFailureDialog(context: Context) : MessageDialog(
    context,
    context.getString(R.string.gazette_failure_title),
    context.getString(R.string.gazette_failure_message),
)

/** The coming gazette of [padName]: its date, contents, and whether it is complete, late or open. */
class GazetteInfoDialog(
    context: Context,
    date: String?,
    postsCount: Int,
    photosCount: Int,
    padName: String,
    postersCount: Int,
    pagesCount: Int,
    isComplete: Boolean,
    isLate: Boolean,
    daysLeft: Int,
) : MessageDialog(
    context,
    context.getString(R.string.gazette_info_title, padName),
    context.getString(
        R.string.gazette_info_message, date.orEmpty(), postsCount, photosCount, postersCount, pagesCount,
        when {
            isComplete -> context.getString(R.string.gazette_info_complete)
            isLate -> context.getString(R.string.gazette_info_late)
            else -> context.getString(R.string.gazette_info_days_left, daysLeft)
        },
    ),
)
