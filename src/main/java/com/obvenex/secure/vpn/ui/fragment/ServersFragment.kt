/*
 * Shows a list of VPN servers, first from the local ServerDatabase and, when that is empty or the
 * user pulls to refresh, from an HTTP download made with OkHttp and parsed by ServerListParser.
 * OkHttp callbacks run off the main thread, so each UI update is posted through
 * mainThreadExecutor, and a successful download both refreshes the adapter and saves the list back
 * to the database. Picking a server writes its fields into the previous back stack entry and pops
 * to the home destination. While the VPN is not connected, a native banner ad and an interstitial
 * are loaded, and navigation waits for a loaded interstitial to be dismissed. onAttach must run
 * before onViewCreated because it supplies context.
 */
package com.obvenex.secure.vpn.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.obvenex.secure.vpn.ViewIds
import com.obvenex.secure.vpn.model.Server
import com.obvenex.secure.vpn.storage.ServerDatabase
import com.obvenex.secure.vpn.storage.VpnState
import com.obvenex.secure.vpn.ui.servers.ServerAdapter
import com.obvenex.secure.vpn.util.ServerListParser
import com.pixplicity.easyprefs.library.Prefs
import free.vpn.proxy.unblock.vpnone.R
import java.io.IOException
import java.util.concurrent.Executor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ServersFragment : Fragment(R.layout.fragment_servers), ServerAdapter.OnServerSelectedListener {

    /**
     * Root view assigned in onViewCreated; setupSwipeRefresh, setupRecyclerView and
     * renderNativeBannerAd look up children through it, so they only work after that assignment.
     */
    private lateinit var view: View
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: ServerAdapter? = null
    /**
     * Main-thread executor that moves work from OkHttp callback threads back onto the UI thread.
     */
    private var mainThreadExecutor: Executor? = null
    private val client = OkHttpClient()
    /**
     * Built once per fragment instance and reused by every fetch, including pull-to-refresh.
     */
    private var request: Request? = null
    /**
     * Latest in-flight download, kept so onDestroy can cancel it; each fetch overwrites it.
     */
    private var call: Call? = null
    private var serverRepository: ServerDatabase? = null
    private var nativeBannerAd: NativeBannerAd? = null
    private var adView: LinearLayout? = null
    private var adContainer: NativeAdLayout? = null
    private var interstitialAd: InterstitialAd? = null
    private lateinit var context: Context
    /**
     * Backing list handed to the ServerAdapter constructor; cached servers are appended to it on
     * every onViewCreated.
     */
    private val servers = ArrayList<Server>()
    /**
     * Remembered on selection so the interstitial dismissal callback knows where to navigate.
     */
    private var selectedServer: Server? = null
    private var loadingDialog: Dialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        this.view = view
        mainThreadExecutor = ContextCompat.getMainExecutor(context)
        serverRepository = ServerDatabase.getInstance(context)
        // Cached servers are loaded before setupServerList, which starts a network fetch only when
        // this leaves the list empty.
        servers.addAll(serverRepository!!.servers)
        if (request == null) {
            // URL comes from the "servers_url" preference, falling back to the built-in default;
            // because of the null check, a recreated view reuses the request built the first time.
            request = Request.Builder().url(Prefs.getString("servers_url", "https://www.vpngate.net/api/iphone/")).build()
        }
        // The dialog must exist before setupServerList, because fetchServers may show it
        // immediately.
        createLoadingDialog()
        setupServerList()
        if (shouldShowAds()) {
            loadNativeBannerAd()
            loadInterstitialAd()
        }
    }

    override fun onServerSelected(server: Server) {
        selectedServer = server
        // The ad is shown only if it has loaded and ads are still allowed; in that case navigation
        // is deferred to onInterstitialDismissed, otherwise it happens right away.
        if (interstitialAd != null && shouldShowAds() && interstitialAd!!.isAdLoaded) {
            interstitialAd!!.show()
        } else {
            navigateToServer(server)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the download can still deliver a callback; the ?. calls on swipeRefreshLayout
        // there skip it once it is nulled below.
        if (call != null) {
            call!!.cancel()
            call = null
        }
        if (interstitialAd != null) {
            interstitialAd!!.destroy()
        }
        if (nativeBannerAd != null) {
            nativeBannerAd!!.destroy()
        }
        swipeRefreshLayout!!.setOnRefreshListener(null)
        swipeRefreshLayout = null
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Sets the screen title; the back button navigates up the nav graph. Uses requireView(), so it
     * works even before the view field is assigned.
     */
    private fun setupAppBar() {
        val appBarTitle: TextView = requireView().findViewById(ViewIds.appbar_title)
        appBarTitle.text = resources.getString(R.string.Servers_frag_title)
        val backBtn: ImageView = requireView().findViewById(ViewIds.appbar_back)
        backBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@ServersFragment.findNavController().navigateUp()
            }
        })
    }

    private fun renderNativeBannerAd(nativeBannerAd: NativeBannerAd) {
        // Detaches views registered for this ad earlier, before new ones are registered below.
        nativeBannerAd.unregisterView()

        // Add the Ad view into the ad container.
        adContainer = view.findViewById(R.id.native_banner_ad_container)
        val inflater = requireActivity().getLayoutInflater()
        // Inflate the Ad view.
        adView = inflater.inflate(R.layout.facebook_native_banner_layout, adContainer, false) as LinearLayout
        // Every call adds a freshly inflated ad view to the container.
        adContainer!!.addView(adView)

        // Create native UI using the ad metadata.
        val adChoicesContainer = adView!!.findViewById<RelativeLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(context, nativeBannerAd, adContainer)
        // The container is cleared first so it holds only one ad choices view, at index 0.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Set the Text.
        val nativeAdTitle = adView!!.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdSocialContext = adView!!.findViewById<TextView>(R.id.native_ad_social_context)
        val sponsoredLabel = adView!!.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdIcon = adView!!.findViewById<MediaView>(R.id.native_icon_view)
        val nativeAdCallToAction = adView!!.findViewById<Button>(R.id.native_ad_call_to_action)
        nativeAdCallToAction.text = nativeBannerAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.visibility = if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeBannerAd.advertiserName
        nativeAdSocialContext.text = nativeBannerAd.adSocialContext
        sponsoredLabel.text = nativeBannerAd.sponsoredTranslation

        // Register the Title and CTA button to listen for clicks.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        nativeBannerAd.registerViewForInteraction(
            adView,
            nativeAdIcon,
            clickableViews)
    }


    private fun createLoadingDialog() {
        loadingDialog = Dialog(context)
        loadingDialog!!.setContentView(R.layout.servers_loading_dialog)
        // With both flags off, neither back nor an outside touch closes the dialog; it closes only
        // through the fetch callbacks or onDestroy.
        loadingDialog!!.setCancelable(false)
        loadingDialog!!.setCanceledOnTouchOutside(false)
    }

    private fun setupServerList() {
        // Both views are set up before any fetch, because fetchServers uses swipeRefreshLayout
        // straight away.
        setupSwipeRefresh()
        setupRecyclerView()
        if (servers.isEmpty()) {
            fetchServers()
        } else {
            // The adapter was just created by setupRecyclerView, so this branch pushes the cached
            // list into it.
            if (adapter != null) {
                adapter!!.updateServers(servers)
            }
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    private fun loadInterstitialAd() {
        // The placement key comes from a string resource; of all the listener callbacks, only
        // dismissal acts.
        val key: String = getString(R.string.facebook_interstitial)
        interstitialAd = InterstitialAd(context, key)

        // Create listeners for the Interstitial Ad
        val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial displayed callback
            }

            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial dismissed callback
                navigateToServer(selectedServer!!)
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Ad error callback
            }

            override fun onAdLoaded(ad: Ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        }

        interstitialAd!!.loadAd(
            interstitialAd!!.buildLoadAdConfig().withAdListener(interstitialAdListener).build())
    }

    private fun loadNativeBannerAd() {
        val key: String = getString(R.string.facebook_native_banner)
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = NativeBannerAd(context, key)

        // Set a listener to get notified when the ad was loaded.
        val nativeAdListener: NativeAdListener = object : NativeAdListener {

            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Native ad failed to load
            }

            override fun onAdLoaded(ad: Ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return
                }
                // Rendering errors are caught and printed, so a failure while laying out the ad
                // leaves the server list usable.
                try {
                    renderNativeBannerAd(nativeBannerAd!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onAdClicked(ad: Ad) {
                // Native ad clicked
            }

            override fun onLoggingImpression(ad: Ad) {
                // Native ad impression
            }
        }

        // Request an ad
        nativeBannerAd!!.loadAd(
            nativeBannerAd!!.buildLoadAdConfig().withAdListener(nativeAdListener).build())
    }


    /**
     * Runs on the main thread. Saving the downloaded list means the next visit loads it from the
     * database without a network call.
     */
    private fun showServers(servers: List<Server>) {
        adapter!!.updateServers(servers)
        serverRepository!!.saveServers(servers)
        recyclerView!!.setAdapter(adapter)
    }

    private fun fetchServers() {
        if (loadingDialog != null) {
            // The blocking dialog and the swipe spinner are both shown here, and every outcome
            // below clears both.
            loadingDialog!!.show()
        }
        swipeRefreshLayout!!.setRefreshing(true)
        // A new Call from the same Request for each fetch; only the most recent one is kept for
        // cancellation.
        call = client.newCall(request!!)
        call!!.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainThreadExecutor!!.execute(object : Runnable {
                    override fun run() {
                        swipeRefreshLayout?.setRefreshing(false)
                        if (loadingDialog != null) {
                            loadingDialog!!.dismiss()
                        }
                    }
                })
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    // Parsing runs on the OkHttp worker thread, so only the finished list is
                    // handed to the main thread.
                    val fetchedServers: List<Server> = ServerListParser.parseServers(response)
                    mainThreadExecutor!!.execute(object : Runnable {
                        override fun run() {
                            showServers(fetchedServers)
                            swipeRefreshLayout?.setRefreshing(false)
                            if (loadingDialog != null) {
                                loadingDialog!!.dismiss()
                            }
                        }
                    })
                } else {
                    // Unsuccessful response: stop the progress indicators
                    response.close()
                    mainThreadExecutor!!.execute(object : Runnable {
                        override fun run() {
                            swipeRefreshLayout?.setRefreshing(false)
                            if (loadingDialog != null) {
                                loadingDialog!!.dismiss()
                            }
                        }
                    })
                }
            }
        })
    }

    private fun navigateToServer(server: Server) {
        // The server's fields go under fixed keys; the country is stored under both "country" and
        // "name", and speed is stored as a Long under "sspeed".
        val bundle = Bundle()
        bundle.putString("ip_address", server.ipAddress)
        bundle.putString("country", server.country)
        bundle.putLong("sspeed", server.speed)
        bundle.putString("ping", server.ping)
        bundle.putString("protocol", server.protocol)
        bundle.putString("configdata", server.config)
        bundle.putString("name", server.country)
        // The bundle lands on whichever entry precedes this one, which is the home screen only
        // when this screen was opened from it.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("sserver", bundle)
        // Pops back to homeFragment and keeps it, because inclusive is false.
        findNavController().popBackStack(R.id.homeFragment, false)
    }

    private fun shouldShowAds(): Boolean {
        // Ads are allowed only while VpnState reports no active connection.
        return !VpnState.Companion.connected
    }

    private fun setupRecyclerView() {
        recyclerView = view.findViewById<RecyclerView>(R.id.servers_reyclerview)
        // The adapter wraps the servers list itself, and this fragment receives its selection
        // callbacks.
        adapter = ServerAdapter(servers, this)
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.setLayoutManager(LinearLayoutManager(recyclerView!!.context))
        recyclerView!!.setAdapter(adapter)
    }

    private fun setupSwipeRefresh() {
        swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        swipeRefreshLayout!!.setColorSchemeResources(R.color.colorPrimaryDark)
        // Pulling to refresh reruns fetchServers with the same request, replacing the list on
        // success.
        swipeRefreshLayout!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                fetchServers()
            }
        })
    }
}
