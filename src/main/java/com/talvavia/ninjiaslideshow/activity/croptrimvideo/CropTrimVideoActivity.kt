/*
 * Reads the launch extras and clamps the requested start and length to the probed video. After the
 * first layout, it places the crop frame over the preview and builds a thumbnail strip whose
 * scroll offset maps linearly to a start time. A MediaPlayer on the TextureView's surface plays
 * from that start, and a main-thread poll seeks back whenever playback passes the end of the
 * window. Each time the strip stops scrolling, startMs is updated and playback restarts there.
 * Confirm freezes the current state, trims on a worker thread, and posts the outcome back on the
 * UI thread.
 */
package com.talvavia.ninjiaslideshow.activity.croptrimvideo

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface
import android.view.TextureView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.MediaInfoReader
import app.media.TrimListener
import app.media.VideoTrimmer
import app.time.TimeFormatter
import app.ui.binding.CropTrimVideoBinding
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.templatemanager.TemplateManager
import video.preview.VideoFrameAdapter
import kotlin.concurrent.thread
import kotlin.math.ceil

/**
 * Crops a video to a slot's aspect ratio and trims it to the slot's duration.
 *
 * The preview plays the chosen window in a loop; the frame over it ([ClipImageView]) has the slot
 * ratio and can be dragged; the thumbnail strip scrolls under a fixed window of the slot duration
 * to pick the start. Confirm trims the video with [VideoTrimmer] and returns, with RESULT_OK:
 * [keyRect] (the crop in video pixels), [keyCutPath] (the trimmed file), [keyOriginPath],
 * [keyAudio] (volume 0-100), [keyVideoInfo] ("srcW:srcH:left:top:right:bottom") and [keyStartMs].
 */
class CropTrimVideoActivity : BaseActivity<CropTrimVideoBinding>() {

    companion object {
        private const val REQUEST_CODE_CROP = 1000113
        private const val KEY_ORIGIN_PATH = "key_origin_path"
        private const val KEY_RATIO = "key_ratio"
        private const val KEY_DURATION = "key_duration"
        private const val KEY_RECT = "key_rect"
        private const val KEY_START_MS = "key_start_ms"
        private const val KEY_CUT_PATH = "key_cut_path"
        private const val KEY_AUDIO = "key_audio"
        private const val KEY_VIDEO_INFO = "key_video_info"
        /** Thumbnails shown inside the selection window. */
        private const val FRAMES_PER_WINDOW = 8

        /**
         * These public getters expose the private keys so callers can match the request code and
         * read the result extras.
         */
        val requestCodeCrop: Int get() = REQUEST_CODE_CROP
        val keyRect: String get() = KEY_RECT
        val keyCutPath: String get() = KEY_CUT_PATH
        val keyOriginPath: String get() = KEY_ORIGIN_PATH
        val keyAudio: String get() = KEY_AUDIO
        val keyVideoInfo: String get() = KEY_VIDEO_INFO
        val keyStartMs: String get() = KEY_START_MS

        /**
         * cropRect is in video pixels and is ignored when empty. A ratio of 0 or less falls back
         * to 1.
         */
        fun start(activity: Activity, originPath: String, ratio: Float, durationMs: Int, cropRect: Rect, startMs: Int) {
            val intent = Intent(activity, CropTrimVideoActivity::class.java).apply {
                putExtra(KEY_ORIGIN_PATH, originPath)
                putExtra(KEY_RATIO, ratio)
                putExtra(KEY_DURATION, durationMs)
                putExtra(KEY_RECT, cropRect)
                putExtra(KEY_START_MS, startMs)
            }
            activity.startActivityForResult(intent, REQUEST_CODE_CROP)
        }
    }

    private var originPath = ""
    private var ratio = 1f
    private var durationMs = 1000
    private var startMs = 0
    private var videoDurationMs = 0L
    /**
     * The 1x1 defaults keep the aspect-ratio and pixel conversions from dividing by zero when the
     * size is unknown.
     */
    private var videoSize = Size(1, 1)
    private var initialRect: Rect? = null
    private var player: MediaPlayer? = null
    /**
     * The pixel width of one thumbnail. It is kept at 1 or more because the ms-per-pixel
     * arithmetic divides by it.
     */
    private var frameWidth = 1
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Blocks repeated confirms, and stops onResume from restarting playback while a trim runs.
     */
    private var trimming = false
    private var previewSurface: Surface? = null

    /**
     * Polls every 100 ms, so a seek back can land up to one interval after the window's end. An
     * IllegalStateException stops the polling.
     */
    private val loopRunnable = object : Runnable {
        override fun run() {
            val p = player ?: return
            try {
                // Only the end of the window is enforced here; a position before startMs is not
                // corrected.
                if (p.isPlaying && p.currentPosition >= startMs + durationMs) {
                    p.seekTo(startMs)
                }
            } catch (e: IllegalStateException) {
                return
            }
            handler.postDelayed(this, 100)
        }
    }

    override fun createBinding(): CropTrimVideoBinding = CropTrimVideoBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When isWasRestored is true, the activity finishes at once instead of rebuilding its
        // state.
        if (isWasRestored) {
            finish()
            return
        }
        originPath = intent.getStringExtra(KEY_ORIGIN_PATH).orEmpty()
        ratio = intent.getFloatExtra(KEY_RATIO, 1f).takeIf { it > 0f } ?: 1f
        durationMs = intent.getIntExtra(KEY_DURATION, 1000).coerceAtLeast(1)
        startMs = intent.getIntExtra(KEY_START_MS, 0).coerceAtLeast(0)
        // An empty rect counts as no preset crop, so setClipRectIn is skipped later.
        initialRect = intent.getParcelableExtra<Rect>(KEY_RECT)?.takeIf { !it.isEmpty }

        val info = MediaInfoReader.read(originPath)
        videoDurationMs = info?.duration ?: 0L
        // Uses getVideoSize first, then the probed frame size if both of its sides are positive,
        // and otherwise 1x1.
        videoSize = MediaInfoReader.getVideoSize(originPath) ?: info?.frame?.takeIf { it.width > 0 && it.height > 0 } ?: Size(1, 1)
        // A video shorter than the slot shrinks the window to the whole video. For example, a 5000
        // ms slot on a 3000 ms video gives durationMs 3000, and startMs is then clamped to 0. An
        // unknown length (0) skips both clamps.
        if (videoDurationMs in 1 until durationMs) durationMs = videoDurationMs.toInt()
        // Moves the start back so the window ends at the video's end; for example, a 10000 ms
        // video with a 4000 ms window turns start 8000 into 6000.
        if (videoDurationMs > 0 && startMs + durationMs > videoDurationMs) {
            startMs = (videoDurationMs - durationMs).toInt().coerceAtLeast(0)
        }

        binding.aflPreview.setAspectRatio(videoSize.width.toFloat() / videoSize.height)
        binding.clipRect.ratio = ratio
        binding.tvTotalDuration.text = TimeFormatter.formatDuration(durationMs)
        binding.surfaceView.surfaceTextureListener = surfaceListener
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.tvConfirm.setOnClickListener { confirm() }
        // Posted so that sizes and window locations have been measured before they are used.
        binding.root.post { layoutClipAndThumbs() }
    }

    /** Fits the crop frame over the preview and builds the thumbnail strip under the window. */
    private fun layoutClipAndThumbs() {
        val clipLoc = IntArray(2)
        val previewLoc = IntArray(2)
        binding.clipRect.getLocationInWindow(clipLoc)
        binding.aflPreview.getLocationInWindow(previewLoc)
        // The preview's offset expressed in clipRect's coordinates, so the content rect lives in
        // clipRect's space.
        val left = (previewLoc[0] - clipLoc[0]).toFloat()
        val top = (previewLoc[1] - clipLoc[1]).toFloat()
        binding.clipRect.setContentRect(RectF(left, top, left + binding.aflPreview.width, top + binding.aflPreview.height))
        // The preset crop, which is in video pixels, is applied only after the content rect is
        // set.
        initialRect?.let { binding.clipRect.setClipRectIn(it, videoSize.width, videoSize.height) }

        val window = binding.border
        // If the border has not been laid out yet, the whole strip width is used instead.
        val windowWidth = window.width.takeIf { it > 0 } ?: binding.rvThumbs.width
        // For example, a 400 px window gives 50 px thumbnails.
        frameWidth = (windowWidth / FRAMES_PER_WINDOW).coerceAtLeast(1)
        val frameHeight = binding.rvThumbs.height.takeIf { it > 0 } ?: frameWidth
        // Enough thumbnails to cover the whole video at FRAMES_PER_WINDOW per window length, and
        // at least one window's worth. For example, a 20000 ms video with a 5000 ms window gives
        // 32 thumbnails.
        val frameCount = if (videoDurationMs > 0) {
            ceil(videoDurationMs.toDouble() * FRAMES_PER_WINDOW / durationMs).toInt().coerceAtLeast(FRAMES_PER_WINDOW)
        } else FRAMES_PER_WINDOW
        binding.rvThumbs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Padding that matches the gaps beside the window lets the first thumbnail start under the
        // window and the last one end there. Turning off clipToPadding keeps thumbnails drawn
        // inside the padding.
        val padStart = (window.left - binding.rvThumbs.left).coerceAtLeast(0)
        val padEnd = (binding.rvThumbs.right - window.right).coerceAtLeast(0)
        binding.rvThumbs.setPadding(padStart, 0, padEnd, 0)
        binding.rvThumbs.clipToPadding = false
        binding.rvThumbs.adapter = VideoFrameAdapter(
            frameCount, frameHeight, frameWidth,
            videoDurationMs.toInt().coerceAtLeast(1), originPath
        )
        binding.rvThumbs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // startMs changes only when the strip comes to rest, not during a drag or
                    // fling.
                    startMs = startFromScroll(recyclerView.computeHorizontalScrollOffset())
                    player?.let { runCatching { it.seekTo(startMs); it.start() } }
                }
            }
        })
        // One window spans FRAMES_PER_WINDOW thumbnails, or durationMs. For example, 5000 ms over
        // 8 x 50 px is 12.5 ms per px, so startMs 2500 scrolls the strip 200 px.
        val msPerPixel = durationMs.toFloat() / (frameWidth * FRAMES_PER_WINDOW)
        binding.rvThumbs.scrollBy((startMs / msPerPixel).toInt(), 0)
    }

    private fun startFromScroll(offsetPx: Int): Int {
        val msPerPixel = durationMs.toFloat() / (frameWidth * FRAMES_PER_WINDOW)
        // When the video length is unknown, maxStart is 0, so any scroll gives a start of 0.
        val maxStart = (videoDurationMs - durationMs).coerceAtLeast(0L).toInt()
        return (offsetPx * msPerPixel).toInt().coerceIn(0, maxStart)
    }

    private val surfaceListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            // The old Surface wrapper is released before a new one wraps the new texture.
            previewSurface?.release()
            val s = Surface(surface)
            previewSurface = s
            startPreview(s)
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            releasePlayer()
            previewSurface?.release()
            previewSurface = null
            // Returning true lets TextureView release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    private fun startPreview(surface: Surface) {
        // Any earlier player and its polling are stopped before a new player is created.
        releasePlayer()
        try {
            player = MediaPlayer().apply {
                setDataSource(originPath)
                setSurface(surface)
                // Seeking, starting and polling wait until preparation finishes, because calling
                // them earlier throws IllegalStateException.
                setOnPreparedListener {
                    it.seekTo(startMs)
                    it.start()
                    handler.post(loopRunnable)
                }
                // prepareAsync returns at once, so the main thread is not blocked.
                prepareAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            releasePlayer()
        }
    }

    private fun releasePlayer() {
        // Polling is removed first, so it never runs against a released player.
        handler.removeCallbacks(loopRunnable)
        // runCatching absorbs any exception from release, so the reference is still cleared.
        player?.let { runCatching { it.release() } }
        player = null
    }

    private fun confirm() {
        // Does nothing without a source path or while a trim is already running.
        if (trimming || originPath.isEmpty()) return
        trimming = true
        player?.let { runCatching { it.pause() } }
        val crop = binding.clipRect.clipRectIn(videoSize.width, videoSize.height)
        // For example, a 1920x1080 video with crop 420,0,1500,1080 gives
        // "1920:1080:420:0:1500:1080".
        val videoInfo = "${videoSize.width}:${videoSize.height}:${crop.left}:${crop.top}:${crop.right}:${crop.bottom}"
        val output = TemplateManager.getTemplateMaterialVideoPath()
        // startMs is copied so that later scrolls cannot change the trimmed range or the start
        // that is returned.
        val start = startMs
        // The end is capped at the video length when that length is known; for example, start 6000
        // with a 4000 ms window on a 9000 ms video ends at 9000.
        val end = if (videoDurationMs > 0) minOf(start.toLong() + durationMs, videoDurationMs) else start.toLong() + durationMs
        showLoadingDialog()
        // The trim runs on a worker thread, and the listener hops back with runOnUiThread before
        // touching views or the player.
        thread {
            VideoTrimmer.trimVideo(
                applicationContext, originPath, output, start.toLong(), end,
                object : TrimListener {
                    override fun onStartTrim() {}

                    override fun onTrimFinished(outputPath: String?, inputPath: String?) {
                        runOnUiThread {
                            hideLoadingDialog()
                            trimming = false
                            // The dialog and the flag are reset before this check, so they are
                            // cleared even when the activity has gone away.
                            if (isFinishing || isDestroyed) return@runOnUiThread
                            if (outputPath != null) {
                                val data = Intent()
                                    .putExtra(KEY_RECT, crop)
                                    .putExtra(KEY_CUT_PATH, outputPath)
                                    .putExtra(KEY_ORIGIN_PATH, originPath)
                                    .putExtra(KEY_AUDIO, 100)
                                    .putExtra(KEY_VIDEO_INFO, videoInfo)
                                    .putExtra(KEY_START_MS, start)
                                setResult(Activity.RESULT_OK, data)
                                finish()
                            } else {
                                player?.let { runCatching { it.start() } }
                            }
                        }
                    }
                },
                Rect(0, 0, videoSize.width, videoSize.height),
                videoInfo
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // runCatching guards isPlaying on a player that is unprepared or released.
        player?.let { runCatching { if (it.isPlaying) it.pause() } }
    }

    override fun onResume() {
        super.onResume()
        // Skipped during a trim, so the preview stays paused until the trim reports back.
        if (!trimming) player?.let { runCatching { it.start() } }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The handler runs on the main looper, which outlives this activity, so releasePlayer also
        // removes the pending poll.
        releasePlayer()
    }
}
