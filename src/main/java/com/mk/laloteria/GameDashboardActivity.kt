package com.mk.laloteria

import com.mk.laloteria.models.Games

/** Holds the games created in this run; no screen of this build shows the dashboard. */
class GameDashboardActivity {
    object Juegos {
        /**
         * Singleton list shared by the whole process and lost when the process ends.
         */
        val globalGames = ArrayList<Games>()
    }
}
