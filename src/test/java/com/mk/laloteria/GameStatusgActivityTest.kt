/*
 * Plays a group game in GameStatusgActivity: players join Ana's game through its codeg link, she
 * starts it once others have joined, turns pass by indexuser, and a draw that fills a board ends
 * the game and settles the bet with every player. The last test steps the main looper one task at
 * a time to show that a draw completing other players' boards ends with a single loss dialog and
 * an idle looper.
 */
package com.mk.laloteria

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mk.laloteria.data.Data
import com.mk.laloteria.models.GamerCard
import com.mk.laloteria.models.Games
import com.mk.laloteria.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class GameStatusgActivityTest : OnlineTestBase() {
    private fun GameStatusgActivity.turn() = findViewById<TextView>(R.id.tvTurno)

    @Test
    fun playersJoinByLinkCreatorStartsAndTurnsRotate() {
        val ana = player("Ana")
        val link = createGame(true, "10").second
        val id = Uri.parse(link).getQueryParameter("codeg")
        val beto = player("Beto")

        // Builds the screen from the view link itself and checks that the manifest resolves that
        // link to GameStatusgActivity, so the link's form and the intent filter stay in step.
        val joining = Robolectric.buildActivity(GameStatusgActivity::class.java,
            android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link))
        ).also { assertEquals(GameStatusgActivity::class.java.name,
            app.packageManager.resolveActivity(it.intent, 0)!!.activityInfo.name) }.setup()
        idle()
        assertEquals(text(R.string.txt_reto_entrar), joining.get().turn().text)
        joining.get().click(R.id.tvTurno)
        confirm()
        // Joining appends Beto after Ana in jugadores, with his own board of 16 distinct cards.
        assertEquals(listOf(ana.id, beto.id), stored(id).jugadores!!.map { it.id })
        assertEquals(16, stored(id).jugadores!![1].carta!!.toSet().size)
        // A joined player can ask the creator to start.
        assertEquals(text(R.string.txt_aceptwaitinit), joining.get().turn().text)
        joining.get().click(R.id.tvTurno)
        // Asking to start only brings up the existendos alert, filled with 1.
        assertEquals(text(R.string.existendos, 1), shadowOf(alert()).message)
        joining.destroy()

        device(ana)
        val screen = start(GameStatusgActivity::class.java, "codeg" to id)
        // Ana's screen lists both players in llJugadoes.
        assertEquals(2, screen.findViewById<LinearLayout>(R.id.llJugadoes).childCount)
        assertEquals(text(R.string.txt_aceptinit), screen.turn().text)
        screen.click(R.id.tvTurno)
        assertEquals(text(R.string.existen, 1), shadowOf(alert()).message)
        confirm()
        // Confirming sets status 1, and Ana, as creator, plays first.
        assertEquals(1, stored(id).status)
        assertEquals(text(R.string.txt_tu_turno), screen.turn().text)

        // The drawn card shows in its dialog and in the drawn-cards strip without waiting for the
        // game's listener.
        Data.removeListenGame()
        screen.click(R.id.tvTurno)
        val card = stored(id).baraja!!.single()
        val dialog = cardDialog()
        assertEquals(Constants.arrayPic[card - 1], shown(dialog.findViewById(R.id.tuto_img)))
        val strip = screen.findViewById<LinearLayout>(R.id.llBaraja)
        assertEquals(Constants.arrayPic[card - 1], shown(strip.getChildAt(0) as ImageView))
        dialog.findViewById<View>(R.id.tuto_btn_cancel).performClick()
        // Closing the card dialog passes the turn: indexuser goes from 0 to 1, Beto's place in
        // jugadores.
        assertEquals(1, stored(id).indexuser)
        assertEquals(text(R.string.txt_turo_del, "Beto"), screen.turn().text)
    }

    @Test
    fun fullBoardWinsWithSettlementOverAllPlayers() {
        val beto = player("Beto")
        val carla = player("Carla")
        val ana = player("Ana")
        // Only card 1 is left and Ana, first of the players and in turn, draws it.
        val game = save(Games(idj1 = ana.id, namej1 = "Ana", status = 1, indexuser = 0,
            apuestalibre = "10 Monedas", baraja = (2..54).toList(), jugadores = listOf(
                GamerCard(ana.id, "Ana", (1..16).toList()), GamerCard(beto.id, "Beto", listOf(1) + (17..31)),
                GamerCard(carla.id, "Carla", listOf(1) + (32..46)))))
        val screen = start(GameStatusgActivity::class.java, "codeg" to game.id)
        screen.click(R.id.tvTurno)

        val won = stored(game.id)
        assertEquals(3, won.status)
        assertEquals(ana.id, won.idgano)
        assertEquals(text(R.string.txt_has_ganado), cardDialog().findViewById<TextView>(R.id.tuto_titulo).text)
        assertEquals(120.0, score(ana), 0.0)
        assertEquals(90.0, score(beto), 0.0)
        assertEquals(90.0, score(carla), 0.0)
    }

    @Test
    fun drawThatCompletesAnotherBoardShowsTheLossOnceAndStops() {
        val beto = player("Beto")
        val carla = player("Carla")
        val ana = player("Ana")
        // Cards 1 and 2 are left; Ana, in turn, holds both, Beto holds 1 and Carla 2.
        val out = (3..54).toList()
        // Whichever of the two is drawn fills Beto's or Carla's board, while Ana's board still
        // lacks the other card.
        val game = save(Games(idj1 = ana.id, namej1 = "Ana", status = 1, indexuser = 0, baraja = out,
            jugadores = listOf(GamerCard(ana.id, "Ana", listOf(1, 2) + out.take(14)),
                GamerCard(beto.id, "Beto", listOf(1) + out.take(15)), GamerCard(carla.id, "Carla", listOf(2) + out.take(15)))))
        val screen = start(GameStatusgActivity::class.java, "codeg" to game.id)
        screen.findViewById<View>(R.id.tvTurno).performClick()

        val looper = shadowOf(Looper.getMainLooper())
        var tasks = 0
        // At most 3000 tasks run, so a screen that keeps reacting to its own writes ends this loop
        // instead of hanging the test, and the next assertion fails.
        while (!looper.isIdle && tasks++ < 3000) looper.runOneTask()
        assertTrue(looper.isIdle)
        // Exactly one shown dialog has the lost title.
        assertEquals(1, ShadowDialog.getShownDialogs().count {
            it.findViewById<TextView>(R.id.tuto_titulo)?.text == text(R.string.txt_has_perdido) })
    }
}
