/*
 * Hosts the home screen, which has a header banner carousel, a vertical list of template
 * categories and pull-to-refresh. It reads banners and template data from a MainViewModel that is
 * built from the host activity, not from the fragment. onViewCreated wires the category list
 * first, then the template observer, then the banner, and each observer fills or replaces its
 * adapter whenever its LiveData emits. Taps go out to the purchase, preview and favorite screens.
 * Before it starts the preview screen, a template tap writes the tapped category's list into the
 * shared view model.
 */
package app.home.project

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.EventTracker
import app.preference.AppPreferences
import app.preference.isVip2
import app.ui.adapter.HeadBannerAdapter
import app.ui.adapter.TemplateCategoryAdapter
import app.ui.binding.FragmentHomeBinding
import app.util.ViewModelFactoryProducer
import app.util.ViewModelStoreProducer
import app.util.isLoginRequired
import app.viewmodel.main.MainViewModel
import com.blankj.utilcode.util.SizeUtils
import com.talvavia.ninjiaslideshow.activity.favorite.FavoriteActivity
import com.talvavia.ninjiaslideshow.activity.previewtemplate.TemplatePreviewActivity
import com.talvavia.ninjiaslideshow.activity.purchase.PurchaseActivity
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator

/**
 * Both view-model and binding are lateinit: onCreateView assigns them, and every later callback
 * reads them.
 */
class HomeFragment : Fragment() {

    private lateinit var viewModel: MainViewModel
    private lateinit var binding: FragmentHomeBinding
    private lateinit var editChoiceAdapter: TemplateCategoryAdapter
    private var isFragmentVisible = true
    private var autoRefresh = true

    fun initBanner() {
        // Each emission builds a fresh HeadBannerAdapter, so the carousel always shows the latest
        // list and not a merged one.
        viewModel.banners.observe(viewLifecycleOwner) { banners ->
            val adapter = HeadBannerAdapter(banners)
            // The tapped item is looked up again from the LiveData's current value by position,
            // and getOrNull leaves a stale position with no effect. Only type 1 banners react, and
            // only when an activity is attached and isLoginRequired() is false.
            adapter.setOnBannerListener { data, position ->
                viewModel.banners.value?.getOrNull(position)?.let {
                    // 判断是会员广告
                    if (it.type == 1) {
                        val activity = activity
                        if (activity != null && !isLoginRequired()) {
                            PurchaseActivity.start(activity, "Banner")
                        }
                    }
                }
            }
            binding.rvBanner.setAdapter(adapter)
        }
        // Ties the carousel's lifecycle to this fragment instead of leaving it to be managed by
        // hand.
        binding.rvBanner.addBannerLifecycleObserver(this)
        // 创建指示器
        binding.rvBanner.setIndicator(RectangleIndicator(activity))
        // The selected indicator is twice as wide as an unselected one (16dp against 8dp), and the
        // 4dp radius rounds the 8dp-wide unselected bars.
        binding.rvBanner.setIndicatorSelectedWidth(SizeUtils.dp2px(16f))
        binding.rvBanner.setIndicatorNormalWidth(SizeUtils.dp2px(8f))
        binding.rvBanner.setIndicatorRadius(SizeUtils.dp2px(4f))
        binding.rvBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
        binding.rvBanner.setIndicatorMargins(
            IndicatorConfig.Margins(0,0,SizeUtils.dp2px(12f), 144))
    }

    /**
     * 观察ViewModel数据变化
     */
    fun observeViewModel() {
        // Categories whose template_list is null or empty are dropped. For example, three
        // categories where one has no templates yield two rows. A null cate_list is passed on as
        // null. Every emission also stops the refresh spinner started by the refresh listener and
        // hides the empty placeholder views.
        viewModel.templateData.observe(viewLifecycleOwner) { data ->
            editChoiceAdapter.setDatas(data.cate_list?.filter { !it.template_list.isNullOrEmpty() }?.toMutableList())
            binding.refreshLayout.isRefreshing = false
            binding.ivEmptyHolder.visibility = View.INVISIBLE
            binding.tvEmpty.visibility = View.INVISIBLE
        }
    }

    /**
     * 初始化精选列表
     */
    fun initEditChoiceList() {
        // 设置RecyclerView
        binding.rvTemplateCategory.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // 初始化适配器
        editChoiceAdapter = TemplateCategoryAdapter().apply {
            // The click is tracked before navigation, with an empty name when pname_chs is null.
            // The template's type picks between "effect" and "template".
            onTemplateSelected = { model, data ->
                // 记录模板点击
                EventTracker.trackClickTemplate(
                    templateName = model.pname_chs ?: "",
                    isVip = model.vip,
                    templateType = if (model.isEffectType) "effect" else "template"
                )
                context?.let {
                    // Sets the whole category list on the shared view model so the preview opens
                    // inside this category.
                    viewModel.transitions.value = data.template_list
                    // A null list gives index 0. A model missing from the list gives -1 from
                    // indexOf, which is passed on unchanged.
                    val index = data.template_list?.indexOf(model) ?: 0
                    // 打开预览页面
                    TemplatePreviewActivity.start(it, index, data.name ?: "")
                }
            }

            // 设置分类点击事件
            onCategoryClick = { data ->
                // 记录分类点击
                EventTracker.trackClickMore(data.name ?: "")
                // 调用FavoriteActivity并传入分类
                FavoriteActivity.startWithCategory(requireContext(), data.id?:"")
            }

        }
        binding.rvTemplateCategory.adapter = editChoiceAdapter

        // 设置下拉刷新监听
        binding.refreshLayout.setOnRefreshListener {
            // Reloading ends in a new templateData emission, and the observer in observeViewModel
            // clears isRefreshing.
            viewModel.loadInitialData()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 确保Activity已准备好
        val owner = requireActivity()

        // The store and factory both come from the host activity, so this instance is shared with
        // that activity and not scoped to the fragment.
        viewModel = ViewModelLazy(
            MainViewModel::class,
            ViewModelStoreProducer(owner),
            ViewModelFactoryProducer(owner)
        ).value

        // Inflated without a parent; the fragment manager attaches the returned root.
        binding = FragmentHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume, so the VIP badge follows a purchase made on another
        // screen.
        binding.ivVipState.isVisible = AppPreferences.isVip2

    }


    /**
     * Order matters: observeViewModel's callback writes to editChoiceAdapter, so
     * initEditChoiceList must assign it first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化精选列表
        initEditChoiceList()
        // 观察ViewModel数据
        observeViewModel()
        // 初始化Banner
        initBanner()

        onInitComplete()
    }

    fun onInitComplete() {
    }

    companion object
}
