/*
 * Checks what EZRApplication's activity callbacks do as screens move through their lifecycle: the
 * isForeground flag, the loop list of activities, attaching a HelpCenterFragment, the version
 * prompt and the menu check. Screens are driven with Robolectric controllers against the fake
 * server from the Api rule, whose request log is counted by path. `versionChecked` waits for a
 * given count of App/Version requests. It then pauses and drains the main looper so work posted by
 * the reply, such as a prompt dialog, has run.
 */
package com.tordabex.kotlin.application

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.tordabex.kotlin.activity.FindPwdActivity
import com.tordabex.kotlin.activity.LoginActivity
import com.tordabex.kotlin.activity.MyTaskActivity
import com.tordabex.kotlin.activity.StartActivity
import com.tordabex.sellerassistant.activity.helpcenter.HelpCenterFragment
import com.zendador.assistant.sellerassistant.testing.Api
import com.zendador.assistant.sellerassistant.testing.idleUntil
import com.zendador.db.lib.cache.ServiceCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class EZRActivityLifecycleCallbacksTest {
    @get:Rule
    val api = Api()

    private val app = RuntimeEnvironment.getApplication() as EZRApplication

    private fun helpCenters(activity: MyTaskActivity) = activity.supportFragmentManager.fragments.filterIsInstance<HelpCenterFragment>()

    /** waits for the version request the screen's resume made, then runs what its reply posted */
    private fun versionChecked(count: Int) {
        idleUntil { api.server.requests.count { it == "App/Version" } == count }
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun foregroundFlagAndLoopFollowTheActivities() {
        val first = Robolectric.buildActivity(StartActivity::class.java).setup()
        // isForeground stays true while any started screen remains; it turns false only after the
        // last one stops.
        assertTrue(app.isForeground)
        val second = Robolectric.buildActivity(FindPwdActivity::class.java).setup()
        // loop holds activities in creation order and loses one on destroy, not on stop.
        assertEquals(listOf(first.get(), second.get()), app.loop)
        first.pause().stop()
        assertTrue(app.isForeground)
        second.pause().stop()
        assertFalse(app.isForeground)
        first.destroy()
        assertEquals(listOf(second.get()), app.loop)
    }

    @Test
    fun helpCenterIsAttachedOnceToAnnotatedScreens() {
        val task = Robolectric.buildActivity(MyTaskActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Running the resume path again must not add a second panel; single() fails if it did.
        task.pause().stop().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = helpCenters(task.get()).single()
        // Without a CODE extra the panel gets the screen's own code; an intent extra overrides it,
        // as the next screen shows.
        assertEquals("woderenwu", panel.requireArguments().getString("CODE"))
        assertTrue(panel.requireArguments().getBoolean("IS_SHOWING"))

        val coded = Robolectric.buildActivity(MyTaskActivity::class.java, Intent(app, MyTaskActivity::class.java).putExtra("CODE", "other")).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("other", helpCenters(coded.get()).single().requireArguments().getString("CODE"))

        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // StartActivity gets no help panel at all, so only some screens receive one.
        assertTrue(start.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun aNewerVersionIsPromptedAndTheSameOneIsNot() {
        Robolectric.buildActivity(StartActivity::class.java).setup()
        Robolectric.buildActivity(FindPwdActivity::class.java).setup()
        versionChecked(1)
        // The default server version is not newer, so no prompt dialog appears.
        assertNull(ShadowDialog.getLatestDialog())

        // A VersionCode of 2 is treated as newer, and the prompt shows Msg in its message view.
        api.server.version = mapOf("VersionCode" to 2, "Title" to "发现新版本", "Msg" to "请更新到 2.0")
        Robolectric.buildActivity(FindPwdActivity::class.java).setup()
        versionChecked(2)
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing)
        assertEquals("请更新到 2.0", prompt.findViewById<TextView>(com.zendador.aac.R.id.message).text.toString())
    }

    @Test
    fun theNextScreensVersionCheckOutlivesThePreviousScreensStop() {
        val first = Robolectric.buildActivity(FindPwdActivity::class.java).setup()
        versionChecked(1)
        api.server.version = mapOf("VersionCode" to 2, "Title" to "发现新版本", "Msg" to "请更新到 2.0")
        // Follows a normal screen switch: pause the first, resume the second, then stop the first;
        // the second screen's check must still produce the prompt.
        first.pause()
        Robolectric.buildActivity(FindPwdActivity::class.java).create().start().resume()
        first.stop()
        versionChecked(2)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun menusAreCheckedWhenDueButNotOnLoginScreensNorWithinFourHours() {
        // With the user cache cleared, a due menu check refills userCache and shopCache from the
        // server.
        ServiceCache.userCache = null
        val prefs = app.getSharedPreferences("ezr_app", Context.MODE_PRIVATE)
        // A shop login one hour ago is within four hours, so the first MyTaskActivity must not
        // check; LoginActivity must not check with or without a time; five hours ago is due.
        prefs.edit().putBoolean("CHECK_MENU_STATUE", true).putLong("SP_LAST_LOGIN_SHOP_TIME", Date().time - 3_600_000).commit()
        Robolectric.buildActivity(MyTaskActivity::class.java).setup()
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        prefs.edit().remove("SP_LAST_LOGIN_SHOP_TIME").commit()
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        prefs.edit().putLong("SP_LAST_LOGIN_SHOP_TIME", Date().time - 5 * 3_600_000).commit()
        Robolectric.buildActivity(MyTaskActivity::class.java).setup()
        idleUntil { ServiceCache.shopCache?.brandName == "优选服饰" }
        assertEquals(listOf("mendianyeji"), ServiceCache.userCache!!.Menus)
        Thread.sleep(100)
        // Exactly one User/UserInfo request across the four screens shows that only the last
        // screen checked; the sleep gives any extra request time to appear.
        assertEquals(1, api.server.requests.count { it == "User/UserInfo" })
    }
}
