/*
 * Builds the profile screen: onCreateView inflates the views, wires each row to open a screen, and
 * hides the lab row and NFT entry when isChineseMainLand() is false. Each resume fills name,
 * account and avatar from the current user of RenvatixManager, reloads delivery addresses from the
 * server into address, and rereads the private-data flag. Tapping the NFT entry fetches market
 * activities; if one is enabled and no address is stored, it opens the delivery screen, otherwise
 * viewNft fetches a link and opens it in a web page. onResume touches views through binding, so it
 * relies on onCreateView having run first.
 */
package com.cysavik.non_zhirui_android.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.Activity
import com.cysavik.non_zhirui_android.bean.DeliveryAddress
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.common.util.isChineseMainLand
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.core.manager.RenvatixManager
import com.cysavik.non_zhirui_android.databinding.FragmentMeBinding
import com.cysavik.non_zhirui_android.ui.activity.UserInfoActivity
import com.cysavik.non_zhirui_android.ui.group.GroupManagerActivity
import com.cysavik.non_zhirui_android.ui.scene.SceneManagerActivity
import com.cysavik.non_zhirui_android.ui.setting.AboutUsActivity
import com.cysavik.non_zhirui_android.ui.setting.AccountSettingActivity
import com.cysavik.non_zhirui_android.ui.setting.AppUpdateActivity
import com.cysavik.non_zhirui_android.ui.setting.HelpActivity
import com.cysavik.non_zhirui_android.ui.setting.LabActivity
import com.cysavik.non_zhirui_android.ui.setting.UserDeliveryActivity
import com.cysavik.non_zhirui_android.ui.setting.WebNoTitleActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.utils.logI
import com.renvatix.api.manager.RenvatixManager as ApiRenvatixManager

class MeFragment : BaseFragment() {

    /**
     * Set in onCreateView; binding unwraps it with !!, so reading it earlier throws.
     */
    private var _binding: FragmentMeBinding? = null
    private val TAG = "MeFragment"
    /**
     * Cached preference flag that gates the lab row; it defaults to true when the key is absent
     * and is reread in onCreateView and on every resume.
     */
    private var allowPrivateData = true

    /**
     * Delivery addresses from the last /v3/address/list reply, empty until that reply arrives; the
     * NFT tap handler reads it to decide whether the user must add an address first.
     */
    internal val address = ArrayList<DeliveryAddress>()

    // Only valid after onCreateView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onResume() {
        super.onResume()
        // With no loaded user, the profile fields and the address request are both skipped for
        // this resume.
        if (RenvatixManager.getInstance().people != null) {
            //tv_Name
            if (TextUtils.isEmpty(RenvatixManager.getInstance().people.fullName)) {
                binding.tvName.text = RenvatixManager.getInstance().people.phoneNumber
            } else {
                binding.tvName.text = RenvatixManager.getInstance().people.fullName
            }
            binding.tvAccount.text = RenvatixManager.getInstance().people.account
            if (!TextUtils.isEmpty(RenvatixManager.getInstance().people.picture)) {
                val url = RenvatixManager.getInstance().people.picture
                // A path without "http" anywhere in it gets ossAccessHost prefixed, e.g. "/a.png"
                // loads from ossAccessHost + "/a.png"; the placeholder shows until the image
                // arrives.
                Glide.with(requireContext()).load(if (!url.contains("http")) RenvatixManager.getInstance().ossAccessHost + url else url).placeholder(R.mipmap.user_header).into(binding.ivHead)
            }

            // Posts an empty JSON body with the auth token header; the reply comes later in
            // onCallback, so address may still hold the earlier list, or nothing, when the NFT
            // entry is tapped.
            HttpUtils.post(HttpConfig.getLocalUrl(
                "/v3/address/list"))
                .addHeader(RenvatixManager.getInstance().headerAuthTokenName,
                    RenvatixManager.getInstance().getToken())
                .addJSON(HttpUtils.getRequestJson(HashMap<String, Any?>()))
                .excute(object : RenvatixCallback<String> {

                    override fun onCallback(result: String) {
                        val response = JSON.parseObject(result,
                            object : TypeReference<Response<ArrayList<DeliveryAddress>>>() {})
                        // Each reply replaces the list, so a resume neither repeats nor keeps old addresses.
                        address.clear()
                        address.addAll(response.result.data)
                    }
                })
        }

        // Reread on each resume so a preference change made on another screen applies to the lab
        // row on return.
        allowPrivateData = ApiRenvatixManager.cacheManager.getSPBoolean("sp.is.allow.use.private.data", true)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentMeBinding.inflate(inflater, container, false)
        val root: ScrollView = binding.root

        // Read here as well so the lab click handler has a value before the first onResume.
        allowPrivateData = ApiRenvatixManager.cacheManager.getSPBoolean("sp.is.allow.use.private.data", true)
        // Name, account and avatar all open the same user info screen.
        binding.tvName.setOnClickListener {
            startActivity(Intent(context, UserInfoActivity::class.java))
        }
        binding.tvAccount.setOnClickListener {
            startActivity(Intent(context, UserInfoActivity::class.java))
        }
        binding.ivHead.setOnClickListener {
            startActivity(Intent(context, UserInfoActivity::class.java))
        }
        binding.clGroupManager.setOnClickListener {
            startActivity(Intent(requireContext(), GroupManagerActivity::class.java))
        }
        binding.llLab.setOnClickListener {
            // Uses the flag cached at the last onCreateView or onResume, not a fresh preference
            // read.
            if (allowPrivateData) {
                startActivity(Intent(requireContext(), LabActivity::class.java))
            } else {
                requireContext().showToast(R.string.alert_alllow_use_private_data)
            }
        }
        binding.clSceneManager.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    SceneManagerActivity::class.java
                )
            )
        }
        binding.llHelpCallback.setOnClickListener {
            startActivity(Intent(requireContext(), HelpActivity::class.java))
        }
        binding.llSetting.setOnClickListener {
            startActivity(Intent(requireContext(), AccountSettingActivity::class.java))
        }
        binding.llAboutUs.setOnClickListener {
            startActivity(Intent(requireContext(), AboutUsActivity::class.java))
        }
        binding.llUpdate.setOnClickListener {
            startActivity(Intent(requireContext(), AppUpdateActivity::class.java))
        }
        binding.sivNft.setOnClickListener {

            // The tap only sends the request; which screen opens is decided when the reply
            // arrives.
            HttpUtils.post(HttpConfig.getLocalUrl("/v3/market/activities/list"))
                .addHeader(RenvatixManager.getInstance().headerAuthTokenName,
                    RenvatixManager.getInstance().getToken())
                .addJSON(HttpUtils.getRequestJson(HashMap<String, Any?>()))
                .excute(object : RenvatixCallback<String> {

                    override fun onCallback(result: String) {
                        // The user may have left before the reply: a fragment without its activity opens nothing.
                        if (context == null) return
                        val response = JSON.parseObject(result,
                            object : TypeReference<Response<ArrayList<Activity>>>() {})
                        var hasEnabledActivity = false
                        // A non-zero status skips the scan, so hasEnabledActivity stays false and
                        // the user goes straight to viewNft.
                        if (response.result.status == 0) {
                            // Look for any enabled activity
                            for (activity in response.result.data) {
                                // Putting the literal first keeps the comparison false instead of
                                // throwing when an activity has a null status.
                                if ("enable".equals(activity.status)) {
                                    hasEnabledActivity = true
                                    break
                                }
                            }
                        }
                        // Only an enabled activity together with an empty address list leads to
                        // the delivery screen, e.g. one enabled activity and zero addresses opens
                        // UserDeliveryActivity, while two addresses or no enabled activity both
                        // call viewNft.
                        if (hasEnabledActivity) {
                            if (address.isEmpty()) {
                                startActivity(Intent(requireContext(), UserDeliveryActivity::class.java))
                            } else {
                                viewNft()
                            }
                        } else {
                            viewNft()
                        }
                    }
                })
        }
        // Both views keep the visibility set in the layout unless this check hides them.
        if (!isChineseMainLand()) {

            binding.llcLab.visibility = View.GONE
            binding.sivNft.visibility = View.GONE
        }
        return root
    }

    /**
     * Requests a client link from the server and opens it full screen in WebNoTitleActivity,
     * titled with the nft string; called from the NFT tap reply in both branches.
     */
    fun viewNft() {
        HttpUtils.post(HttpConfig.getLocalUrl("/api/users/clientUrl/20000003"))
            .addHeader(RenvatixManager.getInstance().headerAuthTokenName,
                RenvatixManager.getInstance().getToken())
            .addJSON(HttpUtils.getRequestJson(HashMap<String, Any?>()))
            .excute(object : RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    // The user may have left before the reply: a fragment without its activity opens nothing.
                    if (context == null) return
                    val response = JSON.parseObject(result,
                        object : TypeReference<Response<String>>() {})
                    // Logs the returned link before opening it.
                    logI(TAG, response.result.data)
                    val intent = Intent(requireContext(), WebNoTitleActivity::class.java)
                    intent.putExtra("title", getString(R.string.nft))
                    // The link is passed exactly as returned, with no host prefix added, unlike
                    // the avatar path.
                    intent.putExtra("url", response.result.data)
                    startActivity(intent)
                }
            })
    }


    companion object {
        /**
         * Creates the fragment with no arguments bundle.
         */
        fun newInstance(): MeFragment {
            return MeFragment()
        }
    }
}
