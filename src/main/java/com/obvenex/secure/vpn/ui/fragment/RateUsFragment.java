/*
 * Dialog with two buttons. Rate starts a view intent for the app's store details page, built from
 * the package name, and close only dismisses; both end with the dialog closed.
 */
package com.obvenex.secure.vpn.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import free.vpn.proxy.unblock.vpnone.R;

/**
 * Rate-us dialog, opened from the drawer: rate opens the app's store page, close dismisses it.
 */
public final class RateUsFragment extends DialogFragment {

  public RateUsFragment() {
    super(R.layout.fragment_rate_us);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // When no installed activity handles the market scheme, startActivity throws
        // ActivityNotFoundException; it is printed and the dialog still closes below.
        try {
          startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("market://details?id=" + requireContext().getPackageName())));
        } catch (ActivityNotFoundException e) {
          e.printStackTrace();
        }
        dismiss();
      }
    });
    view.findViewById(R.id.btn_close_rate).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        dismiss();
      }
    });
  }
}
