/*
 * The app's analytics: hands page-open events to the Sensors analytics SDK.
 */
package com.tordabex.kotlin

import android.content.Context
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

class Sensors(private val context: Context) {

    fun tracks(pageName: String) {
        SensorsDataAPI.sharedInstance(context).track("PageOpen", JSONObject().put("page_name", pageName))
    }
}
