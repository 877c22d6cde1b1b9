/*
 * Wraps three optional settings objects in one Serializable value read from JSON by Gson.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * SerializedName binds each capitalised JSON key to its lowercase property; a missing key leaves
 * that property null.
 */
data class IndependentPathTransform(
    @SerializedName("Element3DSceneSettings") var element3DSceneSettings: Element3DSceneSettings? = null,
    @SerializedName("Element3DObjectInfo") var element3DObjectInfo: Element3DObjectInfo? = null,
    @SerializedName("Element3DTransformGroup") var element3DTransformGroup: Element3DTransformGroup? = null,
) : Serializable
