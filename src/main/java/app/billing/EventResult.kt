/*
 * Pairs a result with its data; code is nullable and defaults to 0.
 */
package app.billing

data class EventResult<RESULT, DATA>(
    val result: RESULT,
    val data: DATA,
    val code: Int? = 0
)
