/*
 * Runs the background-music editing panel of the slideshow editor, with a trim tab, a volume tab
 * and buttons to close, replace or delete the track. It shares an activity-scoped view model with
 * its host and signals changes by writing to that model's duration and offset LiveData. tabState
 * chooses the visible tab, and its observer shows or hides the trim view and the volume row. Music
 * info is changed in place, then its LiveData is set to its own value so that observers redraw.
 * onViewCreated sets tabState, registers the observers, then attaches the click listeners.
 */
package app.editor.panel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import app.slideshow.viewmodel.SlideshowEditViewModel
import app.ui.base.BaseBindingFragment
import app.ui.binding.FragmentEditMusicBinding
import app.util.showConfirmDialog
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.activity.remotemusic.RemoteMusicActivity

class BackgroundMusicFragment(var isEnabled: Boolean = false) :
    BaseBindingFragment<FragmentEditMusicBinding>() {

    /**
     * Scoped to the activity, so the host and sibling fragments see the same instance and the same
     * scene.
     */
    val viewModel: SlideshowEditViewModel by activityViewModels()

    /**
     * 1 shows the trim tab, 2 shows the volume tab, and any other value hides both.
     */
    val tabState = MutableLiveData<Int>()

    override fun createBinding(container: ViewGroup?) =
        FragmentEditMusicBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before observing: LiveData passes its current value to a new observer once the view
        // is started, so the panel opens on the trim tab.
        tabState.value = 1
        observeViewModel()
        setupClickListeners()
    }

    fun setupClickListeners() {
        binding.ivClose.setOnClickListener {
            // Each button ignores taps for 500 ms after a click, which absorbs double taps.
            binding.ivClose.isClickable = false
            // Writes 1 to the shared duration LiveData. Delete sends the same signal after
            // clearing the music.
            viewModel.duration.value = 1
            binding.ivClose.postDelayed({ binding.ivClose.isClickable = true }, 500)
        }

        binding.tvTrim.setOnClickListener {
            binding.tvTrim.isClickable = false
            tabState.value = 1
            binding.tvTrim.postDelayed({ binding.tvTrim.isClickable = true }, 500)
        }

        binding.tvVolume.setOnClickListener {
            binding.tvVolume.isClickable = false
            tabState.value = 2
            binding.tvVolume.postDelayed({ binding.tvVolume.isClickable = true }, 500)
        }

        binding.tvReplace.setOnClickListener {
            binding.tvReplace.isClickable = false
            // If the fragment is detached, activity is null and nothing opens.
            activity?.let { RemoteMusicActivity.openRemoteMusic(it) }
            binding.tvReplace.postDelayed({ binding.tvReplace.isClickable = true }, 500)
        }

        binding.tvDelete.setOnClickListener {
            binding.tvDelete.isClickable = false
            // Nothing is removed unless the user confirms in the dialog's callback.
            requireContext().showConfirmDialog(
                getString(R.string.sure_to_delete),
                getString(R.string.delete_musci_des),
                getString(R.string.cancel),
                getString(R.string.delete)
            ) {
                viewModel.displayScene.backgroundMusicInfo = null
                viewModel.duration.value = 1
            }
            binding.tvDelete.postDelayed({ binding.tvDelete.isClickable = true }, 500)
        }

        binding.seekBarVolumeProgress.setOnSeekBarChangeListener(object :
            android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: android.widget.SeekBar, progress: Int, fromUser: Boolean) {
                // Programmatic updates, such as setting the progress from the observer, arrive
                // with fromUser false, so they do not write back.
                if (fromUser) {
                    val info = viewModel.displayScene.backgroundMusicInfo
                    if (info != null) {
                        info.volume = progress
                        try {
                            // The volume is stored as a percentage. Progress 40 sets both channels
                            // to 0.4f. Any exception from the player is swallowed, so the stored
                            // volume still changes.
                            viewModel.displayScene.backgroundMusicPlayer?.setVolume(
                                info.volume / 100f,
                                info.volume / 100f
                            )
                        } catch (e: Exception) {
                        }
                    }
                    // The label follows the thumb even when no music is set.
                    binding.tvVolumeSeekProgress.text = progress.toString()
                }
            }
            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {}
        })
    }

    fun observeViewModel() {
        // A null info leaves the views as they were.
        viewModel.displayScene.backgroundMusicInfoLiveData.observe(viewLifecycleOwner) { info ->
            if (info != null) {
                val totalFrames = viewModel.displayScene.duration
                // The scene length, cast to Int, comes first and the music length second. The
                // scroll position is the saved start.
                binding.musicTrimView.setMediaSize(totalFrames.toInt(), info.duration)
                binding.musicTrimView.setScrollPosition(info.start.toFloat())
                binding.seekBarVolumeProgress.progress = info.volume
                binding.tvVolumeSeekProgress.text = info.volume.toString()
            }
        }

        // Runs when the scene length changes. It reads duration from the scene and rescales the
        // trim view against it.
        viewModel.displayScene.totalFrames.observe(viewLifecycleOwner) { totalFrames ->
            val info = viewModel.displayScene.backgroundMusicInfoLiveData.value
            if (info != null) {
                val duration = viewModel.displayScene.duration
                binding.musicTrimView.setMediaSize(duration.toInt(), info.duration)
                binding.musicTrimView.setScrollPosition(info.start.toFloat())
            }
        }

        binding.musicTrimView.setOnMusicEditListener(object : com.talvavia.ninjiaslideshow.views.MusicEditView.MusicEditListener {
             override fun onDragStart() {
             }

             override fun onDragEnd() {
             }

             // The dragged position becomes the music start.
             override fun onSeekTo(position: Int, oldPosition: Int) {
                 viewModel.displayScene.backgroundMusicInfo?.start = position
                 binding.musicTrimView.setScrollPosition(position.toFloat())
                 notifyEditChanged()
                 // Setting the LiveData to its own value makes the observer above reapply the
                 // sizes, start and volume.
                 viewModel.displayScene.backgroundMusicInfoLiveData.value = viewModel.displayScene.backgroundMusicInfoLiveData.value
             }
        })

        tabState.observe(viewLifecycleOwner) { type ->
            when (type) {
                1 -> { // Trim/Clip
                    binding.musicTrimView.visibility = View.VISIBLE
                    // Re-post the current info so the trim view refreshes
                    viewModel.displayScene.backgroundMusicInfoLiveData.value = viewModel.displayScene.backgroundMusicInfoLiveData.value
                    binding.llVolume.visibility = View.INVISIBLE
                    binding.tvTrim.isSelected = true
                    binding.tvVolume.isSelected = false
                }
                2 -> { // Volume
                    binding.musicTrimView.visibility = View.INVISIBLE
                    binding.llVolume.visibility = View.VISIBLE
                    binding.tvTrim.isSelected = false
                    binding.tvVolume.isSelected = true
                }
                else -> { // Close or Hide
                    binding.musicTrimView.visibility = View.INVISIBLE
                    binding.llVolume.visibility = View.INVISIBLE
                    binding.tvTrim.isSelected = false
                    binding.tvVolume.isSelected = false
                }
            }
        }
    }

    fun notifyEditChanged() {
        // Writes 1 to the shared offset LiveData to report that the music start changed.
        viewModel.offset.value = 1
    }

    companion object
}
