/*
 * Holds two nullable integers, fpsTotal and videoFps, both defaulting to null, as a serializable
 * value.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import java.io.Serializable

data class NullVideoInfo(
   var fpsTotal:Int? = null,
   var videoFps:Int? = null
): Serializable
