/*
 * Holds a set of nullable settings that Gson fills from JSON; Serializable lets instances pass
 * through Java serialization, and the annotated flag fields are read through IntTypeAdapter
 * instead of Gson's default Int handling.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import com.google.gson.annotations.JsonAdapter
import com.talvavia.ninjiaslideshow.models.IntTypeAdapter
import java.io.Serializable

/**
 * With every default null, the class has a no-argument constructor, so absent keys stay null;
 * unannotated property names must match JSON keys exactly, casing included.
 */
data class FpsInfo(
    var RenderDepth: Int? = null,
    var dstBlend: String? = null,
    var endFps: Int? = null,
    @JsonAdapter(IntTypeAdapter::class)
    var isChangeBlend: Int? = null,
    @JsonAdapter(IntTypeAdapter::class)
    var isEnableDephTest: Int? = null,
    @JsonAdapter(IntTypeAdapter::class)
    var isRenderToTexture: Int? = null,
    @JsonAdapter(IntTypeAdapter::class)
    var is_alpha_blend_mode: Int? = null,
    @JsonAdapter(IntTypeAdapter::class)
    var is_png_blend_mode: Int? = null,
    @JsonAdapter(IntTypeAdapter::class)
    var is_screen_blend_mode: Int? = null,
    var layer_map_id: Int? = null,
    var srcBlend: String? = null,
    var startFps: Int? = null,
    var textureHeight: Int? = null,
    var textureMapKey: String? = null,
    var textureSize: String? = null,
    var textureWidth: Int? = null,
    @JsonAdapter(IntTypeAdapter::class)
    var isLightEnable: Int? = null,
) : Serializable
