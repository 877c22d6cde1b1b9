package com.talvavia.ninjiaslideshow.enginemodel

import java.io.Serializable

/**
 * Java serialization of this class fails unless all three nested types are Serializable too.
 */
data class IndependentPathTransform(
    var Element3DSceneSettings: Element3DSceneSettings? = null,
    var Element3DObjectInfo: Element3DObjectInfo? = null,
    var Element3DTransformGroup: Element3DTransformGroup? = null,
) : Serializable
