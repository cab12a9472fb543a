/*
 * Integer Android resource ids for shared strings: home and detail page text, face scan and effect
 * messages, face-aging labels, album permission prompts and guide text.
 */
package com.ql.xy.common;

public final class R$string {
    /**
     * Values are ints, so fetch the text with getString on Resources or a Context before showing
     * it. Concatenating the field directly gives digits, not the string.
     */
    public static int DC_HomeDetailPage_LoadFail = 2131755009;
    public static int DC_HomePage_UseCount = 2131755010;
    public static int DC_Home_Cell_useBtn_title = 2131755011;
    public static int DC_MainEditor_ok = 2131755016;
    public static int DC_SpecialEffects_reselectPhoto = 2131755032;
    public static int DC_SpecialEffects_reselectTakePhoto = 2131755033;
    public static int DC_SpecialEffects_scanFaceError = 2131755034;
    public static int DC_SpecialEffects_scanFaceTooMuch = 2131755035;
    public static int DC_animal_analysing_face = 2131755041;
    public static int DC_face_aging_get_result = 2131755045;
    /**
     * This has the same value as DC_face_aging_reset in the oldFace R$string class, so both names
     * resolve to one string resource.
     */
    public static int DC_face_aging_reset = 2131755046;
    public static int DC_face_aging_result_tips = 2131755047;
    public static int DC_face_aging_title = 2131755048;
    public static int DC_face_aging_years_old = 2131755050;
    public static int DC_face_save = 2131755051;
    public static int DC_home_title = 2131755054;
    public static int DC_request_fail = 2131755061;
    public static int DC_save_success = 2131755062;
    public static int album_permission_button = 2131755094;
    public static int album_permission_desc = 2131755095;
    public static int album_permission_setting_button = 2131755096;
    public static int album_permission_setting_label = 2131755097;
    public static int effect_failure_ok = 2131755299;
    public static int effect_failure_tip = 2131755300;
    public static int effect_pep_tip = 2131755301;
    public static int face_fake_use = 2131755307;
    public static int guide_change_model = 2131755314;
    public static int guide_try_my_photo = 2131755315;
}
