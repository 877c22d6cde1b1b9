/*
 * Shows a grid of slideshow templates, either the user's favorites or the templates of one
 * category, and opens the template preview when one is tapped. loadData picks the mode from the
 * launching intent, resolves mainViewModel and subscribes the shared adapter to the matching
 * LiveData. setupRecyclerView then wires the click handler, which reads mainViewModel and the
 * current mode. Because of that, onCreate must call loadData before setupRecyclerView.
 */
package com.talvavia.ninjiaslideshow.activity.favorite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelLazy
import app.analytics.EventTracker
import app.ui.binding.FavoriteBinding
import c.p.a.favorite.FavoriteViewModel
import app.viewmodel.main.MainViewModel
import template.grid.TemplateAdapter
import app.util.ViewModelFactoryProducer
import app.util.ViewModelStoreProducer
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.previewtemplate.TemplatePreviewActivity

class FavoriteActivity : BaseActivity<FavoriteBinding>() {

    companion object {
        val CATEGORY_KEY = "key_category"

        fun start(context: Context) {
            context.startActivity(Intent(context, FavoriteActivity::class.java))
        }

        /**
         * Passing an empty cate_id behaves like start, because category mode needs a non-empty
         * extra.
         */
        fun startWithCategory(context: Context, cate_id: String) {
            val intent = Intent(context, FavoriteActivity::class.java)
            intent.putExtra(CATEGORY_KEY, cate_id)
            context.startActivity(intent)
        }
    }

    /**
     * This one adapter serves both modes, and its models become the list handed to the preview
     * screen.
     */
    private var adapter = TemplateAdapter()

    var isCategoryMode: Boolean = false
    var categoryId = ""

    /**
     * Assigned in loadData; the click handler in setupRecyclerView dereferences it.
     */
    private lateinit var mainViewModel: MainViewModel
    private val favoriteViewModel: FavoriteViewModel by viewModels()

    override fun createBinding(): FavoriteBinding = FavoriteBinding.inflate(layoutInflater)

    private fun loadData() {
        val factoryProducer = ViewModelFactoryProducer(this)
        // Reading value creates or fetches the MainViewModel right away, not lazily.
        this.mainViewModel =
            ViewModelLazy(MainViewModel::class, ViewModelStoreProducer(this), factoryProducer).value

        categoryId = intent.getStringExtra(CATEGORY_KEY) ?: ""
        // A category id in the intent shows that category's templates instead of the favorites
        isCategoryMode = categoryId.isNotEmpty()
        if (isCategoryMode) {
            // Runs again on every templateData emission. If no category matches categoryId, the
            // grid and empty view are left unchanged.
            mainViewModel.templateData.observe(this) { data ->
                val category = data.cate_list?.firstOrNull { it.id == categoryId }
                if (category != null) {

                    adapter.setDatas(category.template_list ?: arrayListOf())
                    binding.ivTitle.text = category.name

                    // Checked after setDatas, so a null template_list becomes an empty list and
                    // shows the empty group.
                    binding.groupEmpty.visibility =
                        if (adapter.models.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE

                }
            }
        } else {
            favoriteViewModel.favorites.observe(this) {
                // A null or empty list only shows the empty group and skips setDatas.
                if (it.isNullOrEmpty()) {
                    binding.groupEmpty.visibility = View.VISIBLE
                } else {
                    binding.groupEmpty.visibility = View.INVISIBLE
                    adapter.setDatas(it)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.rvFavorite.let {
            // The preview receives the adapter's whole list plus the tapped position, so it can
            // page through the same items.
            adapter.onItemClick = { m ->
                // 打埋点

                EventTracker.trackClickTemplate(
                    m.pname_chs ?: "",
                    m.vip,
                    if (m.isEffectType) "effect" else "template"
                )
                mainViewModel.transitions.setValue(adapter.models)
                val index = mainViewModel.transitions.value?.indexOf(m) ?: 0

                val categoryName = if (isCategoryMode) {
                    (mainViewModel.templateData.value?.cate_list?.firstOrNull { it.id == categoryId })?.name
                } else {
                    getString(R.string.my_favorite)
                }
                TemplatePreviewActivity.start(this, index, categoryName ?: "")
            }
            it.adapter = adapter
        }
        binding.ivBack.setOnClickListener { onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadData()
        setupRecyclerView()
    }
}
