package com.talvavia.ninjiaslideshow.database.entity

import java.io.Serializable

/**
 * A saved editing project (table UserProject, key [uniqueId], which is the project's work directory).
 * [type] is the AspectRatio ordinal; times are epoch milliseconds.
 */
data class UserProject(
    var uniqueId: String,
    var name: String,
    var preview: String,
    var duration: Int,
    var createTime: Long,
    var updateTime: Long,
    var type: Int,
    var workDirectory: String
) : Serializable
