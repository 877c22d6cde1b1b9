/*
 * Wraps a response list of transition templates in one serializable object.
 */
package com.talvavia.ninjiaslideshow.models

import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import java.io.Serializable

data class ProductListResponse (
    var list: List<TransitionTemplateModel>
) : Serializable
