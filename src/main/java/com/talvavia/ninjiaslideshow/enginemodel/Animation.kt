package com.talvavia.ninjiaslideshow.enginemodel

import com.google.gson.annotations.JsonAdapter
import java.io.Serializable

/**
 * Engine JSON carrier: the app reads none of its keys, so all of them are kept as they came
 * (see [EngineJsonExtras]) and handed back to the native engine unchanged.
 */
@JsonAdapter(EngineJsonExtrasAdapterFactory::class)
data class Animation(
    override var extras: String? = null
) : EngineJsonExtras, Serializable
