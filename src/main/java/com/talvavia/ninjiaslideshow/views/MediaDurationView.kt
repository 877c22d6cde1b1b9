/*
 * Lets the user pick a duration in frames on a seek bar whose zero stands for a two-second
 * minimum, with a label showing the value in seconds centred over the thumb. Each progress change,
 * from the user or from setProgress, moves the label and reports the frame count through
 * durationChange.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MediaDurationViewBinding
import com.talvavia.ninjiaslideshow.enginemodel.DisplayScene

class MediaDurationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Offset added to the seek bar progress, so progress 0 means two seconds' worth of frames and
     * the label reads 2.0s.
     */
    val initialDuration: Int = DisplayScene.FRAME_RATE * 2
    private lateinit var binding: MediaDurationViewBinding

    init {
        binding = MediaDurationViewBinding.inflate(LayoutInflater.from(context))

        addView(binding.root)

        binding.seekBarProgress.progress = 25

        // Position the label once the seek bar has been laid out
        binding.seekBarProgress.post {
            updateLabel(binding.seekBarProgress.progress, binding.seekBarProgress)
        }

        binding.seekBarProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateLabel(progress, seekBar)
                durationChange?.invoke(progress + initialDuration)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
    }

    private fun updateLabel(progress: Int, seekBar: SeekBar?) {
        // Thumb x comes from the progress fraction: progress 25 of max 100 on a 400 px bar gives
        // 100, then half the label width is subtracted to centre it.
        val pos = (progress / seekBar!!.max.toFloat()) * seekBar.width
        binding.tvDuration.translationX = pos - binding.tvDuration.width / 2f
        binding.tvDuration.text = "${(progress + initialDuration) / DisplayScene.FRAME_RATE.toFloat()}s"
        binding.defaultPoint.isSelected = progress >= 25
    }

    /**
     * Takes frames, not progress. Setting the bar also fires the listener, so durationChange runs
     * if the value changed.
     */
    fun setProgress(duration: Int) {
        binding.seekBarProgress.progress = duration - initialDuration
        updateLabel(duration - initialDuration, binding.seekBarProgress)
    }

    var durationChange: ((Int) -> Unit)? = null

}
