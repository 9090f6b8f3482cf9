/*
 * Drives the home screen of a VPN client: it shows the selected server, starts and stops the
 * tunnel through OpenVpnApi and OpenVPNThread, and mirrors the tunnel state from local broadcasts
 * in three state panels. The server comes from preferences when the view is created, or from a
 * Bundle posted by the servers screen; that Bundle is copied into fields and saved back to
 * preferences. The connect button, the interstitial's close callback and the disconnect dialog all
 * branch on hasServerSelected and the shared ServiceState running flag. startVpn, stopVpnService
 * and updateConnectionState write that flag. Views are looked up through an id-keyed cache that
 * onDestroyView clears.
 */
package com.obvenex.secure.vpn.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.ui.NavigationUI;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.navigation.NavigationView;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.obvenex.secure.vpn.ViewIds;
import com.pixplicity.easyprefs.library.Prefs;
import com.obvenex.secure.vpn.storage.ServiceState;
import com.obvenex.secure.vpn.storage.VpnState;
import com.obvenex.secure.vpn.ui.nativeTemplete.NativeTemplateStyle;
import com.obvenex.secure.vpn.ui.nativeTemplete.TemplateView;
import com.obvenex.secure.vpn.ui.viewmodel.SharedViewModel;
import com.obvenex.secure.vpn.util.SpeedFormatter;
import com.obvenex.secure.vpn.util.UiExtensionsKt;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;

import free.vpn.proxy.unblock.vpnone.R;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

public final class HomeFragment extends InjectableFragment implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Maps a view id to the View found under getView(). findCachedView creates it on the first
     * lookup and clearViewCache empties it.
     */
    private HashMap _$_findViewCache;
    /**
     * Null until loadInterstitialAd runs, which only happens when the VPN is idle at view
     * creation; the connect button checks for null before using it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Kept so that a later native ad or onDestroy can call destroy() on it.
     */
    private UnifiedNativeAd nativeAd;
    private NavController navController;
    /**
     * Set in onAttach and used for dialogs, toasts, ads and the broadcast manager, so none of
     * these may run before attachment.
     */
    private Context mContext;
    private View mView;
    /**
     * Apart from serverSpeed, the server fields match the preference keys ip_address, country,
     * ping, configdata, protocol and name; startVpn passes serverConfig and serverCountry to
     * OpenVpnApi.
     */
    private String serverIp;
    private String serverCountry;
    private String serverPing;
    private String serverConfig;
    private String serverProtocol;
    private String serverName;
    private String serverSpeed;
    /**
     * True once a server name is shown, and set false by loadSavedServer when no name is stored.
     * It decides whether connect starts the VPN or opens the server list.
     */
    private boolean hasServerSelected = false;
    /**
     * Registered in onViewCreated for the local action connectionState and unregistered in
     * onDestroyView, so it only runs while the view exists.
     */
    private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each part has its own try, so a failure while updating the panels does not stop the
            // extras from being read.
            try {
                HomeFragment.this.updateConnectionState(intent.getStringExtra("state"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Traffic details are read but not shown on this screen.
                String duration = intent.getStringExtra("duration");
                String lastPacketReceive = intent.getStringExtra("lastPacketReceive");
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Built lazily. The store supplier asks this fragment for its own ViewModelStore, so the
     * SharedViewModel is scoped to this fragment. The null factory producer means the default
     * factory is used.
     */
    private final Lazy sharedViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SharedViewModel.class), new ViewModelStoreSupplier(new OwnerFragmentSupplier(this)), null);

    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    /**
     * Idle only when both this screen's running flag and the connected flag in VpnState are false;
     * either one being set makes it non-idle.
     */
    private final boolean isVpnIdle() {
        return !ServiceState.Companion.isRunning() && !VpnState.Companion.getConnected();
    }

    /**
     * VpnService.prepare returns null when VPN consent is already granted, so the tunnel starts at
     * once. Otherwise the consent screen is launched with request code 1 and onActivityResult
     * continues the flow.
     */
    private final void prepareVpnService() {
        Intent prepare = VpnService.prepare(getContext());
        if (prepare != null) {
            startActivityForResult(prepare, 1);
        } else {
            startVpn();
        }
    }

    /**
     * The running flag is set as soon as the start call returns, before any CONNECTED broadcast,
     * and a RemoteException clears it. serverConfig and serverCountry are passed as they are,
     * which may be empty strings taken from preferences.
     */
    private final void startVpn() {
        try {
            OpenVpnApi.startVpn(this.mContext, this.serverConfig, this.serverCountry, "vpn", "vpn");
            ServiceState.Companion.setRunning(true);
        } catch (RemoteException e) {
            e.printStackTrace();
            ServiceState.Companion.setRunning(false);
        }
    }

    /**
     * The running flag is cleared unless OpenVPNThread.stop() throws; then it keeps its value
     * until a DISCONNECTED broadcast.
     */
    private final void stopVpnService() {
        try {
            OpenVPNThread.stop();
            ServiceState.Companion.setRunning(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a server as selected even for the placeholder text; loadSavedServer resets the flag
     * afterwards in that case.
     */
    private final void displayServerName(String name) {
        this.hasServerSelected = true;
        TextView textView = (TextView) findCachedView(ViewIds.sever_name);
        textView.setText(name);
    }

    /**
     * Hides all three panels before a caller shows one. The connecting panel uses INVISIBLE and so
     * keeps its layout space, while the other two use GONE.
     */
    private final void resetStateViews() {
        LinearLayout linearLayout = (LinearLayout) findCachedView(ViewIds.vpn_idle_state);
        linearLayout.setVisibility(View.GONE);
        LinearLayout linearLayout2 = (LinearLayout) findCachedView(ViewIds.vpn_connecting_state);
        linearLayout2.setVisibility(View.INVISIBLE);
        LinearLayout linearLayout3 = (LinearLayout) findCachedView(ViewIds.vpn_connected_state);
        linearLayout3.setVisibility(View.GONE);
    }

    /**
     * navController must already be set, since the subscription and server buttons navigate
     * through it. Both refuse to navigate while the running flag is set and show a
     * check-connection toast instead.
     */
    private final void setupClickListeners() {
        ((ConstraintLayout) findCachedView(ViewIds.subscription_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!ServiceState.Companion.isRunning()) {
                    HomeFragment.this.navController.navigate(R.id.action_homeFragment_to_adSubscriptionFragment);
                    return;
                }
                Context hostContext = HomeFragment.this.mContext;
                String message = HomeFragment.this.getString(R.string.check_connection);
                UiExtensionsKt.showToast(hostContext, message);
            }
        });
        ((RelativeLayout) findCachedView(ViewIds.menu_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((AdvanceDrawerLayout) HomeFragment.this.findCachedView(ViewIds.drawer_layout)).openDrawer(Gravity.LEFT);
            }
        });
        ((RelativeLayout) findCachedView(ViewIds.server_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!ServiceState.Companion.isRunning()) {
                    HomeFragment.this.navController.navigate(R.id.action_homeFragment_to_serversFragment);
                    return;
                }
                Context hostContext = HomeFragment.this.mContext;
                String message = HomeFragment.this.getString(R.string.check_connection);
                UiExtensionsKt.showToast(hostContext, message);
            }
        });
        ((ConstraintLayout) findCachedView(ViewIds.connect_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The ad branch is taken only when the VPN is idle and an interstitial object
                // exists; otherwise the decision below runs directly. Example: with the VPN
                // connected and a server selected, this leads to the disconnect dialog and no ad
                // is shown.
                if (!HomeFragment.this.isVpnIdle() || HomeFragment.this.interstitialAd == null) {
                    if (HomeFragment.this.hasServerSelected) {
                        if (ServiceState.Companion.isRunning()) {
                            HomeFragment.this.showDisconnectDialog();
                            return;
                        } else {
                            HomeFragment.this.prepareVpnService();
                            return;
                        }
                    }
                    // No server selected: a running VPN still gets the disconnect dialog,
                    // otherwise the server list opens.
                    if (ServiceState.Companion.isRunning()) {
                        HomeFragment.this.showDisconnectDialog();
                        return;
                    } else {
                        FragmentKt.findNavController(HomeFragment.this).navigate(R.id.action_homeFragment_to_serversFragment);
                        return;
                    }
                }
                InterstitialAd ad = HomeFragment.this.interstitialAd;
                // When isLoaded() is true, show() is called on the interstitial and the connect flow
                // continues from the listener's onAdClosed() callback. When it is false, the same flow as
                // without an ad runs here.
                if (ad.isLoaded()) {
                    InterstitialAd loadedAd = HomeFragment.this.interstitialAd;
                    loadedAd.show();
                } else {
                    // Same decision as the direct branch, so an ad that has not finished loading
                    // never blocks connecting. Example: idle, server selected, not running leads
                    // to prepareVpnService.
                    if (HomeFragment.this.hasServerSelected) {
                        if (ServiceState.Companion.isRunning()) {
                            HomeFragment.this.showDisconnectDialog();
                            return;
                        } else {
                            HomeFragment.this.prepareVpnService();
                            return;
                        }
                    }
                    if (ServiceState.Companion.isRunning()) {
                        HomeFragment.this.showDisconnectDialog();
                    } else {
                        FragmentKt.findNavController(HomeFragment.this).navigate(R.id.action_homeFragment_to_serversFragment);
                    }
                }
            }
        });
    }

    /**
     * Start-edge drawer values go to setViewScale, setViewElevation and setRadius. The item listener is set after setupWithNavController, so
     * onNavigationItemSelected is the listener left on the view.
     */
    private final void setupNavigationDrawer() {
        ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).setViewScale(Gravity.START, 0.96f);
        ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).setViewElevation(Gravity.START, 20.0f);
        ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).setRadius(Gravity.START, 8.0f);
        NavController navController = this.navController;
        NavigationView navigationView = (NavigationView) findCachedView(ViewIds.nav_view);
        NavigationUI.setupWithNavController(navigationView, navController);
        ((NavigationView) findCachedView(ViewIds.nav_view)).setNavigationItemSelectedListener(this);
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so only its two buttons close
     * it. ColorDrawable(0) makes the window background fully transparent, so the layout's own
     * background shows.
     */
    private final void showDisconnectDialog() {
        Context context = this.mContext;
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.disconnect_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        ((Button) dialog.findViewById(ViewIds.disconnect_confirm_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Stops the tunnel before dismissing. The panels change only when the DISCONNECTED
                // broadcast arrives.
                HomeFragment.this.stopVpnService();
                dialog.dismiss();
            }
        });
        ((Button) dialog.findViewById(ViewIds.disconnect_cancel_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown by the back-press callback instead of leaving the screen. Like the disconnect dialog,
     * only its buttons close it.
     */
    private final void showExitDialog() {
        Context context = this.mContext;
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        ((Button) dialog.findViewById(ViewIds.exit_confirm_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // getActivity() is null once the fragment is detached, and then confirm does
                // nothing. The dialog itself is not dismissed here.
                Activity activity = HomeFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        ((Button) dialog.findViewById(ViewIds.exit_cancel_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Maps an OpenVPN status string to the panels and status text; null and unknown values leave
     * the screen unchanged. Example: WAIT shows the connecting panel with the waiting text, while
     * AUTH changes only the text and keeps whichever panel was showing.
     */
    public final void updateConnectionState(String state) {
        TextView textView;
        String status;
        if (state != null) {
            switch (state) {
                case "CONNECTED": {
                    resetStateViews();
                    LinearLayout connectedState = (LinearLayout) findCachedView(ViewIds.vpn_connected_state);
                    connectedState.setVisibility(View.VISIBLE);
                    // Sets the running flag from the reported state, so it also becomes true when
                    // restoreVpnState finds an existing connection.
                    ServiceState.Companion.setRunning(true);
                    textView = (TextView) findCachedView(ViewIds.status_text);
                    status = "Connected";
                    break;
                }
                case "RECONNECTING": {
                    resetStateViews();
                    LinearLayout connectingState = (LinearLayout) findCachedView(ViewIds.vpn_connecting_state);
                    connectingState.setVisibility(View.VISIBLE);
                    textView = (TextView) findCachedView(ViewIds.status_text);
                    status = "Reconnecting...";
                    break;
                }
                // NONETWORK and AUTH update only the text; the visible panel stays as it was.
                case "NONETWORK":
                    textView = (TextView) findCachedView(ViewIds.status_text);
                    status = "No network Connection";
                    break;
                case "AUTH":
                    textView = (TextView) findCachedView(ViewIds.status_text);
                    status = "Authenticating";
                    break;
                case "WAIT": {
                    resetStateViews();
                    LinearLayout waitingState = (LinearLayout) findCachedView(ViewIds.vpn_connecting_state);
                    waitingState.setVisibility(View.VISIBLE);
                    textView = (TextView) findCachedView(ViewIds.status_text);
                    status = "Waiting for Server Connection";
                    break;
                }
                // Clears the running flag and calls OpenVPNService.setDefaultStatus(). It sets its own text and
                // returns early, skipping the shared setText below.
                case "DISCONNECTED": {
                    resetStateViews();
                    LinearLayout idleState = (LinearLayout) findCachedView(ViewIds.vpn_idle_state);
                    idleState.setVisibility(View.VISIBLE);
                    TextView statusText = (TextView) findCachedView(ViewIds.status_text);
                    statusText.setText("Disconnected");
                    ServiceState.Companion.setRunning(false);
                    OpenVPNService.setDefaultStatus();
                    return;
                }
                default:
                    return;
            }
            // Shared text update for every case that breaks out of the switch.
            textView.setText(status);
        }
    }

    /**
     * Runs updateConnectionState once with OpenVPNService.getStatus(), so the panels are set
     * before the first broadcast arrives.
     */
    private final void restoreVpnState() {
        updateConnectionState(OpenVPNService.getStatus());
    }

    /**
     * Each call replaces the held interstitial. onAdClosed() shows a wait toast and then repeats the
     * connect flow. With no server selected it opens the server list even if the VPN is running.
     */
    private final void loadInterstitialAd() {
        Context context = this.mContext;
        this.interstitialAd = new InterstitialAd(context);
        InterstitialAd ad = this.interstitialAd;
        // The unit id is set before loadAd. The listener is attached after the load starts, and
        // onAdClosed can only fire after a later show().
        ad.setAdUnitId(getString(R.string.admob_interstitial_id));
        InterstitialAd requestAd = this.interstitialAd;
        requestAd.loadAd(new AdRequest.Builder().build());
        InterstitialAd listenedAd = this.interstitialAd;
        listenedAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                UiExtensionsKt.showToast(HomeFragment.this.mContext, "Please wait");
                if (HomeFragment.this.hasServerSelected) {
                    if (ServiceState.Companion.isRunning()) {
                        HomeFragment.this.showDisconnectDialog();
                        return;
                    } else {
                        HomeFragment.this.prepareVpnService();
                        return;
                    }
                }
                FragmentKt.findNavController(HomeFragment.this).navigate(R.id.action_homeFragment_to_serversFragment);
            }
        });
    }

    /**
     * A newly loaded native ad replaces the previous one, which gets destroy() called first. The
     * template block becomes visible only once an ad has arrived. Load failures leave it as it
     * was.
     */
    private final void loadNativeAd() {
        AdLoader adLoader;
        AdRequest adRequest;
        Context context = this.mContext;
        // The native unit id comes from resources; onViewCreated calls this only when the VPN is
        // idle.
        AdLoader.Builder builder = new AdLoader.Builder(context, getString(R.string.admob_native_id));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                UnifiedNativeAd previousAd;
                if (HomeFragment.this.nativeAd != null) {
                    previousAd = HomeFragment.this.nativeAd;
                    previousAd.destroy();
                }
                HomeFragment.this.nativeAd = nativeAd;
                NativeTemplateStyle build = new NativeTemplateStyle.StyleHolder().getStyle();
                // Looked up through mView, the root stored in onViewCreated, and not through the
                // view cache.
                View findViewById = HomeFragment.this.mView.findViewById(R.id.admob_native_block);
                TemplateView templateView = (TemplateView) findViewById;
                templateView.setVisibility(View.VISIBLE);
                templateView.setStyles(build);
                templateView.setNativeAd(nativeAd);
            }
        });
        // Default video options are attached to the native ad request.
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder().setVideoOptions(videoOptions);
        NativeAdOptions nativeAdOptions = optionsBuilder.build();
        builder.withNativeAdOptions(nativeAdOptions);
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Load failures are ignored.
            }
        });
        adLoader = builder.build();
        adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * A null or empty URL shows an error toast instead. If no app can handle the VIEW intent, the
     * exception is only printed.
     */
    private final void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Context context = this.mContext;
            String message = getString(R.string.privacy_policy_error);
            UiExtensionsKt.showToast(context, message);
            return;
        }
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each key is read with an empty-string default, so a missing key gives an empty field, not
     * null. Selection depends only on whether the name key exists: a stored empty name still
     * counts as selected and shows as blank.
     */
    private final void loadSavedServer() {
        try {
            String ipAddress = Prefs.getString("ip_address", "");
            this.serverIp = ipAddress;
            String country = Prefs.getString("country", "");
            this.serverCountry = country;
            String ping = Prefs.getString("ping", "");
            this.serverPing = ping;
            String config = Prefs.getString("configdata", "");
            this.serverConfig = config;
            String protocol = Prefs.getString("protocol", "");
            this.serverProtocol = protocol;
            String name = Prefs.getString("name", "");
            this.serverName = name;
            if (Prefs.contains("name")) {
                String savedName = Prefs.getString("name", "");
                displayServerName(savedName);
                this.hasServerSelected = true;
            } else {
                displayServerName("No Server Selected");
                this.hasServerSelected = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * serverSpeed is not among the saved keys. displayServerName then marks a server as selected,
     * so the next connect press starts this server.
     */
    private final void saveServerPrefs() {
        Prefs.putString("ip_address", this.serverIp);
        Prefs.putString("country", this.serverCountry);
        Prefs.putString("ping", this.serverPing);
        Prefs.putString("configdata", this.serverConfig);
        Prefs.putString("protocol", this.serverProtocol);
        Prefs.putString("name", this.serverName);
        displayServerName(this.serverName);
    }

    /**
     * The message is the share description with the application package name appended directly,
     * with no separator; any exception is only printed.
     */
    private final void shareApp() {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.share_app_subject));
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.share_app_desp));
            Context context = this.mContext;
            Context applicationContext = context.getApplicationContext();
            sb.append(applicationContext.getPackageName());
            intent.putExtra("android.intent.extra.TEXT", sb.toString());
            startActivity(Intent.createChooser(intent, getString(R.string.share_app_title)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            startVpn();
            return;
        }
        Context context = this.mContext;
        String message = getString(R.string.vpn_permission_decline);
        UiExtensionsKt.showToast(context, message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated. Clearing the cache drops references to the
        // destroyed views.
        super.onDestroyView();
        LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.connectionReceiver);
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        // The native ad is held in a field of the fragment, so it is released here when the
        // fragment itself is destroyed, not with the view.
        UnifiedNativeAd ad = this.nativeAd;
        if (ad != null) {
            ad.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns true for every handled item. About leaves the drawer as it is. Every other handled
     * item calls closeDrawers() on the drawer after acting.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Selecting home navigates to this same destination.
            case R.id.homeFragment:
                NavController navController = this.navController;
                navController.navigate(R.id.homeFragment);
                ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).closeDrawers();
                return true;
            case R.id.nav_about:
                NavController navController2 = this.navController;
                navController2.navigate(R.id.action_homeFragment_to_about_dialog);
                return true;
            case R.id.nav_faq:
                NavController navController3 = this.navController;
                navController3.navigate(R.id.action_homeFragment_to_faqFragment);
                ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).closeDrawers();
                return true;
            case R.id.nav_policy:
                String policyLink = getString(R.string.privacy_policy_link);
                openUrl(policyLink);
                ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).closeDrawers();
                return true;
            case R.id.nav_rate:
                NavController navController4 = this.navController;
                navController4.navigate(R.id.action_homeFragment_to_rateus_dialog);
                ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).closeDrawers();
                return true;
            case R.id.nav_share:
                shareApp();
                ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).closeDrawers();
                return true;
            case R.id.serversFragment:
                NavController navController5 = this.navController;
                navController5.navigate(R.id.action_homeFragment_to_serversFragment);
                ((AdvanceDrawerLayout) findCachedView(ViewIds.drawer_layout)).closeDrawers();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Order matters. mView and navController are set before the drawer and click setup use
        // them. restoreVpnState then sets the panels from the service status, and loadSavedServer
        // shows the server.
        super.onViewCreated(view, bundle);
        this.mView = view;
        NavController controller = FragmentKt.findNavController(this);
        this.navController = controller;
        // Bundles posted under "sserver" in the SavedStateHandle of the entry from controller.getCurrentBackStackEntry()
        // replace all server fields and are then persisted.
        NavBackStackEntry entry = controller.getCurrentBackStackEntry();
        if (entry != null) {
            SavedStateHandle handle = entry.getSavedStateHandle();
            if (handle != null) {
                // Receives the server chosen on the servers screen.
                LiveData<Bundle> liveData = handle.getLiveData("sserver");
                if (liveData != null) {
                    liveData.observe(getViewLifecycleOwner(), new Observer<Bundle>() {
                        @Override
                        public final void onChanged(Bundle server) {
                            HomeFragment homeFragment = HomeFragment.this;
                            String string = server.getString("ip_address");
                            Objects.requireNonNull(string);
                            homeFragment.serverIp = string;
                            HomeFragment homeFragment2 = HomeFragment.this;
                            String string2 = server.getString("country");
                            Objects.requireNonNull(string2);
                            homeFragment2.serverCountry = string2;
                            HomeFragment homeFragment3 = HomeFragment.this;
                            String string3 = server.getString("ping");
                            Objects.requireNonNull(string3);
                            homeFragment3.serverPing = string3;
                            HomeFragment homeFragment4 = HomeFragment.this;
                            String string4 = server.getString("configdata");
                            Objects.requireNonNull(string4);
                            homeFragment4.serverConfig = string4;
                            HomeFragment homeFragment5 = HomeFragment.this;
                            String string5 = server.getString("protocol");
                            Objects.requireNonNull(string5);
                            homeFragment5.serverProtocol = string5;
                            HomeFragment homeFragment6 = HomeFragment.this;
                            String format = SpeedFormatter.format(server.getLong("sspeed"), true);
                            homeFragment6.serverSpeed = format;
                            HomeFragment homeFragment7 = HomeFragment.this;
                            String string6 = server.getString("name");
                            Objects.requireNonNull(string6);
                            homeFragment7.serverName = string6;
                            // Persists the new server and shows its name, which marks a server as
                            // selected.
                            HomeFragment.this.saveServerPrefs();
                        }
                    });
                }
            }
        }
        // Enabled from the start and tied to the view lifecycle, so back presses show the exit
        // dialog only while this view exists.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                HomeFragment.this.showExitDialog();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
        Context context = this.mContext;
        // Registered before restoreVpnState, so status changes after the initial snapshot also
        // reach updateConnectionState.
        LocalBroadcastManager.getInstance(context).registerReceiver(this.connectionReceiver, new IntentFilter("connectionState"));
        setupNavigationDrawer();
        setupClickListeners();
        restoreVpnState();
        loadSavedServer();
        // Ads are requested only when nothing is running. Otherwise interstitialAd may stay null
        // and the connect button skips the ad.
        if (isVpnIdle()) {
            loadInterstitialAd();
            loadNativeAd();
        }
    }

    /**
     * Called from onDestroyView so that views from a destroyed view hierarchy aren't handed out again.
     */
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null when the fragment has no view. A null lookup result is stored but reads back as
     * a miss, so that id is searched again on the next call. Example: the first call for
     * sever_name searches the tree and caches the view; later calls return the cached View.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
