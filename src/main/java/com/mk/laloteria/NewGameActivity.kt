/*
 * Builds a new game: it loads the stored player, sending them to SaveUserActivity if none exists
 * and fetching coins from Data when the balance is zero, then deals a random 4x4 board of card
 * images. Send saves a Games record through Data. After a successful save it pushes a public
 * notice, adds a copy to the dashboard list, and shows an alert whose button starts sharing with
 * request code 345. When that code returns, onActivityResult opens the group or single status
 * screen. Dealt card values live only as view tags that getCarta reads back, so getRandom must run
 * before makeGame.
 */
package com.mk.laloteria

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.alan.michael.base.compartirvalorar.CompartirValorar
import com.alan.michael.base.utils.Utils
import com.alan.michael.base.view.ToastBottomBuilder
import com.mk.laloteria.data.Data
import com.mk.laloteria.databinding.ActivityNewGameBinding
import com.mk.laloteria.models.GamerCard
import com.mk.laloteria.models.Games
import com.mk.laloteria.utils.Constants
import com.mk.laloteria.utils.LocalUtils
import com.mk.laloteria.utils.LocalUtils.Global
import com.mk.laloteria.utils.MySpinner
import java.util.Random

class NewGameActivity : AppCompatActivity() {
    private lateinit var binding : ActivityNewGameBinding
    private var game : Games? = null
    private var index = 0
    private lateinit var spiner : MySpinner
    private val random = Random()
    /**
     * Card values not yet placed in the current deal; each pick removes one.
     */
    private var array = IntArray(0)
    private val TAG : String = "NewGameActivity"

    /**
     * Only RESULT_OK stores the returned gamer and continues to postUser; any other result leaves
     * the board undealt and the buttons without listeners.
     */
    var resultLauncherSave: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            Global.gamer = result.data?.getParcelableExtra("gamer")

            postUser()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewGameBinding.inflate( layoutInflater)
        setContentView(binding.root)
        spiner = MySpinner(this)
        getGamer()
    }

    /**
     * Wires the buttons and deals the first board; the hint set in iniListener uses the coin count
     * at this moment.
     */
    private fun postUser() {
        iniListener()
        getRandom()

    }

    /**
     * Shows the spinner, then takes the first returned value as the coin balance; a null or empty
     * list keeps the current balance. On error only the spinner is hidden and a toast shown, so
     * postUser is not reached.
     */
    private fun getScore() {
        spiner.setDialog(true)
        Data.getGamerScore(Global.gamer?.id, object :Data.CallBackData<Double>{
            override fun success(games: ArrayList<Double>?) {
                spiner.setDialog(false)
                if(games != null && games.isNotEmpty()){
                    Global.gamer?.monedas = games[0]
                }
                postUser()
            }

            override fun onError(error: Any) {
                spiner.setDialog(false)
                ToastBottomBuilder(this@NewGameActivity).setTitle("error").build()
            }
        })
    }

    /**
     * Decides the start path: no stored gamer opens the save screen, zero coins fetches the score,
     * otherwise the board is built at once.
     */
    private fun getGamer() {
        Global.gamer = LocalUtils.getGamer(this)
        if (Global.gamer == null) {
            val intent = Intent(this, SaveUserActivity::class.java)
            resultLauncherSave.launch(intent)
        } else {
            // Zero coins triggers a fetch of the score from Data before going on with postUser.
            if (Global.gamer?.monedas  == 0.0) {
                getScore()
            } else
                postUser()
        }
    }


    private fun iniListener() {

        binding.btnChangeCarta.setOnClickListener {
            getRandom()
        }

        binding.tilApuesta.hint = getString(R.string.tienes_d_monedass, Global.gamer?.monedas.toString())
        binding.btnEnviar.setOnClickListener {
            makeGame()
        }
    }

    /**
     * Group mode stores the board inside a GamerCard in jugadores with indexuser 0; otherwise the
     * board goes to cartaj1. Status starts at 0 and idreto empty.
     */
    private fun makeGame() {
        game = Games()
        game!!.status = 0
        game!!.idj1 = Global.gamer?.id
        game!!.idreto = ""
        game!!.namej1 = Global.gamer?.name
        // An empty field leaves no bet (null).
        game!!.apuestalibre = binding.tietApuestaLibre.text?.takeIf { it.isNotEmpty() }?.let { "$it Monedas" }
        game!!.public = if (binding.rbPublico.isChecked) 1 else 0
        if(binding.rbGrupo.isChecked){
            game!!.indexuser = 0
            val arrayList = ArrayList<GamerCard>()
            arrayList.add(GamerCard(game!!.idj1, game!!.namej1, getCarta(), Global.gamer?.token))
            game!!.jugadores = arrayList
        } else {
            game!!.cartaj1 = getCarta()
        }
        game!!.public = if (binding.rbPublico.isChecked) 1 else 0

        // Only the first game in the returned list is used.
        Data.saveGames(game, object :Data.CallBackData<Games>{
            override fun success(games: ArrayList<Games>?) {
                if(games?.get(0) != null) succeess(games[0])
            }

            override fun onError(error: Any) {
                Toast.makeText(this@NewGameActivity, "Error $error", Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * The saved game replaces the local one so share and the status screens use the record Data
     * returned, including its id. The dashboard gets a copy() rather than the same instance.
     */
    private fun succeess(gamel: Games) {
        Data.sendPublicPush(
            getString(R.string.txtnewgametitle),
            getString(R.string.txtnewgamebody)
        )
        game = gamel
        GameDashboardActivity.Juegos.globalGames.add(gamel.copy())
        Utils.showInformationAlert(this,
            getString(R.string.txt_felicidades),
            getString(R.string.txt_juego_creado),
            getString(R.string.txt_entendido), DialogInterface.OnClickListener { _, _ ->
                share()
            }
        )
    }

    fun share() {
        // A non-empty jugadores marks a group game and selects the group share text; both texts
        // are formatted with the game id. 345 is the request code that onActivityResult waits for.
        if (game?.jugadores != null && game?.jugadores?.size!! > 0) CompartirValorar.startCompartir(
            this,
            this.getString(R.string.txt_send_desafiog, game?.id),
            this.getString(R.string.txt_share_title),
            345
        ) else CompartirValorar.startCompartir(
            this,
            this.getString(R.string.txt_send_desafio, game?.id),
            this.getString(R.string.txt_share_title),
            345
        )
    }

    /**
     * Opens the game status screen once the share screen returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to the share request started in share; the same jugadores test picks
        // GameStatusgActivity or GameStatusActivity.
        if (requestCode == 345){
            if (game?.jugadores != null && game?.jugadores?.size!! > 0)
                opengGame()
            else
                openGame()
        }

    }

    private fun opengGame() {
        val intent = Intent(this, GameStatusgActivity::class.java)
        intent.putExtra("game", game)
        startActivity(intent)
        // Finishing keeps Back from returning to the creation screen.
        finish()
    }

    private fun openGame() {
        val intent = Intent(this, GameStatusActivity::class.java)
        intent.putExtra("game", game)
        startActivity(intent)
        finish()
    }

    /**
     * Each deal restarts from a fresh copy of arrayoriginal. With n values left, nextInt(n) picks
     * 0..n-1 and that entry is then removed, so the 16 cells never reuse a position. arrayoriginal
     * needs at least 16 entries, since nextInt(0) throws.
     */
    private fun getRandom() {
        index = 0
        array = Constants.arrayoriginal.copyOf()
        for (i in 1..4) {
            for (j in 1..4) {
                val position = random.nextInt(array.size)
                val value = array[position]
                // Cells are found by name, img_ plus row then column, so img_23 is row 2, column
                // 3.
                val img = findViewById<ImageView>(
                    resources.getIdentifier(
                        "img_$i$j",
                        "id",
                        packageName
                    )
                )
                // Card values are 1-based while arrayPic is 0-based, so card value shows
                // arrayPic[value - 1].
                img.setImageResource(Constants.arrayPic[value - 1])
                // The tag is the only record of the dealt value; getCarta reads it back.
                img.setTag(R.id.TAG_ONLINE_ID, value)
                array = LocalUtils.remove(array, position)
            }
        }
    }


    /**
     * Reads the tags row by row, so a cell's list index is (row-1)*4 + (column-1); img23 lands at
     * 6. The as Int cast throws if a cell has not been dealt yet.
     */
    private fun getCarta(): MutableList<Int>{
        val arrayList = mutableListOf<Int>()
        arrayList.add(0, binding.img11.getTag(R.id.TAG_ONLINE_ID) as Int)
        arrayList.add(1, binding.img12.getTag(R.id.TAG_ONLINE_ID) as Int)
        arrayList.add(2, binding.img13.getTag(R.id.TAG_ONLINE_ID) as Int)
        arrayList.add(3, binding.img14.getTag(R.id.TAG_ONLINE_ID) as Int)
        arrayList.add(4, binding.img21.getTag(R.id.TAG_ONLINE_ID) as Int)
        arrayList.add(5, binding.img22.getTag(R.id.TAG_ONLINE_ID) as Int)
        arrayList.add(6, binding.img23.getTag(R.id.TAG_ONLINE_ID) as Int)
        arrayList.add(7, binding.img24.getTag(R.id.TAG_ONLINE_ID) as Int)
        arrayList.add(8, binding.img31.getTag(R.id.TAG_ONLINE_ID) as Int)
        arrayList.add(9, binding.img32.getTag(R.id.TAG_ONLINE_ID) as Int)
        arrayList.add(10, binding.img33.getTag(R.id.TAG_ONLINE_ID) as Int)
        arrayList.add(11, binding.img34.getTag(R.id.TAG_ONLINE_ID) as Int)
        arrayList.add(12, binding.img41.getTag(R.id.TAG_ONLINE_ID) as Int)
        arrayList.add(13, binding.img42.getTag(R.id.TAG_ONLINE_ID) as Int)
        arrayList.add(14, binding.img43.getTag(R.id.TAG_ONLINE_ID) as Int)
        arrayList.add(15, binding.img44.getTag(R.id.TAG_ONLINE_ID) as Int)
        return arrayList
    }

}
