/*
 * Holds the SIM type and pack type codes that screens share as static state.
 */
package com.ixnoza.solution.allsimpackage;

public class HelpingClass {

    public static String simType = "j";
    public static String packType = "c";

}
