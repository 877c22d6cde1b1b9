package app.widget;

/**
 * A view that shows a download's state and progress.
 * Java on purpose: Kotlin callers use both getUIMode()/setUIMode() and the property form uiMode / progress.
 *
 * Members: DownloadUiMode getUIMode(); void setUIMode(DownloadUiMode); void setProgress(float);
 * default float getProgress() (0). Kotlin implementers: override fun getUIMode()/setUIMode(mode)/setProgress(p).
 */
public interface ProgressView {
    DownloadUiMode getUIMode();

    void setUIMode(DownloadUiMode mode);

    void setProgress(float progress);

    default float getProgress() {
        return 0f;
    }
}
