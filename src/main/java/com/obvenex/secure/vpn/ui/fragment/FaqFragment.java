/*
 * Shows the FAQ layout, which the Fragment constructor inflates. In onViewCreated it sets the
 * shared app bar's title to the FAQ string and makes the back arrow navigate up, returning to the
 * screen that opened it.
 */
package com.obvenex.secure.vpn.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;

import com.obvenex.secure.vpn.ViewIds;

import free.vpn.proxy.unblock.vpnone.R;

/**
 * FAQ screen, opened from the drawer: the app bar and the FAQ text.
 */
public final class FaqFragment extends Fragment {

  public FaqFragment() {
    super(R.layout.fragment_faq);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((TextView) view.findViewById(ViewIds.appbar_title)).setText(R.string.faq_title);
    view.findViewById(ViewIds.appbar_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        FragmentKt.findNavController(FaqFragment.this).navigateUp();
      }
    });
  }
}
