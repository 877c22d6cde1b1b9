/*
 * Provides a base activity that adapts screen density through AutoSize and, after creation, loads
 * subscription details and current purchases from the billing manager. Both queries deliver
 * results on the main thread. Details are written into the matching catalog entries, and any owned
 * purchase whose first SKU is in the catalog sets the VIP flag in preferences. Both queries run
 * only after super.onCreate, which is where billing is assigned.
 */
package com.talvavia.ninjiaslideshow.iaplib

import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import com.android.billingclient.api.BillingClient
import app.billing.ProductCatalog
import app.billing.ProductSku
import app.billing.PurchaseResult
import app.preference.AppPreferences
import app.preference.checkVip
import app.preference.setVip
import me.jessyan.autosize.AutoSizeCompat
import mobile.ui.StatusBarUtil

abstract class BaseActivityWithPurchase<T : androidx.viewbinding.ViewBinding> : BasePurchaseActivity<T>() {
    /**
     * Entries of this list are updated in place by loadSkuDetails and matched against owned
     * purchases by observePurchases.
     */
    override val products: ArrayList<ProductSku> = ProductCatalog.skus

    override fun onPurchase(purchaseResult: PurchaseResult) {
    }

    override fun getSizeInDp(): Float {
        return 778f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun getResources(): Resources {
        // Density is only adapted on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
            // Uses the same design size that getSizeInDp returns, with isBaseOnWidth false, so
            // scaling is based on height.
            AutoSizeCompat.autoConvertDensity(super.getResources(), 778f, isBaseOnWidth());
        }
        return super.getResources();
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparentForImageView(this, true)
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        // Both calls use billing through null-safe calls, so they would do nothing if
        // super.onCreate had not created billing first.
        loadSkuDetails()
        observePurchases()
    }

    fun loadSkuDetails() {
        // All products are queried as subscriptions, and a product with a null skuId is sent as an
        // empty string.
        billing?.querySkuDetails(BillingClient.SkuType.SUBS,ArrayList(products.map { it.skuId?:"" }))
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribe({
                // Success
                it.data.forEach {
                    val skuId = it.sku
                    // A detail whose sku matches no product is ignored, and only the first
                    // matching product is updated.
                    products.firstOrNull { product-> skuId==product.skuId }?.updateFromDetails(it)
                }
            }, {
                // Error
            },{
                // Complete
            })

    }

    fun observePurchases(){
        billing?.queryPurchases()?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())?.subscribe({
            // checkVip runs on every emission, before the response code is inspected.
            AppPreferences.checkVip()
            when (it.second.code) {
                BillingClient.BillingResponseCode.OK ->{
                    val purchasedItems = it.second.data.purchasesList?.map { it.skus }
                    var purchased = false
                    purchasedItems?.forEach {
                        if(products.map {
                                // Only the first SKU of each purchase is compared, and a purchase
                                // with no SKUs is compared as "".
                                it.skuId }.contains(it.getOrElse(0){""}))
                            purchased=true
                    }
                    // An OK result with no matching purchase sets VIP to false, while any other
                    // code leaves the stored flag unchanged.
                    AppPreferences.setVip(
                        hasPurchased = purchased
                    )
                }

                else -> {

                }
            }
        }, {
        })
    }

}
