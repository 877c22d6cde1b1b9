/*
 * Feeds a list of BannerModel items to the youth banner carousel. onCreateHolder inflates one
 * ItemBannerBinding per page, and onBindView passes each model to the inner ViewHolder, which
 * loads the model's cover into the banner image with Glide, center-cropped.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemBannerBinding
import app.util.runIfAlive
import com.bumptech.glide.Glide
import com.talvavia.ninjiaslideshow.models.BannerModel
import com.youth.banner.adapter.BannerAdapter

class HeadBannerAdapter(mData: List<BannerModel>) : BannerAdapter<BannerModel, RecyclerView.ViewHolder>(mData) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(ItemBannerBinding.inflate(LayoutInflater.from(parent?.context), parent, false))
    }

    override fun onBindView(holder: RecyclerView.ViewHolder?, data: BannerModel, position: Int, size: Int) {
        (holder as ViewHolder).bind(data)
    }

    inner class ViewHolder (val binding: ItemBannerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BannerModel) {
            itemView.context.runIfAlive {
                Glide.with(itemView.context)
                    .load(item.getCoverName())
                    .centerCrop()
                    .override(itemView.width, itemView.height)
                    .into(binding.ivBanner)
            }
        }
    }
}
