package com.weldato.famileo.app.family.editProfile

import dialog.DialogManager

/** The error reports that the password screen names as its dialogManager. */
internal val EditPasswordActivity.dialogManager: DialogManager get() = DialogManager(this)
