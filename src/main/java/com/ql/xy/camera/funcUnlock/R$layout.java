/*
 * Integer Android resource ids for two layouts, used when inflating them.
 */
package com.ql.xy.camera.funcUnlock;

public final class R$layout {
    public static int frag_container_func_ad_unlock = 2131427527;
    public static int frag_func_ad_unlock = 2131427528;
}
