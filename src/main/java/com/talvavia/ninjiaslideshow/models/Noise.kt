/*
 * Pairs a dark and a light noise integer in one serializable value.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

data class Noise(
    var darkNoise: Int,
    var lightNoise: Int
) : Serializable
