/*
 * Lists music tracks, each row showing a name, a duration, a download control and a play control,
 * and highlights the row whose track equals selectedMusic. Rows report actions through two
 * channels: MusicActionListener, set with setActionListener, for taps on the row and on the
 * download control, and the onPlayClick lambda for the play control. The list and a source value
 * are given at construction and can be replaced with setMusicList, which redraws every row. bind
 * wires up each row, then calls bindItemState for the parts that depend on selection and caching.
 */
package app.music.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.time.TimeFormatter
import app.ui.binding.MusicItemBinding
import app.widget.DownloadUiMode
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.models.MusicType
import com.talvavia.ninjiaslideshow.models.RemoteMusicModel

class MusicListAdapter(data: List<RemoteMusicModel>, source: Int) : RecyclerView.Adapter<MusicListAdapter.MusicViewHolder>() {

    interface MusicActionListener {
        fun onMusicDownload(item: RemoteMusicModel, position: Int)

        fun onMusicChosen(item: RemoteMusicModel)
    }

    /**
     * Null until setActionListener is called, so row and download taps made before then do
     * nothing.
     */
    private var listener: MusicActionListener? = null

    fun setActionListener(listener: MusicActionListener) {
        this.listener = listener
    }

    /**
     * 用户点击某首歌曲的播放按钮时回调该接口，传入对应的音乐
     */
    var onPlayClick: ((RemoteMusicModel) -> Unit)? = null

    private var musicList: List<RemoteMusicModel>
    private var musicSource: Int

    /**
     * bindItemState compares each row's track with this value using equals. Assigning it redraws
     * all rows, and null highlights none.
     */
    var selectedMusic: RemoteMusicModel? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        musicList = data
        musicSource = source
    }

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
        val item = musicList[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = MusicItemBinding.inflate(inflater, parent, false)
        return MusicViewHolder(binding)
    }

    fun setMusicList(data: List<RemoteMusicModel>, source: Int) {
        musicList = data
        musicSource = source
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = musicList.size

    /**
     * 绑定列表项的静态/下载态 UI：选中行高亮、未缓存歌曲的下载态以及视频来源标识。
     */
    fun bindItemState(binding: MusicItemBinding, item: RemoteMusicModel) {
        val bgColor = binding.root.resources.getColor(R.color.content)
        val choosenColor = binding.root.resources.getColor(R.color.background_input_dialog)

        if (selectedMusic == item) {
            binding.root.setBackgroundColor(choosenColor)
        } else {
            binding.root.setBackgroundColor(bgColor)
        }

        when {
            // 已缓存的歌曲：直接展示已下载完成的 UI
            item.type != MusicType.FROM_REMOTE.ordinal || item.alreadyExist() -> {
                // Any type other than FROM_REMOTE counts as complete without further checks. A
                // remote track is complete only when alreadyExist reports true; otherwise it shows
                // as idle.
                binding.download.setUIMode(DownloadUiMode.COMPLETE)
            }
            else -> {
                binding.download.setUIMode(DownloadUiMode.IDLE)
            }
        }

        binding.playState.visibility =
            if (item.type == MusicType.FROM_VIDEO.ordinal) View.VISIBLE else View.INVISIBLE
    }

    inner class MusicViewHolder(val bind: MusicItemBinding) :
        RecyclerView.ViewHolder(bind.root) {

        fun bind(item: RemoteMusicModel) {
            itemView.tag = item.name
            bind.playState.visibility =
                if (item.type == MusicType.FROM_VIDEO.ordinal) View.INVISIBLE else View.VISIBLE
            bind.root.setOnClickListener {
                // A tap on the row itself goes to onMusicDownload, with -1 passed in place of a
                // position.
                listener?.onMusicDownload(item, -1)
            }

            // Hidden on every bind, so a recycled row never keeps the indicator from its previous
            // track.
            bind.playingIndicator.visibility = View.GONE
            bindItemState(bind, item)

            bind.musicName.text = item.name
            // The float duration is multiplied by 1000 and truncated to an Int before formatting,
            // and a missing one counts as 1; for example, 2.5 gives 2500 and null gives 1000.
            bind.musicDuration.text = TimeFormatter.formatDuration(
                (item.duration ?: 1f).times(1000).toInt()
            )

            // 点击下载按钮 -> 选中该音乐
            bind.download.setOnClickListener {
                listener?.onMusicChosen(item)
            }

            // 点击音乐播放/暂停按钮，交由回调处理
            bind.playState.setOnClickListener {
                onPlayClick?.invoke(item)
            }
        }
    }
}
