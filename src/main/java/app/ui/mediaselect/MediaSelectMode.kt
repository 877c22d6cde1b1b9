/*
 * Picking modes; fromIndex maps integers to them by ordinal, so the declaration order matters.
 */
package app.ui.mediaselect

enum class MediaSelectMode {
    MATTING_PIC,
    SINGLE_PIC,
    SINGLE_VIDEO,
    SINGLE_MEDIA,
    MULTI_PIC,
    MULTI_MEDIA;
}
