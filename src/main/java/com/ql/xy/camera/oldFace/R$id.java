/*
 * Integer Android resource ids for the views on these screens: buttons, images, scanning
 * indicators, guidelines, layout containers and text views.
 */
package com.ql.xy.camera.oldFace;

/**
 * The fields are static but not final, so they are not compile-time constants. They can't be used
 * as switch case labels, so compare them with if-else instead.
 */
public final class R$id {
    public static int btn_back = 2131231112;
    public static int btn_save = 2131231113;
    public static int cover_image = 2131231168;
    public static int cs_bottom = 2131231170;
    public static int fcv_unlock = 2131231230;
    public static int guideline14 = 2131231276;
    public static int guideline9 = 2131231277;
    public static int ivHome = 2131231311;
    public static int ivPic = 2131231312;
    public static int iv_original = 2131231334;
    public static int iv_scanning = 2131231338;
    public static int lav_scanning = 2131232006;
    public static int ll_change_pic = 2131232022;
    public static int top_layout = 2131232310;
    public static int tv_confirm = 2131232348;
    public static int tv_pre_animal_scanning = 2131232361;
    public static int tv_title = 2131232368;
}
