/*
 * Shows an about dialog. onCreateView inflates the about layout, makes the dialog window
 * background transparent, wires the close button to dismiss the dialog, and returns the inflated
 * root, which it also keeps in the view field.
 */
package com.obvenex.secure.vpn.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import com.obvenex.secure.vpn.ViewIds;

import free.vpn.proxy.unblock.vpnone.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AboutFragment extends DialogFragment {
  private View view;
  private HashMap viewCache;

  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View view = inflater.inflate(R.layout.fragment_about, container, false);
    Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…_about, container, false)");
    this.view = view;
    // getDialog returns null when the fragment is not shown as a dialog; the background step is
    // then skipped.
    Dialog dialog = this.getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // Colour 0 is fully transparent ARGB, so only the layout's own drawing is visible instead
        // of the default window background.
        window.setBackgroundDrawable(new ColorDrawable(0));
      }
    }

    View rootView = this.view;
    // The field is read back rather than the local; if it were null, the error would name mView.
    if (rootView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mView");
      throw null;
    }

    ((ImageButton)rootView.findViewById(ViewIds.btn_close_about)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // dismiss closes the dialog and removes this fragment.
        AboutFragment.this.dismiss();
      }
    });
    rootView = this.view;
    if (rootView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mView");
      throw null;
    }

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Runs after the base teardown, so cached lookups from the old hierarchy are dropped.
    this.clearViewCache();
  }

}
