/*
 * Provides a base activity that owns the BillingManager, reads entry context from intent extras
 * and runs the purchase and restore flows. purchaseItem first queries owned purchases. If the
 * requested SKU is already owned, it reports ITEM_ALREADY_OWNED without launching billing.
 * Otherwise it launches the flow, and for subscriptions it passes the token of another owned
 * catalog product. Every result is sent to onPurchase, and results other than already-owned also
 * save the price and record an analytics event. restorePurchases uses the same query to show a
 * toast. Both flows show a non-cancellable progress HUD that is dismissed on next, error or
 * complete.
 */
package com.talvavia.ninjiaslideshow.iaplib

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.purchase.PurchaseActivity
import app.analytics.EventTracker
import app.billing.BillingManager
import app.billing.ProductSku
import app.billing.ProductType
import app.billing.PurchaseCallback
import app.billing.PurchaseResult
import app.preference.AppPreferences
import app.preference.setProductPrice
import app.util.showLongToast
import io.reactivex.Observable
import com.kaopiz.kprogresshud.KProgressHUD

abstract class BasePurchaseActivity<T : androidx.viewbinding.ViewBinding> : BaseActivity<T>(), PurchaseCallback {
    open var billing: BillingManager? = null
    /**
     * fromWhere goes to launchPurchaseFlow and analytics, while entryId and entryTag are used only
     * in the purchase event.
     */
    var fromWhere: String = "unknown"
    var entryId: String = ""
    var entryTag: String = ""

    /**
     * Decides which owned SKUs count as purchased and which owned token is passed when switching
     * subscriptions.
     */
    abstract val products: ArrayList<ProductSku>

    val publicKey: String
        get() {
            return "YOUR_BASE64_ENCODED_PUBLIC_KEY"
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromWhere = intent.getStringExtra("fromWhere") ?: "unknown"
        entryId = intent.getStringExtra(PurchaseActivity.templateNameKey) ?: ""
        entryTag = intent.getStringExtra(PurchaseActivity.templateTypeKey) ?: ""
        // billing stays null until this runs, so the null-safe flows below do nothing if they are
        // called before it.
        billing = BillingManager(this, publicKey)
    }

    open fun purchaseItem(skuProduct: ProductSku?, it: Int) {
        // Mode 0 selects a subscription and any other value selects an in-app product, so
        // purchaseItem(sku, 1) launches an INAPP flow.
        val skuType = when(it){0->BillingClient.SkuType.SUBS else ->BillingClient.SkuType.INAPP}
        // A null product or skuId returns before the HUD is created, so no spinner is left on
        // screen.
        skuProduct ?: return
        val skuId = skuProduct.skuId ?: return
        val wProgress = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setAnimationSpeed(2).setDimAmount(0.5f).show()
        billing
            ?.queryPurchases()
            ?.flatMap<PurchaseResult> { pair ->
                if (pair.second.result) {
                    // If several other catalog products are owned, the token of the last one in
                    // the list is kept.
                    var tobalanceKey:String = ""
                    var purchased = false
                    pair.second.data.purchasesList?.forEach {
                        if (it.skus.getOrNull(0) == skuId) {
                            purchased = true
                        }
                        // Token of another owned product from this list
                        if (it.skus.getOrNull(0) != skuId && products.map { product -> product.skuId }.contains(it.skus.getOrNull(0))) {
                            tobalanceKey = it.purchaseToken
                        }
                    }

                    if(purchased){
                        // Returns without opening billing, and the subscriber then skips price
                        // saving and tracking for this code.
                        return@flatMap Observable.just(
                            PurchaseResult(
                                success = true,
                                purchase = null,
                                code = BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
                            )
                        )
                    }
                        // Only subscription purchases carry the other product's token, while
                        // in-app purchases always pass "".
                        if(skuType==BillingClient.SkuType.SUBS){
                            return@flatMap billing?.launchPurchaseFlow(
                                skuProduct, tobalanceKey, skuType, fromWhere
                            )
                        }else{
                            return@flatMap billing?.launchPurchaseFlow(
                                skuProduct, "", skuType, fromWhere
                            )
                        }
                }
                else {
                    // When the purchase query fails, the flow is launched without checking
                    // ownership and without a token.
                    return@flatMap billing?.launchPurchaseFlow(
                        skuProduct, "", skuType, fromWhere
                    )
                }
            }
            ?.subscribe({
                Log.e("purchaseItem", "onNext: $it")
                // onPurchase receives every emitted result, including ITEM_ALREADY_OWNED.
                onPurchase(it)
                when (it.code) {
                    // Already owned: no purchase event is tracked
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    }
                    else -> {
                        // Every code other than ITEM_ALREADY_OWNED reaches this branch, and a null
                        // priceText is stored and tracked as "".
                        val productPrice = skuProduct.priceText ?: ""
                        AppPreferences.setProductPrice(productPrice)
                        EventTracker.trackPurchaseSucceed(
                            fromWhere,
                            skuId, productPrice, entryId, entryTag
                        )
                    }
                }
                wProgress.dismiss()
            }, {
                wProgress.dismiss()
                // Any stream error is reported to subclasses as an unsuccessful DEVELOPER_ERROR
                // result.
                onPurchase(PurchaseResult(success = false, purchase = null, code = BillingClient.BillingResponseCode.DEVELOPER_ERROR))
                Log.e("purchaseItem", "onError: $it")
            }, {
                wProgress.dismiss()
                Log.e("purchaseItem", "onComplete:")
            })

    }

    @SuppressLint("CheckResult")
    open fun restorePurchases() {
        val pro = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setAnimationSpeed(2).setDimAmount(0.5f).show()

        billing?.queryPurchases()?.subscribe({
            // Both a successful query and a purchased catalog item are needed, so a failed query
            // shows the failure toast.
            val hasPurchased = it.second.result && hasPurchasedItem(it.second.data.purchasesList)
            if (hasPurchased) {
                try {
                    // Skips the toast while the activity is finishing, and exceptions from the
                    // toast or onPurchase are swallowed.
                    if(!isFinishing) showLongToast(getString(R.string.toast_restore_success))
                    onPurchase(PurchaseResult(success = true, purchase = null, code = BillingClient.BillingResponseCode.OK))
                } catch (e: Exception) {

                }
            } else {
                try {
                    if(!isFinishing) showLongToast(getString(R.string.toast_restore_failed))
                } catch (e: Exception) {

                }
            }
            pro.dismiss()
        }, {
            pro.dismiss()
        })
    }

    /**
     * Returns true when some product's skuId equals the first SKU of an owned purchase and the
     * product either has trialDays equal to ProductType.SUB.code or has selected set to true. For
     * example, if "a" is owned and product "a" has selected true, the result is true. A null list
     * gives false.
     */
    fun hasPurchasedItem(purchases: List<Purchase>?): Boolean {
        val purchasedItems = purchases?.map { it -> it.skus.getOrNull(0) }
        var has = false
        products.forEach {
            if (purchasedItems?.contains(it.skuId) == true && (it.trialDays == ProductType.SUB.code || it.selected == true)) {
                has = true
                // This only ends the current lambda call, so the loop continues, but has stays
                // true.
                return@forEach
            }
        }
        return has
    }

    /**
     * Empty default hooks that subclasses may override.
     */
    open fun onBillingStart() {}

    open fun onBillingStop() {}

    companion object {
    }
}
