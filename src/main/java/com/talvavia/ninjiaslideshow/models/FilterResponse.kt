/*
 * Wraps the serializable list of filter categories in one response object.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

data class FilterResponse(
    var filter_cate_list: List<CategoryFilterModel>,
) : Serializable {
}
