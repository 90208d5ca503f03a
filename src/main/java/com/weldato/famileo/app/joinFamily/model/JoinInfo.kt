package com.weldato.famileo.app.joinFamily.model

import java.io.Serializable

/** What goToConfirmJoinFamily hands to ConfirmJoinFamilyActivity (ExtraKey.JoinInfo); no file reads a field of it. */
class JoinInfo : Serializable
