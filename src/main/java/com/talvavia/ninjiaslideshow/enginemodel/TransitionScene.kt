/*
 * A scene that acts as a transition and carries its template model alongside the shared scene
 * fields.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import com.talvavia.ninjiaslideshow.models.JsonIgnore
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import java.io.Serializable

class TransitionScene(
    @JsonIgnore var transitionTemplateModel: TransitionTemplateModel? = null,
) : Scene(),Serializable {

}
