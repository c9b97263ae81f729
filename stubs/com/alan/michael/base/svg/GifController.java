// Stand-in for the base library's animated picture view: a plain ImageView for the layouts that hold one.
package com.alan.michael.base.svg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifController extends ImageView {
    public GifController(Context context) {
        super(context);
    }

    public GifController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
