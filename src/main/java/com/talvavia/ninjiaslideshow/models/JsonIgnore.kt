package com.talvavia.ninjiaslideshow.models

/**
 * Marks a field that must stay out of the JSON handed to the native engine (transition and trim
 * back-references); see [JsonIgnoreExclusionStrategy].
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonIgnore
