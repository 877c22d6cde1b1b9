/*
 * Receives purchase outcomes; onStarted and onFinished default to no-ops.
 */
package app.billing

interface PurchaseCallback {
    fun onPurchase(purchaseResult: PurchaseResult)

    fun onStarted() {}

    fun onFinished() {}
}
