/*
 * Wraps the question-and-answer list under a config field for serialization.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

data class QAConfigResponse (
    var config: QAList
) : Serializable
