/*
 * Serializable filter configuration holding a single Noise value.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

data class FilterConfig(var noise: Noise) : Serializable
