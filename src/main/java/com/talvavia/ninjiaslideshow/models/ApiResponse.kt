/*
 * Wraps a typed payload with a status code; only code 200 counts as success.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

data class ApiResponse<Data>(
    var code: Int, var message: String, var data: Data, var time : Long?
) : Serializable {
    fun success(): Boolean {
        return code == 200
    }
}
