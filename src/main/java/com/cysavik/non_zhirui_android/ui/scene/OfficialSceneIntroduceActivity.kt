/*
 * Shows an official scene template fetched from the server and lets the user apply it to the
 * currently selected devices, either creating a new scene or updating an existing one. onCreate
 * reads the "sceneId" and "refId" extras and requests the scene from the server. The response is
 * stored in scene, and updateUi then fills the header and the device-group list; the adapter
 * shares the sceneProperties list with this activity. The add button turns the selected devices
 * into a request posted to /v3/scene. On success it also updates the locally cached scenes, and
 * the screen closes once a response arrives.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.bumptech.glide.Glide
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.bean.result.Response
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.core.RenvatixCallback
import com.cysavik.non_zhirui_android.databinding.ActivityOfficialSceneIntroduceBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.utils.HttpUtils
import com.renvatix.api.device.Scene
import com.renvatix.api.device.SceneDevice
import com.renvatix.api.device.SceneProperty
import com.renvatix.api.manager.RenvatixManager

class OfficialSceneIntroduceActivity : BaseActivity() {

    private val TAG="OfficialSceneIntroduceActivity"

    private lateinit var binding:ActivityOfficialSceneIntroduceBinding
    private var sceneId:String?=null//编辑已有场景时的场景id
    private var scene:Scene?=null
    /**
     * The adapter holds this same list instance, so updateUi mutates it in place and then notifies
     * the adapter instead of replacing it.
     */
    private val sceneProperties=ArrayList<SceneProperty>()
    private lateinit var adapter:OfficialSceneIntroduceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityOfficialSceneIntroduceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sceneId=intent.getStringExtra("sceneId")
        val refSceneId=intent.getStringExtra("refId")
        // Null when no sceneId was passed or the id is not in the local cache. It is a var because
        // the add handler replaces null with a new Scene that the save callback then reads.
        var historyScene=sceneId?.let {
            RenvatixManager.deviceStatusManager.getSceneById(it)
        }
        if(historyScene != null){
            //编辑场景，需要选择设备
            RenvatixManager.deviceManager.clearDeviceSelect()
            historyScene?.sceneDevices?.forEach {
                it.deviceProps?.forEach {
                    RenvatixManager.deviceManager.getDeviceById(it.id!!)?.isSelect=true
                }
            }
        }

        // An existing scene is loaded by its own id, and a new one by the template's refId.
        HttpUtils.post( HttpConfig.getLocalUrl("/v3/scene/get/"+(sceneId ?: refSceneId)))
            .addHeader(RenvatixManager.get().headerAuthTokenName, RenvatixManager.get().accessToken)
            .addJSON(HttpUtils.getRequestJson(JSONArray()))
            .excute(object: RenvatixCallback<String> {
                override fun onCallback(result: String) {
                    var response= JSON.parseObject<Response<Scene>>(result,object :
                        TypeReference<Response<Scene>>() {})
                    scene=response.result.data
                    // The callback stores the result first and hands view work to the UI thread,
                    // because updateUi touches views.
                    runOnUiThread { updateUi() }
                }
            })

        adapter=OfficialSceneIntroduceAdapter(this,sceneProperties)
        val layoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager=layoutManager
        binding.recyclerView.adapter=adapter

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.btnAdd.setOnClickListener {
            //需要选择设备
            var deviceList=RenvatixManager.deviceManager.selectDevice
            // With no selected device, only a toast is shown and nothing is sent.
            if(deviceList.size == 0){
                Toast.makeText(this,R.string.no_select_device,Toast.LENGTH_SHORT).show()
            }else{
                // If the scene fetch has not returned yet, scene is null and the click does
                // nothing.
                scene?.let {

                    var sceneObj=JSONObject()
                    var history=historyScene
                    // An edit sends both the scene's id and its template ref, while a new scene
                    // sends only the ref.
                    if(history != null){
                        sceneObj.put("sceneId",history.id)
                        sceneObj.put("refSceneId",history.refId)
                    }else{
                        sceneObj.put("refSceneId",refSceneId)
                    }
                    sceneObj.put("sceneType",1)
                    var deviceArray=JSONArray()

                    if(historyScene == null){
                        // The locally built scene has a null id, and the save callback relies on
                        // that to tell creation from update.
                        historyScene=Scene(null,it.title,"",1,refSceneId,it.topDisplay,it.firePower,false,it.favorite,it.picPath, ArrayList<SceneProperty>(),it.metaDevices)
                    }
                    // The local device list is emptied so it mirrors exactly what this request
                    // sends.
                    historyScene?.sceneDevices?.clear()
                    // Each selected device takes the first template entry whose productModel is
                    // "*" or equal to its model, scanning the groups in order. For example, a
                    // device of model A with group 1 = [B] and group 2 = [*, A] matches "*" in
                    // group 2. Devices that match nothing are left out of the request.
                    deviceList.forEach { device ->
                        //找到该设备的json对象
                        var find=false
                        it.metaDevices?.forEach { property ->
                            if(find){
                                // This only skips the current group, so later groups are still
                                // visited but do nothing once find is true.
                                return@forEach
                            }
                            property.deviceProps?.let { deviceProps ->
                                for (sceneDevice in deviceProps) {
                                    if(sceneDevice.productModel == "*" || sceneDevice.productModel == device.model){

                                        // Each request entry is the device's nodeId plus a copy of
                                        // the template's props for that match.
                                        var deviceJson=JSONObject()
                                        deviceJson.put("id",device.nodeId)
                                        var prop=JSONObject()
                                        sceneDevice.props?.forEach {
                                            prop.put(it.key,it.value)
                                        }

                                        deviceJson.put("props",prop)

                                        deviceArray.add(deviceJson)

                                        //保存到本地
                                        historyScene?.sceneDevices?.add(SceneProperty(sceneDevice.tag,sceneDevice.tag, arrayListOf(
                                            SceneDevice(sceneDevice.deviceCode,sceneDevice.tag,"PROP",device.nodeId,sceneDevice.productModel,
                                                sceneDevice.props)))
                                        )

                                        // find stops the later groups and break stops the rest of
                                        // this group, so each device is added at most once.
                                        find=true
                                        break
                                    }
                                }
                            }
                        }
                    }

                    // deviceArray can be empty if no selected device matched any template model,
                    // and it is still sent.
                    sceneObj.put("devices",deviceArray)
                    var json=sceneObj.toJSONString()


                    HttpUtils.post( HttpConfig.getLocalUrl("/v3/scene"))
                        .addHeader(RenvatixManager.get().headerAuthTokenName, RenvatixManager.get().accessToken)
                        .addJSON(HttpUtils.getRequestJson(json))
                        .excute(object: RenvatixCallback<String> {
                            override fun onCallback(result: String) {
                                var response= JSON.parseObject<Response<String>>(result,object :
                                    TypeReference<Response<String>>() {})
                                // Status 0 means success. A new scene takes its id from the
                                // response data and is appended to the cached scenes, while an
                                // existing cached scene is overwritten by copyFrom.
                                if(response.result.status == 0){
                                    //更新或创建成功
                                    historyScene?.let {
                                        if(it.id == null){
                                            //创建场景,将数据保存到本地
                                            it.id=response.result.data
                                            RenvatixManager.deviceStatusManager.scenes.add(it)
                                        }else{
                                            RenvatixManager.deviceStatusManager.getSceneById(it.id!!)?.copyFrom(it)
                                        }
                                    }
                                }
                                // The screen closes whatever the status.
                                finish()
                            }
                        })
                }

            }
        }
    }

    private fun updateUi(){
        scene?.let {
            binding.tvName.text=it.title
            binding.tvDes.text=it.description
            // The image URL is the OSS host concatenated with the relative picPath.
            Glide.with(this).load(RenvatixManager.get().ossAccessHost+it.picPath).placeholder(R.mipmap.scene_create_top).into(binding.ivTop)
            // The list is cleared first so a null metaDevices leaves it empty.
            sceneProperties.clear()
            //显示设备列表,模糊显示
            it.metaDevices?.let { metaDevices ->
                sceneProperties.addAll(metaDevices)
            }
            adapter.notifyDataSetChanged()
        }
    }
}
