/*
 * Turns an ActionStatisticData record into one line of ten fields joined by the helper's
 * separator, then uploads it under log id 103 with the record's funId. Fields are written in a
 * fixed order, funId first and then columns 2 to 10, so whoever reads the line depends on
 * position, not on names.
 */
package com.ql.xy.business.statistic.base;

import android.content.Context;

public abstract class ActionStatistic extends StatisticHelper {
    /**
     * Log id this class reports under; upload passes the same number as a literal.
     */
    private static final int LOG_ID = 103;

    public static void upload(Context context, ActionStatisticData data) {
        // Ten fields get nine separators and no trailing one. For example, funId 5 with only
        // column2 "a" set gives 5||a followed by eight more || pairs.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(data.funId);
        stringBuffer.append(StatisticHelper.SEPARATOR);
        StatisticHelper.appendStatisticField(stringBuffer, data.column2);
        stringBuffer.append(StatisticHelper.SEPARATOR);
        StatisticHelper.appendStatisticField(stringBuffer, data.column3);
        stringBuffer.append(StatisticHelper.SEPARATOR);
        // the fourth column is always left empty
        StatisticHelper.appendStatisticField(stringBuffer, null);
        stringBuffer.append(StatisticHelper.SEPARATOR);
        StatisticHelper.appendStatisticField(stringBuffer, data.column5);
        stringBuffer.append(StatisticHelper.SEPARATOR);
        StatisticHelper.appendStatisticField(stringBuffer, data.column6);
        stringBuffer.append(StatisticHelper.SEPARATOR);
        StatisticHelper.appendStatisticField(stringBuffer, data.column7);
        stringBuffer.append(StatisticHelper.SEPARATOR);
        StatisticHelper.appendStatisticField(stringBuffer, data.column8);
        stringBuffer.append(StatisticHelper.SEPARATOR);
        StatisticHelper.appendStatisticField(stringBuffer, data.column9);
        stringBuffer.append(StatisticHelper.SEPARATOR);
        StatisticHelper.appendStatisticField(stringBuffer, data.column10);
        // No policy arguments are passed, so uploadStatisticData takes its default
        // uploadStaticData branch rather than an immediate upload.
        StatisticHelper.uploadStatisticData(context, 103, data.funId, stringBuffer);
    }
}
