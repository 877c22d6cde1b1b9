/*
 * Holds a shader's keyframe animations, initial parameters, properties, type and name as loose
 * maps.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import java.io.Serializable

data class ShaderLabInfo (
    var keyFrameAnimation: List<KeyFrameAnimation>? = null,
    var paramInit: HashMap<String, Any>? = null,
    var shaderLabType: String? = null,
    var shaderProperty: HashMap<String, Any>? = null,
    var shaderLabName: String? = null
):Serializable {

}
