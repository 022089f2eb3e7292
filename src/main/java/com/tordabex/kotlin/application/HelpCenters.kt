/*
 * The help-center panel over a screen's content.
 */
package com.tordabex.kotlin.application

import androidx.appcompat.app.AppCompatActivity
import com.tordabex.sellerassistant.activity.helpcenter.HelpCenterFragment

/**
 * The screen's help-center fragment, added over its content if it has none yet.
 */
fun createHelpCenter(activity: AppCompatActivity): HelpCenterFragment {
    val manager = activity.supportFragmentManager
    val tag = EZRActivityLifecycleCallbacks.FragmentTag.FRAGMENT_TAG_HELP_CENTER
    (manager.findFragmentByTag(tag) as HelpCenterFragment?)?.let { return it }
    val fragment = HelpCenterFragment()
    manager.beginTransaction().add(android.R.id.content, fragment, tag).commit()
    return fragment
}
