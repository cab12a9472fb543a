/*
 * Builds the ten-field record for page statistics and uploads it under log id 104. Unlike the
 * action record, every column from 2 to 10 is read from the data object, including column4. Null
 * fields become empty strings, so each value keeps its position between separators.
 */
package com.ql.xy.business.statistic.base;

import android.content.Context;

public abstract class PageStatistic extends StatisticHelper {
    private static final int LOG_ID = 104;

    public static void upload(Context context, PageStatisticData data) {
        StringBuffer stringBuffer = new StringBuffer();
        // funId leads the line and is also passed separately to the upload call.
        stringBuffer.append(data.funId);
        stringBuffer.append(StatisticHelper.SEPARATOR);
        StatisticHelper.appendStatisticField(stringBuffer, data.column2);
        stringBuffer.append(StatisticHelper.SEPARATOR);
        StatisticHelper.appendStatisticField(stringBuffer, data.column3);
        stringBuffer.append(StatisticHelper.SEPARATOR);
        StatisticHelper.appendStatisticField(stringBuffer, data.column4);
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
        // Without policy arguments the helper uses its default uploadStaticData path.
        StatisticHelper.uploadStatisticData(context, 104, data.funId, stringBuffer);
    }
}
