/*
 * Exposes the package's C2D_MESSAGE permission name as a string constant.
 */
package com.poly.mpfen.android;

public final class Manifest {
    public static final class permission {
public static final java.lang.String C2D_MESSAGE="com.poly.mpfen.android.permission.C2D_MESSAGE";
}
}
