/*
 * Holds one push message and maps it to and from a flat JSON object using the keys content,
 * action, parameter, time and id.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {


    /**
     * Read with optInt, so a missing or non-numeric id becomes 0.
     */
    private int id;

    //推送内容
    private String content;

    //打开方式
    private String action;

    //参数
    private String parameter;

    //发送时间
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    /**
     * Returns null for null input. String fields missing from the input become empty strings
     * through optString, so a parsed message never carries null text.
     */
    public static PushMessage fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        PushMessage pushMessage = new PushMessage();
        pushMessage.content = json.optString("content");
        pushMessage.action = json.optString("action");
        pushMessage.parameter = json.optString("parameter");
        pushMessage.time = json.optString("time");
        pushMessage.id = json.optInt("id");
        return pushMessage;
    }

    /**
     * id is always written, even when it is 0. String fields that are still null are omitted,
     * because JSONObject.put removes a key given a null value.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        new JSONArray();
        json.put("content", content);
        json.put("action", action);
        json.put("parameter", parameter);
        json.put("time", time);
        json.put("id", id);
        return json;
    }
}
