/*
 * Declares the download states: idle, downloading and downloaded.
 */
package com.talvavia.ninjiaslideshow.templatemanager

enum class DownloadState {
    IDLE,DOWNLOADING,DOWNLOADED,
}
