/*
 * The save button trims the typed name, rejects an empty one on the field itself, and otherwise
 * sends a new Gamer to Data.saveGamer. Only the success callback stores the first returned gamer
 * locally, returns it as the "gamer" extra with RESULT_OK and closes the screen. An error only
 * shows a toast and leaves the form open for another try.
 */
package com.mk.laloteria

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.mk.laloteria.data.Data
import com.mk.laloteria.models.Gamer
import com.mk.laloteria.utils.LocalUtils

/** Registers the player: saves the name, keeps the player on this device and hands it back. */
class SaveUserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_save_user)
        val etName = findViewById<EditText>(R.id.etName)
        findViewById<Button>(R.id.btnSave).setOnClickListener {
            val name = etName.text.toString().trim()
            // Trimming first means a name of only spaces, such as "   ", counts as empty.
            if (name.isEmpty()) {
                etName.error = getString(R.string.txt_nombre)
                return@setOnClickListener
            }
            Data.saveGamer(Gamer(name = name), object : Data.CallBackData<Gamer> {
                override fun success(items: ArrayList<Gamer>) {
                    LocalUtils.saveGamer(this@SaveUserActivity, items[0])
                    setResult(Activity.RESULT_OK, Intent().putExtra("gamer", items[0]))
                    finish()
                }

                override fun onError(error: Any?) {
                    Toast.makeText(this@SaveUserActivity, "Error $error", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }
}
