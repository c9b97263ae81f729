package com.mk.laloteria

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, with Robolectric as the host (not part of the test run):
 * `mvn -q test -Dtest=AppStart [-Dstart=NewGameActivity | -Dstart='laloteria://duelo?code=<id>']
 * [-Dplayer=<name>]`. Resolves the launcher entry, the named one or the link through the manifest,
 * follows the screens it starts (registering the player when one is named) and saves a screenshot
 * of the last one to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Empty means the launcher entry. A value containing :// is a link. Anything else is the
        // simple class name of an activity.
        val arg = System.getProperty("start", "")
        var intent = if (arg.contains("://")) Intent(Intent.ACTION_VIEW, Uri.parse(arg))
        else Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // Limited to this package, so only the app's own activities match. first() throws when no
        // activity matches the name or link.
        val entry = app.packageManager.queryIntentActivities(intent.setPackage(app.packageName), 0)
            .first { arg.isEmpty() || arg.contains("://") || it.activityInfo.name.endsWith(".$arg") }
        // Makes the intent explicit so the loop condition and Class.forName have a component to
        // read.
        intent.setClassName(app, entry.activityInfo.name)
        var activity: Activity? = null
        val player = System.getProperty("player")
        // Follows each started screen while it belongs to this app. A chooser or another app's
        // activity ends the walk.
        while (intent.component?.packageName == app.packageName) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // setup() runs create, start and resume. idle() then delivers posted work such as
            // database answers.
            val next = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // Registration is only filled in when a player is named and an earlier screen asked
            // for it. The result goes back to that earlier screen, which then becomes the one
            // captured.
            if (next is SaveUserActivity && player != null && activity != null) {
                next.findViewById<EditText>(R.id.etName).setText(player)
                next.findViewById<View>(R.id.btnSave).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                shadowOf(activity).receiveResult(intent, shadowOf(next).resultCode, shadowOf(next).resultIntent)
                shadowOf(Looper.getMainLooper()).idle()
                break
            }
            activity = next
            // A screen that starts nothing further is the last one, and it is the one captured.
            intent = shadowOf(activity).nextStartedActivity ?: break
        }
        val view = activity!!.window.decorView
        // The size follows the w360dp-h760dp qualifier. NATIVE graphics mode makes draw() produce
        // real pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start.png")
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot of ${activity.javaClass.simpleName}: ${file.absolutePath}")
    }
}
