/*
 * Shows download progress as a mask plus a seek view over its own content, driven by the
 * ProgressView mode and progress calls. The layout is inflated into this view and bound once at
 * construction. Callers then switch the mode and, while in PROGRESS, push progress values that go
 * straight to the seek view.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import app.widget.DownloadUiMode
import app.widget.ProgressView
import app.ui.binding.SeekPanelBinding
import com.wejoy.ninjiaslideshow.viart.oversea.R

class DownloadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), ProgressView {

    lateinit var loading:Animation
    lateinit var binding: SeekPanelBinding
    init {
        View.inflate(context, R.layout.download_layout, this)
        // Binding to this view works only because the inflate call above has already added the
        // layout as its children.
        binding = SeekPanelBinding.bind(this)
        loading = AnimationUtils.loadAnimation(context, R.anim.loading)
    }

    var state: DownloadUiMode = DownloadUiMode.IDLE

    override fun getUIMode(): DownloadUiMode
        = state
    override fun setUIMode(value: DownloadUiMode) {
            state = value

            when(value) {
                DownloadUiMode.IDLE -> {
                    binding.viewProgressMask.visibility = View.INVISIBLE
                    binding.seekview.visibility = View.INVISIBLE
                }

                DownloadUiMode.PROGRESS -> {
                    binding.viewProgressMask.visibility = View.VISIBLE
                    binding.seekview.visibility = View.VISIBLE
                    // Entering PROGRESS starts the seek view from zero rather than from a value
                    // left by an earlier download.
                    setProgress(0f)
                }

                DownloadUiMode.COMPLETE -> {
                    binding.viewProgressMask.visibility = View.INVISIBLE
                    binding.seekview.visibility = View.INVISIBLE
                }
            }
        }

    override fun setProgress(process: Float) {
        binding.seekview.setProgress(process)
    }

}
