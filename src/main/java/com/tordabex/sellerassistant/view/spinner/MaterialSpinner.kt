/*
 * The app's area picker is the served library's spinner.
 */
package com.tordabex.sellerassistant.view.spinner

typealias MaterialSpinner = com.jaredrummler.materialspinner.MaterialSpinner
