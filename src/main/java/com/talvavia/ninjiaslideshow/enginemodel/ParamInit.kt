/*
 * Bundles an optional shaderLabName with required, non-null progress and ratio floats.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import java.io.Serializable

data class ParamInit(
    var shaderLabName: String?=null,
    var progress: Float,
    var ratio: Float,
): Serializable
