/*
 * Declares an empty public class with no fields or methods.
 */
package com.belrevik.tools;

public class SQLiteManager {
}
