/*
 * Sugar ORM record for one text item, parsed from a JSON object plus paging details and keyed by
 * the unique id_text. It has the picture record's fields with text in place of img.
 * MyCollectionActivity selects rows from it by the bsc column.
 */
package com.db.bean;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

import org.json.JSONObject;

public class TextJokeBean extends SugarRecord{
    @Unique
    private String id_text;
    private String title;
    private String text;
    private int type;
    private String date;
    private String ct;
    private String allPages;
    private String allNum;
    private boolean bsc;
    private boolean bdz;
    private String page;

    public TextJokeBean(){

    }

    /**
     * A null obj gives a record with default fields. Otherwise absent keys become "" or 0, and
     * allPages 10 is stored as "10".
     */
    public TextJokeBean(JSONObject obj,String date,int allPages,int allNum,int page){
        if (obj == null){
            return;
        }

        id_text = obj.optString("id");
        title = obj.optString("title");
        text = obj.optString("text");
        type = obj.optInt("type");
        ct = obj.optString("ct");
        this.allPages = allPages + "";
        this.allNum = allNum + "";
        // date is stored as passed, so a null argument stays null.
        this.date = date;
        // Because both flags start false, a newly built record is not matched by the "bsc=?" query
        // with "1" until setBsc(true) saves it.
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

    public String getText() {
        return text;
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

    public boolean isBsc() {
        return bsc;
    }

    public boolean isBdz() {
        return bdz;
    }

    /**
     * Both setters write the row at once through save(), as the picture row's setter does.
     */
    public void setBsc(boolean bsc) {
        this.bsc = bsc;
        save();
    }

    public void setBdz(boolean bdz) {
        this.bdz = bdz;
        save();
    }

    public String getPage() {
        return page;
    }
}
