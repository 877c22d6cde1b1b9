// Stand-in for Play Billing Library 4.0.0 (com.android.billingclient:billing): BillingClient, a local store where nothing was bought.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers like a store in which the user owns nothing: connection OK, purchase queries OK with
 * empty lists, SKU details with fixed prices, and a purchase flow that the user cancels.
 * Only tests change that, through the public static hooks below.
 */
public abstract class BillingClient {

    /** Test hook: purchases the store reports as owned. Stays empty unless a test fills it. */
    public static final List<Purchase> ownedPurchases = new CopyOnWriteArrayList<>();

    /** Test hook: the response a launched purchase flow ends with (the user cancels by default). */
    public static volatile int purchaseFlowResponseCode = BillingResponseCode.USER_CANCELED;

    /** The store's products: price in micros of each SKU it knows, in US dollars. */
    private static final Map<String, Long> skuPriceMicros = Collections.synchronizedMap(new LinkedHashMap<String, Long>());

    static {
        skuPriceMicros.put("week_pro", 4_990_000L);
        skuPriceMicros.put("month_pro", 9_990_000L);
        skuPriceMicros.put("year_pro", 49_990_000L);
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
        String SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate";
        String IN_APP_ITEMS_ON_VR = "inAppItemsOnVr";
        String SUBSCRIPTIONS_ON_VR = "subscriptionsOnVr";
        String PRICE_CHANGE_CONFIRMATION = "priceChangeConfirmation";
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract BillingResult isFeatureSupported(String feature);

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new LocalStoreClient(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static final class LocalStoreClient extends BillingClient {
        private final PurchasesUpdatedListener purchasesUpdatedListener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private volatile boolean ready;

        LocalStoreClient(PurchasesUpdatedListener listener) {
            this.purchasesUpdatedListener = listener;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            if (!ready) {
                return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
            }
            // Any feature string gets OK here, whereas the real client reports
            // FEATURE_NOT_SUPPORTED for features the device's store lacks.
            return result(BillingResponseCode.OK, "");
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            ready = true;
            // This callback and the other query and acknowledge callbacks run synchronously on the
            // caller's thread, while the real client binds to the Play Store service and answers
            // later on the main thread.
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            if (!ready) {
                return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
            }
            final String sku = params.getSkuDetails().getSku();
            final int code = purchaseFlowResponseCode;
            // The real flow answers later, through the listener, once the store screen closes.
            mainHandler.post(() -> {
                List<Purchase> purchases = null;
                if (code == BillingResponseCode.OK) {
                    purchases = new ArrayList<>();
                    for (Purchase purchase : ownedPurchases) {
                        if (purchase.getSkus().contains(sku)) {
                            purchases.add(purchase);
                        }
                    }
                }
                purchasesUpdatedListener.onPurchasesUpdated(result(code, ""), purchases);
            });
            return result(BillingResponseCode.OK, "");
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            if (!ready) {
                listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected."), null);
                return;
            }
            ArrayList<SkuDetails> details = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                Long micros = skuPriceMicros.get(sku);
                if (micros == null) {
                    continue;
                }
                // Every requested type gets the same fixed USD prices and no subscriptionPeriod,
                // so week_pro's 4_990_000 micros become "$4.99"; the real store answers from the
                // app's configured products.
                String json = "{\"productId\":\"" + sku + "\",\"type\":\"" + params.getSkuType()
                        + "\",\"price\":\"" + String.format(java.util.Locale.US, "$%.2f", micros / 1_000_000.0)
                        + "\",\"price_amount_micros\":" + micros
                        + ",\"price_currency_code\":\"USD\",\"title\":\"" + sku + "\",\"description\":\"\"}";
                try {
                    details.add(new SkuDetails(json));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
            if (!ready) {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected."), new ArrayList<Purchase>());
                return;
            }
            // Every owned purchase is returned whatever skuType is asked, where the real client
            // returns only purchases of that type.
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), new ArrayList<>(ownedPurchases));
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            if (!ready) {
                listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected."));
                return;
            }
            for (Purchase purchase : ownedPurchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    // Nothing is marked: the purchase's isAcknowledged stays as its JSON says,
                    // unlike the real store, which records the acknowledgement.
                    listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
                    return;
                }
            }
            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Purchase not found."));
        }
    }
}
