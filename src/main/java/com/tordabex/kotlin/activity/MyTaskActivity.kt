/*
 * Shows a two-tab screen where a ViewPagerIndicator drives a ViewPager holding one FragmentTask
 * page and one FragmentMaterial page. onCreate creates the TaskService and inflates the layout,
 * then calls initView before initData, because initData uses the lateinit tabView and viewPager
 * that initView assigns. A tracking event is sent on a separate thread so the page-open call never
 * blocks the UI thread.
 */
package com.tordabex.kotlin.activity

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tordabex.kotlin.Sensors
import com.tordabex.kotlin.activity.fragment.FragmentMaterial
import com.tordabex.kotlin.activity.fragment.FragmentTask
import com.tordabex.kotlin.view.ViewPagerIndicator
import com.zendador.assistant.sellerassistant.R
import com.zendador.framework.components.annotation.HelpCenter
import com.zendador.framework.ezrsdk.log.XLog
import com.zendador.seller.api.services.TaskService
import com.zhy.android.percent.support.PercentLinearLayout

@HelpCenter(code = "woderenwu", name = "我的任务", pageLevel = 2)
class MyTaskActivity : BaseActivity() {

    /**
     * Nullable and only logged in this class; created in onCreate before any other setup.
     */
    private var taskSrv: TaskService? = null
    private lateinit var tabView: ViewPagerIndicator
    private lateinit var viewPager: ViewPager
    private val tabTitles = arrayListOf("任务", "资料")
    private val fragment = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        taskSrv = TaskService(this)
        setContentView(R.layout.new_my_task_activity)
        initView()
        initData()

        Thread { Sensors(this).tracks("我的任务") }.start()
    }

    private fun initView() {
        tabView = findViewById(R.id.old_customer_tab)
        viewPager = findViewById(R.id.old_customer_viewPager)
        findViewById<TextView>(R.id.center_text).text = "我的任务"
    }

    private fun initData() {
        XLog.i("wby", "...................难以置信initData" + taskSrv)
        findViewById<PercentLinearLayout>(R.id.left_lin).setOnClickListener { finish() }
        // Adds one fragment per title in order, so fragment indices match tab positions; any title
        // other than "任务" gets FragmentMaterial.
        for (i in tabTitles) {
            when (i) {
                "任务" -> fragment.add(FragmentTask())
                else -> fragment.add(FragmentMaterial())
            }
        }
        tabView.setTitles(tabTitles)

        //viewpager开始设置数据
        viewPager.offscreenPageLimit = fragment.size - 1
        viewPager.adapter = object: FragmentStatePagerAdapter(supportFragmentManager){
            // Returns the prebuilt instance from the list rather than creating a new fragment per
            // call.
            override fun getItem(position: Int): Fragment = fragment[position]

            override fun getCount(): Int = fragment.size
        }
        // Binds the tabs only after the adapter is set, selecting page 0 first.
        tabView.setViewPager(viewPager, 0)
    }

}
