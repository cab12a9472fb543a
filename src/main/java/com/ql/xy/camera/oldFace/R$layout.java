/*
 * Integer Android resource ids for the analyze and result activity layouts, a cover loading view,
 * and two confirm dialog layouts.
 */
package com.ql.xy.camera.oldFace;

public final class R$layout {
    public static int activity_picture_analyze = 2131427375;
    public static int activity_picture_result = 2131427376;
    public static int cover_loading = 2131427499;
    public static int dialog_common_confirm = 2131427518;
    public static int dialog_no_face_confirm = 2131427522;
}
