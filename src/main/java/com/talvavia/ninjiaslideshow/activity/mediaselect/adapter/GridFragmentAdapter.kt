/*
 * Serves a prebuilt list of grid fragments to a view pager, one page per category name, using each
 * name as that page's tab title.
 */
package com.talvavia.ninjiaslideshow.activity.mediaselect.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import app.ui.mediaselect.GridFragment

class GridFragmentAdapter(
    var fragments: List<GridFragment>,
    var categoryModel: List<String>,
    var fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        // The page count follows categoryModel, so fragments needs at least as many entries or
        // getItem throws for the extra positions.
        return categoryModel.size
    }

    override fun getItem(i: Int): Fragment {
        return fragments[i]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return categoryModel[position]
    }

}
