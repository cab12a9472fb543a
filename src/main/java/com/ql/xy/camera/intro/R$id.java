/*
 * Integer Android resource ids for three views, used to find them by id.
 */
package com.ql.xy.camera.intro;

public final class R$id {
    public static int imageView_close = 2131231297;
    public static int tv_try = 2131232370;
    public static int video_container = 2131232380;
}
