/*
 * An app-wide event about API replies, posted on the default EventBus: a code and its message
 * (301: the session has timed out).
 */
package com.zendador.http.event

class ResponseEventInterceptor(val code: Int, val msg: String)
