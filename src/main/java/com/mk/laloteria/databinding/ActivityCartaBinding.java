package com.mk.laloteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.mk.laloteria.R;

/**
 * View binding for R.layout.activity_carta, whose root must be a LinearLayout. Every field is a
 * view looked up by id once in bind(), so each must exist in the layout.
 */
public final class ActivityCartaBinding implements ViewBinding {
  /**
   * Typed LinearLayout so getRoot() returns the root without a cast; the XML root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView2;

  @NonNull
  public final Button btnChange;

  @NonNull
  public final Button imgBtnClean;

  /**
   * Private: only bind() builds an instance, after all three views were found.
   */
  private ActivityCartaBinding(@NonNull LinearLayout rootView, @NonNull AdView adView2,
      @NonNull Button btnChange, @NonNull Button imgBtnClean) {
    this.rootView = rootView;
    this.adView2 = adView2;
    this.btnChange = btnChange;
    this.imgBtnClean = imgBtnClean;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_width and layout_height from the XML are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, or addView throws. The view is always
   * inflated detached first, so bind() receives the layout root.
   */
  @NonNull
  public static ActivityCartaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_carta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views under rootView in field order and reports the first one not found.
   */
  @NonNull
  public static ActivityCartaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.adView2;
      // The assignment casts to AdView, so a view with this id but another class throws
      // ClassCastException, not the missing-view error.
      AdView adView2 = rootView.findViewById(id);
      if (adView2 == null) {
        break missingId;
      }

      id = R.id.btnChange;
      Button btnChange = rootView.findViewById(id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.imgBtnClean;
      Button imgBtnClean = rootView.findViewById(id);
      if (imgBtnClean == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ActivityCartaBinding((LinearLayout) rootView, adView2, btnChange, imgBtnClean);
    }
    // Only reached by a break, when id holds the resource of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name, in the form package:id/imgBtnClean.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
