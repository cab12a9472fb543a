/*
 * Decides whether review mode is on: NONE and A never, B always, C only at night. PLAN is
 * night-only through isActive, but through isActiveForUser it is always on for users AuditHelper
 * marks as review users and night-only for the rest.
 */
package app.experiment;

import android.content.Context;

import com.cs.bd.commerce.util.AdLog2;

import audit.AuditHelper;

import java.util.Calendar;

public enum ReviewMode {

    NONE(false),

    /* 禁用 */
    A(false),

    /* 无条件启用 */
    B(true),

    /* 仅下发夜晚 */
    C(false),

    /* 审核用户启用，其余用户仅夜晚 */
    PLAN(false);

    public final boolean enabled;

    ReviewMode(boolean enabled) {
        this.enabled = enabled;
    }

    /*
     * 根据策略判断是否需要启用审核态
     *
     * return enable
     */
    public static boolean isActive(ReviewMode strategy) {
        // Ordinals 0 to 2 are NONE, A and B, so reordering the constants changes which ones fall
        // to the night check.
        switch (strategy.ordinal()) {
            case 0:/* none */
            case 1:/* disable */
            case 2:/* enable */
                return strategy.enabled;
            default:
                return isNightTime();
        }
    }

    public static boolean isNightTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Night spans 23:00 to 06:59 device local time, e.g. 6:30 counts and 7:00 does not.
        return hour >= 23 || hour <= 6;
    }

    public final boolean isActiveForUser(int planId, Context context) {
        // Ordinal 4 is PLAN; every other constant skips the per-user check.
        if (this.ordinal() != 4) {
            return isActive(this);
        }

        final String TAG = "[SimpleAB]";

        boolean inTestPlan = AuditHelper.isReviewUserEnabled(planId, context);

        AdLog2.log("debug_mopub", TAG + "是否开启审核用户:" + inTestPlan);

        return isActive(inTestPlan ? B : C);
    }
}
