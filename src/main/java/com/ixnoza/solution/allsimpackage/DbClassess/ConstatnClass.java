/*
 * Holds the database file name that DbSql opens through SQLiteOpenHelper.
 */
package com.ixnoza.solution.allsimpackage.DbClassess;

public class ConstatnClass {


    public static String DbName="WaterYourBoody";
}
