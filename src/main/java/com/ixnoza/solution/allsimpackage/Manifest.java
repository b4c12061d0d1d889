/*
 * Declares the name of the app's C2D_MESSAGE permission as a constant.
 */
package com.ixnoza.solution.allsimpackage;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixnoza.solution.allsimpackage.permission.C2D_MESSAGE";
    }
}
