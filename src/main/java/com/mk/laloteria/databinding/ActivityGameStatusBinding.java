/*
 * Gives typed access to the views of activity_game_status. bind walks the inflated tree with
 * findViewById in a fixed order and builds an instance only after every lookup has returned a
 * view, so no field is ever null. The inflate overloads inflate the layout, optionally attach it
 * to a parent, and then call bind. The board part is the ids img_11 to img_44, each with an _t
 * twin, giving 32 ImageViews. Twelve other views sit beside them, among them the paired text views
 * tvnameyo/tvyo and tvnameotro/tvotro.
 */
package com.mk.laloteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.mk.laloteria.R;

/**
 * View binding for R.layout.activity_game_status, whose root must be a LinearLayout. Every field
 * is a view looked up by id once in bind(), so each must exist in the layout (the img_RC and
 * img_RC_t board views come from the included layout/board.xml).
 */
public final class ActivityGameStatusBinding implements ViewBinding {
  /**
   * Kept private and final; getRoot is its only reader.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Id and field are both TvReto; with no underscore in the id, the spelling carries over
   * unchanged.
   */
  @NonNull
  public final TextView TvReto;

  /**
   * Only located by bind; nothing here requests an ad.
   */
  @NonNull
  public final AdView adView2d;

  /**
   * Uses the same id name as the button in ActivityGameGstatusBinding; each lookup searches only
   * its own inflated tree, so the two bindings never hold the same view.
   */
  @NonNull
  public final Button btnChangeCarta2;

  /**
   * Found wherever it sits under the root, since findViewById searches descendants at every depth.
   */
  @NonNull
  public final HorizontalScrollView horizontalScrollView3;

  /**
   * Ids map to fields by removing each underscore and capitalising what follows, so img_11 becomes
   * img11 and img_11_t becomes img11T.
   */
  @NonNull
  public final ImageView img11;

  @NonNull
  public final ImageView img11T;

  @NonNull
  public final ImageView img12;

  @NonNull
  public final ImageView img12T;

  @NonNull
  public final ImageView img13;

  @NonNull
  public final ImageView img13T;

  @NonNull
  public final ImageView img14;

  @NonNull
  public final ImageView img14T;

  /**
   * The img_2C block, with C running 1 to 4, lists each plain id followed by its _t id.
   */
  @NonNull
  public final ImageView img21;

  @NonNull
  public final ImageView img21T;

  @NonNull
  public final ImageView img22;

  @NonNull
  public final ImageView img22T;

  @NonNull
  public final ImageView img23;

  @NonNull
  public final ImageView img23T;

  @NonNull
  public final ImageView img24;

  @NonNull
  public final ImageView img24T;

  /**
   * The img_3C block follows the same plain-then-_t order.
   */
  @NonNull
  public final ImageView img31;

  @NonNull
  public final ImageView img31T;

  @NonNull
  public final ImageView img32;

  @NonNull
  public final ImageView img32T;

  @NonNull
  public final ImageView img33;

  @NonNull
  public final ImageView img33T;

  @NonNull
  public final ImageView img34;

  @NonNull
  public final ImageView img34T;

  /**
   * The img_4C block closes the 32 board views.
   */
  @NonNull
  public final ImageView img41;

  @NonNull
  public final ImageView img41T;

  @NonNull
  public final ImageView img42;

  @NonNull
  public final ImageView img42T;

  @NonNull
  public final ImageView img43;

  @NonNull
  public final ImageView img43T;

  @NonNull
  public final ImageView img44;

  @NonNull
  public final ImageView img44T;

  /**
   * The grid pattern stops here; imgTurno has no underscore, so its field keeps the id's spelling.
   */
  @NonNull
  public final ImageView imgTurno;

  @NonNull
  public final LinearLayout llBaraja;

  /**
   * Framework Switch type; the inferred cast in bind fails with ClassCastException if a different
   * widget carries this id.
   */
  @NonNull
  public final Switch swSound;

  @NonNull
  public final TextView tvTurno;

  /**
   * This layout binds tvnameotro and tvotro alongside tvnameyo and tvyo, and has no llJugadoes
   * field.
   */
  @NonNull
  public final TextView tvnameotro;

  @NonNull
  public final TextView tvnameyo;

  @NonNull
  public final TextView tvotro;

  /**
   * Last field in declaration order and last lookup in bind.
   */
  @NonNull
  public final TextView tvyo;

  /**
   * Only bind calls this. Each argument lands in the field at the same position, so swapping two
   * same-typed neighbours, for instance tvnameotro and tvnameyo, would compile while binding the
   * wrong views.
   */
  private ActivityGameStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView TvReto,
      @NonNull AdView adView2d, @NonNull Button btnChangeCarta2,
      @NonNull HorizontalScrollView horizontalScrollView3, @NonNull ImageView img11,
      @NonNull ImageView img11T, @NonNull ImageView img12, @NonNull ImageView img12T,
      @NonNull ImageView img13, @NonNull ImageView img13T, @NonNull ImageView img14,
      @NonNull ImageView img14T, @NonNull ImageView img21, @NonNull ImageView img21T,
      @NonNull ImageView img22, @NonNull ImageView img22T, @NonNull ImageView img23,
      @NonNull ImageView img23T, @NonNull ImageView img24, @NonNull ImageView img24T,
      @NonNull ImageView img31, @NonNull ImageView img31T, @NonNull ImageView img32,
      @NonNull ImageView img32T, @NonNull ImageView img33, @NonNull ImageView img33T,
      @NonNull ImageView img34, @NonNull ImageView img34T, @NonNull ImageView img41,
      @NonNull ImageView img41T, @NonNull ImageView img42, @NonNull ImageView img42T,
      @NonNull ImageView img43, @NonNull ImageView img43T, @NonNull ImageView img44,
      @NonNull ImageView img44T, @NonNull ImageView imgTurno, @NonNull LinearLayout llBaraja,
      @NonNull Switch swSound, @NonNull TextView tvTurno, @NonNull TextView tvnameotro,
      @NonNull TextView tvnameyo, @NonNull TextView tvotro, @NonNull TextView tvyo) {
    // Each field is assigned once; being final, these references never point elsewhere afterwards.
    this.rootView = rootView;
    this.TvReto = TvReto;
    this.adView2d = adView2d;
    this.btnChangeCarta2 = btnChangeCarta2;
    this.horizontalScrollView3 = horizontalScrollView3;
    this.img11 = img11;
    this.img11T = img11T;
    this.img12 = img12;
    this.img12T = img12T;
    this.img13 = img13;
    this.img13T = img13T;
    this.img14 = img14;
    this.img14T = img14T;
    this.img21 = img21;
    this.img21T = img21T;
    this.img22 = img22;
    this.img22T = img22T;
    this.img23 = img23;
    this.img23T = img23T;
    this.img24 = img24;
    this.img24T = img24T;
    this.img31 = img31;
    this.img31T = img31T;
    this.img32 = img32;
    this.img32T = img32T;
    this.img33 = img33;
    this.img33T = img33T;
    this.img34 = img34;
    this.img34T = img34T;
    this.img41 = img41;
    this.img41T = img41T;
    this.img42 = img42;
    this.img42T = img42T;
    this.img43 = img43;
    this.img43T = img43T;
    this.img44 = img44;
    this.img44T = img44T;
    this.imgTurno = imgTurno;
    this.llBaraja = llBaraja;
    this.swSound = swSound;
    this.tvTurno = tvTurno;
    this.tvnameotro = tvnameotro;
    this.tvnameyo = tvnameyo;
    this.tvotro = tvotro;
    this.tvyo = tvyo;
  }

  /**
   * Hands back the bound root, typed LinearLayout to match the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching; with no parent, the inflater drops the root's
   * layout_ attributes.
   */
  @NonNull
  public static ActivityGameStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent. A parent, when given, still supplies the LayoutParams type for that root.
    View root = inflater.inflate(R.layout.activity_game_status, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true requires a non-null parent, as addView is invoked on it
      // without a check.
      parent.addView(root);
    }
    // If a view is missing, the root has already been added to the parent before bind throws.
    return bind(root);
  }

  /**
   * Looks up the views under rootView in field order and reports the first one not found.
   */
  @NonNull
  public static ActivityGameStatusBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Leaving the block by anything other than the return means the last lookup failed, so the
    // code after it needs no flag.
    missingId: {
      // For example, with both img_23 and tvotro missing, id still holds R.id.img_23 when the
      // block is left, so the message names img_23.
      id = R.id.TvReto;
      TextView TvReto = rootView.findViewById(id);
      if (TvReto == null) {
        break missingId;
      }

      id = R.id.adView2d;
      AdView adView2d = rootView.findViewById(id);
      if (adView2d == null) {
        break missingId;
      }

      id = R.id.btnChangeCarta2;
      Button btnChangeCarta2 = rootView.findViewById(id);
      if (btnChangeCarta2 == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView3;
      HorizontalScrollView horizontalScrollView3 = rootView.findViewById(id);
      if (horizontalScrollView3 == null) {
        break missingId;
      }

      // Board lookups start here and alternate plain and _t ids up to img_44_t.
      id = R.id.img_11;
      ImageView img11 = rootView.findViewById(id);
      if (img11 == null) {
        break missingId;
      }

      id = R.id.img_11_t;
      ImageView img11T = rootView.findViewById(id);
      if (img11T == null) {
        break missingId;
      }

      id = R.id.img_12;
      ImageView img12 = rootView.findViewById(id);
      if (img12 == null) {
        break missingId;
      }

      id = R.id.img_12_t;
      ImageView img12T = rootView.findViewById(id);
      if (img12T == null) {
        break missingId;
      }

      id = R.id.img_13;
      ImageView img13 = rootView.findViewById(id);
      if (img13 == null) {
        break missingId;
      }

      id = R.id.img_13_t;
      ImageView img13T = rootView.findViewById(id);
      if (img13T == null) {
        break missingId;
      }

      id = R.id.img_14;
      ImageView img14 = rootView.findViewById(id);
      if (img14 == null) {
        break missingId;
      }

      id = R.id.img_14_t;
      ImageView img14T = rootView.findViewById(id);
      if (img14T == null) {
        break missingId;
      }

      id = R.id.img_21;
      ImageView img21 = rootView.findViewById(id);
      if (img21 == null) {
        break missingId;
      }

      id = R.id.img_21_t;
      ImageView img21T = rootView.findViewById(id);
      if (img21T == null) {
        break missingId;
      }

      id = R.id.img_22;
      ImageView img22 = rootView.findViewById(id);
      if (img22 == null) {
        break missingId;
      }

      id = R.id.img_22_t;
      ImageView img22T = rootView.findViewById(id);
      if (img22T == null) {
        break missingId;
      }

      id = R.id.img_23;
      ImageView img23 = rootView.findViewById(id);
      if (img23 == null) {
        break missingId;
      }

      id = R.id.img_23_t;
      ImageView img23T = rootView.findViewById(id);
      if (img23T == null) {
        break missingId;
      }

      id = R.id.img_24;
      ImageView img24 = rootView.findViewById(id);
      if (img24 == null) {
        break missingId;
      }

      id = R.id.img_24_t;
      ImageView img24T = rootView.findViewById(id);
      if (img24T == null) {
        break missingId;
      }

      id = R.id.img_31;
      ImageView img31 = rootView.findViewById(id);
      if (img31 == null) {
        break missingId;
      }

      id = R.id.img_31_t;
      ImageView img31T = rootView.findViewById(id);
      if (img31T == null) {
        break missingId;
      }

      id = R.id.img_32;
      ImageView img32 = rootView.findViewById(id);
      if (img32 == null) {
        break missingId;
      }

      id = R.id.img_32_t;
      ImageView img32T = rootView.findViewById(id);
      if (img32T == null) {
        break missingId;
      }

      id = R.id.img_33;
      ImageView img33 = rootView.findViewById(id);
      if (img33 == null) {
        break missingId;
      }

      id = R.id.img_33_t;
      ImageView img33T = rootView.findViewById(id);
      if (img33T == null) {
        break missingId;
      }

      id = R.id.img_34;
      ImageView img34 = rootView.findViewById(id);
      if (img34 == null) {
        break missingId;
      }

      id = R.id.img_34_t;
      ImageView img34T = rootView.findViewById(id);
      if (img34T == null) {
        break missingId;
      }

      id = R.id.img_41;
      ImageView img41 = rootView.findViewById(id);
      if (img41 == null) {
        break missingId;
      }

      id = R.id.img_41_t;
      ImageView img41T = rootView.findViewById(id);
      if (img41T == null) {
        break missingId;
      }

      id = R.id.img_42;
      ImageView img42 = rootView.findViewById(id);
      if (img42 == null) {
        break missingId;
      }

      id = R.id.img_42_t;
      ImageView img42T = rootView.findViewById(id);
      if (img42T == null) {
        break missingId;
      }

      id = R.id.img_43;
      ImageView img43 = rootView.findViewById(id);
      if (img43 == null) {
        break missingId;
      }

      id = R.id.img_43_t;
      ImageView img43T = rootView.findViewById(id);
      if (img43T == null) {
        break missingId;
      }

      id = R.id.img_44;
      ImageView img44 = rootView.findViewById(id);
      if (img44 == null) {
        break missingId;
      }

      id = R.id.img_44_t;
      ImageView img44T = rootView.findViewById(id);
      if (img44T == null) {
        break missingId;
      }

      // First lookup after the board ids.
      id = R.id.imgTurno;
      ImageView imgTurno = rootView.findViewById(id);
      if (imgTurno == null) {
        break missingId;
      }

      id = R.id.llBaraja;
      LinearLayout llBaraja = rootView.findViewById(id);
      if (llBaraja == null) {
        break missingId;
      }

      id = R.id.swSound;
      Switch swSound = rootView.findViewById(id);
      if (swSound == null) {
        break missingId;
      }

      id = R.id.tvTurno;
      TextView tvTurno = rootView.findViewById(id);
      if (tvTurno == null) {
        break missingId;
      }

      // The generic findViewById takes its type from this TextView local, so a non-TextView with
      // this id fails with ClassCastException.
      id = R.id.tvnameotro;
      TextView tvnameotro = rootView.findViewById(id);
      if (tvnameotro == null) {
        break missingId;
      }

      id = R.id.tvnameyo;
      TextView tvnameyo = rootView.findViewById(id);
      if (tvnameyo == null) {
        break missingId;
      }

      id = R.id.tvotro;
      TextView tvotro = rootView.findViewById(id);
      if (tvotro == null) {
        break missingId;
      }

      id = R.id.tvyo;
      TextView tvyo = rootView.findViewById(id);
      if (tvyo == null) {
        break missingId;
      }

      // Every lookup succeeded; a root that is not a LinearLayout throws ClassCastException at
      // this cast.
      return new ActivityGameStatusBinding((LinearLayout) rootView, TvReto, adView2d,
          btnChangeCarta2, horizontalScrollView3, img11, img11T, img12, img12T, img13, img13T,
          img14, img14T, img21, img21T, img22, img22T, img23, img23T, img24, img24T, img31, img31T,
          img32, img32T, img33, img33T, img34, img34T, img41, img41T, img42, img42T, img43, img43T,
          img44, img44T, imgTurno, llBaraja, swSound, tvTurno, tvnameotro, tvnameyo, tvotro, tvyo);
    }
    // getResourceName gives a name in package:type/entry form, for example one ending in
    // id/tvotro, so the message shows the layout id instead of a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller holding a binding always has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
