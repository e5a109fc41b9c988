/*
 * Holds typed references to the listed child views of main_screen_layout, so callers reach them
 * without repeated lookups. Instances come only from bind, which both inflate overloads call after
 * inflating the layout. bind searches the root for each view and throws if any is absent. The root
 * is cast to ConstraintLayout, so the layout's top element must be that type. Every field is final
 * and non-null once the constructor finishes, and the binding holds no other state.
 */
package com.fenlelia.desarrollo.resonancefinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.fenlelia.desarrollo.resonancefinder.R;
import com.fenlelia.desarrollo.resonancefinder.graph.CustomCanvas;

public final class MainScreenLayoutBinding implements ViewBinding {
  /**
   * The inflated or supplied top view, returned by getRoot and typed by the cast at the end of
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Banner ad view from the mobile ads library, found under R.id.adView; loading an ad into it is
   * left to the binding's user.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final CardView cardViewButtonsPanel;

  @NonNull
  public final CardView cardViewChart;

  @NonNull
  public final CardView cardViewData;

  /**
   * Typed as the app's CustomCanvas, so the view under R.id.chart must be that class or a
   * subclass.
   */
  @NonNull
  public final CustomCanvas chart;

  /**
   * Guidelines only position other views inside the ConstraintLayout and draw nothing. They are
   * still required by bind like any other field.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  /**
   * Click handling for these image buttons is attached by whoever holds the binding; bind only
   * checks that they exist.
   */
  @NonNull
  public final ImageButton imBmenu;

  @NonNull
  public final ImageButton imBplay;

  @NonNull
  public final ImageButton imBreference;

  @NonNull
  public final ImageButton imButtonC;

  @NonNull
  public final ImageButton imButtonL;

  @NonNull
  public final ImageView imDataTitle;

  @NonNull
  public final ImageView imFreq;

  @NonNull
  public final ImageView imFreqStep;

  @NonNull
  public final ImageView imGraphTitle;

  @NonNull
  public final ImageView imSR;

  /**
   * A LinearLayout found under R.id.srConteiner; bind checks only that it exists, not what it
   * contains.
   */
  @NonNull
  public final LinearLayout srConteiner;

  /**
   * Text views whose content is set by the binding's user; bind does not change any text.
   */
  @NonNull
  public final TextView tvDataTitle;

  @NonNull
  public final TextView tvFreq;

  @NonNull
  public final TextView tvFreqStep;

  @NonNull
  public final TextView tvFreqTitle;

  @NonNull
  public final TextView tvFreqValue;

  @NonNull
  public final TextView tvGraphTitle;

  @NonNull
  public final TextView tvLcRefValue;

  @NonNull
  public final TextView tvLcResultTitle;

  @NonNull
  public final TextView tvLcResultValue;

  @NonNull
  public final TextView tvLcTitle;

  @NonNull
  public final TextView tvSR;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private MainScreenLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull CardView cardViewButtonsPanel, @NonNull CardView cardViewChart,
      @NonNull CardView cardViewData, @NonNull CustomCanvas chart, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4, @NonNull Guideline guideline5,
      @NonNull ImageButton imBmenu, @NonNull ImageButton imBplay, @NonNull ImageButton imBreference,
      @NonNull ImageButton imButtonC, @NonNull ImageButton imButtonL, @NonNull ImageView imDataTitle,
      @NonNull ImageView imFreq, @NonNull ImageView imFreqStep, @NonNull ImageView imGraphTitle,
      @NonNull ImageView imSR, @NonNull LinearLayout srConteiner, @NonNull TextView tvDataTitle,
      @NonNull TextView tvFreq, @NonNull TextView tvFreqStep, @NonNull TextView tvFreqTitle,
      @NonNull TextView tvFreqValue, @NonNull TextView tvGraphTitle, @NonNull TextView tvLcRefValue,
      @NonNull TextView tvLcResultTitle, @NonNull TextView tvLcResultValue,
      @NonNull TextView tvLcTitle, @NonNull TextView tvSR) {
    this.rootView = rootView;
    this.adView = adView;
    this.cardViewButtonsPanel = cardViewButtonsPanel;
    this.cardViewChart = cardViewChart;
    this.cardViewData = cardViewData;
    this.chart = chart;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.imBmenu = imBmenu;
    this.imBplay = imBplay;
    this.imBreference = imBreference;
    this.imButtonC = imButtonC;
    this.imButtonL = imButtonL;
    this.imDataTitle = imDataTitle;
    this.imFreq = imFreq;
    this.imFreqStep = imFreqStep;
    this.imGraphTitle = imGraphTitle;
    this.imSR = imSR;
    this.srConteiner = srConteiner;
    this.tvDataTitle = tvDataTitle;
    this.tvFreq = tvFreq;
    this.tvFreqStep = tvFreqStep;
    this.tvFreqTitle = tvFreqTitle;
    this.tvFreqValue = tvFreqValue;
    this.tvGraphTitle = tvGraphTitle;
    this.tvLcRefValue = tvLcRefValue;
    this.tvLcResultTitle = tvLcResultTitle;
    this.tvLcResultValue = tvLcResultValue;
    this.tvLcTitle = tvLcTitle;
    this.tvSR = tvSR;
  }

  /**
   * Returns the same object that bind received, cast to ConstraintLayout, ready to pass to
   * setContentView or add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container.
   */
  @NonNull
  public static MainScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, then adds the root to parent only when attachToParent is
   * true. Either way bind runs on that same root. Passing a parent still lets the inflater build
   * layout parameters for the root that suit the parent's type.
   */
  @NonNull
  public static MainScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids. The root itself must be a
   * ConstraintLayout, or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static MainScreenLayoutBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // The labeled block lets a failed lookup break out while id still holds the missing view's id.
    // Reaching the return means every lookup succeeded. For example, if R.id.chart is absent,
    // adView and the three cards are found, the check at chart breaks out, and the error names
    // chart.
    missingId: {
      id = R.id.adView;
      // findChildViewById searches the descendants of rootView by id and returns null when none
      // matches. The result is cast to the declared type.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.cardViewButtonsPanel;
      CardView cardViewButtonsPanel = ViewBindings.findChildViewById(rootView, id);
      if (cardViewButtonsPanel == null) {
        break missingId;
      }

      id = R.id.cardViewChart;
      CardView cardViewChart = ViewBindings.findChildViewById(rootView, id);
      if (cardViewChart == null) {
        break missingId;
      }

      id = R.id.cardViewData;
      CardView cardViewData = ViewBindings.findChildViewById(rootView, id);
      if (cardViewData == null) {
        break missingId;
      }

      id = R.id.chart;
      // A view found under this id but not of type CustomCanvas raises ClassCastException rather
      // than the missing-view error.
      CustomCanvas chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.imBmenu;
      ImageButton imBmenu = ViewBindings.findChildViewById(rootView, id);
      if (imBmenu == null) {
        break missingId;
      }

      id = R.id.imBplay;
      ImageButton imBplay = ViewBindings.findChildViewById(rootView, id);
      if (imBplay == null) {
        break missingId;
      }

      id = R.id.imBreference;
      ImageButton imBreference = ViewBindings.findChildViewById(rootView, id);
      if (imBreference == null) {
        break missingId;
      }

      id = R.id.imButtonC;
      ImageButton imButtonC = ViewBindings.findChildViewById(rootView, id);
      if (imButtonC == null) {
        break missingId;
      }

      id = R.id.imButtonL;
      ImageButton imButtonL = ViewBindings.findChildViewById(rootView, id);
      if (imButtonL == null) {
        break missingId;
      }

      id = R.id.imDataTitle;
      ImageView imDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (imDataTitle == null) {
        break missingId;
      }

      id = R.id.imFreq;
      ImageView imFreq = ViewBindings.findChildViewById(rootView, id);
      if (imFreq == null) {
        break missingId;
      }

      id = R.id.imFreqStep;
      ImageView imFreqStep = ViewBindings.findChildViewById(rootView, id);
      if (imFreqStep == null) {
        break missingId;
      }

      id = R.id.imGraphTitle;
      ImageView imGraphTitle = ViewBindings.findChildViewById(rootView, id);
      if (imGraphTitle == null) {
        break missingId;
      }

      id = R.id.imSR;
      ImageView imSR = ViewBindings.findChildViewById(rootView, id);
      if (imSR == null) {
        break missingId;
      }

      id = R.id.srConteiner;
      LinearLayout srConteiner = ViewBindings.findChildViewById(rootView, id);
      if (srConteiner == null) {
        break missingId;
      }

      id = R.id.tvDataTitle;
      TextView tvDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTitle == null) {
        break missingId;
      }

      id = R.id.tvFreq;
      TextView tvFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvFreq == null) {
        break missingId;
      }

      id = R.id.tvFreqStep;
      TextView tvFreqStep = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqStep == null) {
        break missingId;
      }

      id = R.id.tvFreqTitle;
      TextView tvFreqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqTitle == null) {
        break missingId;
      }

      id = R.id.tvFreqValue;
      TextView tvFreqValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqValue == null) {
        break missingId;
      }

      id = R.id.tvGraphTitle;
      TextView tvGraphTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGraphTitle == null) {
        break missingId;
      }

      id = R.id.tvLcRefValue;
      TextView tvLcRefValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLcRefValue == null) {
        break missingId;
      }

      id = R.id.tvLcResultTitle;
      TextView tvLcResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLcResultTitle == null) {
        break missingId;
      }

      id = R.id.tvLcResultValue;
      TextView tvLcResultValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLcResultValue == null) {
        break missingId;
      }

      id = R.id.tvLcTitle;
      TextView tvLcTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLcTitle == null) {
        break missingId;
      }

      id = R.id.tvSR;
      TextView tvSR = ViewBindings.findChildViewById(rootView, id);
      if (tvSR == null) {
        break missingId;
      }

      // Runs only after all lookups succeed. The cast of rootView is the one requirement not
      // covered by the missing-id path.
      return new MainScreenLayoutBinding((ConstraintLayout) rootView, adView, cardViewButtonsPanel,
          cardViewChart, cardViewData, chart, guideline2, guideline3, guideline4, guideline5,
          imBmenu, imBplay, imBreference, imButtonC, imButtonL, imDataTitle, imFreq, imFreqStep,
          imGraphTitle, imSR, srConteiner, tvDataTitle, tvFreq, tvFreqStep, tvFreqTitle,
          tvFreqValue, tvGraphTitle, tvLcRefValue, tvLcResultTitle, tvLcResultValue, tvLcTitle,
          tvSR);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message, and throws Resources.NotFoundException if the id is
    // unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required id fails here. A layout without tvSR, for instance, passes
    // every earlier check and then reports tvSR.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
