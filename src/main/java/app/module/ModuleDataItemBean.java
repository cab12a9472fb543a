/*
 * Holds one module entry's ad type and id, with static checks that compare the type against fixed
 * numbers.
 */
package app.module;

/**
 * One ad module entry: its ad type and ad id.
 */
public class ModuleDataItemBean {
    public int adType;
    public String adId;

    /**
     * Each check returns false for a null bean instead of throwing, so callers can pass an entry
     * they have not checked.
     */
    public static boolean isAdTypeOne(ModuleDataItemBean bean) {
        return bean != null && 1 == bean.adType;
    }

    public static boolean isAdTypeTwo(ModuleDataItemBean bean) {
        return bean != null && 2 == bean.adType;
    }

    public static boolean isAdTypeSeven(ModuleDataItemBean bean) {
        return bean != null && 7 == bean.adType;
    }

    public static boolean isAdTypeEight(ModuleDataItemBean bean) {
        return bean != null && 8 == bean.adType;
    }
}
