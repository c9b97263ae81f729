// Stand-in for the base library's dialog helpers: plain alert dialogs and a custom-layout dialog.
package com.alan.michael.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashMap;

public class Utils {

    // Told about the custom dialog: a click on one of its buttons, or its views being ready.
    public interface dialogResponse {
        void onClick(View v, HashMap responseValuesObjecs, Dialog dialogref);

        void onClick(View v, HashMap responseValuesObjecs);
    }

    public static void showInformationAlert(Activity activity, String title, String message,
                                            String button, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .show();
    }

    public static void showInformationAlert(Activity activity, String title, String message,
                                            String yes, String no,
                                            DialogInterface.OnClickListener yesListener,
                                            DialogInterface.OnClickListener noListener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yes, yesListener)
                .setNegativeButton(no, noListener)
                .show();
    }

    // Shows the layout in a dialog. A click on a view listed in buttonIds goes to response;
    // onShown gets the root view once the dialog is showing, to fill its views.
    // The other arrays and flags are accepted and not used.
    public static void muestraCustomDialog(Activity activity, int layout, int[] buttonIds,
                                           int[] a2, int[] a3, String[] a4, boolean b1,
                                           dialogResponse response, boolean b2,
                                           dialogResponse onShown) {
        Dialog dialog = new Dialog(activity);
        View root = LayoutInflater.from(activity).inflate(layout, null);
        dialog.setContentView(root);
        HashMap<String, Object> values = new HashMap<>();
        for (int id : buttonIds) {
            View button = root.findViewById(id);
            if (button != null) {
                button.setOnClickListener(v -> response.onClick(v, values, dialog));
            }
        }
        dialog.show();
        onShown.onClick(root, values, dialog);
    }
}
