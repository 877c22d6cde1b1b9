/*
 * Describes a mesh by a type, QuadInfo parameters and integer span, angles and radius; every field
 * is nullable and defaults to null.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import java.io.Serializable

data class MeshInfo(
    var meshType:String? = null,
    var meshParam :QuadInfo? = null,
    var span: Int? = null,
    var xAngle: Int? = null,
    var radius: Int? = null,
    var yAngle: Int? = null
): Serializable
