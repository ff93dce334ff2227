/*
 * Lists home devices and rooms in a RecyclerView, picks each row's icon and holds the edit-mode
 * flag that the view holders read. onBindViewHolder turns a one-based icon number into an entry of
 * the icons array and passes the row to DeviceViewHolder.bind.
 */
package com.cysavik.non_zhirui_android.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ItemHomeDeviceBinding
import com.renvatix.api.device.RenvatixDevice
import java.util.ArrayList

class HomeDeviceAdapter(val context: Context, val data: ArrayList<RenvatixDevice>) :
    RecyclerView.Adapter<DeviceViewHolder>() {

    private val icons = intArrayOf(
        R.drawable.selector_icon_bedlight,
        R.drawable.selector_icon_desklamp,
        R.drawable.selector_ceiling,
        R.drawable.selector_icon_bulb,
        R.drawable.selector_icon_downlight,
        R.drawable.selector_icon_nightlight,
        R.drawable.selector_icon_group,
        R.drawable.selector_icon_strip,
        R.drawable.selector_icon_skylight,
        R.drawable.selector_icon_heightdesklamp
    )
    /**
     * Every change redraws all rows, which is how a long press in one row switches every row into
     * selection mode.
     */
    var editStatus = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = data[position]
        // Rooms, and devices with no node properties or no defaultIcon entry, get 7, which maps to
        // icons[6], the group selector. The value must lie between 1 and 10 to index the ten
        // icons; for example, 2 gives icons[1], the desk lamp selector.
        var defaultIcon: Int = if ("room" == device.nodeType) {
            7
        } else {
            var nodeProperties = device.nodeProperties
            if (nodeProperties == null) {
                7
            } else {
                nodeProperties["defaultIcon"]?.toInt() ?: 7
            }
        }
        holder.bind(device, icons[defaultIcon - 1], editStatus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val binding = ItemHomeDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // The holder gets the adapter's context, which it uses to start activities and show
        // toasts.
        return DeviceViewHolder(binding, context)
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
