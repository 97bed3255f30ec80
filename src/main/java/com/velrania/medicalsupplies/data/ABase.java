/*
 * Turns a raw server response string into a filled BBase. The two-argument isSuccess reads the
 * JSON status. Status "200" marks success and stores the retData text, and "515" marks the result
 * as expired. Any other status takes its reason from the retData object, while null input or
 * unparsable JSON set fixed error messages. Subclasses call it first, then read the BBase to
 * decide whether to parse further.
 */
package com.velrania.medicalsupplies.data;

import org.json.JSONException;
import org.json.JSONObject;

import com.velrania.medicalsupplies.common.utils.ErrorMessages;

public class ABase {

    public ABase(){}

    /**
     * 检查网络请求状态
     */
    protected BBase isSuccess(String data){
        // Convenience form for callers that only need the status holder, not the parsed JSON.
        BBase bBase = new BBase();
        isSuccess(data, bBase);
        return bBase;
    }

    /**
     * 检查网络请求状态
     */
    protected JSONObject isSuccess(String data, BBase bBase){
        // A null body counts as a failed connection, not a parse error.
        if (data == null){
            setNetConnectionsError(bBase);
            return null;
        }

        try {
            JSONObject json = new JSONObject(data);
            String status = json.optString("status");
            // optString returns the value as text, so a numeric 200 in the JSON matches this check
            // as well.
            if ("200".equals(status)){
                bBase.setSuccess(true);
                bBase.setData(json.optString("retData"));
                return json;
            } else if ("515".equals(status)){
                // Only the expired flag is set and no error text is stored, so callers must check
                // isLoseEfficacy separately.
                bBase.setLoseEfficacy(true);
                return null;
            } else {
                // getJSONObject throws when retData is missing or is not an object, which lands in
                // the catch below as a JSON error.
                setNetDataError(json.getJSONObject("retData"), bBase);
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            setNetJsonError(bBase);
            return null;
        }
    }

    /**
     * 设置网络请求失败
     */
    protected void setNetConnectionsError(BBase bBase) {
        bBase.setSuccess(false);
        bBase.setExtraData(ErrorMessages.serverRequestFailed);
    }

    /**
     * 设置返回数据错误
     */
    protected void setNetDataError(JSONObject json, BBase bBase){
        bBase.setSuccess(false);
        bBase.setExtraData(json.optString("reason"));
    }

    /**
     * 设置json错误
     */
    protected void setNetJsonError(BBase bBase){
        bBase.setSuccess(false);
        bBase.setExtraData(ErrorMessages.jsonParseError);
    }

    /**
     * 设置签名验证失败错误
     */
    protected void setNetSignError(BBase bBase){
        bBase.setSuccess(false);
        bBase.setExtraData(ErrorMessages.signVerifyFailed);
    }
}
