/*
 * Wraps the app's default SharedPreferences in one lazily created instance and exposes a save and
 * get pair per setting: first-use flag, language code, lock password, tokens, user profile fields,
 * VIP state and several flags. Each save method checks that the preferences handle exists, then
 * writes a single key through apply(). Each get method names a default that is returned when the
 * key has never been saved. Some keys come from the constants below and others are string literals
 * inside the methods, so a save and its matching get must use exactly the same key.
 */
package com.talvavel.education.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.talvavel.education.app.MyApplication;

/**
 * SharedPreferences
 */
public class SharedPreferenceInstance {

    /**
     * Set on the first call to getInstance and then kept for the life of the process, since
     * nothing here resets it.
     */
    private static SharedPreferenceInstance mInstance;
    /**
     * Default preferences of the application, so these keys share one app-wide file with any other
     * code that uses getDefaultSharedPreferences.
     */
    private SharedPreferences mPreferences;

    public final static String SP_KEY_ISFIRSTUSE = "SYSTEM_KEY_ISFIRSTUSE";// 用户首次使用

    public final static String SP_KEY_LANGUAGE   = "SP_KEY_LANGUAGE";// 语言
    private static final String SP_KEY_LOCK_PWD  = "SP_KEY_LOCK_PWD";// 用户手势密码
    private static final String SP_STRATEGY_NEWS = "SP_STRATEGY_NEWS";// 资讯策略首次加载数据
    private static final String USER_NAME        = "USER_NAME";// 用户名
    private static final String USER_ID          = "USER_ID";// 用户id
    private static final String USER_HEAD        = "USER_HEAD";// 用户头像
    private static final String HAS_NEW_MESSAGE  = "HAS_NEW_MESSAGE";// 是否有新消息

    private SharedPreferenceInstance() {
        // Uses the application context rather than an activity's, so the single instance holds no
        // reference to a screen. MyApplication.getApp() must already return the application when
        // this runs.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getApp()
                .getApplicationContext());
    }

    /**
     * Synchronized on the class, so two threads calling at once cannot each build an instance.
     */
    public synchronized static SharedPreferenceInstance getInstance() {
        if (mInstance == null) {
            mInstance = new SharedPreferenceInstance();
        }
        return mInstance;
    }

    /**
     * 第一次启动
     */
    public boolean getIsFirstUse() {
        // Defaults to true, so a fresh install or cleared data reads as first use until
        // saveIsFirstUse(false) is stored.
        return mPreferences != null ? mPreferences.getBoolean(SP_KEY_ISFIRSTUSE, true) : true;
    }

    /**
     * 第一次启动
     */
    public void saveIsFirstUse(boolean flag) {
        if (mPreferences == null) {
            return;
        }

        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after this already sees the new flag.
        mPreferences.edit().putBoolean(SP_KEY_ISFIRSTUSE, flag).apply();

    }

    public void saveTishi(boolean flag) {
        if (mPreferences == null) {
            return;
        }

        // Uses the literal key "tishi" rather than a constant, and getTishi reads the same
        // spelling with a default of false.
        mPreferences.edit().putBoolean("tishi", flag).apply();

    }

    public boolean getTishi() {
        return mPreferences != null ? mPreferences.getBoolean("tishi", false) : false;
    }

    public void saveLanguageCode(int code) {
        if (mPreferences == null) {
            return;
        }
        mPreferences.edit().putInt(SP_KEY_LANGUAGE, code).apply();
    }

    public int getLanguageCode() {
        // Returns 1 when no language code has been saved.
        return mPreferences.getInt(SP_KEY_LANGUAGE, 1);
    }

    /**
     * Synchronized on the instance, as getLockPwd is. Passing null removes the key, because
     * Editor.putString treats null like remove.
     */
    public synchronized void saveLockPwd(String pwd) {
        if (mPreferences == null) {
            return;
        }
        mPreferences.edit().putString(SP_KEY_LOCK_PWD, pwd).apply();
    }

    public synchronized String getLockPwd() {
        // Returns null rather than an empty string when no password is stored.
        return mPreferences != null ? mPreferences.getString(SP_KEY_LOCK_PWD, null) : null;
    }

    public void saveProtocol(){
        if (mPreferences == null) {
            return;
        }

        // Only ever stores true, and no method here clears the "isProtocol" flag.
        mPreferences.edit().putBoolean("isProtocol", true).apply();
    }

    public boolean getProtocol(){
        return mPreferences != null ? mPreferences.getBoolean("isProtocol", false) : false;
    }

    public void saveTOKEN(String token) {
        if (mPreferences == null) {
            return;
        }
        mPreferences.edit().putString("token", token).apply();
    }

    public String getTOKEN() {
        // The default is the four-letter string "null", not a null reference, so callers detect an
        // absent token by comparing with "null".
        return mPreferences != null ? mPreferences.getString("token", "null") : "null";
    }

    public void saveStrategyNews(String news) {
        if (mPreferences == null) {
            return;
        }

        mPreferences.edit().putString(SP_STRATEGY_NEWS, news).apply();
    }

    /**
     * Returns an empty string both when the handle is null and when the key is missing, so neither
     * case can be told apart from a saved empty string.
     */
    public String getStrategyNews() {
        if (mPreferences == null) {
            return "";
        }
        return mPreferences.getString(SP_STRATEGY_NEWS,"");
    }

    public void saveHasNew(boolean hasNew){
        if (mPreferences == null) {
            return;
        }

        mPreferences.edit().putBoolean(HAS_NEW_MESSAGE,hasNew).apply();
    }

    public boolean getHasNew(){
        return mPreferences != null ? mPreferences.getBoolean(HAS_NEW_MESSAGE,false) : false ;
    }

    public void saveUnionid(String unionid) {
        if (mPreferences == null) {
            return;
        }

        mPreferences.edit().putString("unionid", unionid).apply();
    }


    public String getUnionid() {
        return mPreferences != null ? mPreferences.getString("unionid", "") : "";
    }

    public void saveVipR(int flag){
        if (mPreferences == null) {
            return;
        }

        mPreferences.edit().putInt("vipr", flag).apply();
    }

    public int getVipR(){
        return mPreferences != null ? mPreferences.getInt("vipr",0) : 0;
    }

    public void saveHiToken(String token) {
        if (mPreferences == null) {
            return;
        }

        mPreferences.edit().putString("hiToken", token).apply();
    }


    public String getHiToken() {
        return mPreferences != null ? mPreferences.getString("hiToken", "") : "";
    }

    public void saveUserVip(int uservip) {
        if (mPreferences == null) {
            return;
        }

        mPreferences.edit().putInt("userVip", uservip).apply();
    }


    public int getUserVip() {
        // Like "vipr", this integer defaults to 0 when it has never been saved.
        return mPreferences != null ? mPreferences.getInt("userVip", 0) : 0;
    }

    public void saveVipcardExpireTime(String expireTime) {
        if (mPreferences == null) {
            return;
        }

        mPreferences.edit().putString("vipExpireTime", expireTime).apply();
    }


    public String getVipExpireTime() {
        return mPreferences != null ? mPreferences.getString("vipExpireTime", "") : "";
    }

    public void saveUser(String user) {
        if (mPreferences == null) {
            return;
        }

        mPreferences.edit().putString(USER_NAME, user).apply();
    }

    public String getUser() {
        return mPreferences != null ? mPreferences.getString(USER_NAME, "") : "";
    }

    public void saveUserId(String id) {
        if (mPreferences == null) {
            return;
        }
        // Logs the id under the tag "TAG" before it is stored.
        Log.d("TAG", "requestgetData---saveUserId: "+id);
        mPreferences.edit().putString(USER_ID, id).apply();
    }

    public String getUserId() {
        return mPreferences != null ? mPreferences.getString(USER_ID, "") : "";
    }

    public void saveUserHead(String head) {
        if (mPreferences == null) {
            return;
        }

        mPreferences.edit().putString(USER_HEAD, head).apply();
    }

    public String getUserHead() {
        return mPreferences != null ? mPreferences.getString(USER_HEAD, "") : "";
    }


}
