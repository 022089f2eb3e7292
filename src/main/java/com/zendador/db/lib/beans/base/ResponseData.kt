/*
 * The API's reply envelope: the payload, whether the call succeeded, its message and the session
 * status code.
 */
package com.zendador.db.lib.beans.base

import java.io.Serializable

class ResponseData<T> : Serializable {

    var Data: T? = null

    var IsSuccess: Boolean = false

    var Msg: String? = null

    /**
     * 1003: the session has timed out
     */
    var statusCode: Int? = null
}
