/*
 * Product kinds with codes: IAP is 1 and SUB is 0.
 */
package app.billing

enum class ProductType(val code: Int) {
    IAP(1),
    SUB(0)
}
