/*
 * Progress and completion callbacks invoked by SceneBridgeEngine while it draws frames.
 */
package app.slideshow.render.bridge

interface RenderCallback {

    fun onProgress(progress: Float, index: Int, total: Int)

    fun onFinished()

}
