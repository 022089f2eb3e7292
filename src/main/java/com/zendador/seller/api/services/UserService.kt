/*
 * The account calls of the API. Each replies on the given handler's thread: what = SUCCESS with the
 * reply's Data as obj, or what = FAILURE with the reply's message.
 */
package com.zendador.seller.api.services

import android.content.Context
import android.os.Handler
import com.zendador.http.EzrHttpClient

class UserService(private val context: Context) {
    companion object {
        const val SUCCESS = 4097
        const val FAILURE = 4099
    }

    /**
     * Asks for an SMS code for the number; Data is "1" when the code was sent.
     */
    fun smsVerifyCode(areaCode: String, mobile: String, handler: Handler) {
        post("User/SmsVerifyCode", mapOf("AreaCode" to areaCode, "Mobile" to mobile), handler)
    }

    /**
     * Sets a new password for the number, checked against the SMS code.
     */
    fun smsResetPwd(mobile: String, areaCode: String, newPwd: String, code: String, handler: Handler) {
        post("User/SmsResetPwd", mapOf("Mobile" to mobile, "AreaCode" to areaCode, "NewPwd" to newPwd, "Code" to code), handler)
    }

    private fun post(path: String, params: Map<String, Any?>, handler: Handler) {
        EzrHttpClient.post<String>(context, path, params, String::class.java) {
            if (it.IsSuccess) {
                handler.obtainMessage(SUCCESS, it.Data).sendToTarget()
            } else {
                handler.obtainMessage(FAILURE, it.Msg).sendToTarget()
            }
        }
    }
}
