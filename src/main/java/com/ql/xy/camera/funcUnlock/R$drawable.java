/*
 * Integer Android resource ids for three drawables, resolved through Resources when used.
 */
package com.ql.xy.camera.funcUnlock;

public final class R$drawable {
    public static int bg_btn_r24 = 2131165526;
    public static int bg_video_frame = 2131165563;
    public static int ic_close = 2131165601;
}
