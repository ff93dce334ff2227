// Stand-in for the Xiaomi account open-auth API (com.xiaomi.account.openauth), which no registry
// serves. It does no sign-in and no network call: the profile it answers is built from its own
// arguments.
package com.xiaomi.account.openauth;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeApi {
    private AuthorizeApi() {
    }

    /**
     * Answers the profile JSON its callers read, {"data":{userId, miliaoNick, miliaoIcon,
     * miliaoIcon_75, miliaoIcon_90, miliaoIcon_120, miliaoIcon_320}}. With no account service the
     * access token is the only thing that names the user, so it is the userId; nick and icons are
     * empty.
     */
    public static String doHttpGet(String path, long appId, String accessToken, String macKey, String macAlgorithm) {
        try {
            JSONObject data = new JSONObject()
                    .put("userId", accessToken)
                    .put("miliaoNick", "")
                    .put("miliaoIcon", "")
                    .put("miliaoIcon_75", "")
                    .put("miliaoIcon_90", "")
                    .put("miliaoIcon_120", "")
                    .put("miliaoIcon_320", "");
            return new JSONObject().put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
