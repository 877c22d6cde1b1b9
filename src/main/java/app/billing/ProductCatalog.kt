/*
 * Holds three subscription SKUs with preset dollar prices and tier indexes 0 to 2, and the getters
 * read them by position.
 */
package app.billing

object ProductCatalog {
    var skus: ArrayList<ProductSku> = arrayListOf(
        ProductSku(
            "week_pro", 4.99F, "\$ 4.99",
            0, 0
        ),

        ProductSku(
            "month_pro", 9.99F, "\$ 9.99",
            0, 1
        ),

        ProductSku(
            "year_pro", 49.99F, "\$ 49.99",
            0, 2
        ),
    )

    /**
     * Throws IndexOutOfBoundsException if skus is replaced by a shorter list, since weekly,
     * monthly and yearly must stay at indexes 0, 1 and 2.
     */
    fun getWeeklySku(): ProductSku {
        return skus[0]
    }
    fun getMonthlySku():ProductSku {
        return skus[1]
    }
    fun getYearlySku(): ProductSku {
        return skus[2]
    }
}
