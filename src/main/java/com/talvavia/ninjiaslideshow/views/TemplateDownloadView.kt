/*
 * A download button that implements ProgressView. It stores a DownloadUiMode and maps each mode to
 * a background drawable and to whether the progress bar is visible. The usual sequence is
 * PROGRESS, which shows the bar and resets it to zero, then repeated setProgress calls, then
 * COMPLETE, which swaps in the highlight background and hides the bar. Separate methods switch the
 * action label and toggle a left-side VIP icon.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import app.widget.DownloadUiMode
import app.widget.ProgressView
import app.ui.binding.DownloadProgressBinding
import com.wejoy.ninjiaslideshow.viart.oversea.R

class TemplateDownloadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ProgressView {
    lateinit var binding: DownloadProgressBinding
    /**
     * No visuals are applied for this initial mode, so the layout's own defaults show until
     * setUIMode is first called.
     */
    var state: DownloadUiMode = DownloadUiMode.IDLE
    init {
        inflate(context, R.layout.template_download_layout, this)
        binding = DownloadProgressBinding.bind(this)
    }

    override fun getUIMode(): DownloadUiMode
        = state
    override fun setUIMode(mode: DownloadUiMode) {
            // The mode is stored before the visuals change, so getUIMode reflects the latest
            // request.
            state = mode
            when (mode) {
                DownloadUiMode.IDLE -> {
                    binding.root.background = AppCompatResources.getDrawable(context, R.drawable.bg_function_button_round)
                    binding.downloadProgress.visibility = View.INVISIBLE
                }
                DownloadUiMode.PROGRESS -> {
                    binding.root.background = AppCompatResources.getDrawable(context, R.drawable.bg_function_button_round)
                    binding.downloadProgress.visibility = View.VISIBLE
                    // Entering PROGRESS always starts the bar from zero, even if an earlier
                    // download had advanced it.
                    setProgress(0f)
                }
                DownloadUiMode.COMPLETE -> {
                    binding.root.background = AppCompatResources.getDrawable(context,R.drawable.bg_function_button_round_highlight)
                    binding.downloadProgress.visibility = View.INVISIBLE
                }
            }


        }

    override fun setProgress(progress: Float) {
        // The fraction is multiplied by 10000, so 0.5 arrives as 5000. The bar's own type defines
        // how that number maps to its range.
        binding.downloadProgress.setProgress(progress * 10000)
    }

    fun showUseEffectText(){
        binding.actionText.text = context.getString(R.string.use_effect)
    }

    fun showUseTemplateText(){
        binding.actionText.text = context.getString(R.string.use_template)
    }

    fun setVipIconVisible(show:Boolean){
        if (!show){
            // Passing null for all four positions removes any icon that was there.
            binding.actionText.setCompoundDrawables(null,null,null,null)
        }else{
            val drawable = context.resources.getDrawable(R.mipmap.icon_vip_yellow)
            // The intrinsic-bounds variant sizes the icon from the drawable itself and places it
            // on the left of the text.
            binding.actionText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
        }
    }
}
