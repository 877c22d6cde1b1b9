/*
 * Shows the transition templates for one aspect ratio as category tabs over a ViewPager, and opens
 * on the category that holds a requested template. The caller launches it with start, passing an
 * aspect-ratio ordinal and an id, and the result goes back to that caller under requestId.
 * onCreate turns the extras into aspectRatio and categoryId, and loadCategories then puts the
 * matching TemplateManager category list into the view model. The categories observer builds the
 * pager and then asks the view model to select the template. The selectedTemplate observer turns
 * that selection into a pager page.
 */
package com.talvavia.ninjiaslideshow.activity.alltransition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.ratio.AspectRatio
import app.ui.binding.AllTransitionBinding
import com.flyco.tablayout.listener.OnTabSelectListener
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.workplace.adapter.TransitionCategoryFragmentAdapter
import com.talvavia.ninjiaslideshow.models.CategoryTransitionModel
import com.talvavia.ninjiaslideshow.templatemanager.TemplateManager
import transition.ui.AllTransitionFragment
import transition.viewmodel.TransitionViewModel

/**
 * State comes only from the launching intent, so both fields are set in onCreate before any
 * observer is registered.
 */
class AllTransitionActivity : BaseActivity<AllTransitionBinding>() {

    private var aspectRatio: AspectRatio = AspectRatio.NINE_SIXTEEN
    private var categoryId: Int = -1
    val viewModel: TransitionViewModel by viewModels()
    override fun createBinding(): AllTransitionBinding = AllTransitionBinding.inflate(layoutInflater)
    companion object {
        private const val KEY_TYPE = "keyType"
        private const val KEY_ID = "keyId"
        private const val KEY_EXTRA_ID = "keyExtraId"
        // keyExtraId and transitionIdKey both return the same key string.
        val keyExtraId
            get() = KEY_EXTRA_ID
        val keyId
            get() = KEY_ID
        val keyType
            get() = KEY_TYPE
        val transitionIdKey
            get() = KEY_EXTRA_ID
        fun start(context: Activity, type: Int, id: Int, requestId: Int) {
            val intent = Intent(context, AllTransitionActivity::class.java)
            intent.putExtra(keyType,type)
            intent.putExtra(keyId,id)
            context.startActivityForResult(intent,requestId)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base class has already finished a restored activity without a binding
        if (getWasRestored()) return
        val type = intent.getIntExtra(keyType,0)
        // The extra is matched against enum ordinals. A value matching no listed ratio falls back
        // to FOUR_THREE, and a missing extra reads as 0.
        aspectRatio =  when(type) {
            AspectRatio.ONE_ONE.ordinal -> AspectRatio.ONE_ONE
            AspectRatio.NINE_SIXTEEN.ordinal -> AspectRatio.NINE_SIXTEEN
            AspectRatio.SIXTEEN_NINE.ordinal -> AspectRatio.SIXTEEN_NINE
            AspectRatio.THREE_FOUR.ordinal -> AspectRatio.THREE_FOUR
            AspectRatio.FOUR_THREE.ordinal -> AspectRatio.FOUR_THREE
            else -> AspectRatio.FOUR_THREE
        }
        categoryId = intent.getIntExtra(keyId,0)
        loadCategories()
        setupBackButton()
    }
    private fun loadCategories() {
        // The value is set before observing, so the observer below gets this list as soon as the
        // activity is started.
        viewModel.categories.value = when (aspectRatio) {
            AspectRatio.SIXTEEN_NINE -> TemplateManager.sixteenNineCategoryViewModel
            AspectRatio.NINE_SIXTEEN -> TemplateManager.nineSixteenCategoryViewModel
            AspectRatio.THREE_FOUR -> TemplateManager.threeFourCategoryViewModel
            AspectRatio.FOUR_THREE -> TemplateManager.fourThreeCategoryViewModel
            AspectRatio.ONE_ONE -> TemplateManager.oneoneCategoryViewModel
            else -> TemplateManager.oneoneCategoryViewModel
        }
        viewModel.categories.observe(this) { categories ->
            setupViewPager(categories)
            // Selection happens after setupViewPager, so the pager already has pages when
            // observeSelectedTemplate moves it.
            viewModel.selectTemplateById(categoryId)
        }
        observeSelectedTemplate()
    }
    // Moves the pager to the category that holds the selected template.
    private fun observeSelectedTemplate() {
        viewModel.selectedTemplate.observe(this) { it ->
            val categoryId = it?.cate_ids?.getOrNull(0) ?: return@observe
            val categoryModel = viewModel.categories.value?.firstOrNull { it.category.id == categoryId }
            categoryModel?.let {
                // Pages are built in the same order as the categories list, so the list index is
                // the page index.
                val index = viewModel.categories.value?.indexOf(it)
                index?.let {
                    binding.pager.currentItem = it
                }
            }
        }
    }
    /**
     * Creates one AllTransitionFragment per category, in list order, and replaces the adapter each
     * time the categories observer runs.
     */
    fun setupViewPager(categories: List<CategoryTransitionModel>) {
        val listFragment = mutableListOf<Fragment>()
        categories.forEach {
            val listData = it.products
            val id = it.category.id.toString()
            listFragment.add(AllTransitionFragment(listData,  id))
        }
        binding.pager.adapter =
            TransitionCategoryFragmentAdapter(
                listFragment, categories, supportFragmentManager
            )
        // The tab strip reads its titles from the pager adapter. The posted notifyDataSetChanged
        // refreshes the tabs again after the current layout pass.
        binding.tl7.setViewPager(binding.pager)
        binding.tl7.post {
            binding.tl7.notifyDataSetChanged()
        }
        binding.tl7.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {

            }
        })

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    // Blocks repeated clicks on the back button for 500 ms.
    private fun setupBackButton() {
        binding.ivBack.run {
            setOnClickListener {
                // Clicks are turned off before onBackPressed and turned back on 500 ms later, so
                // quick repeat taps cannot trigger a second back press.
                isClickable = false
                onBackPressed()
                postDelayed({
                    isClickable = true
                }, 500)

            }
        }

    }
}
