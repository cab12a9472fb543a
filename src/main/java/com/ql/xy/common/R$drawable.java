/*
 * Integer Android resource ids for three shared drawables.
 */
package com.ql.xy.common;

public final class R$drawable {
    public static int bg_func_home = 2131165541;
    public static int bg_round_r22 = 2131165557;
    public static int bg_round_r24 = 2131165558;
}
