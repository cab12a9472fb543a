/*
 * Routes work through one class whose role depends on which constructor ran, recorded in type,
 * with the four untyped fields holding different objects per role. In the role built from a
 * SourceList and SourceHolder, every media-load and DRM event handler first calls prepareSession,
 * which rewrites the window index and period id for the holder and swaps in matching dispatchers,
 * then forwards the event or drops it when prepareSession returns false. The Context role keeps
 * preference stores and writes or clears a saved smaato config string. The JSON role parses a
 * config into SmaatoConfig entries and returns the raw JSON from toString.
 */
package ad.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import app.playback.MultiPurposeHolder;

import app.threading.PaddingBytes;

import player.SourceHolder;
import player.SourceList;

import ad.dilute.MopubDelegate;
import ad.dilute.MultiAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import source.LoadData;
import source.LoadInfo;
import source.PeriodId;
import source.SourceEventDispatcher;
import source.SourceEventListener;

import media.drm.DrmEventDispatcher;
import media.drm.DrmEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

import prefs.PreferenceStore;

import smaato.SmaatoConfig;

import entries.Entry;
import entries.EntryCollector;
import entries.EntryProvider;

public final class AdConfigManager implements SourceEventListener, DrmEventListener, EntryProvider {

    /**
     * Set once by getInstance under double-checked locking; volatile makes a thread that skips the
     * lock see a fully built object.
     */
    public static volatile AdConfigManager instance;
    /**
     * Holds the SourceList in role 2, the preference store in role 0, a MopubDelegate in role 3
     * and an ArrayList of SmaatoConfig in role 1.
     */
    public final Object config;
    /**
     * Holds the SourceHolder in role 2, the application Context in role 0, the JSON text in role 1
     * and the MultiAdapter in role 3.
     */
    public final Object context;
    /**
     * Holds the current DrmEventDispatcher in role 2, the "charge_locker_new" holder in role 0,
     * the abtest_id string in role 1 and a CopyOnWriteArrayList in role 3.
     */
    public Object listeners;
    /**
     * Holds the current SourceEventDispatcher in role 2, the mopub config holder in role 0 and the
     * filter_id string in role 1; it stays null in role 3.
     */
    public Object sessionState;
    // Which constructor built this instance; decides what the untyped fields hold.
    public final int type;


    /**
     * Starts with the parent list's own dispatchers; prepareSession replaces them once an event
     * arrives for a different window or period.
     */
    public AdConfigManager(SourceList sourceList, SourceHolder sourceHolder) {
        this.type = 2;
        this.config = sourceList;
        this.sessionState = sourceList.mediaEventDispatcher;
        this.listeners = sourceList.drmEventDispatcher;
        this.context = sourceHolder;
    }

    /**
     * Keeps the application context, so the long-lived singleton built from it holds no
     * shorter-lived context.
     */
    public AdConfigManager(Context context) {
        this.type = 0;
        this.context = context.getApplicationContext();
        this.listeners = new MultiPurposeHolder((Context) this.context, "charge_locker_new", 4);
        this.sessionState = new MultiPurposeHolder((Context) this.context, "ad_sdk_mopub_config_setting", 4);
        this.config = PreferenceStore.open((Context) this.context, "adsdk_app_control");
    }

    public static final AdConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The delegate gets this instance, so it can reach the listener list created on the next
     * lines; sessionState stays null here.
     */
    public AdConfigManager(MultiAdapter multiAdapter) {
        this.type = 3;
        this.config = new MopubDelegate(this);
        this.context = multiAdapter;
        this.listeners = new CopyOnWriteArrayList();
    }

    /**
     * Only the "smaato" string of each cfgs entry is kept. Entries that are not objects are
     * skipped, so {"cfgs":[{"smaato":"x"},5]} yields one SmaatoConfig. A missing or non-array cfgs
     * yields an empty list.
     */
    public AdConfigManager(JSONObject jSONObject) {
        this.type = 1;
        this.context = jSONObject.toString();
        this.sessionState = jSONObject.optString("filter_id");
        this.listeners = jSONObject.optString("abtest_id");
        this.config = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray("cfgs");
        // optJSONArray returns null for a missing key, so length falls back to 0 and the loop is
        // skipped.
        int length = optJSONArray != null ? optJSONArray.length() : 0;
        for (int i = 0; i < length; i++) {
            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                List configs = (List) this.config;
                optJSONObject.optString("cfg_tb_id");
                optJSONObject.optString("cfg_id");
                String smaato = optJSONObject.optString("smaato");
                SmaatoConfig smaatoConfig = new SmaatoConfig();
                smaatoConfig.smaato = smaato;
                configs.add(smaatoConfig);
            }
        }
    }


    /**
     * A null periodId means a window-level event and skips matching. Otherwise the holder's
     * periodIds are searched for one with the same sequenceNumber; with no match the method
     * returns false and the caller drops the event. A match gives a copy whose uid is the pair
     * (holder uid, original uid).
     */
    public final boolean prepareSession(int windowIndex, PeriodId periodId) {
        PeriodId matched;
        PeriodId childPeriodId = null;
        if (periodId != null) {
            SourceHolder holder = (SourceHolder) this.context;
            int index = 0;
            while (true) {
                if (index >= holder.periodIds.size()) {
                    matched = null;
                    break;
                }
                matched = (PeriodId) holder.periodIds.get(index);
                if (matched.sequenceNumber == periodId.sequenceNumber) {
                    break;
                }
                index++;
            }
            if (matched != null) {
                childPeriodId = periodId.copyWithUid(Pair.create(holder.uid, periodId.uid));
            }
            if (childPeriodId == null) {
                return false;
            }
        }
        // Shifts the child's window index into the parent's numbering: windowIndex 1 with
        // windowOffset 3 gives 4.
        int adjustedIndex = windowIndex + ((SourceHolder) this.context).windowOffset;
        SourceEventDispatcher mediaDispatcher = (SourceEventDispatcher) this.sessionState;
        // Reuses the current dispatcher when both window and period already match, so a new one is
        // built only when either changes; the new one shares the base dispatcher's listeners.
        if (!(mediaDispatcher.windowIndex == adjustedIndex && PaddingBytes.areEqual(mediaDispatcher.periodId, childPeriodId))) {
            SourceEventDispatcher baseDispatcher = ((SourceList) this.config).mediaEventDispatcher;
            this.sessionState = new SourceEventDispatcher(baseDispatcher.listeners, adjustedIndex, childPeriodId, 0);
        }
        // The DRM dispatcher is checked on its own, since it can lag behind the media dispatcher.
        DrmEventDispatcher drmDispatcher = (DrmEventDispatcher) this.listeners;
        if (!(drmDispatcher.windowIndex == adjustedIndex && PaddingBytes.areEqual(drmDispatcher.periodId, childPeriodId))) {
            DrmEventDispatcher baseDrmDispatcher = ((SourceList) this.config).drmEventDispatcher;
            this.listeners = new DrmEventDispatcher(baseDrmDispatcher.listeners, adjustedIndex, childPeriodId);
        }
        return true;
    }

    /**
     * Each handler from here on calls prepareSession first, so the dispatcher it then uses is
     * already bound to the rewritten window and period.
     */
    @Override public final void onDownstreamFormatChanged(int windowIndex, PeriodId periodId) {
        if (prepareSession(windowIndex, periodId)) {
            ((DrmEventDispatcher) this.listeners).downstreamFormatChanged();
        }
    }

    @Override public final void onUpstreamDiscarded(int windowIndex, PeriodId periodId) {
        if (prepareSession(windowIndex, periodId)) {
            ((DrmEventDispatcher) this.listeners).upstreamDiscarded();
        }
    }

    @Override public final void onLoadDataReported(int windowIndex, PeriodId periodId, LoadData loadData) {
        if (prepareSession(windowIndex, periodId)) {
            ((SourceEventDispatcher) this.sessionState).loadDataReported(loadData);
        }
    }

    @Override public final void onLoadDataUpdated(int windowIndex, PeriodId periodId, LoadData loadData) {
        if (prepareSession(windowIndex, periodId)) {
            ((SourceEventDispatcher) this.sessionState).loadDataUpdated(loadData);
        }
    }

    @Override public final void onLoadStarted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        if (prepareSession(windowIndex, periodId)) {
            ((SourceEventDispatcher) this.sessionState).loadStarted(loadInfo, loadData);
        }
    }

    @Override public final void onLoadCompleted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        if (prepareSession(windowIndex, periodId)) {
            ((SourceEventDispatcher) this.sessionState).loadCompleted(loadInfo, loadData);
        }
    }

    @Override public final void onLoadCanceled(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        if (prepareSession(windowIndex, periodId)) {
            ((SourceEventDispatcher) this.sessionState).loadCanceled(loadInfo, loadData);
        }
    }

    @Override public final void onLoadError(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException iOException, boolean wasCanceled) {
        if (prepareSession(windowIndex, periodId)) {
            ((SourceEventDispatcher) this.sessionState).loadError(loadInfo, loadData, iOException, wasCanceled);
        }
    }

    @Override public final void onDrmKeysRestored(int windowIndex, PeriodId periodId) {
        if (prepareSession(windowIndex, periodId)) {
            ((DrmEventDispatcher) this.listeners).keysRestored();
        }
    }

    @Override public final void onDrmSessionManagerError(int windowIndex, PeriodId periodId, Exception exc) {
        if (prepareSession(windowIndex, periodId)) {
            ((DrmEventDispatcher) this.listeners).sessionManagerError(exc);
        }
    }

    @Override
    public final void onDrmKeysLoaded(int windowIndex, PeriodId periodId) {
        if (prepareSession(windowIndex, periodId)) {
            ((DrmEventDispatcher) this.listeners).keysLoaded();
        }
    }

    @Override public final void onDrmSessionAcquired(int windowIndex, PeriodId periodId) {
        if (prepareSession(windowIndex, periodId)) {
            ((DrmEventDispatcher) this.listeners).sessionAcquired();
        }
    }

    /**
     * In role 1 this returns the JSON the object was parsed from, which saveSmaatoConfig stores;
     * other roles use Object's default text.
     */
    @Override
    public final String toString() {
        switch (this.type) {
            case 1:
                String str = (String) this.context;
                return str == null ? "" : str;
            default:
                return super.toString();
        }
    }

    /**
     * Casts listeners to a List, which only the role-3 constructor assigns; entries are passed to
     * the sink in list order.
     */
    public final void forwardEntries(EntryCollector sink) {
        Iterator<Entry> it = ((List) this.listeners).iterator();
        while (it.hasNext()) {
            sink.collect(it.next());
        }
    }

    /**
     * Meant for role 0, where sessionState is the mopub config holder. A non-null argument stores
     * its toString text and the current time. A null argument removes both keys and commits at
     * once. applyEdits runs in either case.
     */
    public final void saveSmaatoConfig(AdConfigManager smaatoCfg) {
        MultiPurposeHolder messageStore = (MultiPurposeHolder) this.sessionState;
        if (messageStore == null) return;
        if (smaatoCfg != null) {
            String configStr = smaatoCfg.toString();
            if (messageStore.secondary != null) {
                ((SharedPreferences.Editor)messageStore.secondary).putString("ad_sdk_smaato_cfg", configStr);
            }

            ((MultiPurposeHolder) this.sessionState).putLongValue("ad_sdk_smaato_cfg_save_time", System.currentTimeMillis());
        } else {
            ((SharedPreferences) messageStore.primary).edit().remove("ad_sdk_smaato_cfg").commit();
            ((SharedPreferences) ((MultiPurposeHolder) this.sessionState).primary).edit().remove("ad_sdk_smaato_cfg_save_time").commit();
        }
        ((MultiPurposeHolder) this.sessionState).applyEdits();
    }
}
