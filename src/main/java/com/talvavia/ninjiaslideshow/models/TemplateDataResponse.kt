/*
 * Serializable wrapper whose only field is a nullable list of template categories.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

data class TemplateDataResponse(
    var cate_list: MutableList<TemplateCategory>? = null
): Serializable
