/*
 * Shows one multiplayer card game from the current player's side and lets them act in it. It first
 * resolves the local gamer, asking SaveUserActivity for one when none is stored. It then loads the
 * game from a deep-link query parameter, a push extra or a parceled extra, and redraws everything
 * through postGame. postGame rebuilds the drawn-card strip, the player's 4x4 board, the turn
 * button, the winner check and the player row, and registers one live listener whose updates call
 * postGame again. Actions such as starting, joining with a random board and drawing a card change
 * the shared game object, write it back with Data.saveGames and push notifications to the other
 * players.
 */
package com.mk.laloteria

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.alan.michael.base.compartirvalorar.CompartirValorar
import com.alan.michael.base.utils.Utils
import com.alan.michael.base.view.ToastBottomBuilder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.database.Query
import com.mk.laloteria.data.Data
import com.mk.laloteria.databinding.ActivityGameGstatusBinding
import com.mk.laloteria.models.Gamer
import com.mk.laloteria.models.GamerCard
import com.mk.laloteria.models.Games
import com.mk.laloteria.utils.Constants
import com.mk.laloteria.utils.LocalUtils
import com.mk.laloteria.utils.MySpinner
import java.util.Arrays
import java.util.Calendar
import java.util.Random

class GameStatusgActivity : AppCompatActivity() {
    private lateinit var binding: ActivityGameGstatusBinding

    /**
     * Loading dialog shown around each fetch started here; getScore, getGame and getGameFromPush
     * hide it in both their success and error callbacks.
     */
    private lateinit var spiner: MySpinner

    private val random = Random()
    /**
     * Card values on the current player's 16-cell board, in row-major order from img11 to img44;
     * null while the player has no board in this game, which loadCarta takes as the cue to offer a
     * random one.
     */
    private var carta: List<Int>? = null
    /**
     * Filled from cartaj1 of the game returned by saveGames after the current gamer joins.
     */
    private var cartaContrario: List<Int>? = null
    /**
     * Pool of card values still to be drawn. fillBaraja rebuilds it from Constants.arrayoriginal
     * and getRandom draws from it; llenaCartaRetado also replaces it while picking a board.
     */
    private  var array  = intArrayOf()

    /**
     * The game being shown. Each fetch or listener update replaces it whole, and it is changed in
     * place before every saveGames call.
     */
    private var game : Games? = null
    private val TAG = "gamestatusactivity"
    private var player: MediaPlayer? = null
    private val adRequest: AdRequest = AdRequest.Builder().build()
    private var mInterstitialAd: InterstitialAd? = null

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the Activity Result API requires. A result other than RESULT_OK leaves the gamer unset and
     * loads no game.
     */
    private val resultLauncherSave: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            LocalUtils.Global.gamer =
                result.data?.getParcelableExtra<Gamer>("gamer")
         postGetGamer()
        }
    }
    /**
     * getGamer runs before the banner and the views are set up. When a gamer is stored and the
     * game arrives as a parcel, postGame runs inside this call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameGstatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        spiner = MySpinner(this)
        getGamer()
        initbanner()
        initView()
    }

    /**
     * Fetches the stored coin balance for the current gamer and keeps only the first value of the
     * result. An empty list leaves monedas unchanged but still goes on to postGetGamer; on error
     * the game is never loaded.
     */
    private fun getScore(){
        spiner.setDialog(true)
        Data.getGamerScore(LocalUtils.Global.gamer?.id, object : Data.CallBackData<Double>{
            override fun success(games: java.util.ArrayList<Double>?) {
                spiner.setDialog(false)
                if(games != null && games.size > 0) {
                    LocalUtils.Global.gamer?.monedas = games[0]
                }
                postGetGamer()
            }

            override fun onError(e: Any?) {
                spiner.setDialog(false)
                ToastBottomBuilder(this@GameStatusgActivity).setTitle("error").build()
            }

        })
    }



    /**
     * Ends in one of three paths: no stored gamer launches SaveUserActivity and waits for
     * resultLauncherSave, a balance of exactly 0.0 refreshes coins first through getScore, and any
     * other balance loads the game directly.
     */
    private fun getGamer() {
        LocalUtils.Global.gamer = LocalUtils.getGamer(this)
        if (LocalUtils.Global.gamer == null) {
            val intent = Intent(this, SaveUserActivity::class.java)
            resultLauncherSave.launch(intent)
        } else {
            if(LocalUtils.Global.gamer?.monedas == 0.0){
                getScore()
            }else {
                postGetGamer()
            }
        }
    }

    private fun initbanner() {
        binding.adView2sd.loadAd(AdRequest.Builder().build())
    }


    /**
     * The sound switch is saved through LocalUtils on every change, and playSound reads the switch
     * before each effect.
     */
    private fun initView() {
        binding.imgTurno.setImageResource(R.raw.backend_card)
        binding.tvnameyo.text = getString(R.string.txt_clave)
        binding.tvTurno.setOnClickListener {  }

        binding.swSound.isChecked = LocalUtils.getSound(this)
        binding.swSound.setOnCheckedChangeListener { buttonView, isChecked ->
            if(buttonView != null) {
                LocalUtils.setSound(this,  buttonView.isChecked)
            }
        }

    }


    /**
     * Returns the player at indexuser, the turn index that newBaraja advances; for example,
     * indexuser 1 returns the second GamerCard in jugadores.
     */
    private fun getTurno(): GamerCard? {
        return game?.jugadores?.get(game!!.indexuser!!)
    }

    /**
     * Builds one column per player: the name on top, then a frame that stacks a base image and an
     * overlay. The overlay differs only for the player whose position equals indexuser. index also
     * advances for skipped null or id-less entries, so it stays aligned with positions in
     * jugadores and with indexuser.
     */
    private fun fillJugadores(){
        binding.llJugadoes.removeAllViews()
        var index = 0
        for (jugador in game?.jugadores!!){
            if(jugador == null || jugador.id == null){ index++; continue }
            val imageView = ImageView(this)
            val layoutParams = LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.MATCH_PARENT)
            layoutParams.gravity = Gravity.CENTER
            imageView.setOnClickListener { }
            imageView.layoutParams = layoutParams
            imageView.setImageResource(R.raw.c_15)

            val imageRegistro = ImageView(this)
            val layoutParamsImage = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150)
            layoutParamsImage.gravity = Gravity.CENTER
            imageRegistro.setOnClickListener { }
            imageRegistro.layoutParams = layoutParamsImage

            val linearLayout = LinearLayout(this)
            linearLayout.orientation = LinearLayout.VERTICAL
            val textView = TextView(this)
            textView.setTextColor(resources.getColor(R.color.black))
            textView.text = jugador.name
            textView.gravity = Gravity.CENTER
            linearLayout.addView(textView)
            val frameLayout = FrameLayout(this)
            frameLayout.layoutParams = layoutParams
            frameLayout.addView(imageView)
            if(game?.indexuser == index){
                imageRegistro.setImageResource(R.raw.c_47)
            }else{
                imageRegistro.setImageResource(R.raw.c_25)
            }
            frameLayout.addView(imageRegistro)

            linearLayout.addView(frameLayout)
            binding.llJugadoes.addView(linearLayout)
            index++
        }
    }

    /**
     * Returns 1 when the current gamer id matches idj1, 2 when it appears among jugadores, and 0
     * otherwise. The idj1 check comes first, so a gamer who is idj1 and also listed still gets 1.
     * status uses these codes to choose the button action.
     */
    private fun existInGame(): Int {
        if(game?.idj1.equals(LocalUtils.Global.gamer?.id, ignoreCase = true)){
            return 1
        }else if(game?.jugadores != null){
            for(j in game?.jugadores!!){
                if(j.id != null && j.id.equals(LocalUtils.Global.gamer?.id, ignoreCase = true)){
                    return 2
                }
            }
        }
        return 0
    }

    /**
     * Non-null while this screen holds a listener from Data.listenGame. postGame registers only
     * when it is null; onDestroy, saveGameGano and seePerdio clear it after removing the listener.
     */
    private var query: Query? = null
    /**
     * Chooses the game source in priority order. A codeg query parameter on the launching URI
     * comes first. Next is a codeg extra, loaded through getGameFromPush, which also shows the
     * pushed card. Last is a parceled game extra, used without any fetch. With none of these,
     * nothing is loaded.
     */
    private fun postGetGamer() {
       if(intent?.data?.getQueryParameter("codeg") != null) {
           val codeg = intent.data!!.getQueryParameter("codeg")
           spiner.setDialog(true)
           Data.getGameById(codeg, getGame)
       }else {
           if(intent?.extras?.containsKey("codeg") == true) {
               spiner.setDialog(true)
               val codeg = intent.extras!!.getString("codeg")
               Data.getGameById(codeg, getGameFromPush)
           }else if(intent?.extras != null && intent.extras!!.containsKey("game")){
               game = intent.getParcelableExtra<Games>("game")
               postGame()
           }
       }
    }

    /**
     * Removes the game listener and frees the sound player so neither outlives the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        query = null
        Data.removeListenGame()
        player?.release()
        player = null
    }

    /**
     * Central redraw, called after every load, listener update and successful save. fillBaraja
     * runs first because it rebuilds the undrawn pool that getRandom uses. status runs before
     * checkGano, so the texts of a finished game replace the turn text.
     */
    private fun postGame() {
        binding.tvyo.text = game?.id
        if(game != null && game?.apuestalibre != null) {
            binding.TvReto.text = getString(R.string.txt_apusta, game?.apuestalibre)
        }else{
            binding.TvReto.text = getString(R.string.txt_no_apusta)
        }
        fillBaraja()
        loadCarta()
        status()
        // The guard keeps a single listener even though every listener update calls postGame
        // again.
        if(query == null) {
            query = Data.listenGame(game?.id, listenerGame)
        }
        checkGano()
        fillJugadores()
    }

    /**
     * Sets up the turn button by game status. Status 0 lets idj1 start the game, lets listed
     * players ask idj1 to start, and lets anyone else join with a random board. Status 1 shows
     * whose turn it is and lets only that player draw. Status 3 disables the button. Any other
     * status leaves the button text and listener as they were. The reshuffle button is hidden
     * first and shown again only for a gamer who is not yet in the game.
     */
    private fun status(){
        val ponedor = existInGame()
        binding.btnChangeCarta2.visibility = View.GONE
        when(game?.status){
            0 ->{
                if(ponedor == 1) {
                    binding.tvTurno.text = getString(R.string.txt_aceptinit)
                    binding.tvTurno.setOnClickListener {
                        iniciaJuego()
                    }
                }else if(ponedor == 2){
                    binding.tvTurno.text = getString(R.string.txt_aceptwaitinit)
                    binding.tvTurno.setOnClickListener {
                        pideQueElJuegoInicie()
                    }
                }else{
                    binding.tvTurno.text = getString(R.string.txt_reto_entrar)
                    binding.tvTurno.setOnClickListener { setCartaRetado() }
                    binding.btnChangeCarta2.visibility = View.VISIBLE
                    binding.btnChangeCarta2.setOnClickListener { llenaCartaRetado() }
                    // Deals a random board right away, so every cell is tagged before the join
                    // button reads it.
                    llenaCartaRetado()
                }
            }
            1 ->{
                // turno is null when the game has no players, and then the button is left
                // unchanged.
                val turno = getTurno()
                if (turno != null) {
                    binding.tvTurno.text = getString(R.string.txt_turo_del, turno.name)
                    val name = turno.name
                    val id = turno.id
                    if(id == LocalUtils.Global.gamer?.id){
                        binding.tvTurno.text = getString(R.string.txt_tu_turno)
                        binding.tvTurno.setOnClickListener { getRandom()  }
                    }else {
                        binding.tvTurno.setOnClickListener {
                            Utils.showInformationAlert(
                                this,
                                getString(R.string.txt_aceptwaitinit),
                                getString(R.string.txt_turo_de, name),
                                getString(R.string.aceptar),
                                null
                            )
                        }
                    }
                }
            }
            3 -> {
                binding.tvTurno.text = getString(R.string.txt_finished_game)
                binding.tvTurno.setOnClickListener(null)

            }
        }
    }

    /**
     * The confirmation shows the number of other players; for example, 3 listed entries give 2.
     * Confirming sends the start request.
     */
    private fun pideQueElJuegoInicie(){
        Utils.showInformationAlert(
            this,
            getString(R.string.txt_aceptwaitinit),
            getString(R.string.existendos,game?.jugadores?.size!! - 1),
            getString(R.string.txt_si),
            getString(R.string.txt_no),
            { _, _ ->
                pideiniciar()
            },
            null
        )
    }

    /**
     * Collects tokens only from entries whose id matches idj1, skipping entries without a token,
     * and sends nothing when none is found.
     */
    private fun pideiniciar(){
        val token = ArrayList<String>()
        for (p in game?.jugadores!!) {
            val t = p.token ?: continue
            if (p.id.equals(game?.idj1, ignoreCase = true)) {
                token.add(t)
            }
        }
        if (token.isNotEmpty()) {
            Data.sendPushg(token, game?.id, getString(R.string.txt_new_cartmsg),  getString(R.string.txt_your_turninit))
        }
    }

    /**
     * With at least two listed players, asks for confirmation and then calls creaJuego. With one
     * or none, the only action offered is sharing the game id. size is read with !!, so jugadores
     * must be set.
     */
    private fun iniciaJuego() {
       if(game?.jugadores?.size!! > 1) {
           Utils.showInformationAlert(
               this,
               getString(R.string.iniciar),
               getString(R.string.existen, game!!.jugadores!!.size - 1),
               getString(R.string.iniciar),
               getString(R.string.txt_no),
               { _, _ ->
                   creaJuego()
               },
               null
           )
       }else {
           Utils.showInformationAlert(
               this, getString(R.string.init_game),  getString(R.string.nadie), getString(R.string.invitar),
               { _: DialogInterface?, _: Int -> share() }
           )
       }
    }

    /**
     * Shares a message built from the game id so others can find and join this game.
     */
    private fun share(){
        CompartirValorar.startCompartir(
            this,
            getString( R.string.txt_send_desafiog, game?.id),
            getString( R.string.txt_share_title),
            345)
    }

    /**
     * Moves the game to status 1 locally and saves it; postGame redraws only after the save
     * succeeds. On failure the local object keeps status 1 until the next fetch or update replaces
     * it.
     */
    private fun creaJuego(){
        game?.status = 1
        Data.saveGames(game,  object : Data.CallBackData<Games>{
            override fun success(games: ArrayList<Games>?) {
                postGame()
            }

            override fun onError(error: Any?) {
                Toast.makeText(this@GameStatusgActivity, getString(R.string.txt_no_acepted), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Draws the drawn-card strip and recomputes the undrawn pool in the same pass: array starts as
     * a copy of the full deck and loses each value found in game.baraja. For example, with baraja
     * [3, 7] the strip shows cards 3 and 7, and array no longer holds them. Card values start at
     * 1, hence arrayPic[v-1].
     */
    internal fun fillBaraja() {
        array = Arrays.copyOf(Constants.arrayoriginal, Constants.arrayoriginal.size)
        binding.llBaraja.removeAllViews()
        if(game == null || game?.baraja == null) {
            val textView = TextView(this)
            textView.text = getString(R.string.txt_sin_cartas_aun)
            textView.setTextColor(resources.getColor(R.color.negro_detalle))
            binding.llBaraja.addView(textView)
        }else {
            for (v in game?.baraja!!) {
                val imageView = ImageView(this)
                val layoutParams =
                    RelativeLayout.LayoutParams(200, RelativeLayout.LayoutParams.MATCH_PARENT)
                imageView.layoutParams = layoutParams
                imageView.setImageResource(Constants.arrayPic[v-1])
                array = LocalUtils.removeValue(array, v)
                binding.llBaraja.addView(imageView)
            }
        }
        // Posted so the scroll runs after layout and brings the newest card, at the right end,
        // into view.
        binding.horizontalScrollView3.post { binding.horizontalScrollView3.fullScroll(HorizontalScrollView.FOCUS_RIGHT) }
    }

    /**
     * Fills the 4x4 board with 16 distinct random values. Each draw picks a random position in the
     * shrinking pool, and LocalUtils.remove drops that position before the next draw. Each cell is
     * looked up by name; for example, i=2 and j=3 give img_23. The value is stored as a tag so
     * getCartaRetado can read it back.
     */
    private fun llenaCartaRetado(){
        array = Arrays.copyOf(Constants.arrayoriginal, Constants.arrayoriginal.size)
        for(i in 1..4){
            for (j in 1..4){
                val position = random.nextInt(array.size)
                val value = array[position]
                val imageView = findViewById<ImageView>(resources.getIdentifier("img_$i$j", "id", packageName))
                imageView.setImageResource(Constants.arrayPic[value-1])
                imageView.setTag(R.id.TAG_ONLINE_ID, value)
                array = LocalUtils.remove(array, position)
            }
        }
    }

    /**
     * Adds the current gamer to the game. It copies the player list, appends a GamerCard holding
     * the board read from the cells, appends a comma and the gamer id to namej1, and saves. On
     * success, carta and cartaContrario come from the returned game. Closing the alert notifies
     * the other players and redraws.
     */
    private fun setCartaRetado(){
        val jugadores: MutableList<GamerCard> = ArrayList()
        if(game?.jugadores != null) {
            jugadores.addAll(game?.jugadores!!)
        }
        jugadores.add(GamerCard(LocalUtils.Global.gamer?.id, LocalUtils.Global.gamer?.name, getCartaRetado(), LocalUtils.Global.gamer?.token))
        game?.jugadores = jugadores
        game?.namej1 = game?.namej1 + "," + LocalUtils.Global.gamer?.id
        Data.saveGames(game,  object : Data.CallBackData<Games>{
            override fun success(games: ArrayList<Games>?) {
                carta = games?.get(0)?.cartaj2
                cartaContrario = games?.get(0)?.cartaj1
                binding.btnChangeCarta2.visibility = View.GONE
                status()
                Utils.showInformationAlert(this@GameStatusgActivity,getString(R.string.txt_reto_aceptado)
                    , ":)", getString(R.string.txt_ok),  {dialog, id ->
                        getTokenUsrContrario()
                        postGame()
                    })
            }

            override fun onError(error: Any?) {
                Toast.makeText(this@GameStatusgActivity, getString(R.string.txt_no_acepted), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Reads the board back from the cell tags in row-major order, the same index order loadCarta
     * uses. A cell that llenaCartaRetado never tagged makes the Int cast throw.
     */
    private fun getCartaRetado(): List<Int> {
        val c: MutableList<Int> = ArrayList()
        c.add(binding.img11.getTag(R.id.TAG_ONLINE_ID) as Int)
        c.add(binding.img12.getTag(R.id.TAG_ONLINE_ID) as Int)
        c.add(binding.img13.getTag(R.id.TAG_ONLINE_ID) as Int)
        c.add(binding.img14.getTag(R.id.TAG_ONLINE_ID) as Int)
        c.add(binding.img21.getTag(R.id.TAG_ONLINE_ID) as Int)
        c.add(binding.img22.getTag(R.id.TAG_ONLINE_ID ) as Int)
        c.add(binding.img23.getTag(R.id.TAG_ONLINE_ID ) as Int)
        c.add(binding.img24.getTag(R.id.TAG_ONLINE_ID ) as Int)
        c.add(binding.img31.getTag(R.id.TAG_ONLINE_ID ) as Int)
        c.add(binding.img32.getTag(R.id.TAG_ONLINE_ID ) as Int)
        c.add(binding.img33.getTag(R.id.TAG_ONLINE_ID ) as Int)
        c.add(binding.img34.getTag(R.id.TAG_ONLINE_ID ) as Int)
        c.add(binding.img41.getTag(R.id.TAG_ONLINE_ID ) as Int)
        c.add(binding.img42.getTag(R.id.TAG_ONLINE_ID ) as Int)
        c.add(binding.img43.getTag(R.id.TAG_ONLINE_ID ) as Int)
        c.add(binding.img44.getTag(R.id.TAG_ONLINE_ID ) as Int)
        return c
    }

    /**
     * Works like getGame, but one second after the redraw it shows the card number from the card
     * extra. The default -1 is ignored by seeCardNew.
     */
    private val getGameFromPush: Data.CallBackData<Games> = object : Data.CallBackData<Games>{
        override fun success(games: ArrayList<Games>?) {
           spiner.setDialog(false)
           if(games?.isNotEmpty() == true) {
               game = games[0]
               postGame()
               Handler(Looper.getMainLooper()).postDelayed({
                   seeCardNew(intent.getIntExtra("card", -1))
               }, 1000)
           }
        }

        override fun onError(error: Any?) {
            spiner.setDialog(false)
            ToastBottomBuilder(this@GameStatusgActivity)
                .setColorBackground(R.color.purple_500)
                .setCanceable(true)
                .setTextCancelButton(getString(R.string.txt_entendido))
                .setTitle(getString(R.string.txt_error))
                .setSubtitle(getString(R.string.txt_reto_nofound))
                .build()
        }
    }

    /**
     * Loads the game named by a deep link. An empty result hides the spinner and leaves the screen
     * as it was.
     */
    private val getGame: Data.CallBackData<Games> = object : Data.CallBackData<Games>{
        override fun success(games: ArrayList<Games>?) {
            spiner.setDialog(false)
            if(games?.isNotEmpty() == true) {
                game = games[0]
                postGame()
            }
        }

        override fun onError(error: Any?) {
            spiner.setDialog(false)
            ToastBottomBuilder(this@GameStatusgActivity)
                .setColorBackground(R.color.purple_500)
                .setCanceable(true)
                .setTextCancelButton(getString(R.string.txt_entendido))
                .setTitle(getString(R.string.error))
                .setSubtitle(getString(R.string.txt_reto_nofound))
                .build()
        }
    }

    /**
     * Handles every live update: it plays a sound, replaces game, cancels the notification with id
     * 6969 and redraws.
     */
    private val listenerGame : Data.CallBackData<Games> = object : Data.CallBackData<Games>{
        override fun success(games: ArrayList<Games>?) {
            if(games?.isNotEmpty() == true) {
                playSound(R.raw.marco)
                game = games[0]
                val notificationManager = this@GameStatusgActivity.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager?
                notificationManager?.cancel(6969)

                postGame()
            }
        }

        override fun onError(error: Any?) {
            ToastBottomBuilder(this@GameStatusgActivity)
                .setColorBackground(R.color.purple_500)
                .setCanceable(true)
                .setTextCancelButton(getString(R.string.txt_entendido))
                .setTitle(getString(R.string.txt_error))
                .setSubtitle(getString(R.string.txt_reto_nofound))
                .build()
        }
    }

    /**
     * Looks up the current gamer's board in jugadores. If there is none, it offers a random board
     * with a reshuffle button and returns. Otherwise it shows all 16 values, carta[0] in img11
     * through carta[15] in img44, and marks the overlay of each value already drawn. carta must
     * hold at least 16 entries.
     */
    private fun loadCarta() {
        carta = null
        for (g in game?.jugadores!!){
            if(g.id.equals(LocalUtils.Global.gamer?.id, ignoreCase = true)){
                carta = g.carta
                break
            }
        }
        if(carta == null){
            binding.btnChangeCarta2.visibility = View.VISIBLE
            binding.btnChangeCarta2.setOnClickListener { llenaCartaRetado() }
            llenaCartaRetado()
            return
        }
        binding.btnChangeCarta2.visibility = View.GONE

        binding.img11.setImageResource(Constants.arrayPic[carta!![0]-1])
        binding.img12.setImageResource(Constants.arrayPic[carta!![1]-1])
        binding.img13.setImageResource(Constants.arrayPic[carta!![2]-1])
        binding.img14.setImageResource(Constants.arrayPic[carta!![3]-1])

        binding.img21.setImageResource(Constants.arrayPic[carta!![4]-1])
        binding.img22.setImageResource(Constants.arrayPic[carta!![5]-1])
        binding.img23.setImageResource(Constants.arrayPic[carta!![6]-1])
        binding.img24.setImageResource(Constants.arrayPic[carta!![7]-1])

        binding.img31.setImageResource(Constants.arrayPic[carta!![8]-1])
        binding.img32.setImageResource(Constants.arrayPic[carta!![9]-1])
        binding.img33.setImageResource(Constants.arrayPic[carta!![10]-1])
        binding.img34.setImageResource(Constants.arrayPic[carta!![11]-1])

        binding.img41.setImageResource(Constants.arrayPic[carta!![12]-1])
        binding.img42.setImageResource(Constants.arrayPic[carta!![13]-1])
        binding.img43.setImageResource(Constants.arrayPic[carta!![14]-1])
        binding.img44.setImageResource(Constants.arrayPic[carta!![15]-1])

        binding.img11T.let { checkIfExist(it, carta!![0]) }
        binding.img12T.let { checkIfExist(it, carta!![1]) }
        binding.img13T.let { checkIfExist(it, carta!![2]) }
        binding.img14T.let { checkIfExist(it, carta!![3]) }

        binding.img21T.let { checkIfExist(it, carta!![4]) }
        binding.img22T.let { checkIfExist(it, carta!![5]) }
        binding.img23T.let { checkIfExist(it, carta!![6]) }
        binding.img24T.let { checkIfExist(it, carta!![7]) }

        binding.img31T.let { checkIfExist(it, carta!![8]) }
        binding.img32T.let { checkIfExist(it, carta!![9]) }
        binding.img33T.let { checkIfExist(it, carta!![10]) }
        binding.img34T.let { checkIfExist(it, carta!![11]) }

        binding.img41T.let { checkIfExist(it, carta!![12]) }
        binding.img42T.let { checkIfExist(it, carta!![13]) }
        binding.img43T.let { checkIfExist(it, carta!![14]) }
        binding.img44T.let { checkIfExist(it, carta!![15]) }
    }

    /**
     * Shows a marker over a board cell whose value appears in game.baraja. Resource id 0 clears
     * the overlay, so the same cell is reset on every redraw when its value is not drawn.
     */
    private fun checkIfExist(img: ImageView, number: Int){
        val exist = game?.baraja?.contains(number)
        if (exist == true) {
            img.setImageResource(android.R.drawable.radiobutton_off_background)
        }else{
            img.setImageResource(0)
        }
    }

    /**
     * A game already at status 3 only shows the winner's name, found through idgano. Otherwise
     * alquiengano decides: a win by the local gamer leads to seeGano, which saves the result, and
     * a win by anyone else leads to seePerdio, which only shows it. Both set status 3 first, so
     * the postGame they lead to takes the first branch and does not trigger them again.
     */
    private fun checkGano(){
        if(game != null && game?.status == 3){
            binding.tvTurno.text = getString(R.string.txt_finalizado)
            binding.tvnameyo.text = getString(R.string.txt_ganador)
            for(g in game?.jugadores!!){
                if(g.id.equals(game?.idgano, ignoreCase = true)){
                    binding.tvyo.text = g.name
                    break
                }
            }
            return
        }
        val idGanador = alquiengano()
        if(idGanador != null) {
            if (idGanador.equals(LocalUtils.Global.gamer?.id, ignoreCase = true)) {
                seeGano()
            } else {
                seePerdio(idGanador)
            }
        }
    }

    // Devuelve el id del jugador cuyas 16 cartas ya salieron en la baraja
    private fun alquiengano(): String? {
        // Worked case: a board with 15 of its values drawn counts 15 and produces no winner. A
        // board with all 16 drawn passes the check above 15. Players are checked in list order,
        // and the first one to pass wins.
        var idPoseedor: String? = null
        for (p in game?.jugadores!!){
            var coincidencias = 0
            if(p.carta != null) {
                for (c in p.carta!!) {
                    if (game != null && game?.baraja != null) {
                        for (cd in game?.baraja!!) {
                            if (c == cd) {
                                coincidencias = coincidencias + 1
                            }
                        }
                    }
                }
            }
            if(coincidencias > 15){
                idPoseedor = p.id
                break
            }
        }
        return idPoseedor
    }


    /**
     * Shows the card dialog only for values above 0. The dialog's close button redraws with
     * postGame, and SeeCardNewDialogResponse fills the content.
     */
    private fun seeCardNew(numbercard: Int) {
        if(numbercard > 0) {
            Utils.muestraCustomDialog(
                this, R.layout.dialog_card,  intArrayOf(R.id.tuto_btn_cancel), intArrayOf(), intArrayOf(), arrayOf(""), false,
                object : Utils.dialogResponse {
                    override fun onClick(v: View?, `object`: HashMap<*, *>?, dialogref: Dialog?) {
                        dialogref?.dismiss()
                        postGame()
                    }
                    override fun onClick(v: View?, `object`: HashMap<*, *>?) {}
                },
                false,
                SeeCardNewDialogResponse(numbercard, this)
            )
        }
    }

    /**
     * Records a drawn card and passes the turn. It copies baraja, appends the value, and advances
     * indexuser with wrap-around: with 3 players, indexuser 2 becomes 3, which is not below size
     * 3, so it resets to 0. After the save, the other players are notified and the card is shown.
     */
    private fun newBaraja(numbercard: Int){
        val baraja : MutableList<Int> = ArrayList()
        if(game?.baraja != null) {
            baraja.addAll(game?.baraja!!)
        }
        baraja.add(numbercard)
        game?.baraja = baraja
        game?.status = 1
        game?.indexuser = game?.indexuser!! + 1
        if(game?.jugadores?.size!! <= game?.indexuser!!){
            game?.indexuser = 0
        }

        Data.saveGames(game,  object : Data.CallBackData<Games>{
            override fun success(games: ArrayList<Games>?) {
                getTokenUsrContrario()
                seeCardNew(numbercard)
            }

            override fun onError(error: Any?) {
               Toast.makeText(this@GameStatusgActivity, "Error al sacar la carta.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * The early return means the win is handled only once per screen. Status is set before
     * saveGameGano, so a checkGano reached through the later postGame sees 3.
     */
    private fun seeGano() {
        if(game?.status == 3) return
        game?.status = 3
        Log.e(TAG, "GANO")
        saveGameGano()
        Utils.muestraCustomDialog(
            this, R.layout.dialog_gano,  intArrayOf(R.id.tuto_btn_cancel), intArrayOf(), intArrayOf(), arrayOf(""), false,
            object : Utils.dialogResponse {
                override fun onClick(v: View?, `object`: HashMap<*, *>?, dialogref: Dialog?) {
                    // Closing reloads the board so the final drawn marks are shown.
                    loadCarta()
                    dialogref?.dismiss()
                }
                override fun onClick(v: View?, `object`: HashMap<*, *>?) {}
            },
            false,
            object : Utils.dialogResponse {
                override fun onClick(v: View?, `object`: HashMap<*, *>?, dialogref: Dialog?) {
                    val tvResultado: TextView? = dialogref?.findViewById(R.id.tuto_titulo)
                    tvResultado?.setText(getString(R.string.txt_has_ganado))
                    dialogref?.let {
                        val imageViewLogo = it.findViewById<ImageView>(R.id.tuto_img)
                        if(imageViewLogo != null){
                            imageViewLogo.setImageDrawable(ResourcesCompat.getDrawable(resources,R.mipmap.ic_launcher, theme))
                        }
                    }
                }

                override fun onClick(v: View?, `object`: HashMap<*, *>?) {}

            }
        )
    }

    /**
     * Stamps the finish time in epoch milliseconds and the local gamer as winner, removes the live
     * listener, and saves; success and failure both redraw. When the bet text has the form of
     * digits followed by " Monedas", coins are moved between players.
     */
    private fun saveGameGano(){
        game?.status = 3
        game?.datefinish = Calendar.getInstance(). time.time
        game?.idgano = LocalUtils.Global.gamer?.id
        Data.removeListenGame()
        query = null
        Data.saveGames(game,  object : Data.CallBackData<Games>{
            override fun success(games: ArrayList<Games>?) {
                getTokenUsrContrario()
                postGame()
            }

            override fun onError(error: Any?) {
                postGame()
            }
        })

        // Example: "50 Monedas" with 3 players gives valor "50" and apuesta 50.0. The winner's
        // gain is (3-1)*50 = 100, added to the local balance, and -50 is sent for each of the two
        // other players. A value such as "10.5 Monedas" fails isDigitsOnly and moves no coins.
        if(game?.apuestalibre != null) {
            if (game?.apuestalibre != null && game?.apuestalibre!!.endsWith(" Monedas")) {
               val valor = game?.apuestalibre?.replace(" Monedas", "")
                if (TextUtils.isDigitsOnly(valor!!)) {
                    val apuesta = valor.toDouble()
                    val totalJugadores = game?.jugadores!!.size
                    val ganancia = (totalJugadores - 1) * apuesta
                    val scoreactual = LocalUtils.Global.gamer?.monedas!! + ganancia // que gane lo que aposto el otro
                    Data.setGamerScore(LocalUtils.Global.gamer?.id, scoreactual)
                    LocalUtils.Global.gamer?.monedas = scoreactual

                    for(g in game?.jugadores!!){
                        if(!g.id.equals(LocalUtils.Global.gamer?.id,ignoreCase = true)){
                            Data.setGamerScoreMas(g.id, -1 * apuesta)
                        }
                    }
                }
            }
        }
    }

    /**
     * Respects the sound switch, then stops and releases any previous player before creating a new
     * one, so at most one MediaPlayer is held. The sound is addressed as an android.resource URI
     * built from the package name and the raw id. MediaPlayer.create returns null when the
     * resource can't be played, and then start is skipped.
     */
    private fun playSound(raw: Int) {
        if (!binding.swSound.isChecked) {
            return
        }
        val resId = Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE).authority(packageName).appendPath(raw.toString()).build()
        if (player != null && player?.isPlaying == true) {
            player?.stop()
        }
        player?.release()
        player = null
        player = MediaPlayer.create(this, resId)
        if (player != null) {
            player?.start()
        }
    }

    /**
     * Pushes to every other player who has a token. Players without one are skipped, and an empty
     * list sends nothing.
     */
    private fun getTokenUsrContrario(){
        val token = ArrayList<String>()
        for (p in game?.jugadores!!) {
            val t = p.token ?: continue
            if (!p.id.equals(LocalUtils.Global.gamer?.id, ignoreCase = true)) {
                token.add(t)
            }
        }
        if (token.isNotEmpty()) {
            Data.sendPushg(token, game?.id, getString(R.string.txt_new_cart),  getString(R.string.txt_your_turn))
        }
    }

    /**
     * Like seeGano, this runs only once per screen, but it saves nothing and moves no coins. It
     * still removes the listener so no further updates arrive. Closing the dialog redraws.
     */
    private fun seePerdio(ganad: String) {
        if(game?.status == 3) return
        game?.status = 3
        Log.e(TAG, "PERDIO")
        Data.removeListenGame()
        query = null
        Utils.muestraCustomDialog(
            this, R.layout.dialog_perdio,  intArrayOf(R.id.tuto_btn_cancel), intArrayOf(), intArrayOf(), arrayOf(""), false,
            object : Utils.dialogResponse {
                override fun onClick(v: View?, `object`: HashMap<*, *>?, dialogref: Dialog?) {
                  postGame()
                    dialogref?.dismiss()
                }
                override fun onClick(v: View?, `object`: HashMap<*, *>?) {}
            },
            false,
            object : Utils.dialogResponse {
                override fun onClick(v: View?, `object`: HashMap<*, *>?, dialogref: Dialog?) {
                    val tvResultado: TextView? = dialogref?.findViewById(R.id.tuto_titulo)
                    tvResultado?.setText(getString(R.string.txt_has_perdido))
                    dialogref?.let {
                        val imageViewLogo = it.findViewById<ImageView>(R.id.tuto_img)
                        if(imageViewLogo != null){
                            imageViewLogo.setImageDrawable(ResourcesCompat.getDrawable(resources,R.mipmap.ic_launcher, theme))
                        }
                    }
                }

                override fun onClick(v: View?, `object`: HashMap<*, *>?) {}

            }
        )
    }

    /**
     * Draws a random value from the undrawn pool built by the most recent fillBaraja. When one
     * value is left it is taken directly, and an empty pool shows a no-cards message instead of
     * drawing.
     */
    private fun getRandom() {
        if(array.size > 1) {
            val position = random.nextInt(array.size)
            newBaraja(array[position])
        }else if(array.size == 1){
            newBaraja(array[0])
        }else if(array.isEmpty()){
            ToastBottomBuilder(this@GameStatusgActivity)
                .setColorBackground(R.color.purple_500)
                .setCanceable(true)
                .setTextCancelButton(getString(R.string.txt_entendido))
                .setTitle(getString(R.string.txt_nocard2))
                .setSubtitle(getString(R.string.txt_no_cards))
                .build()
        }
    }
}
