package dialogs

import android.app.Activity
import com.weldato.famileo.R
import dialog.MessageDialog

/** What the gazette name is: for a new gazette, and saying that the hint follows the language. */
class GazetteNameInfoDialog(activity: Activity, isCreateGazette: Boolean, shouldUpdateHint: Boolean) : MessageDialog(
    activity,
    activity.getString(R.string.gazette_name_info_title),
    listOfNotNull(
        activity.getString(if (isCreateGazette) R.string.gazette_name_info_create else R.string.gazette_name_info_update),
        activity.getString(R.string.gazette_name_info_hint).takeIf { shouldUpdateHint }
    ).joinToString("\n\n")
)

/** What the name day option does, in its plain or its easy-to-understand wording. */
class NameDayInfoDialog(activity: Activity, shouldShowEasyToUnderstandVersion: Boolean) : MessageDialog(
    activity,
    activity.getString(R.string.name_day_info_title),
    activity.getString(if (shouldShowEasyToUnderstandVersion) R.string.name_day_info_easy else R.string.name_day_info)
)
