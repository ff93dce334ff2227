/*
 * Lists desk lamp scenes with the official scenes first, then the user scenes, then a "custom" add
 * tile at any position past both lists. A single selectIndex marks the highlighted icon, and
 * setting it redraws every row. Clicks and long clicks are passed by position to callbacks set
 * through setOnListener.
 */
package com.cysavik.non_zhirui_android.ui.devicedetail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.HighendDeskLampScene
import com.cysavik.non_zhirui_android.databinding.ItemHighendDeskLampSceneNewBinding

class HighendDeskLampSceneAdapter(
    val context: Context,
    val data: ArrayList<HighendDeskLampScene>,
    val officialScene: ArrayList<HighendDeskLampScene>
) : RecyclerView.Adapter<HighendDeskLampSceneAdapter.HighendDeskLampSceneViewHolder>() {

    /**
     * -1 matches no position, so nothing is highlighted until a scene is clicked or set.
     */
    var selectIndex: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var itemClick: ((index: Int) -> Unit)? = null
    private var itemLongClick: ((index: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighendDeskLampSceneViewHolder {
        val binding = ItemHighendDeskLampSceneNewBinding.inflate(LayoutInflater.from(context), parent, false)
        return HighendDeskLampSceneViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HighendDeskLampSceneViewHolder, position: Int) {
        // With 4 official and 2 user scenes, positions 0–3 map to officialScene, 4–5 map to
        // data[0..1], and 6 is the add tile.
        val icon: HighendDeskLampScene = if (officialScene.size > position && position >= 0) {
            officialScene[position]
        } else if (position < officialScene.size + data.size && position >= officialScene.size) {
            data[position - officialScene.size]
        } else {
            HighendDeskLampScene(
                name = context.getString(R.string.custom),
                sceneIcon = R.mipmap.add_highdesk_scene
            )
        }

        holder.binding.tvName.text = icon.name
        holder.binding.ivIcon.setImageResource(icon.sceneIcon)
        holder.binding.ivIcon.isSelected = selectIndex == position
        // The listener keeps the position from bind time. Clicking the add tile leaves the
        // selection unchanged but still reports the index to itemClick.
        holder.itemView.setOnClickListener {
            if (position < data.size + officialScene.size) {
                selectIndex = position
                notifyDataSetChanged()
            }
            itemClick?.invoke(position)
        }
        holder.itemView.setOnLongClickListener {
            itemLongClick?.invoke(position)
            // Returning true consumes the long click.
            return@setOnLongClickListener true
        }
    }

    override fun getItemCount(): Int {
        // With 3 or more user scenes the count is fixed at 8 whatever the list sizes. Positions
        // past both lists still render the add tile.
        return if (data.size >= 3) {
            8
        } else {
            data.size + officialScene.size + 1
        }
    }

    /**
     * Both parameters default to null, so passing only one callback clears the other.
     */
    fun setOnListener(itemClick: ((index: Int) -> Unit)? = null, itemLongClick: ((index: Int) -> Unit)? = null) {
        this.itemClick = itemClick
        this.itemLongClick = itemLongClick
    }

    class HighendDeskLampSceneViewHolder(val binding: ItemHighendDeskLampSceneNewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
