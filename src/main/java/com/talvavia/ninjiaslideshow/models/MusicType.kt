/*
 * Names the three sources a track can come from: library, remote, video.
 */
package com.talvavia.ninjiaslideshow.models

enum class MusicType {
    FROM_LIB,
    FROM_REMOTE,
    FROM_VIDEO
}
