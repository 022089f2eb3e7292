/*
 * A screen of the app that is not part of this build; here only a type the app-wide activity
 * callbacks check for.
 */
package com.tordabex.ezr.react

import android.app.Activity

class RNMainActivity : Activity()
