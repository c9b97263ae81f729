/*
 * Deals a 4x4 board of card images, each covered by an overlay image that a tap marks or unmarks,
 * and shows a banner and interstitial ads. The change button deals a new board. The clean button
 * alternates between clearing all marks, which also starts an interstitial load, and showing the
 * ad that load stored. A mark lives in each overlay's tag under TAG_ONLINE_ID.
 */
package com.mk.laloteria

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.mk.laloteria.databinding.ActivityCartaBinding
import com.mk.laloteria.utils.Constants
import com.mk.laloteria.utils.LocalUtils
import java.util.Random

class CartaActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCartaBinding

    private var index = 0
    var showBanner = false
    val random = Random()
    var array: IntArray = IntArray(0)
    val adRequest = AdRequest.Builder().build()
    private val TAG = "CartaActivity"
    private var mInterstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        binding = ActivityCartaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initListeners()
        getRandom()
        initBanner()
        prepareflavor()
    }

    fun initBanner() {
        binding.adView2.loadAd(adRequest)

    }

    fun initListeners() {
        binding.btnChange.setOnClickListener {
            getRandom()
        }

        binding.imgBtnClean.setOnClickListener {
            // The ad is shown only if the previous press cleared the board and the load callback
            // has since stored an ad. Nulling it after show sends the next press back to clearing.
            // Until a load succeeds, every press just clears and starts another load.
            if(showBanner && mInterstitialAd!= null){
                showBanner = false
                mInterstitialAd?.show(this)
                mInterstitialAd = null
            }else{
                clean()
                showBanner = true
                refresh()
            }
        }


    }
    fun refresh(){
        InterstitialAd.load(
            this,
            this.getString(R.string.id_ads_banner_popup),
            adRequest,
            object : InterstitialAdLoadCallback() {
                // The result is stored rather than used here, because the clean button decides
                // later whether an ad is there to show.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(TAG, "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                }
            })
    }

    fun getRandom() {
        index = 0

        // Work on a copy, so drawing from the pool never changes Constants.arrayoriginal.
        array = Constants.arrayoriginal.copyOf()

        for (i in 1..4) {
            for (j in 1..4) {
                // The draw picks among the entries still in the pool, which shrinks after each
                // cell.
                val position = random.nextInt(array.size)
                val numbercard = array[position]

                // Views are found by name: i=2, j=3 gives img_23 and its overlay img_23_t.
                val imageView =
                    findViewById<ImageView>(resources.getIdentifier("img_$i$j", "id", packageName))
                val imageViewWSelection =
                    findViewById<ImageView>(resources.getIdentifier("img_$i$j" + "_t", "id", packageName))


                // Unmark every overlay so a new deal starts with no marks.
                imageViewWSelection.setImageResource(0)
                imageViewWSelection.setTag(R.id.TAG_ONLINE_ID, null)
                // Toggles the selection mark on the card
                imageViewWSelection.setOnClickListener(View.OnClickListener {


                    // A non-null tag means the cell is marked, so this tap removes the mark;
                    // otherwise it sets the tag and draws the mark.
                    if (null != imageViewWSelection.getTag(R.id.TAG_ONLINE_ID)) {
                        imageViewWSelection.setImageResource(0)
                        imageViewWSelection.setTag(R.id.TAG_ONLINE_ID, null)
                    } else {
                        imageViewWSelection.setTag(R.id.TAG_ONLINE_ID, 1)
                        imageViewWSelection.setImageResource(android.R.drawable.radiobutton_off_background)
                    }
                })


                // Card numbers start at 1, so card 1 uses arrayPic[0].
                imageView.setImageResource(Constants.arrayPic.get(numbercard - 1))
                // Replace the pool with what LocalUtils.remove returns for the used position.
                array = LocalUtils.remove(array, position)
            }
        }
    }

    private fun setVozText(textView: TextView, numbercard: Int, myImg: View) {


        // Uses the same 1-based card numbering as the images.
        textView.text = Constants.arrayVoz.get(numbercard - 1)

        textView.visibility = View.VISIBLE

    }


    /**
     * Clears the marks the same way a deal does, but keeps the card images.
     */
    fun clean() {
        for (i in 1..4) {
            for (j in 1..4) {
                val imageViewWSelection =
                    findViewById<ImageView>(resources.getIdentifier("img_$i$j" + "_t", "id", packageName))
                imageViewWSelection.setImageResource(0)
                imageViewWSelection.setTag(R.id.TAG_ONLINE_ID, null)
            }
        }
    }

    fun prepareflavor() {

    }
}
