/*
 * Drives the screen of one online match between two players. After the local player is resolved,
 * the game is loaded from a deep link, a push extra or a parcelable extra. Every load, save and
 * realtime update ends in postGame. postGame maps the game onto my seat (carta is mine,
 * cartaContrario the other player's), rebuilds the drawn strip and the undrawn deck in array,
 * marks my 4x4 card and checks for a winner. Taps go through respondeturno, which accepts a
 * challenge or draws a card. Status 0 waits for a challenger, 1 and 2 are the turns of idj1 and
 * idj2, and 3 is finished.
 */
package com.mk.laloteria

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.alan.michael.base.compartirvalorar.CompartirValorar
import com.alan.michael.base.utils.Utils
import com.alan.michael.base.view.ToastBottomBuilder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.mk.laloteria.data.Data
import com.mk.laloteria.databinding.ActivityGameStatusBinding
import com.mk.laloteria.models.Gamer
import com.mk.laloteria.models.Games
import com.mk.laloteria.utils.Constants
import com.mk.laloteria.utils.LocalUtils
import com.mk.laloteria.utils.MySpinner

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Random

class GameStatusActivity : AppCompatActivity() {
    private val random = Random()
    private lateinit var binding: ActivityGameStatusBinding
    private lateinit var spiner: MySpinner
    /**
     * Cards still in the deck. fillBaraja sets it to the full deck minus every drawn card, and
     * getRandom draws from it. llenaCartaRetado also reassigns it while dealing a card, so its
     * content depends on which of the two ran last.
     */
    private var array: IntArray = IntArray(0)
    private var game: Games? = null
    private var carta: List<Int>? = null
    /**
     * Number of my cells whose value has been drawn. loadCarta resets it and checkIfExist counts
     * up, so 16 means every cell of my card is marked.
     */
    private var totalCheck = 0
    /**
     * The other player's 16 values, which ganoElContrario compares against the drawn cards.
     */
    private var cartaContrario: List<Int>? = null
    private var player: MediaPlayer? = null
    private val TAG = "gamestatusactivity"
    private var mInterstitialAd: InterstitialAd? = null
    private val adRequest: AdRequest = AdRequest.Builder().build()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started. Only RESULT_OK continues; any other result leaves the screen without a
     * player or a game.
     */
    private val resultLauncherSave = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The returned player replaces the global one, and the normal load path resumes from
            // postGetGamer.
            LocalUtils.Global.gamer = result.data?.getParcelableExtra<Gamer>("gamer")
            postGetGamer()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        spiner = MySpinner(this)
        // getGamer starts the whole load chain; everything shown afterwards comes from its
        // callbacks.
        getGamer()
        initbanner()
    }

    private fun initbanner() {
        binding.adView2d.loadAd(AdRequest.Builder().build())
    }

    /**
     * Funcion para inicializar eventos y view´s
     */
    private fun initView() {
        binding.imgTurno.setImageResource(R.raw.backend_card)
        binding.tvyo.text = LocalUtils.Global.gamer?.name
        binding.tvotro.text = getString(R.string.txt_sin_retador)
        //Saber el nombre del retador
        binding.tvotro.text = game?.run {
            // The opponent label takes whichever of namej1 and namej2 is not my name, compared
            // ignoring case. If my name equals namej1 in any casing, namej2 is shown; otherwise
            // namej1 is shown.
            if (LocalUtils.Global.gamer?.name.equals(
                    namej1,
                    true
                )
            ) namej2 else namej1
        }
        binding.tvTurno.setOnClickListener {//turno
            respondeturno()
        }
        // A null apuestalibre means no stake, which shows the no-bet text instead of the formatted
        // stake.
        val apuesta = game?.apuestalibre
        binding.TvReto.text =
            if (apuesta != null) getString(R.string.txt_apusta, apuesta) else getString(R.string.txt_no_apusta)
    }

    /**
     * Shares an invitation text built from the current game id through the shared helper.
     */
    private fun share() {
        CompartirValorar.startCompartir(
            this,
            getString(R.string.txt_send_desafio, game?.id),
            getString(R.string.txt_share_title),
            345
        )
    }

    /**
     * Funcion que detecta y cambia el estado del juego segun el turno
     */
    private fun respondeturno() {
        // Each turn branch checks my id against idj1, ignoring case, so only the player whose turn
        // it is can draw. The other player gets an alert naming whose turn it is.
        when (game?.status) {
            0 -> if (carta != null && cartaContrario == null) {
                share()
            } else if (cartaContrario != null && carta == null) {
                setCartaRetado() //pide turno
            }
            // Status 1 is player one's turn: only the idj1 player draws, and anyone else sees an
            // alert naming namej1.
            1 -> if ((LocalUtils.Global.gamer?.id.equals(game?.idj1, true))) {
                //pide turno
                getRandom()
            } else {
                Utils.showInformationAlert(
                    this,
                    getString(R.string.txt_lo_sentimos),
                    getString(R.string.txt_turo_de, game?.namej1),
                    getString(R.string.txt_entendido),
                    null
                )
            }
            // Status 2 mirrors status 1 for the second seat, so here the idj1 player is the one
            // told to wait.
            2 -> if (LocalUtils.Global.gamer?.id.equals(game?.idj1, true)) {
                Utils.showInformationAlert(
                    this,
                    getString(R.string.txt_lo_sentimos),
                    getString(R.string.txt_turo_de, game?.namej2),
                    getString(R.string.txt_entendido),
                    null
                )
            } else {
                getRandom()
            }
            // Once the game is finished, tapping only shows the finished-game alert.
            3 -> Utils.showInformationAlert(
                this,
                getString(R.string.txt_lo_sentimos),
                getString(R.string.txt_finished_game), getString(R.string.txt_entendido),
                null
            )
        }
    }

    /**
     * Funcion para generar carta de retador (Reto)
     */
    private fun setCartaRetado() {
        // Status 2 hands the first draw to the challenger, because respondeturno lets only the
        // non-idj1 player draw in status 2.
        game?.status = 2
        //El retador se suma al juego estableciendo su nombre
        game?.namej2 = LocalUtils.Global.gamer?.name
        //su carta
        game?.cartaj2 = cartaRetado

        //El retador se suma al juego estableciendo su ID
        game?.idj2 = LocalUtils.Global.gamer?.id
        // cartaRetado reads the tags set by llenaCartaRetado, which loadCarta ran because carta
        // was null. The fields above are set on the in-memory game before saving, so they stay set
        // even when onError fires.
        Data.saveGames(game, object : Data.CallBackData<Games> {
            override fun success(games: ArrayList<Games>?) {
                //El jugador 1 es mi contrario y su carta es cartaContrario
                carta = games?.get(0)?.cartaj2
                // Both cards come from the first saved game returned, so my card is cartaj2 and
                // the creator's card is cartaj1.
                cartaContrario = games?.get(0)?.cartaj1

                // My card is fixed from now on, so the redeal button is hidden. postGame runs only
                // after the alert is acknowledged; idj2 is set by then, so that call starts
                // listening.
                binding.btnChangeCarta2.setVisibility(View.GONE)
                pideturno()
                Utils.showInformationAlert(
                    this@GameStatusActivity,
                    getString(R.string.txt_reto_aceptado),
                    getString(R.string.txt_acepted),
                    getString(R.string.txt_ok)
                ) { dialog, which -> postGame() }
            }

            override fun onError(e: Any?) {
                Toast.makeText(this@GameStatusActivity, getString(R.string.txt_no_acepted), Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Funcion que muestra de quien es el turno segun el estado del juego
     */
    private fun pideturno() {
        // Mirrors respondeturno's branches, but only sets labels. Status 1 shows "your turn" to
        // idj1, and status 2 shows it to the other seat.
        when (game?.status) {
            0 -> if (carta != null && cartaContrario == null) {
                binding.tvTurno.text = getString(R.string.txt_send)
                binding.tvotro.text = getString(R.string.txt_sin_retador)
            } else if (cartaContrario != null && carta == null) {
                binding.tvTurno.text = getString(R.string.txt_acept)
                binding.tvotro.text = game?.namej1
            }
            1 -> if (LocalUtils.Global.gamer?.id.equals(game?.idj1, true)) {
                binding.tvTurno.text = getString(R.string.txt_your_turn)
            } else {
                binding.tvTurno.text = getString(R.string.txt_turno_retador)
            }
            2 -> if (LocalUtils.Global.gamer?.id.equals(game?.idj1, true)) {
                binding.tvTurno.text = getString(R.string.txt_turno_retador)
            } else {
                binding.tvTurno.text = getString(R.string.txt_your_turn)
            }
            3 -> binding.tvTurno.text = getString(R.string.txt_finish)
        }
    }

    /**
     * Rebuilds the horizontal strip of drawn cards in draw order and recomputes array as the deck
     * minus those cards. For example, with baraja [3, 17] the strip shows cards 3 and 17, and
     * array loses those two values. A null baraja shows a "no cards yet" text instead.
     */
    fun fillBaraja() {
        var i = 0
        // Works on a copy, so the removals below never alter the shared Constants array.
        array = Constants.arrayoriginal.clone()
        binding.llBaraja.removeAllViews()
        val arraytemp = game?.baraja
        if (arraytemp != null) {
            while (i < arraytemp.size) {
                val img = ImageView(this)
                // Each drawn card image is 200 pixels wide and fills the strip's height.
                img.layoutParams = RelativeLayout.LayoutParams(200, RelativeLayout.LayoutParams.MATCH_PARENT)
                img.setImageResource(Constants.arrayPic[arraytemp[i] - 1])
                array = LocalUtils.removeValue(array, arraytemp[i])
                binding.llBaraja.addView(img)
                i++
            }
        } else {
            val tv = TextView(this)
            tv.text = getString(R.string.txt_sin_cartas_aun)
            tv.setTextColor(ContextCompat.getColor(this, R.color.negro_detalle))
            binding.llBaraja.addView(tv)
        }
        // The scroll is posted so it runs after the new children are laid out, leaving the newest
        // card visible at the right end.
        binding.horizontalScrollView3.post(Runnable {
            binding.horizontalScrollView3.fullScroll(
                View.FOCUS_RIGHT
            )
        })
    }

    /**
     * Funcion para pintar la X en la carta si existe en la baraja
     *
     * @param img
     * @param number
     */
    private fun checkIfExist(img: View, number: Int) {
        // Paints the overlay of one cell: marked when its value has been drawn, cleared otherwise.
        // ImageView overlays get a mark drawable, and TextView overlays show the card's spoken
        // name. Each marked cell adds one to totalCheck, so callers must reset totalCheck first.
        val isContain = game?.baraja?.contains(number) ?: false
        if (isContain) {
            if (img is ImageView) {
                img.setImageResource(android.R.drawable.radiobutton_off_background)
            } else if (img is TextView) {
                img.text = Constants.arrayVoz[number - 1]
                img.visibility = View.VISIBLE
            }
            totalCheck++
        } else {
            if (img is ImageView) {
                img.setImageResource(0)
            } else if (img is TextView) {
                img.setText("")
                img.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Funcion para pintar la carta del retador agregandosela a cada View
     */
    private fun llenaCartaRetado() {
        // Deals a random card without repeats. Each pick removes its position from array, so the
        // 16 values are distinct cards from the full deck. View ids are looked up by the names
        // img_11 to img_44, so the layout must contain all sixteen.
        array = Constants.arrayoriginal.clone()
        var i = 1
        while (i < 5) {
            for (j in 1..4) {
                val position = random.nextInt(array.size)
                val value = array[position]
                val id = resources.getIdentifier(
                    "img_$i$j",
                    "id", packageName
                )

                val picture = findViewById<ImageView>(id)
                picture.setImageResource(Constants.arrayPic[value - 1])
                // The value is kept in a view tag because cartaRetado later reads the dealt card
                // back from these tags.
                picture.setTag(R.id.TAG_ONLINE_ID, value)
                array = LocalUtils.remove(array, position)
            }
            i++
        }
    }

    /**
     * Funcion que devuelve un listado con la carta que se conforma dentro de cada View
     *
     * @return array de enteros
     */
    private val cartaRetado: List<Int>
        /**
         * Assumes every cell carries an Int tag, which only holds after llenaCartaRetado has run;
         * otherwise the cast fails. The read order here must match the index mapping used by
         * loadCarta.
         */
        private get() {
            var i = 0
            val temp = ArrayList<Int>()
            temp.add(i, binding.img11.getTag(R.id.TAG_ONLINE_ID) as Int)
            temp.add(++i, binding.img12.getTag(R.id.TAG_ONLINE_ID) as Int)
            temp.add(++i, binding.img13.getTag(R.id.TAG_ONLINE_ID) as Int)
            temp.add(++i, binding.img14.getTag(R.id.TAG_ONLINE_ID) as Int)
            temp.add(++i, binding.img21.getTag(R.id.TAG_ONLINE_ID) as Int)
            temp.add(++i, binding.img22.getTag(R.id.TAG_ONLINE_ID) as Int)
            temp.add(++i, binding.img23.getTag(R.id.TAG_ONLINE_ID) as Int)
            temp.add(++i, binding.img24.getTag(R.id.TAG_ONLINE_ID) as Int)
            temp.add(++i, binding.img31.getTag(R.id.TAG_ONLINE_ID) as Int)
            temp.add(++i, binding.img32.getTag(R.id.TAG_ONLINE_ID) as Int)
            temp.add(++i, binding.img33.getTag(R.id.TAG_ONLINE_ID) as Int)
            temp.add(++i, binding.img34.getTag(R.id.TAG_ONLINE_ID) as Int)
            temp.add(++i, binding.img41.getTag(R.id.TAG_ONLINE_ID) as Int)
            temp.add(++i, binding.img42.getTag(R.id.TAG_ONLINE_ID) as Int)
            temp.add(++i, binding.img43.getTag(R.id.TAG_ONLINE_ID) as Int)
            temp.add(++i, binding.img44.getTag(R.id.TAG_ONLINE_ID) as Int)
            return temp
        }

    /**
     * Funcion que se encarga de cargar las cartas de ambos jugadores
     */
    private fun loadCarta() {
        // A local copy lets the non-null smart cast hold inside the else branch. With no card yet,
        // a random card is dealt, and the button allows redealing until the challenge is accepted;
        // totalCheck is not recomputed in that case.
        val carta = this.carta
        if ((carta == null)) {
            binding.btnChangeCarta2.setVisibility(View.VISIBLE)
            binding.btnChangeCarta2.setOnClickListener { llenaCartaRetado() }
            llenaCartaRetado()
        } else {
            binding.btnChangeCarta2.setVisibility(View.GONE)
            binding.img11.setImageResource(Constants.arrayPic[carta[0] - 1])
            binding.img12.setImageResource(Constants.arrayPic[carta[1] - 1])
            binding.img13.setImageResource(Constants.arrayPic[carta[2] - 1])
            binding.img14.setImageResource(Constants.arrayPic[carta[3] - 1])
            binding.img21.setImageResource(Constants.arrayPic[carta[4] - 1])
            binding.img22.setImageResource(Constants.arrayPic[carta[5] - 1])
            binding.img23.setImageResource(Constants.arrayPic[carta[6] - 1])
            binding.img24.setImageResource(Constants.arrayPic[carta[7] - 1])
            binding.img31.setImageResource(Constants.arrayPic[carta[8] - 1])
            binding.img32.setImageResource(Constants.arrayPic[carta[9] - 1])
            binding.img33.setImageResource(Constants.arrayPic[carta[10] - 1])
            binding.img34.setImageResource(Constants.arrayPic[carta[11] - 1])
            binding.img41.setImageResource(Constants.arrayPic[carta[12] - 1])
            binding.img42.setImageResource(Constants.arrayPic[carta[13] - 1])
            binding.img43.setImageResource(Constants.arrayPic[carta[14] - 1])
            binding.img44.setImageResource(Constants.arrayPic[carta[15] - 1])
            // Reset before the sixteen checks, so totalCheck ends as the number of drawn cells,
            // from 0 to 16.
            totalCheck = 0
            checkIfExist(binding.img11T, carta[0])
            checkIfExist(binding.img12T, carta[1])
            checkIfExist(binding.img13T, carta[2])
            checkIfExist(binding.img14T, carta[3])
            checkIfExist(binding.img21T, carta[4])
            checkIfExist(binding.img22T, carta[5])
            checkIfExist(binding.img23T, carta[6])
            checkIfExist(binding.img24T, carta[7])
            checkIfExist(binding.img31T, carta[8])
            checkIfExist(binding.img32T, carta[9])
            checkIfExist(binding.img33T, carta[10])
            checkIfExist(binding.img34T, carta[11])
            checkIfExist(binding.img41T, carta[12])
            checkIfExist(binding.img42T, carta[13])
            checkIfExist(binding.img43T, carta[14])
            checkIfExist(binding.img44T, carta[15])
        }
    }

    private fun checkGano() {
        if ((game != null) && (game!!.status == 3)) {
            binding.tvTurno.text = getString(R.string.txt_finalizado)
            binding.tvnameyo.text = getString(R.string.txt_ganador)
            binding.tvnameotro.text = getString(R.string.txt_perdedor)
            if ((LocalUtils.Global.gamer?.id.equals(game!!.idgano, true))) {
                binding.tvyo.text = LocalUtils.Global.gamer?.name
                binding.tvotro.text = game?.run {
                    if (idj1.equals(LocalUtils.Global.gamer?.id, true)) namej2 else namej1
                }
            } else {
                binding.tvotro.text = LocalUtils.Global.gamer?.name
                binding.tvyo.text = game?.run {
                    if (idj1.equals(LocalUtils.Global.gamer?.id, true)) namej2 else namej1
                }
            }
        } else if (totalCheck > 15) {
            //Si ganó, guardar el score
            seeGano()
        } else if (ganoElContrario()) {
            seePerdio()
        }
    }

    /**
     * Verificar el total de coincidencias entre la carta de mi retador con la mia
     *
     * @return
     */
    private fun ganoElContrario(): Boolean {
        // For each opponent value, counts how many drawn cards equal it. Since dealt values are
        // distinct, this is the number of opponent cells already drawn, so more than 15 means all
        // 16.
        var count = 0
        if (cartaContrario != null) {
            for (numero in cartaContrario!!) {
                //verificar el total de 1's que tiene la carta de mi retador con la mia
                game?.baraja?.forEach {
                    if ((numero == it)) count++
                }
            }
        }
        Log.e(TAG, "perdio $count-")
        return count > 15
    }

    private fun seeCardNew(numberCard: Int) {
        // Values of 0 or less are skipped, which covers the -1 default used when a push carries no
        // card extra.
        if (numberCard > 0) {
            playSound(R.raw.marco)
            Utils.muestraCustomDialog(
                this,
                R.layout.dialog_card,
                intArrayOf(R.id.tuto_btn_cancel),
                intArrayOf(
                ),
                intArrayOf(),
                arrayOf(""),
                false,
                object : Utils.dialogResponse {
                    override fun onClick(
                        v: View,
                        responseValuesObjecs: HashMap<*, *>,
                        dialogref: Dialog?
                    ) {
                        // Closing the card dialog repaints my card, then runs postGame, which can
                        // detect a win that this draw completed.
                        loadCarta()
                        dialogref?.dismiss()
                        postGame()
                    }

                    override fun onClick(v: View, responseValuesObjecs: HashMap<*, *>) {}
                },
                false,
                SeeCardNewResponse(numberCard,this)
            )
        }
    }

    /**
     * Fills the card dialog as it is built: the title gets the spoken name and the image gets the
     * picture for the 1-based card value. baseActivity must be non-null, because it is
     * dereferenced with !!.
     */
    class SeeCardNewResponse(private val numberCard: Int,private val baseActivity: GameStatusActivity?) : Utils.dialogResponse {
        override fun onClick(v: View, responseValuesObjecs: HashMap<*, *>, dialogref: Dialog?) {
            val tv = dialogref?.findViewById<TextView>(R.id.tuto_titulo)
            tv?.text = Constants.arrayVoz[numberCard - 1]
            val image = dialogref?.findViewById<ImageView>(R.id.tuto_img)
            image?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    baseActivity!!.resources,
                    Constants.arrayPic[numberCard - 1],
                    baseActivity.theme
                )
            )
        }
        override fun onClick(v: View, responseValuesObjecs: HashMap<*, *>) {}
    }

    /**
     * Appends the drawn value to a copy of baraja, flips the turn and saves. Status 1 becomes 2
     * and any other status becomes 1, so each draw passes the turn to the other seat. game must be
     * non-null because of the !!; getRandom only reaches this method from status 1 or 2.
     */
    private fun newBaraja(number: Int) {
        val temp = ArrayList<Int>()
        val tempBaraja = game?.baraja
        if (tempBaraja != null) {
            temp.addAll(tempBaraja)
        }
        temp.add(number)
        game?.baraja = temp
        game?.status = if (game!!.status == 1) 2 else 1
        // After a successful save, the opponent is pushed and the drawn card is shown to me. On
        // error, the in-memory baraja and status keep their new values.
        Data.saveGames(game, object : Data.CallBackData<Games> {
            override fun success(games: ArrayList<Games>?) {
                getTokenUsrContrario()
                //pedir turno a mi contrario y push notification
                seeCardNew(number)
            }

            override fun onError(e: Any?) {
                Toast.makeText(this@GameStatusActivity, "Error al sacar la carta.", Toast.LENGTH_SHORT).show()
            }
        })
    }
    /**
     * Callback for a game opened by deep link: it hides the spinner and redraws through postGame.
     * An empty result only hides the spinner.
     */
    private val getGame = object : Data.CallBackData<Games> {

        override fun success(games: ArrayList<Games>?) {
            spiner.setDialog(false)
            if (!games.isNullOrEmpty()) {
                game = games[0]
                postGame()
            }
        }

        override fun onError(e: Any?) {
            spiner.setDialog(false)
            ToastBottomBuilder(this@GameStatusActivity)
                .setColorBackground(R.color.purple_500)
                .setCanceable(true)
                .setTextCancelButton(getString(R.string.txt_entendido))
                .setTitle(getString(R.string.error))
                .setSubtitle(getString(R.string.txt_reto_nofound)).build()
        }
    }
    /**
     * Same as getGame, but for the push path, whose intent can also name the drawn card in its
     * card extra.
     */
    private val getGameFromPush = object : Data.CallBackData<Games> {
        override fun success(games: ArrayList<Games>?) {
            spiner.setDialog(false)
            if (!games.isNullOrEmpty()) {
                game = games[0]
                postGame()
                // The card dialog appears one second after the redraw.
                Handler(Looper.getMainLooper()).postDelayed({
                    seeCardNew(intent.getIntExtra("card", -1))
                }, 1000L)
            }
        }

        override fun onError(e: Any?) {
            spiner.setDialog(false)
            ToastBottomBuilder(this@GameStatusActivity)
                .setColorBackground(R.color.purple_500)
                .setCanceable(true)
                .setTextCancelButton(getString(R.string.txt_entendido))
                .setTitle(getString(R.string.txt_error))
                .setSubtitle(getString(R.string.txt_reto_nofound))
                .build()
        }
    }
    /**
     * Realtime listener started by postGame. Each remote change replaces game, cancels
     * notification id 6969, plays a sound and redraws. No spinner is involved.
     */
    private val listenerGame = object : Data.CallBackData<Games> {

        override fun success(games: ArrayList<Games>?) {
            if (!games.isNullOrEmpty()) {
                game = games[0]
                //NOtificacion Borrar y postgame
                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
                notificationManager?.cancel(6969)
                playSound(R.raw.marco)
                postGame()
            }
        }

        override fun onError(e: Any?) {
            ToastBottomBuilder(this@GameStatusActivity)
                .setColorBackground(R.color.purple_500)
                .setCanceable(true)
                .setTextCancelButton(getString(R.string.txt_entendido))
                .setTitle(getString(R.string.txt_error))
                .setSubtitle(getString(R.string.txt_reto_nofound))
                .build()
        }
    }

    /**
     * Stops listening and releases the media player. player is nulled so playSound never reuses a
     * released instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        Data.removeListenGame()
        player?.release()
        player = null
    }

    /**
     * Picks where the game comes from, in priority order. First is a code query parameter on the
     * intent data, then a code extra (the push path, which can also show a card), then a
     * parcelable game extra that needs no network call. With none of these, no game is loaded.
     */
    private fun postGetGamer() {
        val appLinkData = intent.data
        if (appLinkData?.getQueryParameter("code") != null) {
            val id = appLinkData.getQueryParameter("code")
            spiner.setDialog(true)
            Data.getGameById(id, getGame)
        } else if ((intent.extras != null) && intent.extras!!.containsKey("code")) {
            val str = intent.extras!!.getString("code")
            spiner.setDialog(true)
            Data.getGameById(str, getGameFromPush)
        } else if ((intent.extras != null) && intent.extras!!.containsKey("game")) {
            game = intent.getParcelableExtra("game")
            postGame()
        }
    }

    /**
     * The central redraw, called after loads, saves, dialogs and listener updates. It first sets
     * carta and cartaContrario from my seat, then refreshes every view in a fixed order.
     */
    private fun postGame() {
        game?.let {
            if (it.idj2 != null) { //Si ya fue aceptado reto, decir quien soy yo y quien es mi contrario y de quien es la carta que juego
                if ((LocalUtils.Global.gamer?.id == it.idj1)) { //Si soy jugador1, mi carta es la cartaj1 y la cartaj2 es de mi contrario
                    carta = it.cartaj1
                    cartaContrario = it.cartaj2
                    // A non-null Data.gameQuery means a listener already exists, so repeated
                    // postGame calls attach listenGame only once.
                    if (Data.gameQuery == null) Data.listenGame(it.id, listenerGame)
                } else { //Si no soy jugador1, debo ser jugador2. Mi carta es cartaj2 y la carta de mi contrario es cartaj1
                    carta = it.cartaj2
                    cartaContrario = it.cartaj1
                    if (Data.gameQuery == null) Data.listenGame(it.id, listenerGame)
                }
            } else { //No hay un jugador2
                // Without a second player, the creator (idj1) has a card and no opponent. Anyone
                // else sees the creator's card as the opponent's and has no card yet, which is
                // what makes respondeturno offer to accept.
                if ((LocalUtils.Global.gamer?.id.equals(it.idj1))) { //Mi carta es la cartaj1, de mi contrario no existe
                    carta = it.cartaj1
                } else {
                    //Aun no acepto el reto: la carta de mi contrario es cartaj1, la mia no existe
                    cartaContrario = it.cartaj1
                    //Esperando que acepte
                }
            }
        }
        // The order matters: fillBaraja computes array before any draw, and loadCarta fills
        // totalCheck before checkGano reads it.
        initView()
        fillBaraja()
        loadCarta()
        pideturno()
        checkGano()
    }

    /**
     * Loads the player's coins and only then continues with postGetGamer; when the call fails, the
     * game is not loaded. An empty result keeps the current coins.
     */
    private fun getScore() {
        spiner.setDialog(true)
        Data.getGamerScore(LocalUtils.Global.gamer?.id, object : Data.CallBackData<Double> {
            override fun success(games: ArrayList<Double>?) {
                spiner.setDialog(false)
                if (games!=null && games.size>0) LocalUtils.Global.gamer?.let {
                    it.monedas = games[0]
                }
                postGetGamer()

            }
            override fun onError(e: Any?) {
                spiner.setDialog(false)
                ToastBottomBuilder(this@GameStatusActivity)
                    .setTitle("error")
                    .build()
            }

        })
    }
    /**
     * Funcion que valida que el usuario exista y muestra su información iniicial.
     */
    private fun getGamer() {
        // The stored player becomes the global one. With none, SaveUserActivity creates one and
        // resultLauncherSave continues the load. Exactly 0.0 coins triggers a score fetch first;
        // any other value goes straight to loading the game.
        LocalUtils.Global.gamer = LocalUtils.getGamer(this)
        if (LocalUtils.Global.gamer == null) {
            val intent = Intent(this, SaveUserActivity::class.java)
            resultLauncherSave.launch(intent)
        } else if (LocalUtils.Global.gamer?.monedas == 0.0) {
            getScore()
        }else {
            postGetGamer()
        }
    }

    /**
     * Notifies the other player about the new card. Player one pushes idj2 when it exists, and
     * every other case pushes idj1.
     */
    private fun getTokenUsrContrario() {
        if (((LocalUtils.Global.gamer?.id?.equals(game?.idj1, true) == true) && (game != null) && (game!!.idj2 != null))) {
            Data.sendPush(
                game!!.idj2,
                game!!.id,
                getString(R.string.txt_new_cart),
                getString(R.string.txt_your_turn)
            )
        } else {
            Data.sendPush(
                game?.idj1,
                game?.id,
                getString(R.string.txt_new_cart),
                getString(R.string.txt_your_turn)
            )
        }
    }

    /**
     * Handles my loss. It returns if the game already ended; otherwise it marks the game finished
     * in memory only, stops listening, plays the loss sound and shows the loss dialog, whose
     * button redraws through postGame. This method saves nothing to Data.
     */
    private fun seePerdio() {
        if (game != null && game!!.status == 3) return
        game?.status = 3
        Log.e(TAG, "PERDIO")
        // saveGameLost only detaches the listener and clears Data.gameQuery.
        saveGameLost()
        playSound(R.raw.perdio)
        Utils.muestraCustomDialog(
            this,
            R.layout.dialog_perdio,
            intArrayOf(R.id.tuto_btn_cancel),
            intArrayOf(),
            intArrayOf(),
            arrayOf(""),
            false,
            object : Utils.dialogResponse {
                override fun onClick(v: View, responseValuesObjecs: HashMap<*, *>, dialogref: Dialog?) {
                    postGame()
                    dialogref?.dismiss()
                }
                override fun onClick(v: View, responseValuesObjecs: HashMap<*, *>) {}
            },
            false,
            object : Utils.dialogResponse {
                override fun onClick(
                    v: View,
                    responseValuesObjecs: HashMap<*, *>,
                    dialogref: Dialog?
                ) {
                    val tv = dialogref?.findViewById<TextView>(R.id.tuto_titulo)
                    tv?.text = getString(R.string.txt_has_perdido)
                    val image = dialogref?.findViewById<ImageView>(R.id.tuto_img)
                    image?.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.mipmap.ic_launcher,
                            theme
                        )
                    )
                }

                override fun onClick(v: View, responseValuesObjecs: HashMap<*, *>) {}
            })
    }

    /**
     * Reproduce el raw si el sonido está activado
     *
     * @param id
     */
    private fun playSound(id: Int) {
        // Stays silent when the sound switch is off.
        if (!binding.swSound.isChecked) {
            return
        }
        // Builds an android.resource URI that points to the raw resource id inside this package.
        val uri =
            Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE).authority(packageName).appendPath(id.toString())
                .build()
        // Any previous sound is stopped and released first, so at most one player exists.
        // MediaPlayer.create can return null, which the safe call tolerates.
        if (player != null && player!!.isPlaying) {
            player!!.stop()
        }
        player?.release()
        player = null
        player = MediaPlayer.create(this, uri)
        player?.start()
    }

    /**
     * Funcion que saca al azar una de las cartas que quedan en el mazo
     */
    private fun getRandom() {
        // Draws a random card from array; the single-card case takes index 0 directly. An empty
        // deck shows a no-cards message without changing the game.
        if (array.size > 1) {
            newBaraja(array[random.nextInt(array.size)])
        } else if (array.size == 1) {
            newBaraja(array[0])
        } else if (array.isEmpty()) {
            ToastBottomBuilder(this)
                .setColorBackground(R.color.purple_500)
                .setCanceable(true)
                .setTextCancelButton(getString(R.string.txt_entendido))
                .setTitle(getString(R.string.txt_nocard2))
                .setSubtitle(getString(R.string.txt_no_cards))
                .build()
        }
    }

    /**
     * Handles my win. It returns if the game already ended; otherwise it saves the win, plays the
     * win sound and shows the win dialog, whose button repaints my card and closes the dialog.
     */
    private fun seeGano() {
        if (game != null && game!!.status == 3) return
        Log.e(TAG, "GANO")
        saveGameGano()
        playSound(R.raw.explosion)
        Utils.muestraCustomDialog(
            this,
            R.layout.dialog_gano,
            intArrayOf(R.id.tuto_btn_cancel),
            intArrayOf(),
            intArrayOf(),
            arrayOf(""),
            false,
            object : Utils.dialogResponse {
                override fun onClick(
                    v: View,
                    responseValuesObjecs: HashMap<*, *>,
                    dialogref: Dialog?
                ) {
                    loadCarta()
                    dialogref?.dismiss()
                }

                override fun onClick(v: View, responseValuesObjecs: HashMap<*, *>) {}
            },
            false,
            object : Utils.dialogResponse {
                override fun onClick(v: View, responseValuesObjecs: HashMap<*, *>, dialogref: Dialog?) {
                    val tv = dialogref?.findViewById<TextView>(R.id.tuto_titulo)
                    tv?.text = getString(R.string.txt_has_ganado)
                    val image = dialogref?.findViewById<ImageView>(R.id.tuto_img)
                    image?.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.mipmap.ic_launcher,
                            theme
                        )
                    )
                }

                override fun onClick(v: View, responseValuesObjecs: HashMap<*, *>) {}
            })
    }

    /**
     * Finalizar juego perdido para mi, lo gana mi contrario
     */
    private fun saveGameLost() {
        Data.removeListenGame()
        Data.gameQuery = null
    }

    private fun saveGameGano() {
        // Prevents a second save: once status is 3, nothing below runs.
        if (game == null || game!!.status != 3) {
            game?.status = 3
            // The finish time is stored as epoch milliseconds, and the winner id is set to my id.
            game?.datefinish = Calendar.getInstance().time.time
            game?.idgano = LocalUtils.Global.gamer?.id

            // The listener is removed and gameQuery cleared before the save is sent.
            Data.removeListenGame()
            Data.gameQuery = null
            // On success the opponent is pushed and the screen is redrawn, which now shows the
            // finished labels.
            Data.saveGames(game, object : Data.CallBackData<Games> {
                override fun success(games: ArrayList<Games>?) {
                    getTokenUsrContrario()
                    postGame()
                }

                override fun onError(e: Any?) {
                    ToastBottomBuilder(this@GameStatusActivity).setTitle("error").build()
                }
            })
            // Settles a stake only when apuestalibre ends with " Monedas" and the rest is digits.
            // This runs right after saveGames is called, without waiting for its result.
            if (game?.apuestalibre != null && game?.apuestalibre?.endsWith(" Monedas") == true) {
                if (TextUtils.isDigitsOnly(
                        game?.apuestalibre?.replace(" Monedas", "")
                    )
                ) {
                    // For example, with 120.0 coins and a stake of "50 Monedas", my score is set
                    // to 170.0 and the loser is passed -50.0.
                    val apuesta = game?.apuestalibre?.replace(" Monedas", "")!!.toDouble()
                    val monedas = LocalUtils.Global.gamer!!.monedas + apuesta
                    val perdedor = if ((LocalUtils.Global.gamer?.id == game?.idj1)) game?.idj2 else game?.idj1
                    Data.setGamerScore(LocalUtils.Global.gamer?.id, monedas)
                    Data.setGamerScoreMas(
                        perdedor,
                        apuesta * -1
                    )
                }
            }
        }
    }
}
