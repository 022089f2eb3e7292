/*
 * The app's main screen; here only a type the help center checks for.
 */
package com.tordabex.ezr.base

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity()
