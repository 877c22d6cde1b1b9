package com.talvavia.ninjiaslideshow.enginemodel

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The layer transform of an Object3D. Only the independent path transform is read; the other
 * engine keys are kept in [extras].
 */
@JsonAdapter(EngineJsonExtrasAdapterFactory::class)
data class Element3DLayerTransform(
    @SerializedName("IndependentPathTransform") var independentPathTransform: IndependentPathTransform? = null,
    override var extras: String? = null
) : EngineJsonExtras, Serializable
