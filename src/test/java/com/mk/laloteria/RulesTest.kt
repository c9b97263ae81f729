/*
 * Checks rules that cut across screens: the deck helpers leave their input unchanged, an unknown
 * game code from a link or an extra leaves the status screen open, empty and with its last dialog
 * closed, a player stored with zero coins still gets the coins held in the database, and an empty
 * bet is stored as none, so winning moves no coins.
 */
package com.mk.laloteria

import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.mk.laloteria.models.GamerCard
import com.mk.laloteria.models.Games
import com.mk.laloteria.utils.LocalUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class RulesTest : OnlineTestBase() {
    @Test
    fun removeDropsAPositionAndRemoveValueAValue() {
        val deck = intArrayOf(5, 7, 9, 7)
        // remove drops only index 1, the first 7; removeValue drops both 7s; deck itself stays as
        // given.
        assertArrayEquals(intArrayOf(5, 9, 7), LocalUtils.remove(deck, 1))
        assertArrayEquals(intArrayOf(5, 9), LocalUtils.removeValue(deck, 7))
        assertArrayEquals(intArrayOf(5, 7, 9, 7), deck)
    }

    @Test
    fun aGameNotFoundByItsLinkOrNotificationLoadsNothing() {
        player("Ana")
        for (open in listOf({ openLink("laloteria://duelo?code=nada") }, { openLink("laloteria://grupo?codeg=nada") },
                { start(GameStatusActivity::class.java, "code" to "nada") }, { start(GameStatusgActivity::class.java, "codeg" to "nada") })) {
            val screen = open()
            assertFalse(screen.isFinishing)
            // Whatever dialog was shown last is closed again even though no game came back.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            assertEquals("", screen.findViewById<TextView>(R.id.TvReto).text.toString())
        }
    }

    @Test
    fun aPlayerWithZeroCoinsGetsEveryScreenWhole() {
        val ana = player("Ana", 0.0)
        // The device still holds 0 coins for Ana; 40 exists only in the database, so the hint
        // showing 40.0 proves the screen reads it from there.
        com.mk.laloteria.data.Data.setGamerScore(ana.id, 40.0)
        val newGame = start(NewGameActivity::class.java)
        assertEquals(text(R.string.tienes_d_monedass, "40.0"), newGame.findViewById<TextInputLayout>(R.id.tilApuesta).hint)
        // img_44, the last cell, holds a card, so the whole board was dealt.
        assertNotNull(newGame.findViewById<ImageView>(R.id.img_44).getTag(R.id.TAG_ONLINE_ID))

        val duel = save(Games(idj1 = ana.id, namej1 = "Ana", cartaj1 = (1..16).toList()))
        val group = save(Games(idj1 = ana.id, namej1 = "Ana", jugadores = listOf(GamerCard(ana.id, "Ana", (1..16).toList())), indexuser = 0))
        assertEquals(text(R.string.txt_send), start(GameStatusActivity::class.java, "code" to duel.id)
            .findViewById<TextView>(R.id.tvTurno).text)
        assertEquals(text(R.string.txt_aceptinit), start(GameStatusgActivity::class.java, "codeg" to group.id)
            .findViewById<TextView>(R.id.tvTurno).text)
    }

    @Test
    fun anEmptyBetIsNoBetAndCanBeWon() {
        val ana = player("Ana")
        val game = stored(Uri.parse(createGame(false, "").second).getQueryParameter("code"))
        // An empty bet field is saved as a null apuestalibre.
        assertNull(game.apuestalibre)
        val beto = player("Beto")
        save(game.copy(idj2 = beto.id, namej2 = "Beto", status = 2, cartaj1 = (1..16).toList(),
            cartaj2 = listOf(1) + (17..31), baraja = (2..54).toList()))
        val screen = start(GameStatusActivity::class.java, "code" to game.id)
        assertEquals(text(R.string.txt_no_apusta), screen.findViewById<TextView>(R.id.TvReto).text)
        screen.click(R.id.tvTurno)
        assertEquals(beto.id, stored(game.id).idgano)
        // With no bet, Beto's win leaves both players at their starting 100.
        assertEquals(100.0, score(beto), 0.0)
        assertEquals(100.0, score(ana), 0.0)
    }
}
