package com.db.bean;

import com.orm.SugarRecord;

/**
 * Sugar ORM row for the app's user. Creating one with a name saves it at once.
 */
public class User extends SugarRecord {
    private String name;

    public User() {

    }

    public User(String name) {
        this.name = name;
        save();
    }
}
