/*
 * Turns the activity_new_game layout into one object that holds typed references to its views. The
 * two inflate overloads build the view tree and pass its root to bind. bind looks up each required
 * child by id and hands them, with the root cast to ScrollView, to the private constructor, which
 * only stores them. Since every instance is built through bind, all forty-nine public fields are
 * non-null. The first lookup that returns null stops bind, and it throws a NullPointerException
 * naming that resource, so a partly filled binding is never returned.
 */
package com.mk.laloteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alan.michael.base.svg.GifController;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mk.laloteria.R;

/**
 * Instances cannot change: every field is final and set once in the private constructor, so the
 * only way to get one is bind or an inflate overload that ends in it.
 */
public final class ActivityNewGameBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the passed root to ScrollView, so a
   * layout whose top view is another type fails there with a ClassCastException, not with the
   * missing-view error.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnChangeCarta;

  @NonNull
  public final Button btnEnviar;

  @NonNull
  public final GifController gihf;

  /**
   * The image fields form sixteen numbered names, 11 through 44 with each digit from 1 to 4, and
   * each has a partner with a T suffix, giving thirty-two ImageView fields in all.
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
   * The four radio buttons and two radio groups are bound as separate references. Which button
   * belongs to which group is set by the layout and is not recorded in this class.
   */
  @NonNull
  public final RadioButton rbDos;

  @NonNull
  public final RadioButton rbGrupo;

  @NonNull
  public final RadioButton rbNoPublico;

  @NonNull
  public final RadioButton rbPublico;

  @NonNull
  public final RadioGroup rg2;

  @NonNull
  public final RadioGroup rg3;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView texPublic;

  @NonNull
  public final TextView texPublicgrupo;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextInputEditText tietApuestaLibre;

  @NonNull
  public final TextInputLayout tilApuesta;

  @NonNull
  public final TextView tvTitlet;

  private ActivityNewGameBinding(@NonNull ScrollView rootView, @NonNull Button btnChangeCarta,
      @NonNull Button btnEnviar, @NonNull GifController gihf, @NonNull ImageView img11,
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
      @NonNull ImageView img44T, @NonNull RadioButton rbDos, @NonNull RadioButton rbGrupo,
      @NonNull RadioButton rbNoPublico, @NonNull RadioButton rbPublico, @NonNull RadioGroup rg2,
      @NonNull RadioGroup rg3, @NonNull TableLayout tableLayout, @NonNull TextView texPublic,
      @NonNull TextView texPublicgrupo, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextInputEditText tietApuestaLibre, @NonNull TextInputLayout tilApuesta,
      @NonNull TextView tvTitlet) {
    this.rootView = rootView;
    this.btnChangeCarta = btnChangeCarta;
    this.btnEnviar = btnEnviar;
    this.gihf = gihf;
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
    this.rbDos = rbDos;
    this.rbGrupo = rbGrupo;
    this.rbNoPublico = rbNoPublico;
    this.rbPublico = rbPublico;
    this.rg2 = rg2;
    this.rg3 = rg3;
    this.tableLayout = tableLayout;
    this.texPublic = texPublic;
    this.texPublicgrupo = texPublicgrupo;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tietApuestaLibre = tietApuestaLibre;
    this.tilApuesta = tilApuesta;
    this.tvTitlet = tvTitlet;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because LayoutInflater.inflate returns the parent
    // instead of the layout's own root when told to attach. Keeping false makes root the
    // ScrollView that bind expects, while a non-null parent still supplies matching layout params.
    // The attach step happens by hand just below.
    View root = inflater.inflate(R.layout.activity_new_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only root's own subtree, so doing it after addView finds the same views it
    // would find before attaching.
    return bind(root);
  }

  @NonNull
  public static ActivityNewGameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first null, so each failure reports only one id.
    // For example, if both img_12 and rbDos were absent, id would hold R.id.img_12 when the block
    // exits, and the message would name only that one.
    missingId: {
      id = R.id.btnChangeCarta;
      // findViewById is generic, so each assignment casts the found view to the local's type. A
      // view with the right id but the wrong class throws ClassCastException here instead of
      // reaching the missing-view path.
      Button btnChangeCarta = rootView.findViewById(id);
      if (btnChangeCarta == null) {
        break missingId;
      }

      id = R.id.btnEnviar;
      Button btnEnviar = rootView.findViewById(id);
      if (btnEnviar == null) {
        break missingId;
      }

      id = R.id.gihf;
      GifController gihf = rootView.findViewById(id);
      if (gihf == null) {
        break missingId;
      }

      // From here on, the ids use underscore form: field img11 reads R.id.img_11 and img11T reads
      // R.id.img_11_t. Renaming a layout id means changing the matching line here as well.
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

      // The remaining lookups use ids spelled exactly like their fields.
      id = R.id.rbDos;
      RadioButton rbDos = rootView.findViewById(id);
      if (rbDos == null) {
        break missingId;
      }

      id = R.id.rbGrupo;
      RadioButton rbGrupo = rootView.findViewById(id);
      if (rbGrupo == null) {
        break missingId;
      }

      id = R.id.rbNoPublico;
      RadioButton rbNoPublico = rootView.findViewById(id);
      if (rbNoPublico == null) {
        break missingId;
      }

      id = R.id.rbPublico;
      RadioButton rbPublico = rootView.findViewById(id);
      if (rbPublico == null) {
        break missingId;
      }

      id = R.id.rg2;
      RadioGroup rg2 = rootView.findViewById(id);
      if (rg2 == null) {
        break missingId;
      }

      id = R.id.rg3;
      RadioGroup rg3 = rootView.findViewById(id);
      if (rg3 == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = rootView.findViewById(id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.texPublic;
      TextView texPublic = rootView.findViewById(id);
      if (texPublic == null) {
        break missingId;
      }

      id = R.id.texPublicgrupo;
      TextView texPublicgrupo = rootView.findViewById(id);
      if (texPublicgrupo == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tietApuestaLibre;
      TextInputEditText tietApuestaLibre = rootView.findViewById(id);
      if (tietApuestaLibre == null) {
        break missingId;
      }

      id = R.id.tilApuesta;
      TextInputLayout tilApuesta = rootView.findViewById(id);
      if (tilApuesta == null) {
        break missingId;
      }

      id = R.id.tvTitlet;
      TextView tvTitlet = rootView.findViewById(id);
      if (tvTitlet == null) {
        break missingId;
      }

      // Reached only when all forty-nine lookups succeeded. The root cast happens here, after the
      // children, so a root of the wrong type is reported only once every id is present.
      return new ActivityNewGameBinding((ScrollView) rootView, btnChangeCarta, btnEnviar, gihf,
          img11, img11T, img12, img12T, img13, img13T, img14, img14T, img21, img21T, img22, img22T,
          img23, img23T, img24, img24T, img31, img31T, img32, img32T, img33, img33T, img34, img34T,
          img41, img41T, img42, img42T, img43, img43T, img44, img44T, rbDos, rbGrupo, rbNoPublico,
          rbPublico, rg2, rg3, tableLayout, texPublic, texPublicgrupo, textView3, textView4,
          tietApuestaLibre, tilApuesta, tvTitlet);
    }
    // id still holds the last id tried, which is the one that was missing. getResourceName expands
    // it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and of both inflate overloads
    // never receive a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
