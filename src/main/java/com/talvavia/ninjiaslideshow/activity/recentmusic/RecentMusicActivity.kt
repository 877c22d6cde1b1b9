/*
 * Shows the recently used music list in a picker fragment, with an empty-state group when the list
 * is empty, and releases the player when the screen stops or is destroyed. onCreate sets the
 * header title, adds the fragment and wires the back icon. It then observes the view model's
 * recent list, which fills the fragment and toggles the empty state.
 */
package com.talvavia.ninjiaslideshow.activity.recentmusic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.binding.RecentMusicBinding
import app.music.player.MusicPlayerViewModel
import app.music.picker.MusicPickerFragment
import app.music.recent.RecentMusicViewModel
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.activity.BaseActivity

class RecentMusicActivity : BaseActivity<RecentMusicBinding>() {

    companion object {

        fun start(context: Activity) {
            val intent = Intent(context, RecentMusicActivity::class.java)
            // Started for a result with a fixed request code, so the caller's onActivityResult
            // must check for that same code.
            context.startActivityForResult(intent, 10003112)
        }
    }


    /**
     * Created with an empty list and filled later by observeRecentMusic through updateItems.
     */
    private val recentAdapter = MusicPickerFragment(ArrayList(), "Recently")
    private val musicViewModel by viewModels<RecentMusicViewModel>()
    private val playerViewModel by viewModels<MusicPlayerViewModel>()

    override fun createBinding() = RecentMusicBinding.inflate(layoutInflater)

    fun observeRecentMusic() {
        // A non-empty list replaces the fragment's items and hides the empty group. An empty list
        // only shows the empty group and does not call updateItems.
        musicViewModel.recentMusics.observe(this) {
            if (it.size > 0) {
                recentAdapter.updateItems(it)
                binding.emptyGroup.visibility = View.INVISIBLE
            } else {
                binding.emptyGroup.visibility = View.VISIBLE
            }
        }
    }

    fun setupHeader() {
        binding.header.titleText.text = getString(R.string.title_recently_used)
        addFragment(
            recentAdapter,
            "music",
            R.id.container
        )
        val backView = binding.header.backIcon;
        backView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Ignore further taps until the delay has passed
                backView.isClickable = false
                onBackPressed()
                // Clickable is restored 500 ms later through the view's message queue.
                backView.postDelayed({ backView.isClickable = true }, 500)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base class has already finished a restored activity without a binding
        if (getWasRestored()) return
        setupHeader()
        observeRecentMusic()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after onStop has already released the player once, so the player is released on
        // every stop and once more on destroy.
        playerViewModel.releasePlayer()
    }

    override fun onStop() {
        super.onStop()
        playerViewModel.releasePlayer()
    }
}
