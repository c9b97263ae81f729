/*
 * Gives the app tests one Robolectric application and the app's database, both reset before each
 * test, plus helpers that register players, read and write games and scores, open screens and work
 * their dialogs. Data callbacks arrive while the main looper runs, so each helper that calls Data
 * or clicks runs idle() before returning; a test making a bare Data call needs idle() before
 * reading the result.
 */
package com.mk.laloteria

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.google.firebase.database.FirebaseDatabase
import com.mk.laloteria.data.Data
import com.mk.laloteria.models.Gamer
import com.mk.laloteria.models.Games
import com.mk.laloteria.utils.LocalUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** One app, one database per run: each test starts with both empty and no stored player. */
@RunWith(RobolectricTestRunner::class)
abstract class OnlineTestBase {
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        // Drops the last screen's game listener before the wipe, so no listener left from an
        // earlier test reacts to it.
        Data.removeListenGame()
        // Setting the root to null empties the whole database.
        FirebaseDatabase.getInstance().reference.setValue(null)
        LocalUtils.Global.gamer = null
        app.getSharedPreferences("laloteria", 0).edit().clear().commit()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun text(id: Int, vararg args: Any): String = app.getString(id, *args)

    /** Calls the data layer and waits for its answer. */
    fun <T> answer(call: (Data.CallBackData<T>) -> Unit): ArrayList<T> {
        var items: ArrayList<T>? = null
        call(object : Data.CallBackData<T> {
            override fun success(found: ArrayList<T>) { items = found }
            override fun onError(error: Any?) = fail("$error")
        })
        idle()
        // If the call did not answer during idle(), items is still null and this throws; any
        // onError fails the test with its error.
        return items!!
    }

    /** A registered player, kept as this device's player (what SaveUserActivity leaves). */
    fun player(name: String, coins: Double = 100.0): Gamer {
        // The saved player comes back with its id, and device() stores it as this device's player
        // so the screens find it.
        val gamer = answer<Gamer> { Data.saveGamer(Gamer(name = name, monedas = coins), it) }[0]
        return device(gamer)
    }

    fun device(gamer: Gamer): Gamer = gamer.also { LocalUtils.saveGamer(app, it) }

    fun score(gamer: Gamer) = answer<Double> { Data.getGamerScore(gamer.id, it) }[0]

    fun stored(id: String?) = answer<Games> { Data.getGameById(id, it) }[0]

    fun save(game: Games) = answer<Games> { Data.saveGames(game, it) }[0]

    /** Starts the screen that the manifest routes the intent to. */
    fun open(intent: Intent): Activity {
        // Resolving through the package manager checks that the manifest routes the intent, links
        // included, before the screen is built.
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        intent.setClassName(app, info.name)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    fun openLink(link: String) = open(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    /**
     * Builds the named screen with string extras only, skipping manifest resolution, then lets
     * pending callbacks run.
     */
    fun <T : Activity> start(type: Class<T>, vararg extras: Pair<String, String?>): T {
        val intent = Intent(app, type)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** Send on NewGameActivity by this device's player, through the "game created" alert to the share. */
    fun createGame(group: Boolean, bet: String): Triple<NewGameActivity, String, Intent> {
        val screen = start(NewGameActivity::class.java)
        screen.findViewById<EditText>(R.id.tietApuestaLibre).setText(bet)
        screen.findViewById<RadioButton>(if (group) R.id.rbGrupo else R.id.rbDos).isChecked = true
        screen.click(R.id.btnEnviar)
        confirm()
        val share = shadowOf(screen).nextStartedActivityForResult
        assertEquals(345, share.requestCode)
        val text = share.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        return Triple(screen, Regex("laloteria://\\S+").find(text)!!.value, share.intent)
    }

    fun alert(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    fun confirm() {
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The shown dialog that has the card, won or lost layout. */
    fun cardDialog(): Dialog = ShadowDialog.getShownDialogs().last { it.findViewById<TextView>(R.id.tuto_titulo) != null }

    /** The resource an image view shows, 0 for none. */
    fun shown(view: ImageView) = view.drawable?.let { shadowOf(it).createdFromResId } ?: 0

    /**
     * Clicks a view and runs pending main-looper work, so database answers to the click are seen
     * by the next line.
     */
    fun Activity.click(id: Int) {
        findViewById<android.view.View>(id).performClick()
        idle()
    }
}
