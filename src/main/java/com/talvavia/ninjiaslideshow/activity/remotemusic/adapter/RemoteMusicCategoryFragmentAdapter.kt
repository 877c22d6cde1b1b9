/*
 * Feeds the category pager one prebuilt fragment and one title per position. The page count comes
 * from the category list, so the fragment list must have the same length and order.
 */
package com.talvavia.ninjiaslideshow.activity.remotemusic.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.music.picker.MusicPickerFragment
import com.talvavia.ninjiaslideshow.models.CategoryRemoteMusicModel

class RemoteMusicCategoryFragmentAdapter(
    var fragments: List<MusicPickerFragment>,
    var categoryModel: List<CategoryRemoteMusicModel>,
    var fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {
    override fun getCount() = categoryModel.size

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * The title is null when a category has no cate.
     */
    override fun getPageTitle(position: Int): CharSequence? = categoryModel[position].cate?.name
}
