/*
 * Holds the deck as parallel tables indexed by card number minus one: the numbers 1..54, the raw
 * image resource of each card and the name called for it. Tests map a shown image back to its card
 * with arrayPic.indexOf(resource) + 1, so arrayPic and arrayVoz must keep the same order and
 * length as arrayoriginal.
 */
package com.mk.laloteria.utils

import com.mk.laloteria.R

/** The deck: card n (1..54) shows arrayPic[n - 1] and is called arrayVoz[n - 1]. */
object Constants {
    /**
     * Card numbers in order: arrayoriginal[i] is i + 1, so index 0 holds card 1 and index 53 holds
     * card 54.
     */
    val arrayoriginal = IntArray(54) { it + 1 }

    val arrayPic = intArrayOf(
        R.raw.c_1, R.raw.c_2, R.raw.c_3, R.raw.c_4, R.raw.c_5, R.raw.c_6,
        R.raw.c_7, R.raw.c_8, R.raw.c_9, R.raw.c_10, R.raw.c_11, R.raw.c_12,
        R.raw.c_13, R.raw.c_14, R.raw.c_15, R.raw.c_16, R.raw.c_17, R.raw.c_18,
        R.raw.c_19, R.raw.c_20, R.raw.c_21, R.raw.c_22, R.raw.c_23, R.raw.c_24,
        R.raw.c_25, R.raw.c_26, R.raw.c_27, R.raw.c_28, R.raw.c_29, R.raw.c_30,
        R.raw.c_31, R.raw.c_32, R.raw.c_33, R.raw.c_34, R.raw.c_35, R.raw.c_36,
        R.raw.c_37, R.raw.c_38, R.raw.c_39, R.raw.c_40, R.raw.c_41, R.raw.c_42,
        R.raw.c_43, R.raw.c_44, R.raw.c_45, R.raw.c_46, R.raw.c_47, R.raw.c_48,
        R.raw.c_49, R.raw.c_50, R.raw.c_51, R.raw.c_52, R.raw.c_53, R.raw.c_54
    )

    /**
     * Names follow arrayPic's order: card 1 is "El Gallo" and card 54 is "La Rana".
     */
    val arrayVoz = arrayOf(
        "El Gallo", "El Diablito", "La Dama", "El Catrín", "El Paraguas", "La Sirena",
        "La Escalera", "La Botella", "El Barril", "El Árbol", "El Melón", "El Valiente",
        "El Gorrito", "La Muerte", "La Pera", "La Bandera", "El Bandolón", "El Violoncello",
        "La Garza", "El Pájaro", "La Mano", "La Bota", "La Luna", "El Cotorro",
        "El Borracho", "El Negrito", "El Corazón", "La Sandía", "El Tambor", "El Camarón",
        "Las Jaras", "El Músico", "La Araña", "El Soldado", "La Estrella", "El Cazo",
        "El Mundo", "El Apache", "El Nopal", "El Alacrán", "La Rosa", "La Calavera",
        "La Campana", "El Cantarito", "El Venado", "El Sol", "La Corona", "La Chalupa",
        "El Pino", "El Pescado", "La Palma", "La Maceta", "El Arpa", "La Rana"
    )
}
