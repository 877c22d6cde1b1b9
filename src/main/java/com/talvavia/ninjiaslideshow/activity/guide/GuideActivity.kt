/*
 * Lists Q&A tutorial entries from QaViewModel in a vertical list and opens GuidePreviewActivity
 * for a tapped entry. Each results emission replaces the adapter's data, while setupViews attaches
 * the adapter and sets the title bar.
 */
package com.talvavia.ninjiaslideshow.activity.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ActivityGuideBinding
import app.viewmodel.qa.QaViewModel
import app.viewmodel.qa.adapter.QaAdapter
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.guidepreview.GuidePreviewActivity

class GuideActivity : BaseActivity<ActivityGuideBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GuideActivity::class.java))
        }
    }

    private val viewModel: QaViewModel by viewModels()
    /**
     * Created on first access. The observer and the RecyclerView share this instance.
     */
    private val adapter: QaAdapter by lazy { QaAdapter() }


    override fun createBinding(): ActivityGuideBinding {
        return ActivityGuideBinding.inflate(
            layoutInflater
        )
    }

    private fun observeQaList() {
        viewModel.results.observe(this) {
            // toMutableList hands the adapter its own copy of qa_list on every emission.
            adapter.datas = it.qa_list.toMutableList()
        }
    }

    private fun setupViews() {
        binding.rvGuide.run {
            layoutManager = LinearLayoutManager(
                this@GuideActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            // The qualifier is needed because a bare adapter inside run would mean the
            // RecyclerView's own property.
            adapter = this@GuideActivity.adapter.apply {
                onItemClick = { _, model ->
                    GuidePreviewActivity.start(this@GuideActivity, model)
                }
            }
        }
        binding.titleBar.titleText.text = getString(R.string.tutorials)
        binding.titleBar.backIcon.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering the observer first is harmless: LiveData delivers only once the activity is
        // started, after setupViews has run.
        observeQaList()
        setupViews()
    }
}
