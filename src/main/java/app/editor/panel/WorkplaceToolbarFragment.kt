/*
 * Provides a toolbar of clip actions that signal the shared edit view model, plus a close button
 * that calls back into the host activity. Each action button writes 1 into its own view-model
 * LiveData, so the real work happens wherever those values are observed; this fragment only
 * triggers it. A progress observer enables or dims the copy, add and delete buttons against
 * WorkplaceActivity.maxCount and minCount. Listeners and the observer are set in onViewCreated
 * because they need the binding and the view lifecycle owner.
 */
package app.editor.panel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.slideshow.viewmodel.SlideshowEditViewModel
import app.ui.base.BaseBindingFragment
import app.ui.binding.ClipSelectedBinding
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity

class WorkplaceToolbarFragment : BaseBindingFragment<ClipSelectedBinding>() {

    companion object

    private val viewModel: SlideshowEditViewModel by activityViewModels()

    override fun createBinding(parent: ViewGroup?): ClipSelectedBinding {
        return ClipSelectedBinding.inflate(layoutInflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        observeItemCount()
    }

    private fun bindClickListeners() {
        // Each button stays unclickable for 500 ms after a tap to ignore repeated taps
        binding.tvTrim.apply {
            setOnClickListener {
                isClickable = false
                // Writing the same value 1 on every tap still notifies observers, because setting
                // a LiveData value dispatches even when it is unchanged.
                viewModel.trimEnd.value = 1
                postDelayed({ isClickable = true }, 500)
            }
        }

        binding.tvCopy.apply {
            setOnClickListener {
                isClickable = false
                viewModel.fadeIn.value = 1
                postDelayed({ isClickable = true }, 500)
            }
        }

        binding.tvRelace.apply {
            setOnClickListener {
                isClickable = false
                viewModel.volume.value = 1
                postDelayed({ isClickable = true }, 500)
            }
        }

        binding.tvLeftAdd.apply {
            setOnClickListener {
                isClickable = false
                viewModel.speed.value = 1
                postDelayed({ isClickable = true }, 500)
            }
        }

        binding.tvRightAdd.apply {
            setOnClickListener {
                isClickable = false
                viewModel.filter.value = 1
                postDelayed({ isClickable = true }, 500)
            }
        }

        // Unlike the other buttons, this one has no 500 ms lock, so every rapid tap writes
        // brightness again.
        binding.tvDelete.setOnClickListener { viewModel.brightness.value = 1 }

        binding.ivClose.apply {
            setOnClickListener {
                isClickable = false
                // Passes -1 to selectTrackScene on the host; the null check skips the call when
                // the fragment is detached.
                if (activity != null)
                    (activity as WorkplaceActivity).selectTrackScene(-1)
                postDelayed({ isClickable = true }, 500)
            }
        }
    }

    private fun observeItemCount() {
        // Branches are checked top to bottom. At or above maxCount, copy and both add buttons are
        // disabled and set to half alpha while delete stays opaque. At or below minCount only
        // delete is dimmed, and the other buttons keep whatever state the last branch gave them.
        // Any count in between re-enables all three and sets all four to full alpha; for example,
        // a count equal to maxCount disables tvCopy, tvRightAdd and tvLeftAdd.
        viewModel.progress.observe(viewLifecycleOwner) { count ->
            when {
                count >= WorkplaceActivity.maxCount -> {
                    binding.tvCopy.isEnabled = false
                    binding.tvRightAdd.isEnabled = false
                    binding.tvLeftAdd.isEnabled = false

                    binding.tvCopy.alpha = 0.5f
                    binding.tvRightAdd.alpha = 0.5f
                    binding.tvLeftAdd.alpha = 0.5f
                    binding.tvDelete.alpha = 1f
                }

                count <= WorkplaceActivity.minCount -> {
                    // Delete is only dimmed here, not disabled, so it still responds to taps.
                    binding.tvDelete.alpha = 0.5f
                }

                else -> {
                    binding.tvCopy.isEnabled = true
                    binding.tvRightAdd.isEnabled = true
                    binding.tvLeftAdd.isEnabled = true
                    binding.tvCopy.alpha = 1f
                    binding.tvRightAdd.alpha = 1f
                    binding.tvLeftAdd.alpha = 1f
                    binding.tvDelete.alpha = 1f
                }
            }
        }
    }

}
