/*
 * Marks a screen that has help-center entries: its page code, name and level.
 */
package com.zendador.framework.components.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class HelpCenter(val code: String, val name: String, val pageLevel: Int)
