/*
 * Binds music tracks to rows showing name, duration, download state, a VIP badge and a favorite
 * icon. Rows come from musics, while filteredMusics only decides which favorite icons start
 * selected. Tapping a row, or the download control of a track not yet on disk, makes that track
 * selectedModel and calls selectListener. Tapping the download control of a track already on disk
 * calls playListener instead, and the favorite icon calls favoriteListener. Each property setter
 * redraws every row.
 */
package app.music.player.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MusicItemBinding2 as MusicItemBinding
import app.preference.PreferenceProperties
import app.preference.getIsVip
import app.time.TimeFormatter
import app.widget.DownloadUiMode
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.models.RemoteMusicModel

class MusicListAdapter(var musics: List<RemoteMusicModel>) : RecyclerView.Adapter<MusicListAdapter.MusicViewHolder>() {

    var selectListener: ((RemoteMusicModel) -> Unit)? = null
    var playListener: ((RemoteMusicModel) -> Unit)? = null
    var favoriteListener: ((RemoteMusicModel) -> Unit)? = null

    /**
     * bind compares this with == to highlight one row and reveal its favorite icon.
     */
    var selectedModel: RemoteMusicModel? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var filteredMusics: List<RemoteMusicModel> = ArrayList<RemoteMusicModel>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
        // getOrNull leaves the holder unbound instead of throwing when the position is past the
        // end of musics.
        musics.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder {
        return MusicViewHolder(
            MusicItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return musics.size
    }

    inner class MusicViewHolder(val binding: MusicItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: RemoteMusicModel) {
            binding.downloadview.tag = model.id
            model.bindProgressView(binding.downloadview)
            // An existing file wins over an active download. For example, a finished track still
            // flagged isDownloading shows COMPLETE.
            if (model.alreadyExist()) {
                binding.downloadview.setUIMode(DownloadUiMode.COMPLETE)
            } else if (model.isDownloading) {
                binding.downloadview.setUIMode(DownloadUiMode.PROGRESS)
            } else {
                binding.downloadview.setUIMode(DownloadUiMode.IDLE)
            }

            var backColor = binding.root.resources.getColor(R.color.content)
            var selectedColor: Int = binding.root.resources.getColor(R.color.background_input_dialog)
            binding.favorite.setImageResource(R.drawable.selector_favorite)
            // Unselected rows use INVISIBLE rather than GONE, so the icon keeps its space and the
            // row layout does not shift when selection changes.
            if (selectedModel == model) {
                binding.root.setBackgroundColor(selectedColor)
                binding.favorite.visibility = View.VISIBLE
            } else {
                binding.root.setBackgroundColor(backColor)
                binding.favorite.visibility = View.INVISIBLE
            }

            //名字，时长
            binding.name.setText(model.name)
            // The duration is scaled by 1000 before formatting, so 2.5 becomes 2500. A null
            // duration counts as 1, giving 1000.
            binding.duration.setText(TimeFormatter.formatDuration(((model.duration ?: 1f) * 1000).toInt()))

            binding.downloadview.setOnClickListener {
                //已经下载，进入播放界面
                if (model.alreadyExist()) {
                    playListener?.invoke(model)
                    return@setOnClickListener
                }
                selectedModel = model
                selectListener?.invoke(model)
                notifyDataSetChanged()
            }

            binding.root.setOnClickListener {
                selectedModel = model
                selectListener?.invoke(model)
                notifyDataSetChanged()
            }

            // The icon starts selected when filteredMusics holds a track with the same id,
            // whatever the row's selection.
            binding.favorite.isSelected = filteredMusics.any { it.id == model.id }
            // The badge shows only for a non-VIP user on a track that needs VIP.
            if (PreferenceProperties.getIsVip()) {
                binding.vip.visibility = View.GONE
            } else if (model.needVip()) {
                binding.vip.visibility = View.VISIBLE
            } else {
                binding.vip.visibility = View.GONE
            }
            binding.favorite.setOnClickListener {
                // The icon flips at once to show the tap. The next bind resets it from
                // filteredMusics.
                binding.favorite.isSelected = !binding.favorite.isSelected
                favoriteListener?.invoke(model)
            }
        }
    }
}
