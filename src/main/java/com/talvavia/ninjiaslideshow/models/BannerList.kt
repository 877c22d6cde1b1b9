/*
 * Wraps a list of BannerModel entries in one serializable object.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

data class BannerList(
    var banner_list: List<BannerModel>
) : Serializable
