/*
 * Shows a music library with one picker page per category and returns a chosen track to its
 * caller. onCreate sets the title, starts observing the view model's categories and wires the
 * buttons, and each category update rebuilds the pager. When a RESULT_OK result arrives for
 * request code 10003112, the activity forwards its "musicPath" extra as its own result, marks it
 * as recent and finishes. The player is released on stop and on destroy, and favorites reload on
 * resume.
 */
package com.talvavia.ninjiaslideshow.activity.remotemusic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.music.picker.MusicPickerFragment
import app.music.player.MusicPlayerViewModel
import app.ui.binding.RemoteMusicBinding2
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.recentmusic.RecentMusicActivity
import com.talvavia.ninjiaslideshow.activity.remotemusic.adapter.RemoteMusicCategoryFragmentAdapter
import com.talvavia.ninjiaslideshow.activity.selectmusic.SelectMusicActivity
import com.talvavia.ninjiaslideshow.models.CategoryRemoteMusicModel
import com.talvavia.ninjiaslideshow.models.RemoteMusicModel

/**
 * 音频列表
 */

class RemoteMusicActivity : BaseActivity<RemoteMusicBinding2>() {
    /**
     * Activity-scoped view model, created lazily on first access; it supplies the categories,
     * recent marking, favorites and the player.
     */
    val viewModel by viewModels<MusicPlayerViewModel>()
    override fun createBinding(): RemoteMusicBinding2 {
        return RemoteMusicBinding2.inflate(layoutInflater)
    }

    fun observeCategories() {
        viewModel.categories.observe(this) {
            showCategories(it)
        }
    }

    fun bindClickListeners() {
        binding.btnImport.apply {
            setOnClickListener {
                // Taps are ignored for 500 ms, so a quick double tap cannot open the screen twice;
                // the other two buttons do the same.
                isClickable = false
                SelectMusicActivity.start(this@RemoteMusicActivity)
                postDelayed({
                    isClickable = true
                }, 500)
            }

        }
        binding.btnRecent.apply {
            setOnClickListener {
                isClickable = false
                RecentMusicActivity.start(this@RemoteMusicActivity)
                postDelayed({
                    isClickable = true
                }, 500)
            }

        }
        binding.header.backIcon.apply {
            setOnClickListener {
                isClickable = false
                onBackPressed()
                postDelayed({
                    isClickable = true
                }, 500)
            }
        }
    }

    /**
     * Fragments are built in category order, so the adapter's index i pairs fragments[i] with
     * categories[i]; the category id is passed as a string.
     */
    fun showCategories(categories: List<CategoryRemoteMusicModel>) {
        val fragments = arrayListOf<MusicPickerFragment>()
        for (item in categories) {
            val categoryMusicModel = MusicPickerFragment(item.music_list, item.cate.id.toString())
            fragments.add(categoryMusicModel)
        }
        binding.pager.adapter = RemoteMusicCategoryFragmentAdapter(
            fragments,
            categories,
            supportFragmentManager
        )
        binding.tabLayout.setViewPager(binding.pager)
        // Posted so the tab switch runs after the tab strip has laid out its tabs; it opens on the
        // second tab when there is one.
        binding.tabLayout.post {
            // With three categories this selects index 1; with one category minOf(1, 0) gives 0;
            // with none it gives -1.
            binding.tabLayout.setCurrentTab(minOf(1, categories.size - 1))
            binding.tabLayout.notifyDataSetChanged()
        }
    }

    companion object {
        fun start(context: Activity) {
            val intent = Intent(context, RemoteMusicActivity::class.java)
            // onActivityResult checks this same request code.
            context.startActivityForResult(intent, 10003112)
        }

        fun openRemoteMusic(context: Activity) = start(context)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == -1) {
            if (requestCode == 10003112) {
                // The extra is read as a serializable value and copied unchanged into the reply
                // intent.
                val value = data?.getSerializableExtra("musicPath")
                val intent = Intent()
                intent.putExtra("musicPath", value)
                setResult(-1, intent)
                // The cast requires the extra to be a RemoteMusicModel, and it throws for null or
                // any other type; the result is already set, and finish runs after the marking.
                viewModel.markRecently(value as RemoteMusicModel)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base class has already finished a restored activity without a binding
        if (getWasRestored()) return
        binding.header.titleText.text = "${getString(R.string.title_muisc_library)}"
        observeCategories()
        bindClickListeners()

    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.releasePlayer()
    }

    override fun onStop() {
        super.onStop()
        // Releasing here as well as in onDestroy stops playback whenever the screen is no longer
        // visible.
        viewModel.releasePlayer()
    }




    override fun onResume() {
        super.onResume()
        // Favorites are reloaded each time the screen returns to the foreground.
        viewModel.loadFavorites()
    }
}
