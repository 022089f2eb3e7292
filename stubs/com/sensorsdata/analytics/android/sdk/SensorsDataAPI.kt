/*
 * Stand-in for the Sensors analytics SDK's SensorsDataAPI (an analytics SDK, not served): keeps
 * and logs each tracked event, and sends nothing anywhere.
 */
package com.sensorsdata.analytics.android.sdk

import android.content.Context
import android.util.Log
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

class SensorsDataAPI private constructor() {
    companion object {
        private val instance = SensorsDataAPI()

        fun sharedInstance(context: Context): SensorsDataAPI = instance
    }

    /** the events tracked so far, in order: name and properties */
    val events = CopyOnWriteArrayList<Pair<String, JSONObject>>()

    fun track(eventName: String, properties: JSONObject) {
        events.add(eventName to properties)
        Log.d("SensorsDataAPI", "$eventName $properties")
    }
}
