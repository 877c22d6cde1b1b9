/*
 * Turns a stored integer back into a MediaSelectMode.
 */
package app.ui.mediaselect

import app.ui.mediaselect.MediaSelectMode.*

fun fromIndex(index: Int):MediaSelectMode{
    // Matches by ordinal: for example, 4 gives MULTI_PIC, while -1 or 9 falls back to SINGLE_PIC.
    return when(index){
        MATTING_PIC.ordinal -> MATTING_PIC
        SINGLE_PIC.ordinal -> SINGLE_PIC
        SINGLE_VIDEO.ordinal -> SINGLE_VIDEO
        SINGLE_MEDIA.ordinal -> SINGLE_MEDIA
        MULTI_PIC.ordinal -> MULTI_PIC
        MULTI_MEDIA.ordinal -> MULTI_MEDIA
        else -> SINGLE_PIC
    }
}
