package com.mk.laloteria.utils

import android.content.Context
import com.mk.laloteria.models.Gamer

object LocalUtils {
    /** The player of this run. */
    object Global {
        /**
         * Held for this run only and never stored. After registration it must equal the registered
         * player.
         */
        var gamer: Gamer? = null
    }

    /**
     * Tests clear this same file by name to forget the player.
     */
    private const val PREFS = "laloteria"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The player stored on this device, or null before one registers. */
    fun getGamer(context: Context): Gamer? {
        val prefs = prefs(context)
        // A stored id is what counts as registered. Without one, the other keys are ignored and
        // the result is null.
        val id = prefs.getString("id", null) ?: return null
        // Coins come back from a string. A missing value reads as 0.0, and a non-numeric one
        // throws NumberFormatException.
        return Gamer(
            id,
            prefs.getString("name", null),
            prefs.getString("monedas", null)?.toDouble() ?: 0.0,
            prefs.getString("token", null)
        )
    }

    fun saveGamer(context: Context, gamer: Gamer) {
        // apply() writes to disk later, but getGamer in the same process already sees the new
        // values.
        prefs(context).edit()
            .putString("id", gamer.id)
            .putString("name", gamer.name)
            .putString("monedas", gamer.monedas.toString())
            .putString("token", gamer.token)
            .apply()
    }

    /**
     * Sound stays on until it is turned off.
     */
    fun getSound(context: Context): Boolean = prefs(context).getBoolean("sound", true)

    fun setSound(context: Context, on: Boolean) {
        prefs(context).edit().putBoolean("sound", on).apply()
    }

    /** A copy of array without the entry at index. */
    fun remove(array: IntArray, index: Int): IntArray =
        array.filterIndexed { i, _ -> i != index }.toIntArray()

    /** A copy of array without the entries equal to value. */
    fun removeValue(array: IntArray, value: Int): IntArray =
        array.filter { it != value }.toIntArray()
}
