/*
 * Plays a duel in GameStatusActivity against the database: Beto accepts Ana's challenge through
 * its link, both draw in turn, and a draw that fills a board ends the game and moves the bet.
 * Switching devices is done with device(), which changes the stored player, and
 * Data.removeListenGame drops the earlier screen's listener so only the new screen reacts to later
 * writes.
 */
package com.mk.laloteria

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.mk.laloteria.data.Data
import com.mk.laloteria.models.Games
import com.mk.laloteria.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class GameStatusActivityTest : OnlineTestBase() {
    /**
     * One flag per cell, row by row, true where the overlay image img_ij_t shows anything, meaning
     * the cell is marked.
     */
    private fun GameStatusActivity.marked() = (1..4).flatMap { i -> (1..4).map { j ->
        shown(findViewById<ImageView>(resources.getIdentifier("img_$i${j}_t", "id", packageName))) != 0 } }

    private fun GameStatusActivity.turn() = findViewById<TextView>(R.id.tvTurno)

    @Test
    fun challengerAcceptsByLinkAndPlayersDrawInTurn() {
        val ana = player("Ana")
        val link = createGame(false, "10").second
        val id = Uri.parse(link).getQueryParameter("code")
        val beto = player("Beto")

        val screen = openLink(link) as GameStatusActivity
        assertEquals(text(R.string.txt_acept), screen.turn().text)
        assertEquals(text(R.string.txt_apusta, "10 Monedas"), screen.findViewById<TextView>(R.id.TvReto).text)
        screen.click(R.id.tvTurno)
        confirm()
        var game = stored(id)
        assertEquals(beto.id, game.idj2)
        // Accepting gives Beto his own board of 16 distinct cards and status 2, which here is
        // Beto's turn.
        assertEquals(2, game.status)
        assertEquals(16, game.cartaj2!!.toSet().size)
        assertEquals(text(R.string.txt_your_turn), screen.turn().text)

        screen.click(R.id.tvTurno)
        game = stored(id)
        val card = game.baraja!!.single()
        assertEquals(1, game.status)
        assertEquals(Constants.arrayVoz[card - 1], cardDialog().findViewById<TextView>(R.id.tuto_titulo).text)
        // The drawn card is the only entry in baraja; it is marked on Beto's board exactly where
        // cartaj2 holds it, and status moves to 1, Ana's turn.
        assertEquals(game.cartaj2!!.map { it == card }, screen.marked())
        screen.click(R.id.tvTurno)
        // Clicking out of turn brings up an alert naming Ana instead of drawing.
        assertEquals(text(R.string.txt_turo_de, "Ana"), shadowOf(alert()).message)

        // Ana plays on her own device: Beto's screen stops listening there.
        Data.removeListenGame()
        device(ana)
        val other = start(GameStatusActivity::class.java, "code" to id)
        // No dialog holding a ProgressBar may still be showing once Ana's screen has loaded the
        // game.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(android.R.id.content)
            .let { content -> (content as ViewGroup).getChildAt(0) is ProgressBar } })
        assertEquals(text(R.string.txt_your_turn), other.turn().text)
        other.click(R.id.tvTurno)
        game = stored(id)
        assertEquals(2, game.baraja!!.size)
        assertEquals(2, game.status)
        assertEquals(text(R.string.txt_turno_retador), other.turn().text)

        // Beto's next draw, saved from his device, reaches Ana's screen live.
        save(game.copy(baraja = game.baraja!! + (1..54).first { it !in game.baraja!! }, status = 1))
        idle()
        assertEquals(text(R.string.txt_your_turn), other.turn().text)
    }

    @Test
    fun fullBoardWinsAndSettlesTheBet() {
        val ana = player("Ana")
        val beto = player("Beto", 50.0)
        // Only card 1 is left; it completes Beto's board (and Ana's, but Beto draws it).
        val game = save(Games(idj1 = ana.id, namej1 = "Ana", idj2 = beto.id, namej2 = "Beto", status = 2,
            apuestalibre = "10 Monedas", cartaj1 = (1..16).toList(), cartaj2 = listOf(1) + (17..31),
            baraja = (2..54).toList()))
        val screen = start(GameStatusActivity::class.java, "code" to game.id)
        screen.click(R.id.tvTurno)

        val won = stored(game.id)
        assertEquals(3, won.status)
        assertEquals(beto.id, won.idgano)
        assertTrue(won.datefinish!! > 0)
        assertEquals(text(R.string.txt_has_ganado), cardDialog().findViewById<TextView>(R.id.tuto_titulo).text)
        // Bet of 10: Beto goes from 50 to 60 and Ana from 100 to 90.
        assertEquals(60.0, score(beto), 0.0)
        assertEquals(90.0, score(ana), 0.0)
    }
}
