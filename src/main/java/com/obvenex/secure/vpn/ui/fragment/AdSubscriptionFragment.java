package com.obvenex.secure.vpn.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvenex.secure.vpn.ViewIds;
import com.obvenex.secure.vpn.billing.BillingManager;
import com.obvenex.secure.vpn.util.UiExtensionsKt;

import free.vpn.proxy.unblock.vpnone.R;

import java.util.HashMap;

import n.x.d.i_2;

public final class AdSubscriptionFragment extends Fragment implements BillingManager.BillingCallback {
  private HashMap viewCache;
  private Context context;
  private BillingManager presenter;
  private AlertDialog billingDialog;

  public AdSubscriptionFragment() {
    super(R.layout.fragment_ad_subscription);
  }

  /**
   * Ids go to BillingManager.purchase unchanged; with no manager yet, nothing happens.
   */
  private final void purchase(int id) {
    try {
      BillingManager manager = this.presenter;
      if (manager != null) {
        manager.purchase(id);
      }

    } catch (Exception e) {
      e.printStackTrace();
      // If o0 has not run, context is null and this path throws instead of showing a toast.
      Context context = this.context;
      if (context == null) {
        i_2.q("mContext");
        throw null;
      }
      UiExtensionsKt.showToast(context, "" + e.toString());
    }
  }

  private final void setupToolbar() {
    TextView title = (TextView)this.findViewCached(ViewIds.appbar_title);
    i_2.d(title, "appbar_title");
    title.setText(this.L().getString(R.string.premium_frag_title));
    ((ImageView)this.findViewCached(ViewIds.appbar_back)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        androidx.navigation.fragment.a.a(AdSubscriptionFragment.this).t();
      }
    });
  }

  private final void showBillingDialog() {
    Context context = this.context;
    if (context == null) {
      i_2.q("mContext");
      throw null;
    }
    // Not cancelable, so only onMessage closes it.
    AlertDialog dialog =  new AlertDialog.Builder(context)
        .setTitle(this.R(R.string.billing_title))
        .setMessage(this.R(R.string.billing_desp)).setCancelable(false).create();
    this.billingDialog = dialog;
    if (this.billingDialog != null) {
      dialog.show();
    }
  }

  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  /**
   * Views are cached by id against the current root; y0 clears the map so views from a destroyed
   * root are not returned.
   */
  public View findViewCached(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View)this.viewCache.get(id);
    if (view == null) {
      View root = this.U();
      // Without a root view, null is returned and nothing is cached.
      if (root == null) {
        return null;
      }

      view = root.findViewById(id);
      // A null lookup is stored too, but reads as a miss, so the search repeats next time.
      this.viewCache.put(id, view);
    }
    return view;
  }

  @Override
  public void Q0(View view, Bundle annBundle) {
    i_2.e(view, "view");
    super.Q0(view, annBundle);
    setupToolbar();
    // The dialog is up before the connection starts, so onMessage has a dialog to dismiss.
    showBillingDialog();
    this.presenter = new BillingManager(this.n());
    BillingManager manager = this.presenter;
    i_2.c(manager);
    manager.setCallback(this);
    manager = this.presenter;
    i_2.c(manager);
    manager.startConnection();
    ((Button)this.findViewCached(ViewIds.btn_subscribe_first)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        AdSubscriptionFragment.this.purchase(0);
      }
    });
    ((Button)this.findViewCached(ViewIds.btn_subscribe_second)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        AdSubscriptionFragment.this.purchase(1);
      }
    });
    ((Button)this.findViewCached(ViewIds.btn_subscribe_third)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        AdSubscriptionFragment.this.purchase(3);
      }
    });
  }

  @Override
  public void onMessage(String message) {
    // Messages passing the check against "done" only close the dialog; any other text is also
    // shown in a snackbar.
    if (n.c0.g.m(message, "done", false, 2, null)) {
      if (this.billingDialog != null) {
        this.billingDialog.dismiss();
        return;
      }
    } else {
      Context context = this.context;
      if (context == null) {
        i_2.q("mContext");
        throw null;
      }
      RelativeLayout parent = (RelativeLayout)this.findViewCached(ViewIds.subs_frag_parent);
      i_2.d(parent, "subs_frag_parent");
      i_2.c(message);
      UiExtensionsKt.showSnackbar(context, parent, message);
      if (this.billingDialog != null) {
        this.billingDialog.dismiss();
        return;
      }
    }
  }

  @Override
  public void o0(Context context) {
    i_2.e(context, "context");
    super.o0(context);
    // Kept for toasts, dialogs and snackbars; those paths throw if this has not run.
    this.context = context;
  }

  @Override
  public void y0() {
    super.y0();
    this.clearViewCache();
  }
}
