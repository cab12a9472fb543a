/*
 * Shared base for the statistic uploaders. appendStatisticField writes a field with null turned
 * into empty text. uploadStatisticData logs the built line when logging is enabled, then sends it
 * through StatisticsManagerProxy. Subclasses build the line with SEPARATOR between fields and then
 * call upload once.
 */
package com.ql.xy.business.statistic.base;

import android.content.Context;

import com.cs.statistic.beans.OptionBean;
import com.ql.xy.business.statistic.StatisticsManagerProxy;
import com.ql.xy.common.app.AppConfig;
import com.ql.xy.framework.utils.LogUtils;
import support.DeviceCheck;

public abstract class StatisticHelper {
    /**
     * Tag for the debug line written before each upload.
     */
    protected static final String LOG_TAG = "LoopArtStatistic";
    /**
     * Column delimiter placed between fields by the subclasses' upload methods.
     */
    protected static final String SEPARATOR = "||";

    public static StringBuffer appendStatisticField(StringBuffer stringBuffer, String str) {
        // Null becomes "", so a missing field still takes up its column between separators.
        if (str == null) {
            str = "";
        }
        stringBuffer.append(str);
        // Returns the same buffer it was given, so calls can be chained.
        return stringBuffer;
    }

    public static void uploadStatisticData(Context context, int logId, int funId, StringBuffer stringBuffer, UploadPolicy... policies) {
        if (AppConfig.INSTANCE.isLoggable()) {
            // The same DeviceCheck.describe(stringBuffer) result is logged here and passed to each
            // upload call below.
            LogUtils.d(LOG_TAG, "logId:" + logId + ", funId:" + funId + "-->" + DeviceCheck.describe(stringBuffer));
        }
        // Only the first policy is checked and any extra ones are ignored. immediately_always
        // sends OptionBean code 3, and immediately_care_switch sends code 0, each with TRUE.
        if (policies.length > 0 && policies[0] == UploadPolicy.immediately_always) {
            StatisticsManagerProxy.INSTANCE.uploadStaticDataForOptions(context, logId, funId, DeviceCheck.describe(stringBuffer), null, new OptionBean(3, Boolean.TRUE));
        } else if (policies.length > 0 && policies[0] == UploadPolicy.immediately_care_switch) {
            StatisticsManagerProxy.INSTANCE.uploadStaticDataForOptions(context, logId, funId, DeviceCheck.describe(stringBuffer), null, new OptionBean(0, Boolean.TRUE));
        } else {
            // Reached when there is no policy, or when the first policy matches neither constant.
            StatisticsManagerProxy.INSTANCE.uploadStaticData(context, logId, funId, DeviceCheck.describe(stringBuffer), null);
        }
    }
}
