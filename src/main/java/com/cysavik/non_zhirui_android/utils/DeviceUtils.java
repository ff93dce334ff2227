/*
 * Maps a model identifier from Constants to a display-name string resource, an icon mipmap
 * resource or a product URL. Each lookup is a chain of equals checks with the constant on the
 * left. A null or unknown model therefore falls through to the final else instead of throwing.
 * Names fall back to the app name, icons to the ceiling icon, and URLs to null.
 */
package com.cysavik.non_zhirui_android.utils;

import android.content.Context;

import com.cysavik.non_zhirui_android.R;

public class DeviceUtils {

    /**
     * Returns an R.string id, not text, so a caller must resolve it with getString or a
     * setText(int) call. Every model constant in Constants gets its own name string here; for
     * example, MODEL_SREAD3 gives R.string.sread3.
     */
    public static int getDeviceNameByModel(String model){
        // Matching is exact, so branch order does not change the result. SCEIL is checked after
        // SCEILS and SCEILM, but it can never match either of them.
        if(Constants.MODEL_OBCEIS.equals(model)){
            return R.string.obceis;
        }else if(Constants.MODEL_OBCEIM.equals(model)){
            return R.string.obceim;
        }else if(Constants.MODEL_OBCEIL.equals(model)){
            return R.string.obceil;
        }else if(Constants.MODEL_XZCEIS.equals(model)){
            return R.string.xzceis;
        }else if(Constants.MODEL_XZCEIM.equals(model)){
            return R.string.xzceim;
        }else if(Constants.MODEL_XZCEIL.equals(model)){
            return R.string.xzceil;
        }else if(Constants.MODEL_STRIP2.equals(model)){
            return R.string.strip2;
        }else if(Constants.MODEL_SCEILS.equals(model)){
            return R.string.sceils;
        }else if(Constants.MODEL_SCEILM.equals(model)){
            return R.string.sceilm;
        }else if(Constants.MODEL_SCEIL.equals(model)){
            return R.string.sceil;
        }else if(Constants.MODEL_CEIL33.equals(model)){
            return R.string.ceil33;
        }else if(Constants.MODEL_CEILP.equals(model)){
            return R.string.ceilp;
        }else if(Constants.MODEL_MCEILS.equals(model)){
            return R.string.mceils;
        }else if(Constants.MODEL_MCEILM.equals(model)){
            return R.string.mceilm;
        }else if(Constants.MODEL_DLIGHT.equals(model)){
            return R.string.dlight;
        }else if(Constants.MODEL_MCEIL.equals(model)){
            return R.string.mceil;
        }else if(Constants.MODEL_LNLRLIGHT.equals(model)){
            return R.string.lnlrlight;
        }else if(Constants.MODEL_LNBLIGHT1.equals(model)){
            return R.string.lnblight1;
        }else if(Constants.MODEL_LNBLIGHT2.equals(model)){
            return R.string.lnblight2;
        }else if(Constants.MODEL_RWREAD.equals(model)){
            return R.string.rwread;
        }else if(Constants.MODEL_SREAD2.equals(model)){
            return R.string.sread2;
        }else if(Constants.MODEL_BCEILING2.equals(model)){
            return R.string.bceiling2;
        }else if(Constants.MODEL_BCEILING1.equals(model)){
            return R.string.bceiling1;
        }else if(Constants.MODEL_CBULB.equals(model)){
            return R.string.cbulb;
        }else if(Constants.MODEL_LRCEILING.equals(model)){
            return R.string.lrceiling;
        }else if(Constants.MODEL_NLIGHT.equals(model)){
            return R.string.nlight;
        }else if(Constants.MODEL_MOONLIGHT.equals(model)){
            return R.string.moonlight;
        }else if(Constants.MODEL_CANDLE2.equals(model)){
            return R.string.candle2;
        }else if(Constants.MODEL_ZYSTRIP.equals(model)){
            return R.string.zystrip;
        }else if(Constants.MODEL_ZYSREAD.equals(model)){
            return R.string.zysread;
        }else if(Constants.MODEL_CANDLE.equals(model)){
            return R.string.candle;
        }else if(Constants.MODEL_ZYCEILING.equals(model)){
            return R.string.zyceiling;
        }else if(Constants.MODEL_DOWNLIGHT.equals(model)){
            return R.string.downlight;
        }else if(Constants.MODEL_VIRTUAL.equals(model)){
            return R.string.virtual;
        }else if(Constants.MODEL_BULB.equals(model)){
            return R.string.bulb;
        }else if(Constants.MODEL_CEILING.equals(model)){
            return R.string.ceiling;
        }else if(Constants.MODEL_SREAD1.equals(model)){
            return R.string.sread1;
        }else if(Constants.MODEL_MONO1.equals(model)){
            return R.string.mono1;
        }else if(Constants.MODEL_ZYNL.equals(model)){
            return R.string.zynl;
        }else if(Constants.MODEL_SREAD3.equals(model)){
            return R.string.sread3;
        }else if(Constants.MODEL_SREAD4.equals(model)){
            return R.string.sread4;
        }else {
            // A null or unrecognised model shows the application name rather than an empty label.
            return R.string.app_name;

        }
    }

    /**
     * Returns an R.mipmap id. Unlike names, icons are shared between variants. The S and M models
     * of obcei, xzcei, sceil and mceil all use the M icon. Both lnblight models share one icon,
     * both bceiling models share one icon, and ZYNL reuses the nlight icon.
     */
    public static int getDeviceImgByModel(String strModel){
        if(Constants.MODEL_OBCEIS.equals(strModel)){
            // OBCEIS gets the obceim icon, because no separate obceis icon is referenced.
            return R.mipmap.obceim;
        }else if(Constants.MODEL_OBCEIM.equals(strModel)){
            return R.mipmap.obceim;
        }else if(Constants.MODEL_OBCEIL.equals(strModel)){
            return R.mipmap.obceil;
        }else if(Constants.MODEL_XZCEIS.equals(strModel)){
            return R.mipmap.xzceim;
        }else if(Constants.MODEL_XZCEIM.equals(strModel)){
            return R.mipmap.xzceim;
        }else if(Constants.MODEL_XZCEIL.equals(strModel)){
            return R.mipmap.xzceil;
        }else if(Constants.MODEL_STRIP2.equals(strModel)){
            return R.mipmap.strip2;
        }else if(Constants.MODEL_SCEILS.equals(strModel)){
            return R.mipmap.sceilm;
        }else if(Constants.MODEL_SCEILM.equals(strModel)){
            return R.mipmap.sceilm;
        }else if(Constants.MODEL_SCEIL.equals(strModel)){
            return R.mipmap.sceil;
        }else if(Constants.MODEL_CEIL33.equals(strModel)){
            return R.mipmap.ceil33;
        }else if(Constants.MODEL_CEILP.equals(strModel)){
            return R.mipmap.ceilp;
        }else if(Constants.MODEL_MCEILS.equals(strModel)){
            return R.mipmap.mceilm;
        }else if(Constants.MODEL_MCEILM.equals(strModel)){
            return R.mipmap.mceilm;
        }else if(Constants.MODEL_DLIGHT.equals(strModel)){
            return R.mipmap.dlight;
        }else if(Constants.MODEL_MCEIL.equals(strModel)){
            return R.mipmap.mceil;
        }else if(Constants.MODEL_LNLRLIGHT.equals(strModel)){
            return R.mipmap.lnlrlight;
        }else if(Constants.MODEL_LNBLIGHT1.equals(strModel)){
            return R.mipmap.lnblight;
        }else if(Constants.MODEL_LNBLIGHT2.equals(strModel)){
            return R.mipmap.lnblight;
        }else if(Constants.MODEL_RWREAD.equals(strModel)){
            return R.mipmap.rwread;
        }else if(Constants.MODEL_SREAD2.equals(strModel)){
            return R.mipmap.sread2;
        }else if(Constants.MODEL_BCEILING2.equals(strModel)){
            // BCEILING1 and BCEILING2 both resolve to the single bceiling icon.
            return R.mipmap.bceiling;
        }else if(Constants.MODEL_BCEILING1.equals(strModel)){
            return R.mipmap.bceiling;
        }else if(Constants.MODEL_CBULB.equals(strModel)){
            return R.mipmap.cbulb;
        }else if(Constants.MODEL_LRCEILING.equals(strModel)){
            return R.mipmap.lrceiling;
        }else if(Constants.MODEL_NLIGHT.equals(strModel)){
            return R.mipmap.nlight;
        }else if(Constants.MODEL_ZYNL.equals(strModel)){
            // ZYNL shares the nlight icon with MODEL_NLIGHT, even though its name string is
            // separate.
            return R.mipmap.nlight;
        }else if(Constants.MODEL_MOONLIGHT.equals(strModel)){
            return R.mipmap.moonlight;
        }else if(Constants.MODEL_CANDLE2.equals(strModel)){
            return R.mipmap.candle2;
        }else if(Constants.MODEL_ZYSTRIP.equals(strModel)){
            return R.mipmap.zystrip;
        }else if(Constants.MODEL_ZYSREAD.equals(strModel)){
            return R.mipmap.zysread;
        }else if(Constants.MODEL_CANDLE.equals(strModel)){
            return R.mipmap.candle;
        }else if(Constants.MODEL_ZYCEILING.equals(strModel)){
            return R.mipmap.zyceiling;
        }else if(Constants.MODEL_DOWNLIGHT.equals(strModel)){
            // The downlight and bulb resources carry an "_icon" suffix, unlike the other model
            // icons.
            return R.mipmap.downlight_icon;
        }else if(Constants.MODEL_BULB.equals(strModel)){
            return R.mipmap.bulb_icon;
        }else if(Constants.MODEL_CEILING.equals(strModel)){
            return R.mipmap.ceiling;
        }else if(Constants.MODEL_SREAD1.equals(strModel)){
            return R.mipmap.sread1;
        }else if(Constants.MODEL_SREAD3.equals(strModel)){
            return R.mipmap.sread3;
        }else if(Constants.MODEL_SREAD4.equals(strModel)){
            return R.mipmap.sread4;
        }else {
            // Any model without a branch here gets the same icon as MODEL_CEILING. That covers
            // VIRTUAL and MONO1, which do have names, as well as null and unknown models.
            return R.mipmap.ceiling;
        }

    }

    /**
     * Only MODEL_STRIP2 has a URL, read from the strip2_url string resource through the given
     * context. Every other model, including null, returns null, so a caller has to handle null
     * before using the result.
     */
    public static String getDeviceUrlByModel(Context context, String strModel){
        if(Constants.MODEL_STRIP2.equals(strModel)){
            return context.getString(R.string.strip2_url);
        }else {
           return null;
        }

    }
}
