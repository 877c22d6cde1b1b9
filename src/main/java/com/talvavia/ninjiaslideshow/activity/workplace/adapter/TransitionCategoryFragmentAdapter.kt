/*
 * Supplies a pager with one prebuilt fragment per transition category, titled by that category's
 * name.
 */
package com.talvavia.ninjiaslideshow.activity.workplace.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.talvavia.ninjiaslideshow.models.CategoryTransitionModel

class TransitionCategoryFragmentAdapter(
    var fragments: List<Fragment>,
    categoryModel: List<CategoryTransitionModel>,
    var fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    /** A copy: the callers pass TemplateManager's catalogue list, which fetchConfig clears and refills. */
    var categoryModel = categoryModel.toList()

    /**
     * This counts the adapter's own snapshot, so later edits to the caller's list do not change
     * the page count. The fragment list must still cover each counted position.
     */
    override fun getCount(): Int = categoryModel.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? = categoryModel[position].category?.name

}
