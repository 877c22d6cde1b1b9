/*
 * Nullable integer anchor coordinates and model width and height for a quad, each defaulting to
 * null.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import java.io.Serializable

data class QuadInfo(
    var anchorX: Int?=null,

    var anchorY: Int?=null,

    var anchorZ: Int?=null,

    var modelHeight: Int?=null,

    var modelWidth: Int?=null,
): Serializable
