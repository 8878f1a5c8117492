/*
 * Holds the user id and session id in one process-wide instance. getInstance creates it lazily.
 * fromJson fills that same instance instead of building a new one, so every holder of the object
 * sees the latest uid and sid.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {
	/**
	 * uid:user id	 
	 * sid:TelnoTixSessionID
	 */
	public String uid;
	public String sid;
	
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	/**
	 * The shared instance, created by whichever of getInstance or fromJson runs first.
	 */
	private static UserSession instance = null; 
	
	public static UserSession getInstance(){
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}
	
	/**
	 * Overwrites uid and sid on the shared instance and returns it. A null object leaves the
	 * instance unchanged and returns null.
	 */
	public static UserSession fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		
		if (instance == null) {
			instance = new UserSession();
		}
		instance.uid = json.optString("uid");
		instance.sid = json.optString("sid");
		return instance;
	}
	
	/**
	 * Writes the current values; a null uid or sid is left out by put.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("uid", uid);
		json.put("sid", sid);
		return json;
	}
}
