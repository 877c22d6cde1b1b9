/*
 * Groups a transition category with its read-only list of remote music.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

data class CategoryRemoteMusicModel(
    var cate: TransitionCategory,
    var music_list: List<RemoteMusicModel>
) : Serializable
