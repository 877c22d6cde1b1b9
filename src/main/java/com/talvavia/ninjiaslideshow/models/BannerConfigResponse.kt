/*
 * Holds a BannerList as its config field, serializable along with it.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

data class BannerConfigResponse(var config: BannerList) : Serializable
