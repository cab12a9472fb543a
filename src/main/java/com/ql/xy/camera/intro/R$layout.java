/*
 * Integer Android resource id for the activity_intro layout, used when inflating it.
 */
package com.ql.xy.camera.intro;

public final class R$layout {
    public static int activity_intro = 2131427374;
}
