package com.tordabex.kotlin.activity.distributionnew.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.tordabex.kotlin.activity.distributionnew.EarningsActivity
import com.tordabex.kotlin.activity.distributionnew.livedata.filter
import com.tordabex.sellerassistant.holder.recycler_Adapter
import com.tordabex.sellerassistant.view.FlowLayout
import com.tordabex.sellerassistant.wbyUtil.NormalUtils
import com.zendador.assistant.sellerassistant.R
import com.zendador.framework.ezrsdk.log.XLog
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import org.jetbrains.anko.onClick
import org.jetbrains.anko.wrapContent

class FilterHolder(parent: ViewGroup?, private val mContext: Context) : BaseViewHolder<filter>(parent, R.layout.item_distribution_filter) {

    var root: LinearLayout = `$`(R.id.filter_root)
    var tit: TextView = `$`(R.id.filter_tit)
    var area: LinearLayout = `$`(R.id.filter_click_area)
    var footer: LinearLayout = `$`(R.id.filter_footer)
    var flow: FlowLayout = `$`(R.id.distribution_flow)
    private var layoutParams: LinearLayout.LayoutParams? = null
    private var isOpen = false
    override fun setData(data: filter?) {
        tit.text =data?.text
        //没有子项时补上“全部”选项
        if (data?.children==null && data != null){
            data.children = arrayListOf(filter.Resultchild(data.id,"全部",data.type))
        }
        if (data?.children?.count(){ it.id ==data.id }==0 ||data?.children?.size==0){
            data?.children?.add(0,filter.Resultchild(data.id,"全部",data.type))
        }

        upreasonlist((mContext as EarningsActivity).realChildId,data)

    }


    /**
     * 刷新选项数据
     */
    @SuppressLint("InflateParams")
    fun upreasonlist(id: Int, data: filter?) {
         try {
        //更新原因列表
        flow.removeAllViews()
        val mylayoutParams = FlowLayout.LayoutParams(wrapContent, NormalUtils.dip2px(35))
        mylayoutParams.bottomMargin = NormalUtils.dip2px(7)

            data?.children?.forEachIndexed { index, it ->
                val inflate = View.inflate(mContext, R.layout.item_distribution_item, null)
                val box = inflate.findViewById<CheckBox>(R.id.distribution_radio)
                box.isChecked = it.id != null && id == it.id && it.type == (mContext as EarningsActivity).typeId && data.id != null &&
                data.id == (mContext as EarningsActivity).groupId
                box.text = it.text
                box.onClick { _ ->
                    if (!box.isChecked) {
                        val activity = mContext as EarningsActivity
                        activity.childId = -1
                        activity.groupId = -1
                        activity.typeId = "-1"
                    } else if (data.id != (mContext as EarningsActivity).groupId && (mContext as EarningsActivity).groupId != -1) {
                        //其他组已是选中状态：找到该组在适配器中的位置，选中本项后刷新该组
                        var index = -1
                        (ownerAdapter as recycler_Adapter?)?.allData?.forEachIndexed { n_i, n_it ->
                            if ((n_it as filter).id!=null&&(n_it as filter).id==(mContext as EarningsActivity).groupId){
                            index = n_i + 1
                            }
                        }
                        if (index!=-1){
                            val activity = mContext as EarningsActivity
                            activity.childId = it.id ?: -1
                            activity.groupId = data.id ?: -1
                            activity.typeId = it.type ?: "-1"
                            (ownerAdapter as recycler_Adapter?)?.notifyItemChanged(index)
                        }
                    } else {
                        val activity = mContext as EarningsActivity
                        activity.childId = it.id ?: -1
                        activity.groupId = data.id ?: -1
                        activity.typeId = it.type ?: "-1"
                    }

                    upreasonlist(it.id ?: -1, data)
                }
                inflate.layoutParams = mylayoutParams
                flow.addView(inflate,index)
            }



             } catch (E:Exception){
        XLog.d("wby","时代精神"+E)
              }

    }

}
