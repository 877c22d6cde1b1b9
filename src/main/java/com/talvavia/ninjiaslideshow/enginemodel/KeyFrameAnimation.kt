/*
 * Serializable pairing of a key with a list of Animation entries; both fields default to null.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import java.io.Serializable

data class KeyFrameAnimation(
    var animationArray:List<Animation>? = null,
    var animationKey: String? = null
): Serializable
