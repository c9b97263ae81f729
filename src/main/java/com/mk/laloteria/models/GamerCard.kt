package com.mk.laloteria.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A player of a group game with the 16 card numbers of his board. */
@Parcelize
data class GamerCard(
    var id: String? = null,
    var name: String? = null,
    var carta: List<Int>? = null,
    var token: String? = null
) : Parcelable
