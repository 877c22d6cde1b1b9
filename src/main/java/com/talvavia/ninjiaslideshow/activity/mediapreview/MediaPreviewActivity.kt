/*
 * Previews one LocalMedia passed in by start(), which opens this screen for a result under
 * REQUEST_CODE. Confirm returns the same media under KEY_MEDIA with RESULT_OK, while back or a
 * missing extra finishes with the default canceled result. Videos play in a loop in ExoPlayer with
 * a seek bar scaled to 0..1000 of the duration, and photos load with Glide; in both cases the
 * preview frame takes its ratio from the media size. durationMs prefers the player's duration and
 * falls back to the media's recorded one, and both the drag handlers and the 200 ms progress loop
 * go through it.
 */
package com.talvavia.ninjiaslideshow.activity.mediapreview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import app.media.MimeTypes
import app.time.TimeFormatter
import app.ui.binding.ActivityMediaPreviewBinding
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.luck.picture.lib.entity.LocalMedia
import com.talvavia.ninjiaslideshow.activity.BaseActivity

/**
 * Full-screen preview of one picked photo or video (video played with ExoPlayer, with play/pause and a
 * seek bar). Confirm finishes with RESULT_OK, back with RESULT_CANCELED.
 *
 * Members: `MediaPreviewActivity.start(activity, media)` (startActivityForResult with [REQUEST_CODE] = 102),
 * `KEY_MEDIA` (the LocalMedia extra; also returned in the result).
 */
class MediaPreviewActivity : BaseActivity<ActivityMediaPreviewBinding>() {

    companion object {
        const val REQUEST_CODE = 102
        const val KEY_MEDIA = "key_media"

        /**
         * The caller receives the result in its onActivityResult under REQUEST_CODE.
         */
        fun start(activity: Activity, media: LocalMedia) {
            val intent = Intent(activity, MediaPreviewActivity::class.java)
            intent.putExtra(KEY_MEDIA, media)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    private var player: SimpleExoPlayer? = null
    /**
     * Kept so that durationMs can fall back to the picker's recorded duration.
     */
    private var media: LocalMedia? = null
    private var userSeeking = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Started only in showVideo and removed only in onDestroy, so it keeps ticking while the
     * screen is paused; photos never start it.
     */
    private val progressTask = object : Runnable {
        override fun run() {
            updateProgress()
            handler.postDelayed(this, 200)
        }
    }

    override fun createBinding(): ActivityMediaPreviewBinding = ActivityMediaPreviewBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getWasRestored()) return
        val media = intent.getParcelableExtra<LocalMedia>(KEY_MEDIA)
        // With no media there is nothing to show, so the screen closes without setting a result.
        if (media == null) {
            finish()
            return
        }
        this.media = media
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.tvConfirm.setOnClickListener {
            // The result carries back the same media object that was passed in.
            setResult(RESULT_OK, Intent().putExtra(KEY_MEDIA, media))
            finish()
        }
        if (MimeTypes.isVideo(media.mimeType)) showVideo(media) else showImage(media)
    }

    private fun showImage(media: LocalMedia) {
        binding.playerView.visibility = View.GONE
        binding.llVideoControl.visibility = View.GONE
        binding.ivPreview.visibility = View.VISIBLE
        // Only a positive size sets the ratio: 1080 by 1920 gives 0.5625, and a zero side keeps
        // the layout's ratio.
        if (media.width > 0 && media.height > 0) {
            binding.aflPreview.setAspectRatio(media.width.toFloat() / media.height)
        }
        Glide.with(this).load(media.path).into(binding.ivPreview)
    }

    private fun showVideo(media: LocalMedia) {
        binding.ivPreview.visibility = View.GONE
        binding.playerView.visibility = View.VISIBLE
        binding.llVideoControl.visibility = View.VISIBLE
        if (media.width > 0 && media.height > 0) {
            binding.aflPreview.setAspectRatio(media.width.toFloat() / media.height)
        }
        val player = SimpleExoPlayer.Builder(this).build()
        this.player = player
        binding.playerView.useController = false
        binding.playerView.player = player
        val path = media.path ?: ""
        val uri = if (path.contains("://")) Uri.parse(path) else Uri.fromFile(java.io.File(path))
        player.setMediaItem(MediaItem.fromUri(uri))
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                binding.ivVideoControl.isSelected = isPlaying
            }
        })
        player.prepare()
        player.playWhenReady = true
        // The label starts from the picker's recorded duration; updateProgress replaces it once
        // the player reports its own.
        binding.tvDuration.text = TimeFormatter.formatDuration(media.duration)
        binding.tvCurrentPosition.text = TimeFormatter.formatDuration(0L)
        binding.ivVideoControl.setOnClickListener {
            player.playWhenReady = !player.playWhenReady
        }
        // The seek bar uses a per-mille scale: progress 250 on a 90,000 ms video means 22,500 ms.
        binding.seekBarVideoProgress.max = 1000
        binding.seekBarVideoProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val duration = durationMs()
                    // Multiplying before dividing keeps precision in Long arithmetic.
                    binding.tvCurrentPosition.text = TimeFormatter.formatDuration(duration * progress / 1000)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                userSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                userSeeking = false
                // The player moves only when the drag ends, using the same per-mille conversion as
                // the label.
                player.seekTo(durationMs() * seekBar.progress / 1000)
            }
        })
        handler.post(progressTask)
    }

    private fun durationMs(): Long {
        val d = player?.duration ?: 0L
        // ExoPlayer reports a non-positive duration until the length is known, so the media's own
        // duration is used until then.
        return if (d > 0) d else media?.duration ?: 0L
    }

    private fun updateProgress() {
        val player = player ?: return
        if (userSeeking) return
        // The label is rewritten on each tick, so it switches to the player's duration once that
        // is known.
        val duration = durationMs()
        binding.tvDuration.text = TimeFormatter.formatDuration(duration)
        binding.tvCurrentPosition.text = TimeFormatter.formatDuration(player.currentPosition)
        if (duration > 0) {
            // At 45,000 ms of 90,000 ms the thumb goes to 500. This step is skipped while the
            // duration is 0, which avoids dividing by zero.
            binding.seekBarVideoProgress.progress = (player.currentPosition * 1000 / duration).toInt()
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses when the screen is left and does not resume on its own.
        player?.playWhenReady = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loop is stopped before the player is released and cleared, so updateProgress returns
        // early from then on.
        handler.removeCallbacks(progressTask)
        player?.release()
        player = null
    }
}
