/*
 * Drives a subscription screen. onViewCreated sets up the toolbar, shows a non-cancelable billing
 * dialog, creates a BillingManager with this fragment as its callback, starts its connection, and
 * then binds three buttons to purchase with ids 0, 1 and 3. BillingManager reports back through
 * onMessage, which dismisses the dialog and, for any message other than "done", shows that message
 * in a snackbar. The context field is set in onAttach, and the dialog, the toasts and onMessage
 * all need it. View lookups go through a per-fragment cache.
 */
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
import androidx.navigation.fragment.FragmentKt;

import com.obvenex.secure.vpn.ViewIds;
import com.obvenex.secure.vpn.billing.BillingManager;
import com.obvenex.secure.vpn.util.UiExtensionsKt;

import free.vpn.proxy.unblock.vpnone.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AdSubscriptionFragment extends Fragment implements BillingManager.BillingCallback {
  private HashMap viewCache;
  private Context context;
  private BillingManager presenter;
  private AlertDialog billingDialog;

  /**
   * Passing the layout id lets the base Fragment inflate fragment_ad_subscription, so no
   * onCreateView override is needed.
   */
  public AdSubscriptionFragment() {
    super(R.layout.fragment_ad_subscription);
  }

  private final void purchase(int id) {
    try {
      BillingManager manager = this.presenter;
      // Before onViewCreated has created the manager, a click does nothing.
      if (manager != null) {
        manager.purchase(id);
      }

    } catch (Exception e) {
      e.printStackTrace();
      // If onAttach has not run, context is null and this path throws instead of showing a toast.
      Context context = this.context;
      if (context == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        throw null;
      }
      // The toast shows the exception's toString, which is its class name followed by its message.
      UiExtensionsKt.showToast(context, "" + e.toString());
    }
  }

  private final void setupToolbar() {
    // If the view is gone, findViewCached returns null and the next check throws naming
    // appbar_title.
    TextView title = (TextView)this.findViewCached(ViewIds.appbar_title);
    Intrinsics.checkNotNullExpressionValue(title, "appbar_title");
    title.setText(this.getResources().getString(R.string.premium_frag_title));
    ((ImageView)this.findViewCached(ViewIds.appbar_back)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // navigateUp returns to the previous destination in the navigation graph.
        FragmentKt.findNavController(AdSubscriptionFragment.this).navigateUp();
      }
    });
  }

  private final void showBillingDialog() {
    Context context = this.context;
    if (context == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mContext");
      throw null;
    }
    // Because setCancelable is false, back presses do not close the dialog; it stays open until
    // onMessage dismisses it.
    AlertDialog dialog =  new AlertDialog.Builder(context)
        .setTitle(this.getString(R.string.billing_title))
        .setMessage(this.getString(R.string.billing_desp)).setCancelable(false).create();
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
   * Views are cached by id against the current root; onDestroyView clears the map so views from a destroyed
   * root are not returned.
   */
  public View findViewCached(int id) {
    // The map is created on the first lookup, so clearViewCache before any lookup has nothing to
    // clear.
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View)this.viewCache.get(id);
    // A cached null counts as a miss, so an id that is not found is searched again on each call.
    if (view == null) {
      View root = this.getView();
      // Before onCreateView or after onDestroyView there is no root, so null is returned and
      // nothing is cached.
      if (root == null) {
        return null;
      }

      view = root.findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle annBundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, annBundle);
    setupToolbar();
    showBillingDialog();
    this.presenter = new BillingManager(this.getActivity());
    BillingManager manager = this.presenter;
    Intrinsics.checkNotNull(manager);
    // The callback is set before startConnection so that messages produced while connecting reach
    // onMessage.
    manager.setCallback(this);
    manager = this.presenter;
    Intrinsics.checkNotNull(manager);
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
        // Each button passes a fixed id to purchase: 0, 1 and then 3.
        AdSubscriptionFragment.this.purchase(3);
      }
    });
  }

  @Override
  public void onMessage(String message) {
    // The comparison is exact and null-safe: "done" takes this branch, while "Done" or null goes
    // to the else branch.
    if (StringsKt.equals(message, "done", false)) {
      if (this.billingDialog != null) {
        this.billingDialog.dismiss();
        return;
      }
    } else {
      Context context = this.context;
      if (context == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        throw null;
      }
      RelativeLayout parent = (RelativeLayout)this.findViewCached(ViewIds.subs_frag_parent);
      Intrinsics.checkNotNullExpressionValue(parent, "subs_frag_parent");
      // A null message throws here, before the snackbar is shown and before the dialog is
      // dismissed.
      Intrinsics.checkNotNull(message);
      UiExtensionsKt.showSnackbar(context, parent, message);
      if (this.billingDialog != null) {
        this.billingDialog.dismiss();
        return;
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.onAttach(context);
    // The later dialog, toast and snackbar code reads this field and throws if onAttach has not
    // run yet.
    this.context = context;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }
}
