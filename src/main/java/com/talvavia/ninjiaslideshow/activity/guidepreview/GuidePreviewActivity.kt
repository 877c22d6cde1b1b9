/*
 * Shows one QAModel entry full screen. Its answerVideoUrl either plays in a looping ExoPlayer with
 * a custom play/pause button and seek bar, or loads as an image with Glide when the entry is not a
 * video. onCreate chooses between the two and sizes the preview frame, and showVideo builds the
 * player and wires the controls. A main-thread handler runs progressTask every 200 ms from
 * onResume until onPause, copying the position into the seek bar and label unless userSeeking
 * shows a drag is in progress. onDestroy stops the ticks before releasing the player and clearing
 * the field, which updateProgress checks first.
 */
package com.talvavia.ninjiaslideshow.activity.guidepreview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import app.ui.binding.ActivityGuidePreviewBinding
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.models.QAModel
import java.util.Locale

/**
 * Full-screen tutorial of one Q&A entry: plays its answer video in a loop with play/pause and a
 * seek bar, or shows its image when the entry is not a video.
 */
class GuidePreviewActivity : BaseActivity<ActivityGuidePreviewBinding>() {

    /**
     * start() is the entry point: the model goes in under modelKey and is read back with
     * getSerializableExtra in onCreate.
     */
    companion object {
        const val modelKey = "qa_model"
        private const val progressIntervalMs = 200L

        fun start(context: Context, model: QAModel) {
            val intent = Intent(context, GuidePreviewActivity::class.java)
            intent.putExtra(modelKey, model)
            // Starting an activity from a non-activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private var player: SimpleExoPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    private var userSeeking = false

    /**
     * Each run posts itself again, so one post keeps it going until removeCallbacks stops it.
     */
    private val progressTask = object : Runnable {
        override fun run() {
            updateProgress()
            handler.postDelayed(this, progressIntervalMs)
        }
    }

    override fun createBinding(): ActivityGuidePreviewBinding {
        return ActivityGuidePreviewBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When getWasRestored() is true, no view is wired and no player is built.
        if (getWasRestored()) return
        // A missing or wrongly typed extra falls back to a default QAModel instead of failing.
        val model = intent.getSerializableExtra(modelKey) as? QAModel ?: QAModel()
        binding.ivBack.setOnClickListener { onBackPressed() }
        val width = model.width ?: 0
        val height = model.height ?: 0
        // Only a known positive size sets the ratio, so there is never a division by zero: 1080 by
        // 1920 gives 0.5625, and a zero or null side keeps the layout's own ratio.
        if (width > 0 && height > 0) {
            binding.aflPreview.setAspectRatio(width.toFloat() / height)
        }
        val url = model.answerVideoUrl ?: ""
        // The entry counts as video if isVideo is 1, or if the URL with any query dropped ends in
        // .mp4 in any case: "clip.MP4?t=1" is checked as "clip.MP4" and plays as video.
        if (model.isVideo == 1 || url.substringBefore('?').endsWith(".mp4", ignoreCase = true)) {
            showVideo(url)
        } else {
            showImage(url)
        }
    }

    private fun showImage(url: String) {
        binding.playerView.visibility = View.GONE
        binding.llVideoControl.visibility = View.GONE
        binding.ivPreview.visibility = View.VISIBLE
        Glide.with(this).load(url).into(binding.ivPreview)
    }

    private fun showVideo(url: String) {
        binding.ivPreview.visibility = View.GONE
        binding.playerView.visibility = View.VISIBLE
        binding.llVideoControl.visibility = View.VISIBLE
        val exoPlayer = SimpleExoPlayer.Builder(this).build()
        player = exoPlayer
        // The built-in controller is off, so ivVideoControl and the seek bar below are the only
        // controls.
        binding.playerView.useController = false
        binding.playerView.player = exoPlayer
        // REPEAT_MODE_ONE loops the single item without end.
        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        exoPlayer.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                binding.ivVideoControl.isSelected = isPlaying
            }

            override fun onPlaybackStateChanged(state: Int) {
                // The duration is known only once the player is ready. The seek bar max is set in
                // milliseconds so that progress maps straight to a seek position, and a negative
                // (unknown) duration is clamped to 0.
                if (state == Player.STATE_READY) {
                    val duration = exoPlayer.duration.coerceAtLeast(0)
                    binding.seekBarVideoProgress.max = duration.toInt()
                    binding.tvDuration.text = formatTime(duration)
                }
            }
        })
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true

        binding.ivVideoControl.setOnClickListener {
            // This flips playWhenReady rather than reading the playing state, so a tap during
            // buffering still changes the intent.
            exoPlayer.playWhenReady = !exoPlayer.playWhenReady
        }
        binding.seekBarVideoProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // During a drag only the label follows the thumb; the player is moved once, on
                    // release.
                    binding.tvCurrentPosition.text = formatTime(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Keeps updateProgress from moving the thumb under the user's finger.
                userSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                userSeeking = false
                exoPlayer.seekTo((seekBar?.progress ?: 0).toLong())
            }
        })
        binding.tvCurrentPosition.text = formatTime(0)
        binding.tvDuration.text = formatTime(0)
    }

    private fun updateProgress() {
        val exoPlayer = player ?: return
        if (userSeeking) return
        // Position and progress are both in milliseconds, matching the max set on STATE_READY.
        val position = exoPlayer.currentPosition.coerceAtLeast(0)
        binding.seekBarVideoProgress.progress = position.toInt()
        binding.tvCurrentPosition.text = formatTime(position)
    }

    private fun formatTime(ms: Long): String {
        // Time is shown in whole seconds, and minutes are not folded into hours: 125,000 ms gives
        // "02:05" and 3,725,000 ms gives "62:05".
        val totalSeconds = ms / 1000
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
    }

    override fun onResume() {
        super.onResume()
        // Resuming restarts the ticks but not playback: onPause set playWhenReady to false, so the
        // user taps play again.
        handler.post(progressTask)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(progressTask)
        player?.playWhenReady = false
    }

    override fun onDestroy() {
        // Callbacks are removed before release so that no queued tick reads a released player;
        // nulling player makes any later updateProgress return at once.
        handler.removeCallbacks(progressTask)
        player?.release()
        player = null
        super.onDestroy()
    }
}
