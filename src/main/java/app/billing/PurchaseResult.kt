/*
 * Outcome of a purchase: success flag, the purchase if any, and an optional code.
 */
package app.billing

import com.android.billingclient.api.Purchase

data class PurchaseResult(val success: Boolean, val purchase: Purchase?, val code: Int?) {

}
