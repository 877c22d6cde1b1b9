package com.talvavia.ninjiaslideshow.models

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

/**
 * Skips fields annotated with [JsonIgnore] unless [includeIgnored] is true. No class is skipped.
 */
class JsonIgnoreExclusionStrategy(private val includeIgnored: Boolean) : ExclusionStrategy {

    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return !includeIgnored && f.getAnnotation(JsonIgnore::class.java) != null
    }

    override fun shouldSkipClass(clazz: Class<*>?): Boolean = false
}
