/*
 * Shows each template as a looping video preview in a RecyclerView row, with one ExoPlayer per
 * bind. Binding releases the player left on the recycled view and builds a new one from the
 * template's proxied preview URL. It switches the placeholder, loading animation and play icon by
 * player state and taps. A wrapped TextureView listener reads the player position on each frame
 * and pushes it to the row's SeekView, found by a tag set to the template id. Created players are
 * tracked weakly so the host can release them with releasePlayers.
 */
package c.p.a.favorite.adapter

import android.annotation.SuppressLint
import android.graphics.SurfaceTexture
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTemplateShowBinding
import app.util.runIfAlive
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.talvavia.ninjiaslideshow.CommonApplication
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import com.talvavia.ninjiaslideshow.views.SeekView
import java.lang.ref.WeakReference

@SuppressLint("ClickableViewAccessibility")
class TransitionPreviewAdapter : RecyclerView.Adapter<TransitionPreviewAdapter.ViewHolder>() {
    var autoPlay = true
    var touchEnabledProvider: (() -> Boolean)? = null
    var muted = false

    /**
     * Weak references let finished players be collected; releasePlayers skips those already gone.
     */
    val players = ArrayList<WeakReference<Player>>()

    inner class ViewHolder(val binding: ItemTemplateShowBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("ClickableViewAccessibility")
        fun bind(item: TransitionTemplateModel, position: Int) {
            // A recycled holder still carries the player from its previous bind; it is released
            // before a new one is attached, and any error is ignored.
            binding.pvGuide.player?.apply {
                if (this is SimpleExoPlayer){
                    try {
                        release()
                    }catch (e : Exception){
                    }
                }
            }
            if (item.height != null && item.height != 0){
                // Guarded against null or zero height; a 720x1280 template gives 720/1280 =
                // 0.5625, and a null width gives 0.
                binding.container.setAspectRatio((item.width ?: 0).toFloat() / item.height!!)
                Log.e("TAG", "bind: ${item.width?.toFloat() ?: 0f / item.height!!}", )
            }

            binding.placeholder.visibility = View.VISIBLE
            var exoPlayer = SimpleExoPlayer.Builder(binding.root.context).build()

            exoPlayer.setVolume(
                if (!muted) 1.0f else 0.0f
            )
            players.add(WeakReference(exoPlayer))
            binding.pvGuide.player = exoPlayer
            // 1: 单曲循环
            exoPlayer.setRepeatMode(1)
            // Only the row at adapter position 0 starts playing by itself; the others wait for a
            // tap.
            exoPlayer.setPlayWhenReady(adapterPosition == 0)
            //视频地址获取
            val dataSourceFactory =
                DefaultDataSourceFactory(
                    binding.root.context,
                    Util.getUserAgent(
                        binding.root.context,
                        "ExoTest"
                    )
                )
            // This is the MediaSource representing the media to be played.
            val videoSource =
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(CommonApplication.getOrCreateInstance(CommonApplication.getAppContext())?.getProxyUrl(item.preview_video)?.toUri()!!)
            exoPlayer.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    // 3: 准备就绪
                    if (playbackState == 3) {
                        binding.placeholder.visibility = View.INVISIBLE
                        binding.lottieLoading.visibility = View.GONE
                        binding.lottieLoading.clearAnimation()
                    }
                    // Runs on every state change, so the play icon and placeholder are hidden
                    // whenever playback is actually running.
                    if (exoPlayer.isPlaying()){
                        binding.ivPlay.visibility = View.INVISIBLE;
                        binding.placeholder.visibility = View.INVISIBLE;
                    }
                }

            })
            setupVideoSurface(binding.pvGuide, item.id, binding)
            exoPlayer.prepare(videoSource)
            binding.lottieLoading.visibility = View.VISIBLE
            binding.ivPlay.visibility = View.INVISIBLE
            // On ACTION_DOWN the provider's answer decides whether the touch is consumed;
            // returning true swallows the gesture so the click listener below does not fire, and
            // with no provider the touch passes through.
            binding.cslContent.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    return@setOnTouchListener touchEnabledProvider?.invoke() ?: false
                }
                else false
            }
            // Toggles playback and shows the play icon only while paused.
            binding.cslContent.setOnClickListener {
                if (exoPlayer.isPlaying()){
                    binding.ivPlay.visibility = View.VISIBLE;
                    exoPlayer.setPlayWhenReady(false)
                }
                else {
                    binding.ivPlay.visibility = View.INVISIBLE;
                    exoPlayer.setPlayWhenReady(true)
                }
            }
            binding.root.context.runIfAlive{
                // The cover is blurred with radius 15 and sized to the item view's current width
                // and height before it is set as the background.
                Glide.with(binding.root.context)
                    .load(item.cover)
                    .transform(jp.wasabeef.glide.transformations.BlurTransformation(15))
                    .override(itemView.width, itemView.height)
                    .into(binding.ivBg)
            }

            binding.tvAuthorName.visibility = View.INVISIBLE

            binding.tvCutout.visibility = View.GONE
        }

    }

    var items: List<TransitionTemplateModel> = mutableListOf()
        set(value) {
            field = value
            // Any assignment redraws the whole list, creating new players for every bound row.
            notifyDataSetChanged()
        }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemTemplateShowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * Releases each player still referenced; the list entries themselves are kept.
     */
    fun releasePlayers(){
        players.forEach {
            it.get()?.run {
                release()
            }
        }
    }

    private fun setupVideoSurface(playerView: PlayerView, position: Int, binding: ItemTemplateShowBinding) {
        // The tag holds the template id, passed in as position, and is what the surface listener
        // later looks up.
        binding.seekView.tag = position
        (playerView.videoSurfaceView as? TextureView)?.apply {

            // 设置自定义的 SurfaceListener
            surfaceTextureListener = ProgressSurfaceListener(surfaceTextureListener,playerView,binding, position)
        }
    }

    // 自定义的 SurfaceListener
    class ProgressSurfaceListener(private val listener: TextureView.SurfaceTextureListener?,private val playerView: PlayerView?,private val binding: ItemTemplateShowBinding,private val position:Int) :
        android.view.TextureView.SurfaceTextureListener {

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            // 在这里处理 Surface 初始化完成事件
            listener?.onSurfaceTextureAvailable(surface, width, height)
        }

        /**
         * Returning true lets the TextureView release the SurfaceTexture after the wrapped
         * listener has run.
         */
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            // 在这里处理 Surface 销毁事件
            listener?.onSurfaceTextureDestroyed(surface)
            return true
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            // 在这里处理 Surface 尺寸变化事件
            listener?.onSurfaceTextureSizeChanged(surface, width, height)
        }


        /**
         * Called for each new video frame, so the progress bar is refreshed at frame rate.
         */
        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
            listener?.onSurfaceTextureUpdated(surfaceTexture)
            // 你可以在这里获取视频的当前播放位置和总时长
            val currentPosition = playerView?.player?.currentPosition
            val totalDuration = playerView?.player?.duration
            // Fraction of the clip played: 2500 ms of a 10000 ms clip gives 0.25; if either value
            // is missing it falls back to 1.0.
            val progress = (currentPosition?.toFloat() ?: 1.0f)/(totalDuration?.toFloat() ?: 1.0f)
            // Searches the row's own view tree for the SeekView tagged with this template id.
            binding.root.findViewWithTag<SeekView>(position)?.setProgress(progress)

        }

    }


}
