package com.talvavia.ninjiaslideshow.database.entity

import java.io.Serializable

/**
 * An exported video (table WorkData, key [workPath]). [sId] is the template id ("" for free-form
 * projects); [createdTime] is epoch milliseconds.
 */
data class WorkData(
    var sId: String,
    var name: String,
    var type: Int,
    var duration: Int,
    var workPath: String,
    var width: Int,
    var height: Int,
    var createdTime: Long
) : Serializable
