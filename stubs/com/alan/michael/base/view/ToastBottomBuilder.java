// Stand-in for the base library's message builder: shows the message as a plain alert dialog.
package com.alan.michael.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

public class ToastBottomBuilder {
    private final Context context;
    private String title;
    private String subtitle;
    private int colorResId;
    private boolean cancelable = true;
    private String cancelText;

    public ToastBottomBuilder(Context context) {
        this.context = context;
    }

    public ToastBottomBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ToastBottomBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public ToastBottomBuilder setColorBackground(int colorResId) {
        this.colorResId = colorResId;
        return this;
    }

    public ToastBottomBuilder setCanceable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ToastBottomBuilder setTextCancelButton(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    // A dark dialog theme keeps the light text readable on the coloured background.
    public void build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(title)
                .setMessage(subtitle)
                .setCancelable(cancelable);
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, null);
        }
        AlertDialog dialog = builder.show();
        if (colorResId != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getColor(colorResId)));
        }
    }
}
