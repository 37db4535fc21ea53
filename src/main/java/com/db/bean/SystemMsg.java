package com.db.bean;

import com.orm.SugarRecord;

import org.json.JSONObject;

/**
 * Sugar ORM row for one system message, built from one object of assets/system_msg.txt. Missing
 * keys give "".
 */
public class SystemMsg extends SugarRecord {
    private String user;
    private String msg;
    private String date;

    public SystemMsg() {

    }

    public SystemMsg(JSONObject obj) {
        user = obj.optString("user");
        msg = obj.optString("msg");
        date = obj.optString("date");
    }

    public String getUser() {
        return user;
    }

    public String getMsg() {
        return msg;
    }

    public String getDate() {
        return date;
    }
}
