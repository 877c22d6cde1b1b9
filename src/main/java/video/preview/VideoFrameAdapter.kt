/*
 * Shows frameCount thumbnails spread evenly across a video. Each one is the frame Glide extracts
 * at its time point, shown at a fixed pixel size taken from width and height.
 */
package video.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.ui.binding.ItemVideoFrameBinding
import app.util.runIfAlive

class VideoFrameAdapter(
    private val frameCount: Int,
    var height:Int,
    var width:Int,
    var durationMs: Int,
    var videoUrl: String,
) : RecyclerView.Adapter<VideoFrameAdapter.VideoFrameViewHolder>() {
    /**
     * With frameCount zero no rows exist, so bindFrame never divides by it.
     */
    override fun getItemCount(): Int {
        return frameCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoFrameViewHolder {

        // Inflated without a parent, so the root's own layout params from XML are not applied and
        // RecyclerView supplies defaults.
        val binding= ItemVideoFrameBinding.inflate(LayoutInflater.from(parent.context))
        return VideoFrameViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoFrameViewHolder, position: Int) {
        holder.bindFrame(position)
    }

    inner class VideoFrameViewHolder(
        var binding: ItemVideoFrameBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindFrame(position: Int) {
            // Glide takes the frame position in microseconds
            var ms = ((durationMs / frameCount).toLong() * 1000L * position)
            var options= RequestOptions().frame(ms)
            runIfAlive(itemView.context){
                Glide.with(itemView.context)
                    .asBitmap()
                    .load(videoUrl)
                    .apply(options)
                    .into(binding.ivFrame)
            }
            val constraintSet: ConstraintSet = ConstraintSet()

            // The cast needs ivFrame's parent to be a ConstraintLayout. width and height are read
            // at each bind, so new values take effect as rows are rebound.
            val layoutParams = binding.ivFrame.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = width
            layoutParams.height = height
            binding.ivFrame.layoutParams = layoutParams
        }
    }
}
