/*
 * Turns the dialog_card layout into an object holding its three child views: a button, an image
 * and a text view. inflate builds the tree and bind finds each child by id, then passes them to
 * the private constructor with the root cast to LinearLayout. A missing child stops bind, which
 * throws a NullPointerException naming that id.
 */
package com.mk.laloteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mk.laloteria.R;

public final class DialogCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button tutoBtnCancel;

  @NonNull
  public final ImageView tutoImg;

  @NonNull
  public final TextView tutoTitulo;

  private DialogCardBinding(@NonNull LinearLayout rootView, @NonNull Button tutoBtnCancel,
      @NonNull ImageView tutoImg, @NonNull TextView tutoTitulo) {
    this.rootView = rootView;
    this.tutoBtnCancel = tutoBtnCancel;
    this.tutoImg = tutoImg;
    this.tutoTitulo = tutoTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own LinearLayout root instead of the parent.
    // Passing attachToParent as true still needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run in the order button, image, text. The first null leaves the block with that id
    // still set, so each failure names one missing view.
    missingId: {
      id = R.id.tuto_btn_cancel;
      Button tutoBtnCancel = rootView.findViewById(id);
      if (tutoBtnCancel == null) {
        break missingId;
      }

      id = R.id.tuto_img;
      ImageView tutoImg = rootView.findViewById(id);
      if (tutoImg == null) {
        break missingId;
      }

      id = R.id.tuto_titulo;
      TextView tutoTitulo = rootView.findViewById(id);
      if (tutoTitulo == null) {
        break missingId;
      }

      return new DialogCardBinding((LinearLayout) rootView, tutoBtnCancel, tutoImg, tutoTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
