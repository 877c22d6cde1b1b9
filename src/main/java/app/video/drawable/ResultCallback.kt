/*
 * Callback that delivers a single string result.
 */
package app.video.drawable

interface ResultCallback {
    fun onResult(s: String)
}
