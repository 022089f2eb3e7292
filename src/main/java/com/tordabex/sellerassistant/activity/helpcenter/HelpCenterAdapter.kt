/*
 * The rows of the help-center panel: one entry each, its title over its answer.
 */
package com.tordabex.sellerassistant.activity.helpcenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendador.db.lib.beans.HelpCenterBean
import com.zendador.framework.components.R

/**
 * Keeps its own copy of the entries, so a caller changing its list afterwards does not change the
 * rows.
 */
class HelpCenterAdapter : RecyclerView.Adapter<HelpCenterAdapter.Holder>() {

    /**
     * Changed only by setList and clear, each followed by a full refresh.
     */
    private val list = ArrayList<HelpCenterBean>()

    /**
     * Replaces every entry, so setList(emptyList()) has the same effect as clear().
     */
    fun setList(list: List<HelpCenterBean>) {
        this.list.clear()
        this.list.addAll(list)
        // Every row is rebound, since no per-item difference is worked out.
        notifyDataSetChanged()
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    /**
     * Inflates item_help_center from com.zendador.framework.components.R with attachToRoot false,
     * so RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_help_center, parent, false))

    /**
     * A null Title or Content leaves that TextView empty.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = list[position].Title
        holder.content.text = list[position].Content
    }

    /**
     * Both text views are found once, when the holder is made, so binding does no lookups.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.help_title)
        val content: TextView = view.findViewById(R.id.help_content)
    }
}
