/*
 * Pairs a shader lab description with the textures used for rendering.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import java.io.Serializable

data class RendererInfo (
    var shaderLabInfo: ShaderLabInfo? = null,
    var materialInfo: List<TextureInfo>? = null
):Serializable {

}
