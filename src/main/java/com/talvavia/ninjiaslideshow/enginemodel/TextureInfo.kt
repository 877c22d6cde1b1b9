package com.talvavia.ninjiaslideshow.enginemodel

import com.google.gson.annotations.JsonAdapter
import java.io.Serializable

/**
 * A texture slot of an Object3D (also used for TextureInfo1, MaskInfo and RendererInfo's
 * materialInfo). Every field is nullable; engine keys the app does not model are kept in
 * [extras].
 */
@JsonAdapter(EngineJsonExtrasAdapterFactory::class)
data class TextureInfo(
    var texture: String? = null,
    var textString: String? = null,
    var texturePath: String? = null,
    var textureType: String? = null,
    var videoInfo: String? = null,
    var yuvTexturePath: String? = null,
    var textureCacheDisable: Int? = null,
    override var extras: String? = null
) : EngineJsonExtras, Serializable
