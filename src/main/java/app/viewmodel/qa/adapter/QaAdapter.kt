package app.viewmodel.qa.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemGuideBinding
import com.talvavia.ninjiaslideshow.models.QAModel

/**
 * 展示问答项列表的 adapter。
 *
 * 每个条目显示：
 * - 问题文本（[QAModel.internationalQuestion]）
 *
 * 点击后通过 [onItemClick] 回调通知调用方。
 *
 * 使用方式：
 * ```
 * adapter.datas = qaList
 * adapter.onItemClick = { position, model -> ... }
 * ```
 *
 * @property datas  the list of [QAModel] items currently shown
 * @property onItemClick optional callback invoked when a QA item is tapped
 */
class QaAdapter : RecyclerView.Adapter<QaAdapter.QaViewHolder>() {
    /**
     * When this is null, taps on a row do nothing.
     */
    var onItemClick: ((Int, QAModel) -> Unit)? = null

    var datas: MutableList<QAModel> = mutableListOf()
        set(value) {
            field = value
            // Any replacement redraws every row, because the old and new lists are never compared.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: QaViewHolder, position: Int) {
        holder.bind(datas[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QaViewHolder {
        val v = ItemGuideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QaViewHolder(v)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    inner class QaViewHolder(val binding: ItemGuideBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: QAModel) {
            binding.tvGuide.text = model.getInternationalQuestion()

            binding.root.setOnClickListener { view: View ->
                onItemClick?.invoke(absoluteAdapterPosition, model)
            }

        }
    }
}
