/*
 * Gives typed access to the two buttons, text input and two text views of
 * set_ref_value_dialog_layout, created through inflate or bind. bind searches the root for each id
 * in turn and stops at the first one missing, throwing a NullPointerException that names it.
 * Otherwise it casts the root to LinearLayout and stores all five views in final fields.
 */
package com.fenlelia.desarrollo.resonancefinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlelia.desarrollo.resonancefinder.R;

public final class SetRefValueDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bClose;

  @NonNull
  public final Button bOk;

  /**
   * Text input; reading and checking its contents is left to whoever shows the dialog.
   */
  @NonNull
  public final EditText edRefValue;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private SetRefValueDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button bClose,
      @NonNull Button bOk, @NonNull EditText edRefValue, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bClose = bClose;
    this.bOk = bOk;
    this.edRefValue = edRefValue;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetRefValueDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetRefValueDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.set_ref_value_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetRefValueDialogLayoutBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // Breaking out leaves id at the failing lookup. A missing edRefValue, for instance, is
    // reported after bClose and bOk were found.
    missingId: {
      id = R.id.bClose;
      Button bClose = ViewBindings.findChildViewById(rootView, id);
      if (bClose == null) {
        break missingId;
      }

      id = R.id.bOk;
      Button bOk = ViewBindings.findChildViewById(rootView, id);
      if (bOk == null) {
        break missingId;
      }

      id = R.id.edRefValue;
      EditText edRefValue = ViewBindings.findChildViewById(rootView, id);
      if (edRefValue == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SetRefValueDialogLayoutBinding((LinearLayout) rootView, bClose, bOk, edRefValue,
          tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
