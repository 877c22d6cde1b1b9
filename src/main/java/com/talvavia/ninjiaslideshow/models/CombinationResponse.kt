/*
 * Serializable wrapper holding the mutable list of combination models.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

data class CombinationResponse(var combination_list: MutableList<CombinationModel>) : Serializable
