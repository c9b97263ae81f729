// Stand-in for the base library's share helper: opens the system chooser to share a text.
package com.alan.michael.base.compartirvalorar;

import android.app.Activity;
import android.content.Intent;

public class CompartirValorar {
    public static void startCompartir(Activity activity, String text, String title, int requestCode) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivityForResult(Intent.createChooser(send, title), requestCode);
    }
}
