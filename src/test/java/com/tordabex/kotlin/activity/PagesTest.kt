/*
 * Checks that each web screen's jump helper starts the expected activity, and that the started
 * screen loads the expected address into its EzrWebView. It also checks that destroying the screen
 * destroys that web view. `jumpLoads` is shared by both tests and takes the jump call, the target
 * class and the expected URL.
 */
package com.tordabex.kotlin.activity

import android.app.Activity
import android.content.Context
import com.tordabex.kotlin.view.EzrWebView
import com.zendador.assistant.sellerassistant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PagesTest {

    private fun <T : Activity> jumpLoads(jump: (Context) -> Unit, screen: Class<T>, url: String) {
        // jump needs a Context; a started StartActivity is used so its shadow can capture the
        // intent that jump starts.
        val caller = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        jump(caller)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(screen, intent).setup()
        val web = controller.get().findViewById<EzrWebView>(R.id.ezrWebView)
        // The EzrWebView must hold exactly one child before its web view's last loaded URL is
        // compared.
        assertEquals(1, web.childCount)
        assertEquals(url, shadowOf(web.webView).lastLoadedUrl)
        controller.destroy()
        assertTrue(shadowOf(web.webView).wasDestroyCalled())
    }

    @Test
    fun privacyPage() = jumpLoads({ PrivacyActivity.jump(it) }, PrivacyActivity::class.java,
        "https://assets.vendor.example/app/other/html/app-privacy.html")

    @Test
    fun userAgreement() = jumpLoads({ ProtocolActivity.jump(it) }, ProtocolActivity::class.java,
        "https://assets.vendor.example/app/other/app_agreement.html")
}
