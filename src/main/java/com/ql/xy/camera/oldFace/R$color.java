/*
 * Integer resource ids for four colors; turn them into color values with a resource lookup before
 * use.
 */
package com.ql.xy.camera.oldFace;

public final class R$color {
    public static int color66000000 = 2131034197;
    public static int colorB3FFFFFF = 2131034201;
    public static int color_171B28 = 2131034203;
    public static int white = 2131035080;
}
