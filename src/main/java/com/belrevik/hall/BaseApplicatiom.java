/*
 * Application subclass that starts Sugar ORM and Fresco when the process starts, publishes itself
 * through a static field, and gives the activities small helpers: string storage in the private
 * "PetsApplication" shared preferences, an in-memory key/object map, and a reader for text assets.
 * On the first start it also sets the "sqlite" flag and saves each object in the "system_msg.txt"
 * JSON array as a SystemMsg row. Callers reach the helpers through mPetsApplication, which
 * onCreate sets, so they must run after the application has been created.
 */
package com.belrevik.hall;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.db.bean.SystemMsg;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.orm.SugarContext;
import com.belrevik.hall.activity.LogoActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import netfilm.com.addownload.sq.DataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplicatiom extends Application {

    /**
     * Set in onCreate and never reset in this code. FeedBackActivity uses it to read and write
     * preferences.
     */
    public static BaseApplicatiom mPetsApplication = null;
    /**
     * Lives only as long as the process. Nothing here writes it to preferences, so its entries are
     * gone after a restart.
     */
    private HashMap<String,Object>mGloabData = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // SugarContext must be initialised before any SugarRecord call, including the SystemMsg
        // saves made further down in onCreate.
        SugarContext.init(this);
        Fresco.initialize(this);
        mPetsApplication = this;
        initXinGe();
        // The "sqlite" preference marks that first start has happened. initSqlite writes that
        // flag, and the messages in the asset are saved on that first start only.
        if (TextUtils.isEmpty(getSharePreference("sqlite"))){
            initSqlite();
            InitSystemMsgData(getApplicationContext());
        }
        DataManager.setJumpActivity(LogoActivity.class);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SugarContext.terminate();

    }


    void initXinGe() {
    }

    /**
     * Reads the MTA_CHANNEL string from the manifest meta-data. It returns "" when the package
     * lookup throws or the key is absent.
     */
    public String getChannel(){
        String channel = "";
         try{
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null){
                channel = applicationInfo.metaData.getString("MTA_CHANNEL","");
            }
        }catch (PackageManager.NameNotFoundException ex){
            ex.printStackTrace();
        }

        return channel;
    }

    /**
     * 初始化数据库
     */
    private void initSqlite(){
        saveToSharePreference("sqlite","save");
    }



    /**
     * An empty key or a null value is ignored. commit() writes synchronously, so the value is
     * stored by the time the method returns.
     */
    public void saveToSharePreference(String key , String value){
        if (TextUtils.isEmpty(key) || value == null){
            return;
        }
        SharedPreferences sp = getSharedPreferences("PetsApplication",MODE_PRIVATE);
        SharedPreferences.Editor save = sp.edit();
        save.putString(key,value);
        save.commit();
    }

    /**
     * Returns null for an empty key and for a key that was never saved, so callers check the
     * result with TextUtils.isEmpty.
     */
    public String getSharePreference(String key){
        if (TextUtils.isEmpty(key)){
            return  null;
        }
        SharedPreferences sp = getSharedPreferences("PetsApplication",MODE_PRIVATE);

        return sp.getString(key,null);
    }

    /**
     * Empty keys and null objects are dropped without notice. Saving a key again replaces the
     * earlier object.
     */
    public void saveGloabData(String key,Object obj){
        if (TextUtils.isEmpty(key) || obj == null){
            return;
        }

        mGloabData.put(key,obj);
    }

    /**
     * Returns 0 when the key is missing and also when the stored object is not an Integer. For
     * example, a saved String "5" gives 0.
     */
    public int getGloabIntData(String key){
        if (TextUtils.isEmpty(key) ){
            return 0;
        }

        Object obj = mGloabData.get(key);
        if (obj != null && obj instanceof Integer){
            return  (int)obj;
        }

        return 0;
    }

    /**
     * Returns "" when the key is missing or the stored object is not a String. For example, a
     * saved Integer 5 gives "".
     */
    public String getGloabStrngData(String key){
        if (TextUtils.isEmpty(key) ){
            return "";
        }

        Object obj = mGloabData.get(key);
        if (obj != null && obj instanceof String){
            return  (String) obj;
        }

        return "";
    }

    /**
     * An empty key yields "", while a key that was never saved yields null.
     */
    public Object getGloabData(String key){
        if (TextUtils.isEmpty(key) ){
            return "";
        }
        return mGloabData.get(key);
    }

    /**
     * Parses the asset text as a JSON array and saves one SystemMsg row per element. A missing or
     * empty asset saves nothing. On a JSONException the loop stops, and the rows already saved
     * stay in the table.
     */
    public void InitSystemMsgData(Context context){
        if (context == null){
            return;
        }
        String systemMegTxt = getAssetsTxt(context,"system_msg");
        if (TextUtils.isEmpty(systemMegTxt)){
            return;
        }
            JSONArray dataArry = null;
            try {
                dataArry = new JSONArray(systemMegTxt);
                if (dataArry.length() == 0){
                    return;
                }

                for(int i = 0;i < dataArry.length();i ++){
                    JSONObject obj = dataArry.getJSONObject(i);
                    if (obj == null){
                        continue;
                    }
                    SystemMsg sytemMes = new SystemMsg(obj);
                    sytemMes.save();
                }
                }catch (JSONException ex){
                ex.printStackTrace();
            }
    }

    /**
     * Appends ".txt" to the name, so "system_msg" opens system_msg.txt in assets. On IOException
     * it returns "".
     */
    private String getAssetsTxt(Context context,String name){
        String content = "";
        try {
            InputStream is = context.getAssets().open(name + ".txt");
            content = getString(is);
            is.close();
        }catch (IOException ex){
            ex.printStackTrace();
        }

        return content;
    }

    /**
     * Decodes the stream as UTF-8 line by line and appends "\n" after every line, so "a\nb" comes
     * back as "a\nb\n". On a read error it returns what was read up to that point. This method
     * does not close the stream; getAssetsTxt closes it after this returns.
     */
    public String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while (( line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
