/*
 * Player record with every field defaulted; @Parcelize generates the Parcelable code used for
 * Intent extras.
 */
package com.mk.laloteria.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Gamer(
    var id: String? = null,
    var name: String? = null,
    var monedas: Double = 0.0,
    var token: String? = null
) : Parcelable
