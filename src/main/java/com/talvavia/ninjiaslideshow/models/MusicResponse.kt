/*
 * Holds a response's list of remote music categories as one serializable object.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

data class MusicResponse (
    var cate_list: List<CategoryRemoteMusicModel>
) : Serializable
