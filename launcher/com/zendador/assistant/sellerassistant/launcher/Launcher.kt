/*
 * The app's start under Robolectric, its host here (README: the launch command). It is not a test:
 * JUnit only carries Robolectric's sandbox. Launcher.main hands its arguments to LaunchRun, which
 * starts the API stand-in of stubs/server, creates the application from the manifest, starts the
 * launcher activity (or the declared screen named first, with key=value string extras), follows the
 * screens it hands on to, runs the main looper, prints the visible texts with their view ids and
 * writes a PNG of the window.
 */
package com.zendador.assistant.sellerassistant.launcher

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zendador.http.EzrHttpClient
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.ApiServer
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess

object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty(LaunchRun.ARGS, args.joinToString("\n"))
        val result = JUnitCore.runClasses(LaunchRun::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class LaunchRun {
    companion object {
        const val ARGS = "launch.args"
    }

    @Test
    fun launch() {
        val args = System.getProperty(ARGS, "").split('\n').filter { it.isNotBlank() }
        val api = ApiServer().start()
        System.setProperty(EzrHttpClient.BASE_URL_PROPERTY, api.baseUrl)
        println("API stand-in: " + api.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES)
            .activities!!.map { it.name }
        println("application: " + app.javaClass.name)
        println("declared screens: " + declared.joinToString(", ") { it.substringAfterLast('.') })

        val screen = args.firstOrNull { !it.contains('=') }
        val name = if (screen == null) app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
            else declared.firstOrNull { it == screen || it.substringAfterLast('.') == screen }
                ?: throw IllegalArgumentException("$screen is not a declared screen")
        val intent = Intent(app, Class.forName(name))
        args.filter { it.contains('=') }.forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }

        var activity = start(intent)
        // a screen may hand on to another one, as Android would start it
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            activity = start(next)
        }

        println("screen: " + activity.javaClass.name + if (activity.isFinishing) " (finishing)" else "")
        val root = activity.window.decorView
        printTexts(root)
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 360, 640)
        val bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/launch/" + activity.javaClass.simpleName + ".png")
        png.parentFile!!.mkdirs()
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: " + png.path)
        api.stop()
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        settle()
        return activity
    }

    /** Runs the main looper while replies from worker threads arrive. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun printTexts(view: View) {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotBlank()) {
            val id = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else "-"
            println("  [$id] " + view.text)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
