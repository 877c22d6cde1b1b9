package com.talvavia.ninjiaslideshow.templatemanager

import java.io.Serializable

/**
 * The user-input slots of one template (table TemplateMaterials, key [id], the template id), with
 * the template's extra settings from its info entry.
 */
data class TemplateMaterials(
    var id: Int,
    var materials: MutableList<TemplateMaterial>?,
    var moreInfo: TemplateMoreInfo? = null
) : Serializable
