/*
 * Dialog response that shows a card's picture in the dialog's tuto_img view, then has the game
 * activity refill its deck via fillBaraja.
 */
package com.mk.laloteria

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import com.alan.michael.base.utils.Utils
import com.mk.laloteria.utils.Constants
import java.util.HashMap

class SeeCardNewDialogResponse(val numbercard: Int, val activity: GameStatusgActivity) :
    Utils.dialogResponse {
    override fun onClick(v: View?, responseValuesObjecs: HashMap<*, *>?, dialogref: Dialog?) {
        dialogref?.let {
            val imageView = dialogref.findViewById<ImageView>(R.id.tuto_img);
            imageView?.setImageResource(Constants.arrayPic[numbercard - 1])
        }
        // This runs even when the dialog reference is null.
        activity.fillBaraja()
    }

    override fun onClick(v: View?, responseValuesObjecs: HashMap<*, *>?) {

    }

}
