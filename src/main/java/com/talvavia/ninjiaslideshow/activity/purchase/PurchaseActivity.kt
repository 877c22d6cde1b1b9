/*
 * Shows a subscription page with three product tiers, keeps one tier selected, and starts a
 * purchase of that tier when the continue button is tapped. onCreate binds the tier views from
 * ProductCatalog.skus, wires every tap, then logs the page view. The selection lives in two places
 * that each tier click handler updates together: the beSelected flags on the three views, and
 * selectedProduct, which purchaseSelectedProduct reads. A successful purchase result marks the
 * user VIP and closes the page.
 */
package com.talvavia.ninjiaslideshow.activity.purchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.EventTracker
import app.billing.ProductCatalog
import app.billing.ProductSku
import app.billing.PurchaseResult
import app.ui.binding.PurchaseBinding
import app.preference.AppPreferences
import app.preference.setVip
import app.util.startPulse
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.activity.webview.Webviewctivity
import com.talvavia.ninjiaslideshow.iaplib.BaseActivityWithPurchase

class PurchaseActivity : BaseActivityWithPurchase<PurchaseBinding>() {

    companion object {

        val templateNameKey = "template_name"
        val templateTypeKey = "template_type"

        /**
         * Puts fromWhere and both template extras into the intent. Template name and type default
         * to empty strings, so all three extras are always present.
         */
        fun start(
            context: Activity,
            fromWhere: String,
            templateName: String = "",
            templateType: String = ""
        ) {
            val intent = Intent()
            intent.setClass(context, PurchaseActivity::class.java)
            intent.putExtra("fromWhere", fromWhere)
            intent.putExtra(templateNameKey, templateName)
            intent.putExtra(templateTypeKey, templateType)
            context.startActivity(intent)
        }
    }

    /**
     * Read once when the activity is constructed. bindPurchaseViews indexes this list at 0, 1 and
     * 2, so the catalog must hold at least three entries or binding throws
     * IndexOutOfBoundsException.
     */
    val productList: ArrayList<ProductSku> = ProductCatalog.skus
    /**
     * Null until bindPurchaseViews runs. While it is null, tapping continue buys nothing.
     */
    private var selectedProduct: ProductSku? = null

    override fun createBinding(): PurchaseBinding {
        return PurchaseBinding.inflate(layoutInflater)
    }

    fun bindPurchaseViews() {
        // Each tier view gets a title and unit chosen by the SKU's tierIndex, its price text or an
        // empty string, and its intro period count or 0 when that is missing.
        binding.oneTimePurchase.bindProduct(
            getProductTitle(productList[0]),
            productList[0].priceText ?: "",
            productList[0].introPeriodCount ?: 0,
            getProductUnit(productList[0])
        )
        binding.twoMonthPurchase.bindProduct(
            getProductTitle(productList[1]),
            productList[1].priceText ?: "",
            productList[1].introPeriodCount ?: 0,
            getProductUnit(productList[1])
        )
        binding.threeMonthPurchase.bindProduct(
            getProductTitle(productList[2]),
            productList[2].priceText ?: "",
            productList[2].introPeriodCount ?: 0,
            getProductUnit(productList[2])
        )
        // The third product is preselected
        updateSelected(binding.threeMonthPurchase)
        binding.continueButton.startPulse()
        // Set together with the preselected view, so tapping continue without choosing a tier buys
        // the yearly SKU.
        selectedProduct = ProductCatalog.getYearlySku()
    }

    fun bindClickListeners() {
        binding.oneTimePurchase.setOnClickListener {
            onFirstPurchaseClick(
                it
            )
        }
        binding.twoMonthPurchase.setOnClickListener {
            onSecondPurchaseClick(
                it
            )
        }
        binding.threeMonthPurchase.setOnClickListener {
            onThirdPurchaseClick(
                it
            )
        }
        binding.continueButton.setOnClickListener {
            onContinueClick(
                it
            )
        }
        binding.backIcon.setOnClickListener {
            onBackClick(
                it
            )
        }
        binding.privacyText.setOnClickListener {
            onPrivacyClick(
                it
            )
        }
        binding.termsText.setOnClickListener {
            onTermsClick(
                it
            )
        }
        binding.restoreText.setOnClickListener {
            onRestoreClick(
                it
            )
        }
    }

    fun getProductTitle(bean: ProductSku): String {
        // Titles follow tierIndex, not list position. Any index other than 0, 1 or 2 yields the
        // literal text unknown, and getProductUnit does the same for units.
        return when (bean.tierIndex) {
            0 -> getString(R.string.week_product)
            1 -> getString(R.string.month_product)
            2 -> getString(R.string.year_product)
            else -> "unknown"
        }
    }

    fun getProductUnit(bean: ProductSku): String {
        return when (bean.tierIndex) {
            0 -> getString(R.string.week_unit)
            1 -> getString(R.string.month_unit)
            2 -> getString(R.string.year_unit)
            else -> "unknown"
        }
    }

    override fun onPurchase(purchaseResult: PurchaseResult) {
        // A failed result is ignored here, which leaves the page open and the VIP flag unchanged.
        if (purchaseResult.success) {
            AppPreferences.instance.setVip(true)
            finish()
        }
    }

    override fun onBillingStart() {
        super.onBillingStart()
        // After the base handling, opens the privacy policy page in Webviewctivity. A tap on the
        // privacy text reaches this method through onPrivacyClick.
        Webviewctivity.start(
            this,
            "https://app.example/PrivacyPolicy.html",
            false
        )
    }

    override fun onBillingStop() {
        super.onBillingStop()
        // After the base handling, opens the terms of service page. A tap on the terms text
        // reaches this method through onTermsClick.
        Webviewctivity.start(
            this,
            "https://app.example/TermsofService.html",
            false
        )
    }

    private fun onFirstPurchaseClick(view: View) {
        updateSelected(view)
        // Each tier click pairs the highlight change with the matching catalog SKU. Changing one
        // without the other would let the highlighted tier differ from what continue buys.
        selectedProduct = ProductCatalog.getWeeklySku()
    }

    private fun onSecondPurchaseClick(view: View) {
        updateSelected(view)
        selectedProduct = ProductCatalog.getMonthlySku()
    }

    private fun onThirdPurchaseClick(view: View) {
        updateSelected(view)
        selectedProduct = ProductCatalog.getYearlySku()
    }

    private fun onContinueClick(view: View) {
        // The tap is logged even when selectedProduct is null and nothing is bought.
        EventTracker.instance.trackClickPurchase()
        purchaseSelectedProduct()
    }

    /**
     * Routed through onBackPressed, so the back icon also logs the close event.
     */
    private fun onBackClick(view: View) = onBackPressed()

    private fun onPrivacyClick(view: View) = onBillingStart()

    private fun onTermsClick(view: View) = onBillingStop()

    private fun onRestoreClick(view: View) = restorePurchases()

    fun purchaseSelectedProduct() {
        selectedProduct?.let {
            purchaseItem(it, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are bound before listeners are set, so selectedProduct already holds the yearly
        // SKU before any tap can arrive.
        bindPurchaseViews()
        bindClickListeners()
        EventTracker.instance.trackShowVipPage()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Logged after super, so both the system back action and the back icon record the close.
        EventTracker.instance.trackCloseVipPage()
    }

    fun updateSelected(view: View) {
        // Matches against the three tier views. For one of them, exactly one flag ends up true.
        // Any other view leaves all three flags unchanged.
        when (view) {
            binding.oneTimePurchase -> {
                binding.oneTimePurchase.beSelected = true
                binding.threeMonthPurchase.beSelected = false
                binding.twoMonthPurchase.beSelected = false
            }
            binding.twoMonthPurchase -> {
                binding.oneTimePurchase.beSelected = false
                binding.twoMonthPurchase.beSelected = true
                binding.threeMonthPurchase.beSelected = false
            }
            binding.threeMonthPurchase -> {
                binding.oneTimePurchase.beSelected = false
                binding.twoMonthPurchase.beSelected = false
                binding.threeMonthPurchase.beSelected = true
            }
        }
    }
}
