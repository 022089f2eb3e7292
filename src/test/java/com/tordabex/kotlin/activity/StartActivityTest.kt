/*
 * Checks that the application instance is EZRApplication, that the package launch intent targets
 * StartActivity, and that the screen shows the app name once set up.
 */
package com.tordabex.kotlin.activity

import android.widget.TextView
import com.tordabex.kotlin.application.EZRApplication
import com.zendador.assistant.sellerassistant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @Test
    fun theAppStartsIntoStartActivity() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is EZRApplication)
        // getLaunchIntentForPackage returns null when no launcher activity is declared, in which
        // case the !! fails the test.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(StartActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(StartActivity::class.java, launch).setup().get()
        assertEquals("导购助手", activity.findViewById<TextView>(R.id.start_name).text.toString())
    }
}
