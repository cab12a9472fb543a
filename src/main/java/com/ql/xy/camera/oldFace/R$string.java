/*
 * Integer Android resource ids for five strings, fetched through Resources.
 */
package com.ql.xy.camera.oldFace;

public final class R$string {
    public static int DC_cartoon_title = 2131755042;
    public static int DC_face_aging_reset = 2131755046;
    public static int DC_face_unlock_title = 2131755052;
    public static int DC_picture_unused = 2131755055;
    public static int DC_sketch_title = 2131755063;
}
