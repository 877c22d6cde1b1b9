package com.talvavia.ninjiaslideshow.enginemodel

import com.talvavia.ninjiaslideshow.models.RemoteMusicModel
import java.io.Serializable

/**
 * The background music of a scene: the audio file, where playback starts in it and how long it
 * runs (both in ms), the volume (0-100) and, for library music, the model it came from.
 */
data class BackgroundMusicInfo(
    var path: String,
    var start: Int = 0,
    var duration: Int = 0,
    var volume: Int = 100,
    var musicModel: RemoteMusicModel? = null
) : Serializable
