/*
 * Holds shared keys and codes: preference names, the auth header name, the API version, entity
 * types, property names and property bit codes. It also holds the model identifiers that
 * DeviceUtils maps to names, icons and URLs.
 */
package com.cysavik.non_zhirui_android.utils;

public class Constants {





    /**
     * SharedPreferences
     */
    public static final String SP_NAME = "sp.name";
    /**
     * Preference key for the token.
     */
    public static final String TOKEN = "sp.token";
    public static final String ALLOW_PRIVACY = "sp.allow.privacy";
    public static final String ALLOW_PRIVACY_LOGIN = "sp.allow.privacy.login";

    public static final String PHONE_LOCATION = "CN";
    /**
     * Sent as "apiVersion" in each request envelope that HttpUtils.getRequestJson builds.
     */
    public static final String API_VERSION = "V3";
    /**
     * key
     */
    public static final String KEY_HEADER_TOKEN = "x-auth-token";

    /**
     * home scene type
     */
    public static final String SP_KEY_HOME_SCENE_TYPE = "sp.key.home.scene.type";
    public static final String SP_KEY_DEVICES = "sp.key.devices";
    public static final String SP_KEY_SERVICE = "sp.key.service";
    public static final String KEY_IS_EXPERIENCE = "sp.key.is.experience";
    public static final String SELECT_AREA_INDEX = "select.area.index";
    /**
     * device type
     * ROOM SCENE
     */
    public static final String DEVICE_ROOM = "ROOM";
    public static final String DEVICE_DEVICE = "DEVICE";
    public static final String DEVICE_SCENE = "SCENE";

    public static final String PROPERTY_POWER = "POWER";
    public static final String PROPERTY_BRIGHT = "BRIGHT";
    public static final String PROPERTY_CCT = "CCT";
    public static final String PROPERTY_COLOR = "COLOR";
    public static final String PROPERTY_RC_MAC = "RC_MAC";
    public static final String PROPERTY_STA = "STA";
    public static final String PROPERTY_MODE = "MODE";


    /**
     * The property codes are bit flags. Each single property has its own bit, so BRIGHT|CCT is
     * 0x03 and all three together give 0x07. ALL sets all eight low bits (0xff), and DEFAULT sets
     * none.
     */
    public static final int PROPERTY_CODE_ALL=0xff;
    public static final int PROPERTY_CODE_BRIGHT=0x01;
    public static final int PROPERTY_CODE_CCT=0x02;
    public static final int PROPERTY_CODE_COLOR=0x04;
    /**
     * Zero shares no bit with any property code, so ANDing it with any single code gives 0.
     */
    public static final int PROPERTY_CODE_DEFAULT=0x00;


    /**
     * A path segment with a slash on both sides, so it can sit between a directory and a file name
     * without adding another separator.
     */
    public static final String CACHE_MODEL = "/model/";
    /**
     * The model identifiers share one dotted prefix and differ only in the last segment.
     * DeviceUtils compares them with exact equals, so case and the full prefix must match.
     */
    public static final String MODEL_BULB = "philips.light.bulb";
    public static final String MODEL_OBCEIM = "philips.light.obceim";
    public static final String MODEL_OBCEIS = "philips.light.obceis";
    public static final String MODEL_OBCEIL = "philips.light.obceil";
    public static final String MODEL_XZCEIS = "philips.light.xzceis";
    public static final String MODEL_XZCEIL = "philips.light.xzceil";
    public static final String MODEL_XZCEIM = "philips.light.xzceim";
    /**
     * STRIP2 is the only model for which DeviceUtils.getDeviceUrlByModel returns a URL.
     */
    public static final String MODEL_STRIP2 = "philips.light.strip2";
    public static final String MODEL_SCEIL = "philips.light.sceil";
    public static final String MODEL_SCEILS = "philips.light.sceils";
    public static final String MODEL_SCEILM = "philips.light.sceilm";
    public static final String MODEL_CEIL33 = "philips.light.ceil33";
    public static final String MODEL_BCEILING1 = "philips.light.bceiling1";
    public static final String MODEL_BCEILING2 = "philips.light.bceiling2";
    public static final String MODEL_CEILP = "philips.light.ceilp";
    public static final String MODEL_MCEILM = "philips.light.mceilm";
    public static final String MODEL_MCEIL = "philips.light.mceil";
    public static final String MODEL_MCEILS = "philips.light.mceils";
    public static final String MODEL_DLIGHT = "philips.light.dlight";
    public static final String MODEL_LNBLIGHT1 = "philips.light.lnblight1";
    public static final String MODEL_LNBLIGHT2 = "philips.light.lnblight2";
    public static final String MODEL_LRCEILING = "philips.light.lrceiling";
    public static final String MODEL_LNLRLIGHT = "philips.light.lnlrlight";
    /**
     * MONO1 has a name string but no image branch, so getDeviceImgByModel falls back to the
     * ceiling icon.
     */
    public static final String MODEL_MONO1 = "philips.light.mono1";
    public static final String MODEL_RWREAD = "philips.light.rwread";
    public static final String MODEL_SREAD2 = "philips.light.sread2";
    public static final String MODEL_CBULB = "philips.light.cbulb";
    public static final String MODEL_NLIGHT = "philips.light.nlight";
    public static final String MODEL_MOONLIGHT = "philips.light.moonlight";
    public static final String MODEL_CANDLE2 = "philips.light.candle2";
    public static final String MODEL_DOWNLIGHT = "philips.light.downlight";
    public static final String MODEL_CANDLE = "philips.light.candle";
    /**
     * VIRTUAL also has a name string but no image branch, so it also gets the default ceiling
     * icon.
     */
    public static final String MODEL_VIRTUAL = "philips.light.virtual";
    public static final String MODEL_CEILING = "philips.light.ceiling";
    public static final String MODEL_SREAD1 = "philips.light.sread1";
    public static final String MODEL_ZYCEILING = "philips.light.zyceiling";
    public static final String MODEL_ZYNL = "philips.light.zynl";
    public static final String MODEL_ZYSTRIP = "philips.light.zystrip";
    public static final String MODEL_ZYSREAD = "philips.light.zysread";
    public static final String MODEL_SREAD3 = "philips.light.sread3";
    public static final String MODEL_SREAD4 = "philips.light.sread4";
}
