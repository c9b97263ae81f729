package com.mk.laloteria.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A duel (idj1/idj2, cartaj1/cartaj2) or group game (jugadores, indexuser: whose turn it is).
 * status: 0 waiting, 1 and 2 whose turn in a duel (1 in a started group game), 3 finished.
 */
@Parcelize
data class Games(
    var id: String? = null,
    var datefinish: Long? = null,
    var idgano: String? = null,
    var idj1: String? = null,
    var idj2: String? = null,
    var idreto: String? = null,
    var namej1: String? = null,
    var namej2: String? = null,
    var status: Int = 0,
    var public: Int = 0,
    var baraja: List<Int>? = null,
    var cartaj1: List<Int>? = null,
    var cartaj2: List<Int>? = null,
    var apuestalibre: String? = null,
    var jugadores: List<GamerCard>? = null,
    var indexuser: Int? = null
) : Parcelable
