/*
 * A music download button that switches between a download icon, a progress indicator and a
 * highlighted action label, according to its ProgressView mode. The layout is inflated into this
 * view and bound once at construction. Callers set the mode, then push fractional progress that is
 * scaled before it reaches the progress widget.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import app.widget.DownloadUiMode
import app.widget.ProgressView
import app.ui.binding.DownloadActionBinding
import com.wejoy.ninjiaslideshow.viart.oversea.R

class MusicDownloadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), ProgressView {

    lateinit var  binding: DownloadActionBinding

    init {
        View.inflate(context, R.layout.music_download_layout, this)
        binding = DownloadActionBinding.bind(this)
    }


    var state: DownloadUiMode = DownloadUiMode.IDLE

    override fun getUIMode(): DownloadUiMode
        = state
    override fun setUIMode(value: DownloadUiMode) {
            state = value

            when(value) {
                DownloadUiMode.IDLE -> {
                    // IDLE and PROGRESS both restore the plain round background, so a highlight
                    // left from COMPLETE is cleared when the view is reused.
                    binding.root.background = AppCompatResources.getDrawable(context, R.drawable.bg_function_button_round)
                    binding.ivDownload.visibility = View.VISIBLE
                    binding.tvAction.visibility = View.INVISIBLE
                    binding.downloadProgress.visibility = View.INVISIBLE
                }

                DownloadUiMode.PROGRESS -> {
                    binding.ivDownload.visibility = View.VISIBLE
                    binding.tvAction.visibility = View.INVISIBLE
                    binding.root.background = AppCompatResources.getDrawable(context, R.drawable.bg_function_button_round)
                    binding.downloadProgress.visibility = View.VISIBLE
                    // Starts each download's indicator at zero.
                    setProgress(0f)
                }

                DownloadUiMode.COMPLETE -> {
                    // Only COMPLETE swaps the icon for the action text, shown on the highlighted
                    // background.
                    binding.root.background = AppCompatResources.getDrawable(context, R.drawable.bg_function_button_round_highlight)
                    binding.ivDownload.visibility = View.INVISIBLE
                    binding.tvAction.visibility = View.VISIBLE
                    binding.downloadProgress.visibility = View.INVISIBLE
                }
            }
        }

    override fun setProgress(process: Float) {
        // The widget receives the value times 10000, so 0.5 arrives as 5000.
        binding.downloadProgress.setProgress(process * 10000)
    }

}
