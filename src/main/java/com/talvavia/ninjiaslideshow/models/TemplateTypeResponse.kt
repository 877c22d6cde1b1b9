/*
 * Serializable wrapper holding a nullable list of transition templates directly, with no category
 * grouping.
 */
package com.talvavia.ninjiaslideshow.models

import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import java.io.Serializable

data class TemplateTypeResponse(
    var template_list: MutableList<TransitionTemplateModel>? = null
):Serializable
