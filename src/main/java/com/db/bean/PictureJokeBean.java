/*
 * Sugar ORM record for one picture item, built from a JSON object plus paging details. id_text is
 * unique, so two rows cannot share the same id. Paging numbers are stored as strings. bdz is the
 * only field with a setter.
 */
package com.db.bean;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

import org.json.JSONObject;

public class PictureJokeBean extends SugarRecord{
    @Unique
    private String id_text;
    private String title;
    private String img;
    private int type;
    private String date;
    private String ct;
    private boolean bsc;
    private boolean bdz;
    private String page;
    private String allPages;
    private String allNum;

    public PictureJokeBean(){

    }

    /**
     * A null obj leaves every field at its default. Otherwise missing JSON keys become "" for
     * strings and 0 for type. The int paging values become strings, so page 3 is stored as "3".
     */
    public PictureJokeBean(JSONObject obj,String date,int allPages,int allNum,int page){
        if (obj == null){
            return;
        }

        id_text = obj.optString("id");
        title = obj.optString("title");
        img = obj.optString("img");
        type = obj.optInt("type");
        ct = obj.optString("ct");
        this.allPages = allPages + "";
        this.allNum = allNum + "";
        this.date = date;
        // Both flags start false, whatever the JSON holds.
        bsc = false;
        bdz = false;
        this.page = page + "";
    }

    public String getId_text() {
        return id_text;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public String getCt() {
        return ct;
    }

    public String getDate() {
        return date;
    }

    public String getAllPages() {
        return allPages;
    }

    public String getAllNum() {
        return allNum;
    }

    public String getPage() {
        return page;
    }

    public boolean isBsc() {
        return bsc;
    }

    public boolean isBdz() {
        return bdz;
    }

    /**
     * Saves at once, so setting the flag writes the whole row, including any other field already
     * changed on this object.
     */
    public void setBdz(boolean bdz) {
        this.bdz = bdz;
        save();
    }
}
