/*
 * Records Bitmap frames into a video file on a dedicated thread that runs an Android Looper.
 * startRecording2 starts the thread, waits under lock until its handler exists, then posts the
 * config. The thread then builds the encoder, an EGL context that shares the caller's, a window
 * surface on the encoder's input surface, and a GlCanvas. frameAvailable posts each bitmap with
 * its timestamp, and the thread draws it, stamps it and swaps it into the encoder. stopRecording
 * queues a final drain and release followed by a quit, after which run clears running, threadReady
 * and handler.
 */
package app.video

import android.graphics.Bitmap
import android.graphics.Rect
import android.opengl.EGLContext
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import app.gles.EglCore
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

class TextureMovieEncoder : Runnable {
  private var videoWidth = 0
  private var videoHeight = 0
  var frameCallback: (() -> Unit)? = null
    private set
  private var eglWindow: WindowSurface? = null
  private var eglCore: EglCore? = null
  private var glCanvas: GlCanvas? = null
  private var textureId = 0
  private var frameCount = 0
  private var mediaEncoder: VideoEncoderCore? = null
  @Volatile
  var handler: EncoderHandler? = null
  private val lock = Object()
  private var threadReady = false
  private var running = false
  private var listener: EncoderListener? = null
  private var lastTimestamp: Long = 0
  private var sendTimeMillis: Long = 0
  private var processTimeMillis: Long = 0
  private var totalTimeMillis: Long = 0
  class EncoderConfig(
    val outputFile: File, val width: Int, val height: Int, val bitRate: Int,
    val eglContext: EGLContext
  ) {
    override fun toString(): String {
      return "EncoderConfig: " + width + "x" + height + " @" + bitRate +
          " to '" + outputFile + "' ctxt=" + eglContext
    }
  }

  interface EncoderListener {
    fun onEncoderStopped()
  }

  /**
   * Drops the frame while the thread is not ready, and also when its timestamp is older than the
   * last one accepted: a 90 ns stamp after a 100 ns stamp is discarded, while an equal stamp
   * passes.
   */
  fun frameAvailable(timestampNanos: Long, bitmap: Bitmap) {
    synchronized(lock) {
      if (!threadReady) {
        return
      }
    }
    if (timestampNanos < lastTimestamp) {
      Log.e(TAG, "frameAvailable: ffffss")
      return
    }
    lastTimestamp = timestampNanos
    handler?.let {
      // The handler reads the timestamp from the Pair in obj; arg1 and arg2 carry its high and low
      // 32 bits.
      val msg = it.obtainMessage(
        MSG_FRAME_AVAILABLE,
        (timestampNanos shr 32).toInt(),
        (timestampNanos and -0x1).toInt(),
          Pair(timestampNanos,bitmap)
      )
      it.sendMessage(msg)
      sendTimeMillis = System.currentTimeMillis()
      Log.d("timestamp","发送消息" + System.currentTimeMillis() + " -- " + timestampNanos)
    }
  }

  /**
   * If prepareEncoder has not run, some component is null and the frame is skipped.
   */
  private fun handleFrameAvailable(timestampNanos: Long, bitmap: Bitmap) {
    Log.d(TAG, "handleFrameAvailable tr="+transformMatrix)
    val videoEncoder = mediaEncoder
    val glCanvas = this.glCanvas
    val eglWindow = this.eglWindow
    if (videoEncoder != null) {
      if(glCanvas != null){
        if(eglWindow != null){
          // drainEncoder2 receives false here and true only in handleStopRecording; the
          // presentation time is set after drawing and before swapBuffers.
          videoEncoder.drainEncoder2(false)
          glCanvas.drawFrame(bitmap)
          eglWindow.setPresentationTime(timestampNanos)
          eglWindow.swapBuffers()
          Log.d("current-movie", "time = $timestampNanos")

        }
      }
    }
  }

  fun stopRecording() {
    handler?.let {
      // Stop is queued ahead of quit, so frames already queued, then the final drain and release,
      // all run before the looper ends.
      it.sendMessage(it.obtainMessage(MSG_STOP_RECORDING))
      it.sendMessage(it.obtainMessage(MSG_QUIT))
    }
  }

  fun isRecording(): Boolean {
    synchronized(lock) {
      return running
    }
  }

  fun setListener(listener: EncoderListener?) {
    this.listener = listener
  }

  /**
   * Looper.prepare must come before EncoderHandler is created, because the no-argument Handler
   * constructor binds to the current thread's looper; notify wakes startRecording2, which waits on
   * threadReady.
   */
  override fun run() {
    Looper.prepare()
    synchronized(lock) {
      handler = EncoderHandler(this)
      threadReady = true
      lock.notify()
    }
    Looper.loop()
    Log.d(TAG, "Encoder thread exiting")
    synchronized(lock) {
      running = false
      threadReady = false
      handler = null
    }
  }

  /**
   * Handles messages on the encoder thread in arrival order, and any unknown code throws. The
   * frame timing fields and frameCallback that it touches belong to the enclosing instance.
   */
  inner class EncoderHandler(encoder: TextureMovieEncoder) : Handler() {
    private val encoderRef: WeakReference<TextureMovieEncoder> = WeakReference(encoder)
    override fun handleMessage(msg: Message) {
      val what = msg.what
      Log.w(TAG, "EncoderHandler.handleMessage:-- $what")
      val obj = msg.obj
      val encoder = encoderRef.get()
      if (encoder == null) {
        Log.w(TAG, "EncoderHandler.handleMessage: encoder is null")
        return
      }
      Log.w(TAG, "EncoderHandler.handleMessage: $what")
      when (what) {
        MSG_START_RECORDING -> {
          encoder.handleStartRecording(obj  as EncoderConfig)
        }
        MSG_STOP_RECORDING -> encoder.handleStopRecording()
        MSG_FRAME_AVAILABLE -> {
          val t = obj  as Pair<Long, Bitmap>
          Log.d("current-movie1", t.first.toString() )
          encoder.handleFrameAvailable(t.first, t.second)
          processTimeMillis = System.currentTimeMillis()
          totalTimeMillis += processTimeMillis - sendTimeMillis
          Log.d("timestamp","处理消息" + (processTimeMillis - sendTimeMillis) + " -- " + msg.hashCode() + " -- 总时间：" + totalTimeMillis)
          frameCallback?.let {
            it()
          }
        }
        MSG_SET_TEXTURE_ID -> encoder.textureId = msg.arg1
        MSG_UPDATE_SHARED_CONTEXT -> encoder.handleUpdatedSharedContext(obj as EGLContext)
        MSG_QUIT -> Looper.myLooper()?.quit()
        else -> throw RuntimeException("Unhandled msg what=$what")
      }
    }
  }

  private var transformMatrix = FloatArray(16)


  /**
   * A failure releases what was made and ends the thread, so isRecording turns false.
   */
  private fun handleStartRecording(config: EncoderConfig) {
    Log.d(TAG, "handleStartRecording $config")
    frameCount = 0
    try {
      prepareEncoder(
          config.eglContext, config.width, config.height, config.bitRate,
          config.outputFile
      )
    } catch (e: Exception) {
      Log.e(TAG, "handleStartRecording: ", e)
      releaseEncoder()
      Looper.myLooper()?.quit()
    }
  }

  private fun handleStopRecording() {
    Log.d(TAG, "handleStopRecording")
    mediaEncoder?.drainEncoder2(true)
    releaseEncoder()
    listener?.onEncoderStopped()
  }

  /**
   * Swaps in a new EglCore that shares newSharedContext while keeping the window surface: the old
   * surface and core are released first, then the surface is reattached and made current. The !!
   * assertions throw if recording was never prepared.
   */
  private fun handleUpdatedSharedContext(newSharedContext: EGLContext) {
    Log.d(TAG, "handleUpdatedSharedContext $newSharedContext")
    eglWindow!!.releaseEglSurface()
    eglCore!!.release()

    eglCore = EglCore(newSharedContext, 1)
    eglWindow!!.replaceEglCore(eglCore!!)
    eglWindow!!.makeCurrent()
  }

  @Throws(IOException::class)
  private fun prepareEncoder(
    sharedContext: EGLContext, width: Int, height: Int, bitRate: Int,
    outputFile: File
  ) {
    // Order matters here: the encoder supplies the input surface, the window surface needs
    // eglCore, and GlCanvas must be built after makeCurrent because its constructor issues GL
    // calls.
    mediaEncoder =VideoEncoderCore(width, height, bitRate,outputFile) ?:return
    eglCore = EglCore(sharedContext, 1)
    eglWindow = WindowSurface(eglCore!!, mediaEncoder!!.inputSurface,true)
    eglWindow!!.makeCurrent()
    glCanvas = GlCanvas().apply {
      this.orthoCube = OrthoCube().apply {
        // The viewport equals the video size; for example, 1280x720 gives an aspect of 1.78 and a
        // quad spanning x from -1.78 to 1.78.
        viewport = Rect(0,0, width,height)
      }
    }
  }

  /**
   * Releases the encoder, then the window surface, and eglCore last; the surface, canvas and core
   * fields are nulled so handleFrameAvailable skips any frames that arrive afterwards.
   */
  private fun releaseEncoder() {
    mediaEncoder?.release()
    eglWindow?.let {
      it.releaseResources()
      eglWindow = null
    }

    glCanvas = null

    eglCore?.let {
      it.release()
      eglCore = null
    }
  }

  /**
   * Only a non-null config updates videoWidth and videoHeight, and a call made while running only
   * logs and returns.
   */
  fun startRecording2(config: EncoderConfig?) {
    config?.let {
      videoWidth = it.width
      videoHeight = it.height
    }
    Log.d(TAG, "Encoder: startRecording()")
    synchronized(lock) {
      if (running) {
        Log.w(TAG, "Encoder thread already running")
        return
      }
      running = true
      Thread(this, "TextureMovieEncoder").start()
      // Loops instead of waiting once, so a spurious or interrupted wakeup rechecks threadReady.
      while (!threadReady) {
        try {
          lock.wait()
        } catch (e: InterruptedException) {
        }
      }
    }
    handler?.let {
      it.sendMessage(it.obtainMessage(MSG_START_RECORDING, config))
    }
  }

  companion object {
    /**
     * Message codes for EncoderHandler's what field; any other code makes handleMessage throw.
     */
    const val MSG_START_RECORDING = 0
    const val MSG_STOP_RECORDING = 1
    const val MSG_FRAME_AVAILABLE = 2
    const val MSG_SET_TEXTURE_ID = 3
    const val MSG_UPDATE_SHARED_CONTEXT = 4
    const val MSG_QUIT = 5
    private const val TAG = "TextureMovieEncoder"
  }
}
