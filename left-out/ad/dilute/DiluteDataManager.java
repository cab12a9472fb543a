/*
 * Acts as a multi-role adapter: whichever constructor built it, the single delegate field holds a
 * database provider, an ad loader or event unit, a player container, a Context or a Handler, and
 * each method casts delegate to the type it needs. The Context constructor and getInstance back
 * the reads and writes of the dilute position table. The native-ad listener methods forward load,
 * exposure and click events to the delegate. bindReceiver and the message helpers serve the other
 * roles. A call that does not match the delegate fails with ClassCastException; the query methods
 * catch it and return defaults, while the others let it propagate.
 */
package ad.dilute;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import ad.alarm.RandomAlarmListener;
import ad.callback.GdtEventAd;
import ad.callback.GdtNativeAd;
import ad.callback.GdtNativeLoader;
import ad.dilute.bean.DiluteBean;
import ad.gdt.GdtLog;

import app.db.DatabaseProvider;
import app.gesture.GestureCallback;
import app.handler.CallbackHandler;
import app.player.GestureListener;
import app.player.GestureSource;
import app.session.LocalSession;
import app.session.Request2;
import app.session.Session;
import app.session.StatusListener;

import com.cs.bd.commerce.util.AdLog2;
import com.kk.taurus.playerbase.widget.SuperContainer;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import database.DatabaseAccess;

import java.util.ArrayList;
import java.util.List;

public final class DiluteDataManager implements NativeADUnifiedListener, NativeADEventListener, StatusListener, RandomAlarmListener, GestureSource {

    /**
     * Selects the bindReceiver branch: 0 from the Context constructor, 4 from the no-argument one,
     * and the caller's delegateId otherwise; within this class only the value 9 changes behaviour.
     */
    public final int type;
    /**
     * Role object whose runtime type decides which methods may be called; each constructor assigns
     * it, but it is public and can be replaced later.
     */
    public Object delegate;

    /**
     * Both alarm callbacks only log the chosen time and change no state.
     */
    @Override
    public final void onRandomAlarmSet(long time) {
        AdLog2.debug("mopub_dilute", "RandomAlarm random time:" + time);
    }

    @Override
    public final void onRandomAlarmRefresh(long time) {
        AdLog2.debug("mopub_dilute", "RandomAlarm random time:" + time);
    }

    /**
     * Shared instance, created lazily by getInstance through the Context constructor.
     */
    public static DiluteDataManager instance;

    /**
     * Backs the table queries: delegate becomes the DatabaseProvider returned for this context,
     * which the query methods cast to DatabaseAccess.
     */
    public DiluteDataManager(Context context) {
        type = 0;
        this.delegate = DatabaseProvider.getInstance(context);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; the context of the first
     * call is used and contexts passed later are ignored.
     */
    public static synchronized DiluteDataManager getInstance(Context context) {
        if (instance == null) instance = new DiluteDataManager(context);
        return instance;
    }

    /**
     * Reads dilute_num_people for one position, binding positionCode as a string argument (12
     * binds "12"); only the first matching row is read, and 0 comes back when no row matches or
     * the query or cast throws.
     */
    public final int queryNumPeople(int positionCode) {
        Cursor cursor = null;
        try {
            DatabaseAccess sqlAccess = ((DatabaseAccess) this.delegate);
            cursor = sqlAccess.query("DILUTE_POSITION_TABLE_THREE", new String[]{"dilute_num_people"}, " dilute_position = ?", new String[]{positionCode + ""}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst())
                return cursor.getInt(cursor.getColumnIndex("dilute_num_people"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally also covers the early return from inside the if.
            if (cursor != null) cursor.close();
        }
        return 0;
    }

    /**
     * Same lookup for config_control_count, except that a missing row or any exception yields
     * 99999 instead of 0.
     */
    public final int queryControlCount(int positionCode) {
        Cursor cursor = null;
        try {
            DatabaseAccess sqlAccess = ((DatabaseAccess) this.delegate);
            cursor = sqlAccess.query("DILUTE_POSITION_TABLE_THREE", new String[]{"config_control_count"}, " dilute_position = ?", new String[]{positionCode + ""}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst())
                return cursor.getInt(cursor.getColumnIndex("config_control_count"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return 99999;
    }

    /**
     * Loads every row into a DiluteBean; eight columns go through the constructor and diluteTime,
     * autoRefreshTime and adunitId are set afterwards.
     */
    public final ArrayList queryAllDiluteConfigs() {
        String[] columns = new String[]{"dilute_position", "dilute_num_people", "not_request_interval", "refresh_flag", "check_user", "dilute_time", "auto_refresh_time", "adunit_id", "video_not_request_interval", "video_adgroup_id", "config_control_count"};
        ArrayList dilutes = new ArrayList();
        Cursor cursor = null;
        try {
            DatabaseAccess sqlAccess = (DatabaseAccess) this.delegate;
            cursor = sqlAccess.query("DILUTE_POSITION_TABLE_THREE", columns, null, null, null, null, null, null);
            // If reading a row throws, the loop stops and rows already added are still returned,
            // so an empty list means either no rows or a failure before the first one.
            while (cursor != null && cursor.moveToNext()) {
                DiluteBean diluteBean = new DiluteBean(cursor.getInt(cursor.getColumnIndex("dilute_position")), cursor.getInt(cursor.getColumnIndex("dilute_num_people")), cursor.getLong(cursor.getColumnIndex("not_request_interval")), cursor.getString(cursor.getColumnIndex("refresh_flag")), cursor.getInt(cursor.getColumnIndex("check_user")), cursor.getLong(cursor.getColumnIndex("video_not_request_interval")), cursor.getString(cursor.getColumnIndex("video_adgroup_id")), cursor.getInt(cursor.getColumnIndex("config_control_count")));
                diluteBean.diluteTime = cursor.getLong(cursor.getColumnIndex("dilute_time"));
                diluteBean.autoRefreshTime = cursor.getLong(cursor.getColumnIndex("auto_refresh_time"));
                diluteBean.adunitId = cursor.getString(cursor.getColumnIndex("adunit_id"));
                dilutes.add(diluteBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return dilutes;
    }

    /**
     * Builds the bean for one position the same way as queryAllDiluteConfigs; null means either no
     * matching row or an exception.
     */
    public final DiluteBean queryDiluteConfig(int positionCode) {
        Cursor cursor = null;

        try {
            DatabaseAccess dbAccess = (DatabaseAccess) this.delegate;
            cursor = dbAccess.query("DILUTE_POSITION_TABLE_THREE", new String[]{"dilute_position", "dilute_num_people", "not_request_interval", "refresh_flag", "check_user", "dilute_time", "auto_refresh_time", "adunit_id", "video_not_request_interval", "video_adgroup_id", "config_control_count"}, " dilute_position = ?", new String[]{positionCode + ""}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                DiluteBean bean = new DiluteBean(cursor.getInt(cursor.getColumnIndex("dilute_position")), cursor.getInt(cursor.getColumnIndex("dilute_num_people")), cursor.getLong(cursor.getColumnIndex("not_request_interval")), cursor.getString(cursor.getColumnIndex("refresh_flag")), cursor.getInt(cursor.getColumnIndex("check_user")), cursor.getLong(cursor.getColumnIndex("video_not_request_interval")), cursor.getString(cursor.getColumnIndex("video_adgroup_id")), cursor.getInt(cursor.getColumnIndex("config_control_count")));
                bean.diluteTime = cursor.getLong(cursor.getColumnIndex("dilute_time"));
                bean.autoRefreshTime = cursor.getLong(cursor.getColumnIndex("auto_refresh_time"));
                bean.adunitId = cursor.getString(cursor.getColumnIndex("adunit_id"));
                return bean;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) cursor.close();

        }
        return null;
    }

    /**
     * Lists every stored position code as boxed Integers, in the order the cursor returns them;
     * the list is empty when there are no rows or a failure occurs.
     */
    public final ArrayList queryDilutePositions() {
        ArrayList positions = new ArrayList();
        Cursor cursor = null;

        try {
            DatabaseAccess dbAccess = (DatabaseAccess) delegate;
            cursor = dbAccess.query("DILUTE_POSITION_TABLE_THREE", new String[]{"dilute_position"}, null, null, null, null, null, null);

            while (cursor != null && cursor.moveToNext()) {
                positions.add(cursor.getInt(cursor.getColumnIndex("dilute_position")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return positions;
    }

    /**
     * Rewrites all eleven columns of the row whose dilute_position equals diluteBean.position
     * inside a transaction. It never inserts, and it returns true once update runs without
     * throwing, even if no row matched. It returns false after any exception, including a failure
     * in getWritableDatabase. diluteBean itself must be non-null, because its position is read
     * before the try.
     */
    public final boolean updateDiluteConfig(DiluteBean diluteBean) {
        int positionCode = diluteBean.position;
        SQLiteDatabase db = null;

        boolean updated;
        try {
            db = ((DatabaseAccess) delegate).getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("dilute_position", positionCode);
            values.put("dilute_num_people", diluteBean.numPeople);
            values.put("not_request_interval", diluteBean.notRequestInterval);
            values.put("refresh_flag", diluteBean.refreshFlag);
            values.put("check_user", diluteBean.checkUser);
            values.put("dilute_time", diluteBean.diluteTime);
            values.put("auto_refresh_time", diluteBean.autoRefreshTime);
            values.put("adunit_id", diluteBean.adunitId);
            values.put("video_adgroup_id", diluteBean.videoAdgroupId);
            values.put("video_not_request_interval", diluteBean.videoNotRequestInterval);
            values.put("config_control_count", diluteBean.configControlCount);
            db.update("DILUTE_POSITION_TABLE_THREE", values, " dilute_position =? ", new String[]{positionCode + ""});
            // Marks the transaction for commit; endTransaction in finally commits only if this
            // line was reached and rolls back otherwise.
            db.setTransactionSuccessful();
            // The finally block still runs before this return, so the commit completes first.
            return true;
        } catch (Exception e) {
            AdLog2.error("DiluteUserTable.update Exception:" + e);
            updated = false;
        } finally {
            // db is still null if opening the database failed; errors from endTransaction are
            // caught so they cannot replace the method's result.
            try {
                if (db != null) db.endTransaction();

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return updated;
    }

    /**
     * The request's content is not read; each call returns a new LocalSession over the delegate
     * cast to Context, with the argument 1.
     */
    @Override
    public final Session newRequest(Request2 request) {
        return new LocalSession((Context) delegate, 1);
    }

    /**
     * Logs first, then forwards the click to the GdtEventAd delegate.
     */
    @Override
    public final void onADClicked() {
        GdtLog.log("onADClicked");
        ((GdtEventAd) delegate).onClicked();
    }

    @Override
    public final void onADError(AdError error) {
    }

    /**
     * Exposure is forwarded only when the unit has a bridge; the array goes through b_2.q with
     * fixed arguments before bridge.apply receives it.
     */
    @Override
    public final void onADExposed() {
        GdtLog.log("onADExposed");
        GdtEventAd adUnit = (GdtEventAd) this.delegate;
        if (adUnit.bridge != null) {
            SparseArray array = new SparseArray();
            com.bytedance.sdk.gromore.init.b_2.q(60009, array, -99999987, -99999985, Void.class);
            adUnit.bridge.apply(array);
        }
    }

    @Override
    public final void onADStatusChanged() {
    }

    /**
     * No-fill results are handed to GdtNativeLoader.notifyNoAd, with the delegate as the loader.
     */
    @Override
    public final void onNoAD(AdError error) {
        GdtLog.log("onNoAD adError = " + error);
        GdtNativeLoader.notifyNoAd((GdtNativeLoader) this.delegate, error);
    }

    /**
     * Only the first loaded ad is wrapped and passed on. Nothing is dispatched when the bridge is
     * null or the list is null or empty; for example, a null list logs size 0 and the method
     * returns.
     */
    @Override
    public final void onADLoaded(List list) {
        int listSize = 0;
        if (list != null) {
            listSize = list.size();
        }
        GdtLog.log("onADLoaded native list = " + list + " list.size = " + listSize);

        GdtNativeLoader adUnit = (GdtNativeLoader) this.delegate;
        if (adUnit.bridge != null && list != null && listSize > 0) {
            SparseArray array = new SparseArray();
            array.put(-99999987, 60000);
            array.put(-99999985, null);
            // The element is cast without a check, so the list must hold NativeUnifiedADData.
            NativeUnifiedADData data = (NativeUnifiedADData) list.get(0);
            GdtNativeAd unitEntity = new GdtNativeAd();
            unitEntity.shown = false;
            // The binder is built from the entity that stores it, so the entity has to exist
            // first.
            unitEntity.binder = new NativeAdBinder(unitEntity);
            unitEntity.adData = data;
            // The entity goes under key 50005 beside the two fixed entries above, and the whole
            // array is then applied.
            array.put(50005, unitEntity);
            adUnit.bridge.apply(array);
        }
    }

    /**
     * With type 9 the listener is ended through GestureCallback instead of being attached; any
     * other type attaches it to the SuperContainer delegate.
     */
    @Override
    public final void bindReceiver(GestureListener listener) {
        switch (this.type) {
            case 9:
                ((GestureCallback) listener).onEndGesture();
                break;
            default:
                ((SuperContainer) this.delegate).attachReceiver(listener);
        }
    }

    /**
     * General constructor: delegateId becomes type, and delegate must match the methods the caller
     * will use.
     */
    public DiluteDataManager(Object delegate, int delegateId) {
        this.type = delegateId;
        this.delegate = delegate;
    }

    /**
     * Both message helpers require a Handler delegate, as the no-argument constructor supplies.
     */
    public final Message obtainMessage2(int what, Object obj) {
        return ((Handler) this.delegate).obtainMessage(what, obj);
    }

    /**
     * The boolean from sendEmptyMessage is discarded.
     */
    public final void postEmptyMessage(int what) {
        ((Handler) this.delegate).sendEmptyMessage(what);
    }

    /**
     * type is set before this object is handed to the CallbackHandler, so the handler can already
     * read 4.
     */
    public DiluteDataManager() {
        this.type = 4;
        this.delegate = new CallbackHandler(this);
    }
}
