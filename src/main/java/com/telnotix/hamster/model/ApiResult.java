/*
 * Holds the outcome of a server call (a success flag, an error code, a description and an integer
 * argument), read from and written to JSON under fixed keys.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {
	private int succeed;
	private int errorCode;
	private String errorCodeStr;
	private String errorDesc;
	private int argument;
	
	
	public int getArgument() {
		return argument;
	}
	public void setArgument(int argument) {
		this.argument = argument;
	}
	public ApiResult(){}
	
	public ApiResult(int succeed, String errorDesc) {
		this.succeed = succeed;
		this.errorDesc = errorDesc;
	}
	public int getSucceed() {
		return succeed;
	}
	public void setSucceed(int succeed) {
		this.succeed = succeed;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorDesc() {
		return errorDesc;
	}
	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
	
	public String getErrorCodeStr() {
		return errorCodeStr;
	}
	public void setErrorCodeStr(String errorCodeStr) {
		this.errorCodeStr = errorCodeStr;
	}
	
	/**
	 * Reads error_code as an int. optInt and optString fall back to 0 and an empty string when a
	 * key is missing, so JSON holding only {"succeed":1} gives errorCode 0 and errorDesc "".
	 */
	public static ApiResult fromJson(JSONObject json) throws JSONException  {
		if (json == null)
			return null;
		
		ApiResult info = new ApiResult();
		info.succeed = json.optInt("succeed");
		info.errorCode = json.optInt("error_code");
		info.errorDesc = json.optString("error_desc");
		info.argument = json.optInt("argI");
		
		return info;
	}
	/**
	 * Reads error_code as text into errorCodeStr instead, leaving errorCode at 0 and argument
	 * unread; toJson never writes errorCodeStr, so it does not survive a round trip.
	 */
	public static ApiResult fromJsonBrief(JSONObject json) throws JSONException  {
		if (json == null)
			return null;
		
		ApiResult info = new ApiResult();
		info.succeed = json.optInt("succeed");
		info.errorCodeStr = json.optString("error_code");
		info.errorDesc = json.optString("error_desc");

		return info;
	}
	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		JSONArray array = new JSONArray();
		json.put("succeed", succeed);
		json.put("error_code", errorCode);
		json.put("error_desc", errorDesc);
		json.put("argI", argument);
		
		return json;
		
	}
	

}
