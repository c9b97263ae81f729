/*
 * Covers NewGameActivity's two paths: with no stored player it first asks SaveUserActivity for one
 * and deals the board once the result arrives, and with a player it saves a duel or group game,
 * shares its link and opens the matching status screen. It also checks that both status screens,
 * opened with no stored player, ask for registration and then load the game.
 */
package com.mk.laloteria

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.mk.laloteria.models.Gamer
import com.mk.laloteria.models.GamerCard
import com.mk.laloteria.models.Games
import com.mk.laloteria.utils.LocalUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class NewGameActivityTest : OnlineTestBase() {
    /**
     * The 16 card numbers of the board, row by row, read from each cell's TAG_ONLINE_ID tag.
     */
    private fun NewGameActivity.board() = (1..4).flatMap { i -> (1..4).map { j ->
        findViewById<ImageView>(resources.getIdentifier("img_$i$j", "id", packageName)).getTag(R.id.TAG_ONLINE_ID) as Int } }

    @Test
    fun registersThePlayerFirst() {
        val screen = start(NewGameActivity::class.java)
        val register = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(SaveUserActivity::class.java.name, register.component!!.className)

        val save = Robolectric.buildActivity(SaveUserActivity::class.java, register).setup().get()
        // Saving with an empty name neither finishes the screen nor stores a player.
        save.click(R.id.btnSave)
        assertFalse(save.isFinishing)
        assertNull(LocalUtils.getGamer(app))

        save.findViewById<EditText>(R.id.etName).setText("Ana")
        save.click(R.id.btnSave)
        assertEquals(Activity.RESULT_OK, shadowOf(save).resultCode)
        val gamer = shadowOf(save).resultIntent.getParcelableExtra<Gamer>("gamer")!!
        assertEquals(gamer, LocalUtils.getGamer(app))
        // A newly registered player starts with 0 coins in the database.
        assertEquals(0.0, score(gamer), 0.0)

        // Delivering the result is what deals the board and sets the run's player.
        shadowOf(screen).receiveResult(register, Activity.RESULT_OK, shadowOf(save).resultIntent)
        assertEquals(16, screen.board().toSet().size)
        assertEquals(gamer, LocalUtils.Global.gamer)

        // The game screens, opened with no stored player, carry on with the registered one.
        val game = save(Games(idj1 = "otro", namej1 = "Beto", cartaj1 = (1..16).toList(), apuestalibre = "5 Monedas",
            jugadores = listOf(GamerCard("otro", "Beto", (1..16).toList())), indexuser = 0))
        for ((type, key) in listOf(GameStatusActivity::class.java to "code", GameStatusgActivity::class.java to "codeg")) {
            // Clearing the stored player makes each status screen ask for registration, and the
            // earlier result is handed back to it.
            app.getSharedPreferences("laloteria", 0).edit().clear().commit()
            val status = start(type, key to game.id)
            val request = shadowOf(status).nextStartedActivityForResult.intent
            assertEquals(SaveUserActivity::class.java.name, request.component!!.className)
            shadowOf(status).receiveResult(request, Activity.RESULT_OK, shadowOf(save).resultIntent)
            idle()
            // The bet text appears only once the game has loaded for the registered player.
            assertEquals(text(R.string.txt_apusta, "5 Monedas"), status.findViewById<TextView>(R.id.TvReto).text)
        }
    }

    @Test
    fun sendSavesSharesAndOpensTheGame() {
        for (group in listOf(false, true)) {
            val ana = player("Ana")
            val (screen, link, share) = createGame(group, "10")
            val id = Uri.parse(link).getQueryParameter(if (group) "codeg" else "code")
            val game = stored(id)
            assertEquals(ana.id, game.idj1)
            assertEquals("10 Monedas", game.apuestalibre)
            assertEquals(0, game.status)
            // The stored board is the one shown on screen: in the player's jugadores entry for a
            // group game, in cartaj1 for a duel.
            if (group) assertEquals(screen.board(), game.jugadores!!.single { it.id == ana.id }.carta)
            else assertEquals(screen.board(), game.cartaj1)

            // Even a cancelled share opens the new game's status screen, with the game as the
            // "game" extra, and closes NewGameActivity.
            shadowOf(screen).receiveResult(share, Activity.RESULT_CANCELED, null)
            val opened = shadowOf(screen).nextStartedActivity
            val expected = if (group) GameStatusgActivity::class.java else GameStatusActivity::class.java
            assertEquals(expected.name, opened.component!!.className)
            assertEquals(id, opened.getParcelableExtra<Games>("game")!!.id)
            assertTrue(screen.isFinishing)
        }
    }
}
