/*
 * Describes one purchasable SKU whose fields start from constructor values; updateFromDetails
 * overwrites the price, its text and the currency from store data.
 */
package app.billing

import com.android.billingclient.api.SkuDetails

open class ProductSku(
    var skuId: String? = null, var price: Float? = null, var priceText: String? = null,
    var trialDays: Int? = null, var tierIndex: Int? = null, var introPeriodCount: Int? = 0,
    var currency: String? = "USD", var selected: Boolean? = false
) {

    fun updateFromDetails(skuDetails: SkuDetails) {
        priceText = skuDetails.price
        // Converts micros to units, so 4990000 becomes 4.99.
        price = skuDetails.priceAmountMicros.toFloat() / 1_000_000
        currency = skuDetails.priceCurrencyCode
    }
}
