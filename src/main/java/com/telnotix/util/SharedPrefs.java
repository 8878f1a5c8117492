/*
 * A static wrapper around the app's "lzxmf" preferences file. setContext must run before any other
 * call, because every method reads appContext. Writes use commit, which saves synchronously. The
 * named getters read fixed keys, such as "userId" and "user_token", through getString2 or getInt2.
 */
package com.telnotix.util;

import android.content.Context;
import android.content.SharedPreferences;

//保存常量
public class SharedPrefs
{
    /**
     * Null until setContext is called.
     */
    private static Context appContext;

    public static void setContext(Context appContext) {
        SharedPrefs.appContext = appContext;
    }

    public static void saveString(String key, String content)
    {
        // commit blocks until the write finishes. Its boolean result is ignored.
        SharedPreferences.Editor sharedPreferences = appContext.getSharedPreferences("lzxmf", Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(key, content);
        sharedPreferences.commit();
    }

    public static String getString2(String key)
    {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("lzxmf", Context.MODE_PRIVATE);
        // A missing key reads as an empty string.
        String content = sharedPreferences.getString(key, "");
        return content;

    }

    public static void saveInt(String key, int value)
    {
        SharedPreferences.Editor preferences = appContext.getSharedPreferences("lzxmf", Context.MODE_PRIVATE).edit();
        preferences.putInt(key, value);
        preferences.commit();
    }

    public static int getInt2(String key)
    {
        SharedPreferences ts = appContext.getSharedPreferences("lzxmf", Context.MODE_PRIVATE);
        // A missing key reads as 0, so a stored 0 and no value look the same.
        int content = ts.getInt(key, 0);

        return content;
    }

    public static void saveBoolean(String key, boolean value)
    {
        SharedPreferences.Editor preferences = appContext.getSharedPreferences("lzxmf", Context.MODE_PRIVATE).edit();
        preferences.putBoolean(key, value);
        preferences.commit();
    }

    public static boolean getBoolean2(String key, boolean defaultvalue)
    {
        SharedPreferences ts = appContext.getSharedPreferences("lzxmf", Context.MODE_PRIVATE);
        boolean content = ts.getBoolean(key, defaultvalue);

        return content;
    }

    /**
     * Works like getString2, but the caller chooses the value returned for a missing key.
     */
    public static String getStringWithDefault(String key, String defaultvalue)
    {
        SharedPreferences ts = appContext.getSharedPreferences("lzxmf", Context.MODE_PRIVATE);
        String content = ts.getString(key, defaultvalue);

        return content;
    }

    public static void clear()
    {
        SharedPreferences.Editor preferences = appContext.getSharedPreferences("lzxmf",
                Context.MODE_PRIVATE).edit();
        // Removes every key in this file, including the user fields read by the getters below.
        preferences.clear();
        preferences.commit();
    }

    /**
     * 获取用户id
     */
    public static String getUserId() {
    	return SharedPrefs.getString2("userId");
    }

    /**
     * 获取用户电话
     */
    public static String getPhone() {
        return SharedPrefs.getString2("phone");
    }
    
    /**
     * 获取用户登陆密码
     */
    public static String getPassword() {
        // The key is spelled "passWord" with a capital W, and writers must use the same spelling.
        return SharedPrefs.getString2("passWord");
    }
    
    /**
     * 获取用户名字
     */
    public static String getUserName() {
        return SharedPrefs.getString2("userName");
    }

    /**
     * 获取用户头像
     */
    public static String getHeadImg() {
        return SharedPrefs.getString2("headImg");
    }
    
    /**
     * 获取小区ID
     */
    public static String getVillageId() {
        return SharedPrefs.getString2("villageId");
    }

    /**
     * 获取小区名
     */
    public static String getVillageName() {
        return SharedPrefs.getString2("villageName");
    }
    
    /**
     * 获取房子ID
     */
    public static String getHouseId() {
        return SharedPrefs.getString2("houseId");
    }

    /**
     * 获取客服电话
     */
    public static String getCustomerPhone() {
    	return SharedPrefs.getString2("customerPhone");
    }

    /**
     * 获取用户Token
     */
    public static String getUserToken() {
        return SharedPrefs.getString2("user_token");
    }

    /**
     * 获取代理商id
     */
    public static int getProxyId() {
        // Reads through getInt2, so an id that was never set comes back as 0.
        return SharedPrefs.getInt2("proxyId");
    }

    /**
     * 是否已经登录
     */
    public static boolean isLoggedIn(){
        String userId = SharedPrefs.getString2("userId");

        // getString2 returns "" for a missing key, so the length test decides the result.
        return userId != null && userId.length() > 0;
    }

    /**
     * 是否已经设置 UID
     */
    public static boolean isUidSet(){
        // Checks the separate "UID" key, not "userId".
        String userId = SharedPrefs.getString2("UID");

        return userId != null && userId.length() > 0;
    }
    
}
