/*
 * Binds a list of GroupInfo rows for a ListView-style widget, showing each group's member count
 * and name on rounded backgrounds colored from one of four nine-color palettes. The caller assigns
 * list directly and triggers a refresh, and getView reads it on every bind. The type given at
 * construction picks the row icon: hidden for 1, a toggle of the item's clicked flag for 2, and
 * for any other value a delete action that hands the group id to doit and then drops the row.
 */
package com.tordabex.sellerassistant.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zendador.assistant.sellerassistant.R
import com.zendador.db.lib.beans.GroupInfo
import com.zendador.seller.core.kotlin.utils.dip2px
import com.zendador.seller.core.kotlin.utils.getShapeDrawable

class MyTeamAdapter : BaseAdapter {
    private var context: Context? = null
    var type = 1
    var list: ArrayList<GroupInfo>? = null
    /**
     * Reassigned on every getView call, so it refers to the icon of the row bound most recently.
     */
    var tabimg: ImageView? = null
    // index into arr choosing the color palette; defaults to the last one
    private var colortype: Int? = 3
    var q = arrayListOf(
        R.color.a,
        R.color.b,
        R.color.c,
        R.color.d,
        R.color.e,
        R.color.f,
        R.color.g,
        R.color.h,
        R.color.i
    )
    var q1 = arrayListOf(
        R.color.a1,
        R.color.b1,
        R.color.c1,
        R.color.d1,
        R.color.e1,
        R.color.f1,
        R.color.g1,
        R.color.h1,
        R.color.i1
    )
    var q2 = arrayListOf(
        R.color.a2,
        R.color.b2,
        R.color.c2,
        R.color.d2,
        R.color.e2,
        R.color.f2,
        R.color.g2,
        R.color.h2,
        R.color.i2
    )
    var q3 = arrayListOf(
        R.color.a3,
        R.color.b3,
        R.color.c3,
        R.color.d3,
        R.color.e3,
        R.color.f3,
        R.color.g3,
        R.color.h3,
        R.color.i3
    )
    /**
     * Palette 0 is q1 and palette 3 is q; getView picks the color by position % 9, so positions 0
     * and 9 share the first color of the chosen palette.
     */
    var arr: ArrayList<ArrayList<Int>> =
        arrayListOf(q1, q2, q3, q)

    constructor(context: Context) {
        this.context = context
        type = 1
    }

    constructor(context: Context, type: Int, colorType: Int? = 3, doit: (Int) -> Unit) {
        this.context = context
        this.type = type
        this.colortype = colorType
        this.doit = doit
    }

    var doit: ((Int) -> Unit)? = null
    override fun getCount(): Int {
        // An unset list counts as empty, so the widget shows no rows until the caller assigns one.
        return if (list == null) 0 else list!!.size
    }

    override fun getItem(position: Int): Any? {
        return list?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, v: View?, parent: ViewGroup): View {
        var convertView = v
        // Rows are inflated only when no recycled view is offered; a reused view keeps its layout
        // params and is simply rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.mygroup3_item, null)
            // Gives the new row full width and content height, since it was inflated without a
            // parent to take params from.
            convertView.layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT
            )
        }
        convertView!!.findViewById<TextView>(R.id.fenzumenber).text = (list!![position].vipCount?.toString()?:"0")
        convertView.findViewById<TextView>(R.id.fenzutit).text =  (list!![position].name?: "未知")
        convertView.findViewById<RelativeLayout>(R.id.backk1).background = getShapeDrawable(
            context?.resources!!.getColor(arr[colortype?: 3][position % 9]),
            context!!.dip2px(4f),
            null, null, null, null
        )
        convertView.findViewById<TextView>(R.id.fenzumenber).background = getShapeDrawable(
            context?.resources!!.getColor(arr[colortype?: 3][position % 9]),
            context!!.dip2px(4f),
            null, null, null, null
        )
        convertView.findViewById<LinearLayout>(R.id.backk2).background = getShapeDrawable(
            Color.parseColor("#ffffff"),
            context!!.dip2px(4f),
            0f,
            0f,
            context!!.dip2px(4f),
            null, null
        )
        convertView.findViewById<LinearLayout>(R.id.backk3).background = getShapeDrawable(
            Color.parseColor("#ffffff"),
            0f,
            0f,
            context!!.dip2px(4f),
            context!!.dip2px(4f),
            null, null
        )
        tabimg = convertView.findViewById<ImageView>(R.id.fenzuimg)
        if (type == 1) {
            convertView.findViewById<ImageView>(R.id.fenzuimg).visibility = View.GONE
        } else {
            convertView.findViewById<ImageView>(R.id.fenzuimg).visibility = View.VISIBLE
            if (type == 2) {
                // A null clicked flag is treated as not selected.
                if (list!![position].clicked == true) {
                    tabimg?.setImageResource(R.drawable.new_myteam_add_select)
                } else {
                    tabimg?.setImageResource(R.drawable.new_myteam_add_normal)
                }
                // The listener captures this bind's position; because each refresh calls getView
                // again, listeners are reattached with current positions.
                tabimg?.setOnClickListener {
                    // Flips the flag, turning null into true, then refreshes so the icon is
                    // redrawn from the new state.
                    list!![position].clicked = list!![position].let {
                        it.clicked != true
                    }
                    notifyDataSetChanged()
                }
            } else {
                tabimg?.setImageResource(R.drawable.new_mytean_delete)
                tabimg?.setOnClickListener {
                    // The callback gets the group id before the entry is removed, so the item is
                    // still in list when doit runs.
                    doit?.invoke(list!![position].id!!)
                    list!!.remove(list!![position])
                    notifyDataSetChanged()
                }
            }

        }
        return convertView
    }
}
