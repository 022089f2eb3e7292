/*
 * A member's details: fetches the member by VipId from the API and shows the name and sex label.
 */
package com.tordabex.sellerassistant.activity.AssociatorDetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.tordabex.kotlin.activity.BaseActivity
import com.zendador.assistant.sellerassistant.R
import com.zendador.db.lib.beans.VipInfo
import com.zendador.http.EzrHttpClient
import com.zendador.seller.core.kotlin.utils.Toast_Short

/**
 * Loads one member by the VipId extra in onCreate, and the reply fills the name and sex views.
 */
class AssociatorDetailActivity : BaseActivity() {
    companion object {
        /**
         * @param from where the screen is opened from, e.g. "JPush"
         */
        fun jump(context: Context, from: String, vipId: Long?, vipCode: String?, mobile: String?, flags: Int) {
            // A null vipId is stored as 0L, so VipId is always a Long extra; VipCode and Mobile
            // are put even when null.
            val intent = Intent(context, AssociatorDetailActivity::class.java)
            // Assigning flags replaces all flags on the intent; StartActivity passes 0, so it
            // starts with none.
            intent.flags = flags
            intent.putExtra("from", from)
            intent.putExtra("VipId", vipId ?: 0L)
            intent.putExtra("VipCode", vipCode)
            intent.putExtra("Mobile", mobile)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_associator_detail)
        // The back title closes the screen without waiting for the request.
        findViewById<TextView>(R.id.title_back).setOnClickListener { finish() }
        // The reply can come on a worker thread, so its work is posted to the main looper before
        // any view is touched.
        val handler = Handler(Looper.getMainLooper())
        // A missing VipId extra reads as 0, and the request is sent anyway.
        EzrHttpClient.post<VipInfo>(this, "Vip/VipInfo", mapOf("VipId" to intent.getLongExtra("VipId", 0)), VipInfo::class.java) {
            handler.post {
                val vip = it.Data
                // A failed call and a success without Data both end in the toast, which shows the
                // reply's Msg when present and the fixed text otherwise.
                if (it.IsSuccess && vip != null) {
                    findViewById<TextView>(R.id.vip_name).text = vip.Name
                    findViewById<TextView>(R.id.vip_sex).text = vip.SexStr
                } else {
                    Toast_Short(it.Msg ?: "会员数据异常", this)
                }
            }
        }
    }
}
