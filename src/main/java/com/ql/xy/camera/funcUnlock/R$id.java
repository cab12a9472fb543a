/*
 * Integer Android resource ids for views: unlock buttons and image, loading frame and animation, a
 * title text, and a fragment container, used to find those views.
 */
package com.ql.xy.camera.funcUnlock;

public final class R$id {
    public static int btn_unlock = 2131231114;
    public static int btn_unlock_back = 2131231115;
    public static int fl_loading = 2131231248;
    public static int fragment_container_view = 2131231260;
    public static int iv_unlock = 2131231341;
    public static int lav_loading = 2131232005;
    public static int tv_pre_animal_unlock_title = 2131232362;
}
