/*
 * Lets the user edit the default duration of the scene being shown, through the
 * SlideshowEditViewModel shared with the hosting activity. onViewCreated links the duration
 * control to the model in both directions: user changes are written to
 * displayScene.defaultDuration, and defaultDurationLiveData is forwarded back into the control.
 * The close button asks WorkplaceActivity to hide the panel, and reset writes 75 into the model.
 */
package app.editor.panel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.slideshow.viewmodel.SlideshowEditViewModel
import app.ui.base.BaseBindingFragment
import app.ui.binding.FragmentMediaDurationBinding
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity

class DurationFragment : BaseBindingFragment<FragmentMediaDurationBinding>() {

    /**
     * Scoped to the activity, so this fragment and its sibling panels read and write the same
     * displayScene.
     */
    private val viewModel: SlideshowEditViewModel by activityViewModels()

    override fun createBinding(container: ViewGroup?): FragmentMediaDurationBinding {
        return FragmentMediaDurationBinding.inflate(layoutInflater, container, false )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupDurationView()

        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Each button ignores further taps for half a second after a click
        with(binding.ivClose) {
            setOnClickListener {
                isClickable = false
                (activity as? WorkplaceActivity)?.toggleEffectFragment(false)
                // The safe cast means nothing happens if the host is not a WorkplaceActivity, but
                // the button still re-enables.
                postDelayed({ isClickable = true },500L)
            }
        }
        with(binding.ivReset) {
            setOnClickListener {
                isClickable = false
                // Only the model is written here; the control shows 75 only once the value reaches
                // defaultDurationLiveData, which the observer in setupDurationView forwards.
                viewModel.displayScene.defaultDuration = 75
                postDelayed({ isClickable = true },500L)
            }
        }
    }

    private fun setupDurationView() {
        binding.mediaDuration.durationChange = { duration ->
            viewModel.displayScene?.defaultDuration = duration
        }

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and a
        // recreated view does not collect duplicates.
        viewModel.displayScene.defaultDurationLiveData.observe(viewLifecycleOwner) { duration ->
            binding.mediaDuration.setProgress(duration)
        }
    }

    companion object
}
