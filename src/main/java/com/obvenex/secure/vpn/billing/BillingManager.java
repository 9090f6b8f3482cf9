/*
 * Wraps a Play Billing client for four fixed subscription SKUs. The constructor builds the client
 * with this object as its purchase listener, and startConnection connects it. After a successful
 * setup, the SKU details are fetched asynchronously into skuDetails. purchase launches the billing
 * flow for one of those SKUs and turns the launch response code into a message, while
 * onPurchasesUpdated passes completed purchases to handlePurchase for acknowledgement. setCallback
 * must be called before startConnection, because setup results and several purchase outcomes are
 * reported through callback.
 */
package com.obvenex.secure.vpn.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {

	private BillingCallback callback;
	private BillingClient billingClient;
	/**
	 * SKU ids in a fixed order; purchase takes an index into this list, from 0 for one month to 3
	 * for one year.
	 */
	private List<String> skuIds;
	/**
	 * Null until the asynchronous details query returns, so purchase can only run after setup has
	 * succeeded and the query has answered.
	 */
	private List<SkuDetails> skuDetails;
	private boolean detailsLoaded;
	private Activity activity;

	public BillingManager(Activity activity) {
		this.activity = activity;
		BillingClient.Builder builder = BillingClient.newBuilder(activity);
		builder.setListener(this);
		builder.enablePendingPurchases();
		billingClient = builder.build();
		skuIds = new ArrayList<>();
		skuIds.add("secure.vpn.one.month");
		skuIds.add("secure.vpn.three.month");
		skuIds.add("secure.vpn.six.month");
		skuIds.add("secure.vpn.one.year");
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// Only a successful update with a non-null list is processed; a cancelled flow and any
		// other response code leave all state unchanged.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
			for (Purchase purchase : purchases) {
				handlePurchase(purchase);
			}
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
			// The user cancelled the purchase flow; nothing to do.
		}
	}


	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			// Requires callback to be set already, otherwise this line throws a
			// NullPointerException.
			callback.onMessage("done");
			SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
			builder.setSkusList(skuIds);
			builder.setType(BillingClient.SkuType.SUBS);
			// The response code of this query is not checked, so whatever list the client hands
			// back is stored as skuDetails.
			billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
				@Override
				public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
					skuDetails = skuDetailsList;
					detailsLoaded = true;
				}
			});
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
				|| billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
			// Any other setup code, such as BILLING_UNAVAILABLE, produces no message at all.
			callback.onMessage("error");
		}
	}

	@Override
	public void onBillingServiceDisconnected() {
	}

	void handlePurchase(Purchase purchase) {
		// Purchases in any other state, such as pending ones, are not acknowledged here, and the
		// acknowledgement result below is ignored.
		if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
			AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
			builder.setPurchaseToken(purchase.getPurchaseToken());
			AcknowledgePurchaseParams acknowledgeParams = builder.build();
			AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
				@Override
				public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
				}
			};
			billingClient.acknowledgePurchase(acknowledgeParams, listener);
		}

	}

	public boolean isSubscribed(String sub) {
		if (skuIds != null) {
			// Queries subscription purchases synchronously; returns false on a non-OK code or a
			// null list, and otherwise true as soon as any purchase's SKU equals sub exactly.
			Purchase.PurchasesResult queryPurchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
			int status = queryPurchases.getResponseCode();
			List<Purchase> purchases = queryPurchases.getPurchasesList();

			if (status != BillingClient.BillingResponseCode.OK || purchases == null) {
				return false;
			} else {
				for (Purchase id : purchases) {
					if (id.getSku().equals(sub)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Launches the billing flow for skuIds.get(skuId) and returns a message for the launch result,
	 * or "" when the client is not ready.
	 */
	public String purchase(int skuId) {
		// Find the loaded details matching the requested SKU; falls back to the given index
		int position = skuId;
		// skuDetails may come back in a different order from skuIds, so the matching entry is
		// searched for; there is no break, so the last match wins. Example: with skuId 2
		// ("secure.vpn.six.month") found at index 0, position becomes 0.
		for (int i = 0; i < skuDetails.size(); i++) {
			if (skuDetails.get(i).getSku().equals(skuIds.get(skuId))) {
				position = i;
			}
		}
		if (billingClient.isReady()) {
			BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
			builder.setSkuDetails(skuDetails.get(position));
			BillingFlowParams flowParams = builder.build();
			int responseCode = billingClient.launchBillingFlow(activity, flowParams).getResponseCode();
			String msg = "";
			// Every listed case sets the returned text, but only USER_CANCELED,
			// SERVICE_UNAVAILABLE (as "Network error."), BILLING_UNAVAILABLE and ERROR also reach
			// the callback; ITEM_NOT_OWNED and unlisted codes return "".
			switch (responseCode) {
				case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
					msg = "Timeout";
					break;
				case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
					msg = "Error processing request.";
					break;
				case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
					msg = "Play Store service is not connected now";
					break;
				case BillingClient.BillingResponseCode.OK:
					msg = "Subscribed Successfully";
					break;
				case BillingClient.BillingResponseCode.USER_CANCELED:
					msg = "Request Canceled";
					callback.onMessage(msg);
					break;
				case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
					msg = "Network Connection down";
					callback.onMessage("Network error.");
					break;
				case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
					msg = "Billing not supported for type of request";
					callback.onMessage(msg);
					break;
				case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
					msg = "Item not available";
					break;
				case BillingClient.BillingResponseCode.ERROR:
					msg = "Error completing request";
					callback.onMessage(msg);
					break;
				case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
					msg = "Selected item is already owned";
					break;
				case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
					break;
			}

			return msg;
		}

		return "";
	}

	public void setCallback(BillingCallback billingCallback) {
		// Only the first callback is kept; later calls have no effect.
		if (callback == null) {
			callback = billingCallback;
		}
	}

	/**
	 * Connects asynchronously; the outcome arrives in onBillingSetupFinished.
	 */
	public void startConnection() {
		billingClient.startConnection(this);
	}

	public interface BillingCallback {
		void onMessage(String message);
	}
}
