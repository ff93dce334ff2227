/*
 * Binds a mixed list of scene items into rows of one shared layout and picks each row's content by
 * the item's runtime type. Device rows show the name, the apartment, the online state and a check
 * mark. Product rows show a buy button that opens WebViewActivity with the product name and its
 * buy URL. Toggling the check mark writes straight into the RenvatixDevice object held in data, so
 * whoever owns that list can read the selection afterwards.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ItemOfficialSceneIntroduceItemBinding
import com.cysavik.non_zhirui_android.ui.setting.WebViewActivity
import com.renvatix.api.device.DeviceDescribe
import com.renvatix.api.device.RenvatixDevice

/**
 * Rows are mixed: RenvatixDevice rows are devices the user owns, DeviceDescribe rows are products to
 * buy. Any other type binds only the divider and listeners.
 */
class OfficialSceneIntroduceItemAdapter(val context: Context, val data: ArrayList<Any>): RecyclerView.Adapter<OfficialSceneIntroduceItemAdapter.OfficialSceneIntroduceItemViewHolder>() {

    /**
     * Holds only the generated binding, so onBindViewHolder reaches every view through it without
     * lookups.
     */
    class OfficialSceneIntroduceItemViewHolder(val binding: ItemOfficialSceneIntroduceItemBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OfficialSceneIntroduceItemViewHolder {
        /**
         * The row is inflated against the parent for correct layout params but not attached,
         * because RecyclerView attaches it itself.
         */
        val binding = ItemOfficialSceneIntroduceItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return OfficialSceneIntroduceItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OfficialSceneIntroduceItemViewHolder, position: Int) {
        val item = data[position]
        // Only the last row hides its divider; with three items, position 2 gets INVISIBLE, which
        // keeps the divider's space so every row has the same height.
        holder.binding.vDivider.visibility = if(position == data.size - 1) View.INVISIBLE else View.VISIBLE
        // Each branch sets every visibility explicitly because holders are recycled, and a row
        // bound as a product and then as a device would otherwise keep the hidden views.
        if(item is RenvatixDevice) {
            holder.binding.btnGoBuy.visibility = View.INVISIBLE
            holder.binding.ivWifiStatus.visibility = View.VISIBLE
            holder.binding.ivChecked.visibility = View.VISIBLE
            holder.binding.tvLocation.visibility = View.VISIBLE
            holder.binding.tvName.text = item.name
            // A missing apartment, whether null or the literal text "null", shows as empty text.
            holder.binding.tvLocation.text = if(item.apartmentName == null || item.apartmentName == "null") "" else item.apartmentName
            holder.binding.tvExist.setText(R.string.owen_device)
            holder.binding.tvExist.isSelected = true
            holder.binding.ivWifiStatus.isSelected = item.online
            // The check state is read back from the item, so a toggle made earlier survives when
            // the row is rebound.
            holder.binding.ivChecked.isSelected = item.isSelect
        } else if(item is DeviceDescribe) {
            holder.binding.btnGoBuy.visibility = View.VISIBLE
            holder.binding.ivWifiStatus.visibility = View.INVISIBLE
            holder.binding.ivChecked.visibility = View.INVISIBLE
            holder.binding.tvLocation.visibility = View.INVISIBLE
            holder.binding.tvName.text = item.productName
            holder.binding.tvExist.setText(R.string.have_no_device)
            holder.binding.tvExist.isSelected = false
        }
        // The listener is replaced on every bind so that it captures this position's item, and it
        // does nothing unless that item is a DeviceDescribe.
        holder.binding.btnGoBuy.setOnClickListener {
            if(item is DeviceDescribe) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("title", item.productName)
                intent.putExtra("url", item.buyUrl)
                context.startActivity(intent)
            }
        }
        // Toggling flips isSelect on the shared item and updates only this view, so no notify call
        // or rebind is needed.
        holder.binding.ivChecked.setOnClickListener {
            if(item is RenvatixDevice) {
                item.isSelect = !item.isSelect
                holder.binding.ivChecked.isSelected = item.isSelect
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
