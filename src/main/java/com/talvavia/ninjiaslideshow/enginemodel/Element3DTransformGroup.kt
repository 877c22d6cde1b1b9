package com.talvavia.ninjiaslideshow.enginemodel

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The transform group of an independent path transform. Only the anchor point (x, y, z) is read;
 * the other engine keys are kept in [extras].
 */
@JsonAdapter(EngineJsonExtrasAdapterFactory::class)
data class Element3DTransformGroup(
    @SerializedName(value = "Element3DAnchorPoint", alternate = ["element3DAnchorPoint"]) var element3DAnchorPoint: List<Float>? = null,
    override var extras: String? = null
) : EngineJsonExtras, Serializable
