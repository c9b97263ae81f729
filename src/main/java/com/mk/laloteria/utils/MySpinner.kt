/*
 * Wraps a non-cancelable dialog whose only content is a ProgressBar, shown or dismissed through
 * setDialog.
 */
package com.mk.laloteria.utils

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/** A progress indicator shown while the database answers. */
class MySpinner(private val activity: Activity) {
    private val dialog = Dialog(activity).apply {
        setContentView(ProgressBar(activity))
        setCancelable(false)
    }

    fun setDialog(show: Boolean) {
        // Showing is skipped once the activity is finishing, and every other call dismisses.
        if (show && !activity.isFinishing) dialog.show() else dialog.dismiss()
    }
}
