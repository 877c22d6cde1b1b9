/*
 * Serializable data holder pairing one transition category with its mutable list of transition
 * templates.
 */
package com.talvavia.ninjiaslideshow.models

import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel

import java.io.Serializable

data class CategoryTransitionModel(var category: TransitionCategory, var products: MutableList<TransitionTemplateModel>) : Serializable
