/*
 * Wraps a single AppConfig as the config field of a response.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

data class AppConfigResponse(var config: AppConfig) : Serializable
