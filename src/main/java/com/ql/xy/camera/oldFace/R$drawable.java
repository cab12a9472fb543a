/*
 * Integer Android resource ids for backgrounds, selectors, ripple and button drawables used by
 * these screens.
 */
package com.ql.xy.camera.oldFace;

public final class R$drawable {
    public static int bg_171b28_r30 = 2131165522;
    public static int bg_circle_ff6b23ff_w2 = 2131165529;
    public static int bg_face_aging_selector = 2131165540;
    public static int bg_gradient_4ab2ff_624aff_aa25fe_r0_radial = 2131165543;
    public static int bg_gradient_s4ab2ff_e624aff_a45_r28_linear = 2131165544;
    public static int bg_gradient_se699ff_e6955ff = 2131165545;
    public static int bg_gradient_se699ff_efff2f2f2 = 2131165546;
    public static int bg_round_33ffffff_r32 = 2131165547;
    public static int bg_round_recovery = 2131165559;
    public static int card_btn_refresh = 2131165574;
    public static int demo_guide_round_bg = 2131165575;
    /**
     * Each value is a resource id, not a Drawable. Pass it to a resource lookup to get the actual
     * drawable before setting it on a view.
     */
    public static int ripple_rect_r22 = 2131165949;
}
