/*
 * Shows up to ten hot-search entries in a RecyclerView, one inflated row per entry.
 * onCreateViewHolder inflates the row layout, and the ViewHolder looks up its three text views
 * once. onBindViewHolder then fills the title, the description and a one-character badge from the
 * entry at that position.
 */
package com.ralviza.resource.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralviza.resource.R
import com.ralviza.resource.bean.HotSearchBean

class HotSearchAdapter(
    val context: Context,
    val data: List<HotSearchBean>
) : RecyclerView.Adapter<HotSearchAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        data ?: return

        holder.titleView.text = bean.title
        // search_type 1 gives the hot badge and 2 the recommend badge; any other value leaves the
        // badge text and background as this recycled holder last had them.
        if (bean.search_type == 1) {
            holder.typeView.text = "热"
            holder.typeView.setBackgroundResource(R.drawable.bg_hot_search_hot)
        }
        if (bean.search_type == 2) {
            holder.typeView.text = "荐"
            holder.typeView.setBackgroundResource(R.drawable.bg_hot_search_recommend)
        }
        holder.descView.text = bean.desc


        holder.convertView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_layout_hot_search, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Caps the rows at ten: a list of 15 entries shows entries 0 to 9, and a list of 4 shows
        // all 4.
        return if (data.size > 10) 10 else data.size
    }

    class ViewHolder(val convertView: View) : RecyclerView.ViewHolder(convertView) {
        val titleView: TextView = convertView.findViewById(R.id.tv_title)
        val typeView: TextView = convertView.findViewById(R.id.tv_type)
        val descView: TextView = convertView.findViewById(R.id.tv_desc)
    }

}
