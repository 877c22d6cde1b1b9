/*
 * Shows a settings panel with one switch tied to a preference and a close button. When the view is
 * created, the switch is seeded from AppPreferences.useHardCodec2 before its listener is attached,
 * so the initial assignment does not run onSwitchChanged. Each toggle writes the new state to
 * AppPreferences.useHardCodec, copies useHardCodec2 into MediaCodecDecode.enabled, and sets the
 * shared view model's offset to 1.
 */
package app.editor.panel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.activityViewModels
import app.preference.AppPreferences
import app.preference.useHardCodec
import app.preference.useHardCodec2
import app.slideshow.viewmodel.SlideshowEditViewModel
import app.ui.base.BaseBindingFragment
import app.ui.binding.TemplateSettingBinding
import com.ralvarex.video.decode.MediaCodecDecode
import com.talvavia.ninjiaslideshow.activity.template.TemplateActivity

/**
 * Disables the view for 500 ms after each click so repeated taps are ignored.
 */
private inline fun View.clickWithDebounce(crossinline action: () -> Unit) {
    setOnClickListener {
        isClickable = false
        action()
        postDelayed({ isClickable = true }, 500L)
    }
}

class SwitchSettingFragment : BaseBindingFragment<TemplateSettingBinding>() {

    /**
     * Scoped to the host activity, so the offset written here reaches any other observer that
     * shares that activity's view model.
     */
    private val viewModel: SlideshowEditViewModel by activityViewModels()

    private fun onSwitchChanged(view: CompoundButton, isChecked: Boolean){
        AppPreferences.useHardCodec = isChecked
        // The decoder flag is read back from useHardCodec2 rather than taken from isChecked.
        MediaCodecDecode.enabled = AppPreferences.useHardCodec2
        viewModel.offset.value = 1
    }

    private fun bindSwitch() {
        binding.switchView.isChecked = AppPreferences.useHardCodec2
        binding.switchView.setOnCheckedChangeListener { view, isChecked ->
            onSwitchChanged(view, isChecked)
        }
    }

    private fun bindCloseButton() {
        binding.closeIcon.clickWithDebounce {
            val activity = this@SwitchSettingFragment.activity
            // Any other host activity makes the tap do nothing.
            if(activity is TemplateActivity)
                activity.showSettingPanel(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindSwitch()
        bindCloseButton()
    }

    /**
     * Inflates with attachToParent false; the container only supplies layout params.
     */
    override fun createBinding(inflater: ViewGroup?): TemplateSettingBinding {
        return TemplateSettingBinding.inflate(layoutInflater, inflater, false)
    }

    companion object
}
