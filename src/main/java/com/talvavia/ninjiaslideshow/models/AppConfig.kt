/*
 * Holds one nullable integer setting, myyy, which defaults to 0.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

data class AppConfig(var myyy : Int? = 0) : Serializable
