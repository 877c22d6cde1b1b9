/*
 * Serializable category pairing a name and id with its transition templates; every field defaults
 * to null.
 */
package com.talvavia.ninjiaslideshow.models

import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import java.io.Serializable

data class TemplateCategory(
    var name: String? = null,
    var id: String? = null,
    var template_list: MutableList<TransitionTemplateModel>? = null
):Serializable
