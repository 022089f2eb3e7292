/*
 * The base of the app's own screens.
 */
package com.tordabex.kotlin.activity

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()
