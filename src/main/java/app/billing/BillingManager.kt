/*
 * Wraps the Google Play Billing client in RxJava streams for connecting, querying SKU details,
 * buying and restoring purchases. A purchase runs through launchPurchaseFlow, which records the
 * pending SKU, connects, fetches that SKU's details and opens the billing screen, then returns a
 * PublishSubject. The result arrives later through onPurchasesUpdated, which checks signatures,
 * acknowledges the purchase and emits one PurchaseResult into that subject. The connection flag,
 * pendingSku and purchaseSubject are shared by all these paths, and each terminal path clears
 * pendingSku so the same SKU can be bought again. queryPurchases separately reloads in-app and
 * subscription purchases, keeps only those with valid signatures and acknowledges any that are not
 * acknowledged yet.
 */
package app.billing

import android.app.Activity
import app.preference.AppPreferences
import app.preference.setOldPurchaseToken
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.io.IOException

/**
 * Registers itself as the client's PurchasesUpdatedListener, so every billing-screen outcome comes
 * back through onPurchasesUpdated.
 */
class BillingManager(activity: Activity, private val publicKey: String) : PurchasesUpdatedListener {

    companion object {

        private const val TAG = "BillingManager"

        /**
         * Result code reported when the signature of a purchase can't be verified
         */
        private const val ERROR_CODE = 100

        /**
         * Acknowledgement results in queryPurchases are passed here and dropped, so a failed
         * acknowledgement there emits nothing.
         */
        private fun onConsumeIgnored(it: BillingResult) {
            // ignores the result of an acknowledgement
        }

        private fun onAcknowledgeIgnored(it: BillingResult) {
            // ignores the result of an acknowledgement
        }
    }

    fun setServiceConnected(connected: Boolean) {
        serviceConnected = connected
    }

    /**
     * Built once in init and reused for every connection, query and acknowledgement.
     */
    private var billingClient: BillingClient
    /**
     * Indicates if the service is successfully connected
     *
     * @return true if it is connected
     */
    private var serviceConnected: Boolean = false

    /**
     * Stores the [ProductSku] of a SKU when a purchase request is triggered
     */
    private var pendingSku: ProductSku? = null

    /**
     * Stores the SKU type of [pendingSku] when a purchase request is triggered
     */
    private var pendingSkuType: String = BillingClient.SkuType.INAPP

    /**
     * Replaced with a fresh subject on each launched flow. The purchase callbacks emit into
     * whichever subject is current and do nothing while it is null.
     */
    private var purchaseSubject: PublishSubject<PurchaseResult>? = null

    /**
     * Only read when launching the billing screen, which needs a non-null activity.
     */
    private var activity: Activity?
    private var fromWhere = "unKnown"

    init {
        this.activity = activity
        // Pending purchases are enabled, and passing this as the listener routes flow results to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity)
            .enablePendingPurchases()
            .setListener(this) //对于购买的默认监听
            .build()
    }

    /**
     * Verifies signature using the public key
     *
     * @param signedData Original data that was signed
     * @param signature Signature string to verify
     * @return true, if the signature was verified
     */
    fun verifySignature(signedData: String, signature: String) =
        try {
            // An IOException from the check counts as a failed verification instead of
            // propagating.
            IapUtils.verifyPurchase(publicKey, signedData, signature)
        } catch (e: IOException) {
            false
        }

    //onPurchasesUpdated 被调用场景
    //1.launchBillingFlow之后，purchase窗口里点击确认购买之后就会被调用
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // if the response code for this update is unsuccessful
        // we will notify the user the purchase is failed
        when {
            // Only purchases whose first SKU equals the pending SKU are handled; purchases for
            // other SKUs in the same update are ignored. A null purchase list leaves flowPurchases
            // empty, so the loop below emits nothing.
            billingResult.responseCode == BillingClient.BillingResponseCode.OK -> {
                // Get purchases which initiated by payment flow
                val flowPurchases = ArrayList<Purchase>()
                purchases?.forEach { purchase ->
                    if (pendingSku?.skuId.equals(purchase.skus.getOrNull(0), ignoreCase = false)) {
                        flowPurchases.add(purchase)
                    }
                }

                for (purchase in flowPurchases) {
                    val originalJson = purchase.originalJson
                    val signature = purchase.signature
                    if (verifySignature(originalJson, signature)) {
                        val consumeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                        // The token is stored once the signature passes, whether or not the
                        // purchase still needs acknowledging.
                        AppPreferences.setOldPurchaseToken(purchase.purchaseToken)
                        // Unacknowledged purchases report their result from the acknowledgement
                        // callback. Purchases that are already acknowledged report success at once
                        // with the OK code and no Purchase object.
                        if (!purchase.isAcknowledged) {
                            // acknowledge purchases which are not acknowledged yet
                            billingClient.acknowledgePurchase(consumeParams) { result -> onPurchaseAcknowledged(purchase, result) }
                        } else {
                            purchaseSubject?.run {
                                onNext(PurchaseResult(true, null, billingResult.responseCode))
                                onComplete()
                            }
                            pendingSku = null
                        }
                    } else {
                        // A signature failure emits ERROR_CODE only while a purchase is pending,
                        // but the subject is completed either way.
                        if (pendingSku != null) {
                            purchaseSubject?.run {
                                // Verification failed, notify
                                // the user an error occurred
                                onNext(PurchaseResult(false, null, ERROR_CODE))
                            }
                        }
                        purchaseSubject?.run {
                            onComplete()
                        }
                        pendingSku = null
                    }
                }
            }
            // Play says the item is already owned, so owned purchases of the pending type are
            // queried and the success is reported only if a matching signed purchase exists.
            billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                val ownedSku = pendingSku
                // The SKU is copied to a local value because pendingSku may change before the
                // asynchronous query returns.
                if (ownedSku != null) {
                    // confirm the owned item with a signed purchase before reporting success
                    billingClient.queryPurchasesAsync(pendingSkuType) { _, ownedPurchases ->
                        onOwnedPurchasesQueried(ownedSku, ownedPurchases)
                    }
                } else {
                    purchaseSubject?.run {
                        onComplete()
                    }
                    pendingSku = null
                }
            }
            else -> {
                // Any other code, such as a cancelled or failed flow, is emitted as a failure
                // carrying that same code, then the stream completes.
                if (pendingSku != null) {
                    purchaseSubject?.run {
                        onNext(
                            PurchaseResult(false, null, billingResult.responseCode)
                        )
                    }
                }
                purchaseSubject?.run {
                    onComplete()
                }
                pendingSku = null
            }
        }
    }

    private fun onOwnedPurchasesQueried(sku: ProductSku, ownedPurchases: List<Purchase>) {
        // Success needs at least one owned purchase whose first SKU matches and whose signature
        // verifies. An empty list gives false, so ERROR_CODE is reported.
        val verified = ownedPurchases.any { purchase ->
            sku.skuId.equals(purchase.skus.getOrNull(0), ignoreCase = false) &&
                verifySignature(purchase.originalJson, purchase.signature)
        }
        purchaseSubject?.run {
            onNext(PurchaseResult(verified, null, if (verified) BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED else ERROR_CODE))
            onComplete()
        }
        pendingSku = null
    }

    private fun onPurchaseAcknowledged(purchase: Purchase, it: BillingResult) {
        // OK and ITEM_ALREADY_OWNED both count as a successful acknowledgement. Only this success
        // path puts the Purchase object into the result.
        if (it.responseCode == BillingClient.BillingResponseCode.OK
            || it.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
        ) {
            purchaseSubject?.run {
                onNext(
                    PurchaseResult(true, purchase, it.responseCode)
                )
                onComplete()
            }
            pendingSku = null
        } else {
            purchaseSubject?.run {
                onNext(PurchaseResult(false, null, it.responseCode))
                onComplete()
            }
            pendingSku = null
        }
    }

    /**
     * Returns if subscriptions feature is supported by the device
     */
    fun isSubscriptionSupported(): Boolean {
        // Asks the client whether the device's Play Store supports subscriptions; any code other
        // than OK counts as unsupported.
        val billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        return billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * 获取SkuDetails，之后在launchPurchaseFlow使用
     */
    fun querySkuDetails(@BillingClient.SkuType itemType: String, skuList: List<String>): Observable<EventResult<Boolean, ArrayList<SkuDetails>>> =
        startServiceConnection2().flatMap { onServiceConnected ->
            if (!onServiceConnected.result) {
                // A failed connection becomes a single failed result with an empty list and the
                // connection's code, so downstream steps still receive one item.
                return@flatMap Single.just(
                    EventResult(
                        false,
                        ArrayList<SkuDetails>(),
                        onServiceConnected.code
                    )
                )
                    .toObservable()
            }

            Observable.create<EventResult<Boolean, ArrayList<SkuDetails>>> { emitter ->
                val params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(itemType)
                    .build()
                // The callback emits exactly one EventResult and completes, so each query yields a
                // single item.
                billingClient.querySkuDetailsAsync(
                    params
                ) { billingResult, skuDetailsList ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        emitter.onNext(EventResult(true, skuDetailsList as ArrayList<SkuDetails>))
                        emitter.onComplete()
                    } else {
                        // Clearing the pending SKU on failure stops a later launch for the same
                        // SKU from being rejected as a duplicate.
                        pendingSku = null
                        emitter.onNext(EventResult(false, ArrayList<SkuDetails>(), billingResult.responseCode))
                        emitter.onComplete()
                    }
                }
            }
        }

    /**
     * Begins the purchase flow for given sku type and sku ID.
     * @param skuId Product SKU
     * @param skuType Type of SKU, única o subscription
     * @param fromWhere 打开购买页的地方
     */
    fun launchPurchaseFlow(
        skuId: ProductSku, oldPurchaseToken: String, @BillingClient.SkuType skuType: String, fromWhere: String
    ): Observable<PurchaseResult> {
        // Check the previous operation not finished case
        if (pendingSku?.skuId?.equals(skuId.skuId, ignoreCase = false) == true) {
            // A second launch for the SKU that is still pending fails at once with ERROR and does
            // not touch the running flow.
            return Single.just(PurchaseResult(false, null, BillingClient.BillingResponseCode.ERROR))
                .toObservable()
        }
        this.fromWhere = fromWhere

        // Set before connecting because querySkuDetailsIfConnected reads the SKU id from here, and
        // the callbacks use both fields to match and re-query purchases.
        pendingSku = skuId
        pendingSkuType = skuType

        // The steps run in order: connect, then look up the SKU details, then open the billing
        // screen. Each step turns a failure into a result that the next step passes along.
        return startServiceConnection2()
            .flatMap { serviceConnected ->
                querySkuDetailsIfConnected(this, skuType, serviceConnected)
            }
            .flatMap<PurchaseResult> { skuDetails ->
                //老用户upgrade流程 oldPurchaseToken不为空
                launchBillingFlow(oldPurchaseToken, skuDetails)
            }
    }

    /**
     * Starts an in-app billing service connection, or reports success at once if it is already connected
     */
    fun startServiceConnection2(): Observable<EventResult<Boolean, Int>> {
        if (serviceConnected) {
            // Reuses the open connection instead of calling startConnection again. The 0 code
            // means no error.
            return Observable.just(EventResult(true, 0))
        }
        return Observable.create<EventResult<Boolean, Int>> { emitter ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Setting the flag lets later calls skip the connection step.
                        setServiceConnected(true)
                        // Billing IAP is ready
                        emitter.onNext(EventResult(true, 0))
                        emitter.onComplete()
                    } else {
                        // A failed setup clears the pending SKU and emits the client's response
                        // code.
                        pendingSku = null
                        emitter.onNext(EventResult(false, 0, billingResult.responseCode))
                        emitter.onComplete()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // A dropped service resets the flag so the next call reconnects. The -1 code
                    // marks this case.
                    setServiceConnected(false)
                    emitter.onNext(EventResult(false, -1))
                    emitter.onComplete()
                }
            })
        }
    }

    /**
     * Queries in-app and subscription purchases and acknowledges those not acknowledged yet
     */
    fun queryPurchases(): Observable<Pair<EventResult<Boolean, Purchase.PurchasesResult>, EventResult<Boolean, Purchase.PurchasesResult>>> {
        return startServiceConnection2().flatMap { connectionSuccess ->
            if (!connectionSuccess.result) {
                // When the connection fails, both halves of the pair carry the connection's code
                // with an empty PurchasesResult.
                pendingSku = null
                return@flatMap Single.just(
                    Pair(
                        EventResult(
                            false, Purchase.PurchasesResult(BillingResult(), null),
                            connectionSuccess.code
                        ), EventResult(
                            false, Purchase.PurchasesResult(BillingResult(), null),
                            connectionSuccess.code
                        )
                    )
                ).toObservable()
            }

            // Each query runs when the zip subscribes to it. Its list has already been filtered by
            // signature in verifiedPurchases.
            val inAppPurchases = Observable.create<EventResult<Boolean, Purchase.PurchasesResult>> { emitter -> queryInAppPurchases(emitter) }
            val subscriptionPurchases = Observable.create<EventResult<Boolean, Purchase.PurchasesResult>> { emitter -> querySubscriptionPurchases(emitter) }
            // zipWith pairs the first in-app result with the first subscription result. The
            // combiner acknowledges every unacknowledged purchase in both lists before passing the
            // pair on unchanged.
            inAppPurchases.zipWith(subscriptionPurchases, BiFunction { t1, t2 ->
                for (purchase in t1.data.purchasesList.orEmpty()) {
                    val consumeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    // acknowledge purchases which are not acknowledged yet
                    if (!purchase.isAcknowledged) {
                        billingClient.acknowledgePurchase(consumeParams) { result -> onConsumeIgnored(result) }
                    }
                }
                for (purchase in t2.data.purchasesList.orEmpty()) {
                    val consumeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    // acknowledge purchases which are not acknowledged yet
                    if (!purchase.isAcknowledged) {
                        billingClient.acknowledgePurchase(consumeParams) { result -> onAcknowledgeIgnored(result) }
                    }
                }
                Pair(t1, t2)
            }).map { it }
        }
    }

    private fun querySkuDetailsIfConnected(
        manager: BillingManager,
        skuType: String,
        it: EventResult<Boolean, Int>
    ): ObservableSource<EventResult<Boolean, ArrayList<SkuDetails>>> {
        return if (it.result) {
            // The SKU list holds just the pending SKU, or an empty string if none is pending.
            manager.querySkuDetails(skuType, ArrayList<String>().apply {
                add(manager.pendingSku?.skuId ?: "")
            })
        } else {
            Single.just(
                EventResult(
                    false,
                    ArrayList<SkuDetails>(),
                    it.code
                )
            )
                .toObservable()
        }
    }

    private fun launchBillingFlow(oldPurchaseToken: String, skuDetails: EventResult<Boolean, ArrayList<SkuDetails>>): Observable<PurchaseResult> {
        // The details query succeeded, so its list is expected to hold the requested SKU at index
        // 0.
        return if (skuDetails.result) {
            // Found the SKU, purchase flow is ready to proceed
            var subscriptionUpdateParams: BillingFlowParams.SubscriptionUpdateParams? = null

            // A non-empty old token turns the flow into a replacement of that existing
            // subscription.
            if (oldPurchaseToken.isNotEmpty()) {
                //3 = IMMEDIATE_WITHOUT_PRORATION
                subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldSkuPurchaseToken(oldPurchaseToken)
                    .setReplaceSkusProrationMode(3)
                    .build()
            }

            // The subject is created before the flow is launched so that onPurchasesUpdated has a
            // target. Because a PublishSubject does not replay, the flatMap must subscribe to it
            // before the billing callback fires.
            purchaseSubject = PublishSubject.create()

            val billingFlowParams: BillingFlowParams?
            if (oldPurchaseToken.isEmpty()) {
                billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails.data[0])
                    .build()
            } else {
                if (null != subscriptionUpdateParams) {
                    billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails.data[0])
                        .setSubscriptionUpdateParams(subscriptionUpdateParams)
                        .build()
                } else {
                    billingFlowParams = null
                }
            }

            // The billing screen opens only when an activity exists and the flow parameters were
            // built.
            if (null != activity && null != billingFlowParams) {
                //launchBillingFlow call 的话 上面的 call back onPurchasesUpdated 方法会被调用
                billingClient.launchBillingFlow(activity as Activity, billingFlowParams)
            }

            // The caller receives the subject, which gets its one result later from
            // onPurchasesUpdated, onPurchaseAcknowledged or onOwnedPurchasesQueried.
            purchaseSubject!!

        } else {
            // Skipped purchase request
            pendingSku = null
            // A failed details lookup ends the purchase at once, passing along the code from the
            // connection or the query.
            Single.just(
                PurchaseResult(
                    false,
                    null,
                    skuDetails.code
                )
            ).toObservable()
        }
    }

    private fun queryInAppPurchases(emitter: ObservableEmitter<EventResult<Boolean, Purchase.PurchasesResult>>) {
        // Always emits true as the result. The client's own response code is kept inside the
        // PurchasesResult.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { billingResult, purchaseList ->
            emitter.onNext(EventResult(true, Purchase.PurchasesResult(billingResult, verifiedPurchases(purchaseList))))
            emitter.onComplete()
        }
    }

    private fun querySubscriptionPurchases(emitter: ObservableEmitter<EventResult<Boolean, Purchase.PurchasesResult>>) {
        // Subscription purchases are queried only when the device supports subscriptions.
        if (isSubscriptionSupported()) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchaseList ->
                emitter.onNext(EventResult(true, Purchase.PurchasesResult(billingResult, verifiedPurchases(purchaseList))))
                emitter.onComplete()
            }
        } else {
            io.reactivex.Completable.complete().subscribe()
        }
    }

    /**
     * Purchases whose signature fails are dropped from the results without any error.
     */
    private fun verifiedPurchases(purchaseList: List<Purchase>): List<Purchase> =
        purchaseList.filter { purchase -> verifySignature(purchase.originalJson, purchase.signature) }
}
