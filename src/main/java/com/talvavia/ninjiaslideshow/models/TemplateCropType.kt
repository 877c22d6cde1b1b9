/*
 * Serializable crop-type record whose nullable fields default to non-null values.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

data class TemplateCropType(
    var id: Int? = 0,
    var type: Int? = 0,
    var describe: String? = ""
):Serializable
