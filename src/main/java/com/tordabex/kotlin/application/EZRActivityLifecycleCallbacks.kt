/*
 * Keeps app-wide state in step with activity lifecycle events. A count of started activities sets
 * the application's isForeground flag when it moves between 0 and 1. Created activities join the
 * application's loop collection until they are destroyed. Started screens, other than start, lead
 * and RN ones, get a fresh version model that resume checks and stop drops. Resume may also start
 * a menu check, whose predecessor the next pause destroys.
 */
package com.tordabex.kotlin.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.app.AppCompatActivity
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.inputmethod.InputMethodManager
import com.tordabex.ezr.react.RNMainActivity
import com.tordabex.kotlin.activity.ChangeShopActivity
import com.tordabex.kotlin.activity.FindPwdActivity
import com.tordabex.kotlin.activity.LoginActivity
import com.tordabex.kotlin.activity.StartActivity
import com.tordabex.sellerassistant.activity.LeadActivity
import com.tordabex.sellerassistant.activity.password.ChangePwdActivity
import com.zendador.db.lib.sp.SPUtil
import com.zendador.framework.components.annotation.HelpCenter
import com.zendador.seller.core.kotlin.utils.destoryToast
import java.util.Date

class EZRActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Started minus stopped activities: 1 after a start means the app just came forward, and 0
     * after a stop means it left.
     */
    private var appCount = 0
    private var mVersionModel: BaseVersionModel? = null
    private var checkMenusModel: CheckMenusModel? = null
    /**
     * Holds the menu model that the latest resume replaced, until the next pause destroys it.
     */
    private var lastCheckMenusModel: CheckMenusModel? = null

    override fun onActivityStarted(activity: Activity?) {

        if (activity?.application is EZRApplication) {
            appCount++
            if (appCount == 1) {
                if ((activity?.application as EZRApplication).isForeground == false) {
                    (activity?.application as EZRApplication).isForeground = true
                }
            }
        }

        val helpCenter = activity?.javaClass?.getAnnotation(HelpCenter::class.java)
        if (helpCenter != null && activity is AppCompatActivity) {
            // An intent extra named CODE overrides the code set in the HelpCenter annotation.
            val code = if (activity.intent != null
                    && activity.intent.hasExtra("CODE"))
                activity.intent.getStringExtra("CODE")
            else
                helpCenter.code
            // A null or empty code skips the fragment setup.
            if (!TextUtils.isEmpty(code)) {
                val fragment = createHelpCenter(activity)
                // A new fragment may have no argument bundle, so one is made before the puts that
                // rely on !!.
                if (fragment.arguments == null)
                    fragment.arguments = Bundle()
                fragment.arguments!!.putString("CODE", code)
                fragment.arguments!!.putBoolean("IS_SHOWING", true)
            }
        }

        // Start, lead and RN screens get no version check; every other started activity replaces
        // the previous version model, which is destroyed.
        if (activity != null && activity !is StartActivity && activity !is LeadActivity && activity !is RNMainActivity) {
            mVersionModel?.destroyed()
            mVersionModel = if (activity is FragmentActivity)
                VersionModelV4(activity)
            else
                VersionModel(activity)
        }
    }

    override fun onActivityPaused(activity: Activity?) {

        try {
            // A null activity makes the cast throw, and no focused view makes the !! below throw.
            // The catch swallows both, so pausing goes on to the menu cleanup.
            val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
        }

        // This destroys the replaced model, not the current one, so the newest menu check outlives
        // the pause.
        lastCheckMenusModel?.destroy()
        lastCheckMenusModel = null
    }

    override fun onActivityDestroyed(activity: Activity?) {
        if (activity?.application is EZRApplication) {
            (activity?.application as EZRApplication).loop.remove(activity)
        }
        destoryToast()
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        //do nothing
    }

    override fun onActivityStopped(activity: Activity?) {
        appCount--
        if (appCount == 0) {
            if (activity?.application is EZRApplication) {
                (activity?.application as EZRApplication).isForeground = false
            }

            try {
                val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Unlike the pause path, a missing focus passes a null token here instead of
                // throwing.
                inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
            } catch (e: Exception) {
            }
        }

        // The stopped activity's version model is dropped, so only the next started activity checks
        // versions. A screen that is left stops after the next one has started, and that one's
        // model stays.
        if (mVersionModel?.activity == activity) {
            mVersionModel?.destroyed()
            mVersionModel = null
        }
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // Paired with the removal in onActivityDestroyed, so loop holds this application's created
        // and not yet destroyed activities.
        if (activity?.application is EZRApplication) {
            (activity?.application as EZRApplication).loop.add(activity)
        }
    }

    override fun onActivityResumed(activity: Activity?) {

        val time = SPUtil.getLong("SP_LAST_LOGIN_SHOP_TIME", 0)
        // The check needs the flag set, and the stored time unset or at least DAY_IN_MILLIS / 6
        // (14,400,000 ms) old. A login five hours ago qualifies, and one three hours ago does not.
        // Login, shop, start, lead and password screens are excluded.
        if (SPUtil.getBoolean("CHECK_MENU_STATUE", false)
                && (time <= 0 || (Date().time - time >= DateUtils.DAY_IN_MILLIS / 6))
                && activity != null
                && activity !is LoginActivity
                && activity !is ChangeShopActivity
                && activity !is StartActivity
                && activity !is LeadActivity
                && activity !is FindPwdActivity
                && activity !is ChangePwdActivity) {
            // Keeps the previous model so onActivityPaused can destroy it.
            lastCheckMenusModel = checkMenusModel
            checkMenusModel = CheckMenusModel(activity)
            checkMenusModel?.getUserInfo()
        }

        // Runs on every resume, against the model from the latest qualifying start, and does
        // nothing when that model is null.
        mVersionModel?.checkVersion("act", null)
    }

    object FragmentTag {
        const val FRAGMENT_TAG_HELP_CENTER = "FRAGMENT_TAG_HELP_CENTER"
    }
}
