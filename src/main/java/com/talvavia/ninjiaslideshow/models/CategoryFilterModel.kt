/*
 * Groups a transition category with its mutable list of filters.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

data class CategoryFilterModel(
    var cate: TransitionCategory,
    var filter_list: MutableList<FilterModel>
) : Serializable
