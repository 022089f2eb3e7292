/*
 * Shows chat users in a list inside a swipe-refresh layout, rendering each user's avatar, name,
 * last message with emoji and time. The adapter is created with the view and attached in init.
 * Callers reach it through getAdapter, assign its list and call notifyDataSetChanged themselves,
 * since assigning the list does nothing else. Item clicks go to the inner ListView.
 */
package com.tencent.im.view

import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendador.db.lib.beans.EZRChatUser
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.im.IMManager
import com.tencent.im.R
import com.tencent.im.utils.FaceConversionUtil
import com.zhy.android.percent.support.PercentLinearLayout
import java.text.SimpleDateFormat
import java.util.ArrayList

class EZRChatListView
@JvmOverloads
constructor(private val mContext: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    PercentLinearLayout(mContext, attrs) {
    // Inflates with this view as parent, so the children are attached here and the lookups below
    // can run during construction.
    private val mRootView: View = View.inflate(context, R.layout.ezr_chat_list, this)
    private val refresh_layout = mRootView.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
    private val chat_list = mRootView.findViewById<ListView>(R.id.chat_user_list)
    private val adapter = EZRChatListAdapter(context)

    init {
        chat_list.setAdapter(adapter)
        bindListener()
    }

    fun getAdapter(): EZRChatListAdapter {
        return adapter
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        chat_list.setOnItemClickListener(listener)
    }

    private fun bindListener() {

    }

    // Indexes list directly by position and uses the position as the item id.
    class EZRChatListAdapter(context: Context) : BaseAdapter() {
        var mContext = context
        /**
         * Starts empty, so no rows show until a caller replaces it.
         */
        var list: List<EZRChatUser> = ArrayList()

        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Any {
            return list[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            // A row is inflated without a parent only when no recycled view is given. Otherwise
            // the old row is refilled.
            if (convertView == null) convertView =
                LayoutInflater.from(mContext).inflate(R.layout.ezr_chat_item, null)!!
            var unRead = list[position].unReadNum!!.toInt()
            // The avatar is loaded only when the URL has non-blank text; otherwise it is cleared, so
            // a recycled row does not keep the previous user's picture.
            if (list[position].wxHeadImg.isNullOrBlank()) {
                convertView.findViewById<SimpleDraweeView>(R.id.ezrchat_item_header).setImageURI(null as Uri?)
            } else {
                convertView.findViewById<SimpleDraweeView>(R.id.ezrchat_item_header)
                    .setImageURI(Uri.parse(list[position].wxHeadImg))
            }
            convertView.findViewById<TextView>(R.id.ezrchat_msg_u_info).setText({
                // Falls back to nickName when name is null or blank.
                if (list[position].name.isNullOrBlank()) list[position].nickName else list[position].name
            }())
            //处理 emoji表情,微信表情
            convertView.findViewById<TextView>(R.id.ezrchat_msg_u_msg).setText(
                FaceConversionUtil.getExpressionString(
                    mContext, SpannableString(list[position].lastMsg),
                    IMManager.instance.emoji,
                    IMManager.instance.wxemoji
                )
            )
            convertView.findViewById<TextView>(R.id.ezrchat_item_time)
                .setText("${SimpleDateFormat("MM-dd HH:mm").format(list[position].lastDate)}")
            // The time field now shows lastDate as month-day and 24-hour time, for example 03-07
            // 14:05.
            return convertView
        }
    }
}
