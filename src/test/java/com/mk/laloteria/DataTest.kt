/*
 * Exercises the Data layer against the emptied database: which games getMyGames returns for a
 * player, how a score is read, set and added to, which players getGamers and getGamersAll list per
 * environment, and how challenge categories are saved and read back per language.
 */
package com.mk.laloteria

import com.mk.laloteria.data.Data
import com.mk.laloteria.models.CategoriaReto
import com.mk.laloteria.models.Gamer
import com.mk.laloteria.models.GamerCard
import com.mk.laloteria.models.Games
import org.junit.Assert.assertEquals
import org.junit.Test

class DataTest : OnlineTestBase() {
    @Test
    fun myGamesArePublicWaitingOnesAndMine() {
        val me = "yo"
        fun game(public: Int, status: Int, idj2: String? = null, vararg players: String) =
            save(Games(idj1 = "otro", idj2 = idj2, public = public, status = status,
                jugadores = players.map { GamerCard(it, it, listOf(1)) }.ifEmpty { null }, indexuser = 0)).id
        // Expected: public games still waiting, a duel where the player is idj2, a started group
        // game listing him, and a public waiting group game. Left out below: a private waiting
        // game, a public started one, a group game without him and a finished one.
        val expected = setOf(
            game(1, 0), game(0, 2, me), game(0, 1, null, "otro", me), game(1, 0, null, "otro"))
        game(0, 0)
        game(1, 1)
        game(0, 1, null, "otro", "tercero")
        game(1, 3, null, "otro")

        assertEquals(expected, answer<Games> { Data.getMyGames(me, it) }.map { it.id }.toSet())
    }

    @Test
    fun scoresAreReadSetAndAdded() {
        val gamer = player("Ana", 20.0)
        assertEquals(20.0, score(gamer), 0.0)
        Data.setGamerScore(gamer.id, 35.0)
        assertEquals(35.0, score(gamer), 0.0)
        // setGamerScoreMas adds a delta, so 35 + (-5) gives 30; the idle() lets both writes finish
        // before the read.
        Data.setGamerScoreMas(gamer.id, -5.0)
        Data.saveToken(gamer.id, "token-ana") // another write before the read answers
        idle()
        assertEquals(30.0, score(gamer), 0.0)
    }

    @Test
    fun gamersWithATokenPerEnvironment() {
        val ana = player("Ana")
        player("Beto")
        Data.saveToken(ana.id, "token-ana")
        // Only players with a token in the named environment are listed: Beto has none, and the
        // dev write leaves no listed player for dev.
        Data.setGamerScore("dev-player", 1.0, "dev")
        for (call in listOf(Data::getGamers, Data::getGamersAll)) {
            assertEquals(listOf(ana.copy(token = "token-ana")), answer<Gamer> { call("prod", it) })
            assertEquals(emptyList<Gamer>(), answer<Gamer> { call("dev", it) })
        }
    }

    @Test
    fun challengeCategoriesAreSavedAndReadBack() {
        Data.saveRetos("es", "canciones", "prod", listOf("Canta", "Baila"))
        Data.saveRetosCat("prendas", "prod")
        val es = answer<CategoriaReto> { Data.getRetos("es", it) }
        assertEquals(listOf("canciones", "prendas"), es.map { it.name })
        assertEquals(listOf("Canta", "Baila"), es[0].categoria!!.toList())
        // The category saved through saveRetosCat, which takes no language, appears for "en" too,
        // while "canciones" stays under "es" only.
        assertEquals(listOf("prendas"), answer<CategoriaReto> { Data.getRetos("en", "prod", it) }.map { it.name })
    }
}
