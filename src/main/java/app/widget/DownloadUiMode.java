package app.widget;

/** State of a download button: IDLE (not downloaded), PROGRESS (downloading), COMPLETE (downloaded). */
public enum DownloadUiMode {
    IDLE, PROGRESS, COMPLETE
}
