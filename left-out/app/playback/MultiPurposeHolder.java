/*
 * Bundles many small callbacks and helpers in one class: an int kind set by the constructor
 * decides what the untyped primary and secondary slots hold, and the methods that use those slots
 * cast them to the types they need, so each such method must only be called on a holder built for
 * its kind. The kinds cover transport stream section parsing that registers readers in an
 * extractor, fetch callbacks reporting to a SourceFetchGenerator, Gson conversion of response
 * bodies, SharedPreferences long values, class registration lookups, keyed lock release with entry
 * pooling, ad load results and gesture forwarding. Play positions are saved into and read from a
 * cache owned by the shared instance from getInstance.
 */
package app.playback;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.MotionEvent;

import app.gesture.GestureCallback;
import app.media.ResourceHolder;
import app.module.ModuleDataItemBean;
import app.threading.ParsableBuffer;
import app.threading.TimestampAdjuster;

import touch.GestureListener;
import touch.GestureSource;

import com.bumptech.glide.load.data.d;
import com.cs.bd.ad.manager.extend.AdController;
import com.cs.bd.commerce.util.AdLogger;
import com.cs.bd.commerce.util.CacheConfigStore;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.kk.taurus.playerbase.AVPlayer;

import ad.callback.AdEventRelay;

import adload.AdLoadRequest;

import audit.AuditHelper;

import decode.DecodeListener;
import decode.MarkableBufferedStream;

import engine.SourceFetchGenerator;

import extract.OutputSink;

import intercept.CallInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import json.JsonTokenReader;

import load.DataOrigin;

import loader.FetchRequest;

import lock.WriteLockEntry;

import okhttp3.ResponseBody;

import pool.PooledQueue;

import recycle.BitmapStore;

import registry.ClassEntry;

import retrofit2.p_2;

import stream.ExceptionHoldingStream;

import ts.ProgramMapReader;
import ts.SectionPayloadConsumer;
import ts.TableSectionReader;
import ts.TrackIdSource;
import ts.TransportStreamExtractor;

import video.PlaybackSource;

public final class MultiPurposeHolder implements d, DecodeListener, SectionPayloadConsumer, CallInterceptor, GestureSource, com.kk.taurus.playerbase.player.b_2, junit.framework.b_2, p_2 {

    /**
     * Lazily created shared holder from getInstance; it owns the play-position cache used by
     * savePlayPosition and by getStoredPosition for kinds other than 0.
     */
    public static volatile MultiPurposeHolder instance;
    /**
     * Set once by the constructor; it decides what primary and secondary hold and which methods
     * apply, and onGestureEvent and getStoredPosition switch on it directly.
     */
    public final int kind;

    public Object secondary;
    public Object primary;

    public MultiPurposeHolder(int kind, int i) {
        this.kind = kind;
    }

    /**
     * Takes secondary before primary, while the (first, second, kind) form below takes primary
     * first; passing the arguments to the wrong form swaps the slots.
     */
    public MultiPurposeHolder(int kind, Object second, Object first) {
        this.kind = kind;
        this.secondary = second;
        this.primary = first;
    }

    public MultiPurposeHolder(Object first, Object second, int kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Kind 2 prepares the lock map and a PooledQueue for releaseLock, kind 4 the name list and
     * name-to-list map for getOrCreateList and findImplementations, kind 10 the source map for
     * getUnmodifiableMap with secondary left null, and any other kind the play-position store.
     */
    public MultiPurposeHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.primary = new HashMap();
                this.secondary = new PooledQueue(4);
                return;
            case 4:
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                return;
            case 10:
                this.primary = new HashMap();
                return;
            default:
                this.primary = "PlayRecord";
                // The cache config is initialized before the static field is read, so the
                // ResourceHolder is built from an initialized config.
                CacheConfigStore.initCacheConfig();
                BitReader cacheConfig = CacheConfigStore.cacheConfig;
                this.secondary = new ResourceHolder(cacheConfig);
                return;
        }
    }

    public MultiPurposeHolder(AdEventRelay relay) {
        this.kind = 14;
        this.primary = relay;
    }

    /**
     * A null context or an exception from getSharedPreferences leaves both slots null;
     * getLongValue, putLongValue and applyEdits check for that and fall back to the default or do
     * nothing.
     */
    public MultiPurposeHolder(Context context, String str, int i) {
        this.kind = 6;
        if (context == null) {
            return;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(str, i);
            this.primary = sharedPreferences;
            this.secondary = sharedPreferences.edit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MultiPurposeHolder(TransportStreamExtractor extractor) {
        this.kind = 9;
        this.secondary = extractor;
        // Four-byte scratch buffer that readFrames refills for each entry of a section.
        this.primary = new com.bumptech.glide.integration.webp.b_2(new byte[4], 3, 0);
    }

    public static MultiPurposeHolder getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second check under the class lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (MultiPurposeHolder.class) {
                if (instance == null) {
                    instance = new MultiPurposeHolder(0);
                }
            }
        }
        return instance;
    }

    @Override
    public final void readFrames(ParsableBuffer parsableBuffer) {
        // The section is ignored unless its first byte is 0 and the top bit (128) of its second
        // byte is set.
        if (parsableBuffer.readUnsignedByte() != 0) {
            return;
        }
        if ((parsableBuffer.readUnsignedByte() & 128) == 0) {
            return;
        }
        parsableBuffer.skipBytes(6);
        // The remaining bytes are split into four-byte entries; with 14 bytes left, 14 / 4 gives 3
        // entries and the last 2 bytes are not read as an entry.
        int programCount = parsableBuffer.bytesLeft() / 4;
        com.bumptech.glide.integration.webp.b_2 bitArray = (com.bumptech.glide.integration.webp.b_2) this.primary;
        TransportStreamExtractor extractor = (TransportStreamExtractor) this.secondary;
        for (int i = 0; i < programCount; i++) {
            parsableBuffer.readBytes(bitArray.o, 0, 4);
            bitArray.r(0);
            int programNumber = bitArray.k(16);
            bitArray.u(3);
            // An entry with program number 0 registers no reader.
            if (programNumber == 0) {
                bitArray.u(13);
            } else {
                int pid = bitArray.k(13);
                // A reader is added only for a pid not already in the table, and
                // pendingReaderCount grows only then, so a pid repeated in the section is counted
                // once.
                if (extractor.readers.get(pid) == null) {
                    extractor.readers.put(pid, new TableSectionReader(new ProgramMapReader(extractor, pid)));
                    extractor.pendingReaderCount++;
                }
            }
        }
        // Unless the extractor is in mode 2, the reader at key 0 is dropped from the table once
        // this section is handled.
        if (extractor.mode != 2) {
            extractor.readers.remove(0);
        }
    }

    @Override
    public final void onLoadCompleted(TimestampAdjuster timestampAdjuster, OutputSink output, TrackIdSource idSource) {
    }

    /**
     * When the stream recorded an IOException, the decoded bitmap is put back into the pool before
     * the exception is rethrown, so it goes back to the pool instead of being dropped with the
     * failed decode.
     */
    @Override
    public final void onBitmapDecoded(Bitmap bitmap, BitmapStore pool) {
        IOException exception = ((ExceptionHoldingStream) this.secondary).exception;
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap);
            }
            throw rethrowUnchecked(exception);
        }
    }

    /**
     * A failure is forwarded only while this request is still the generator's current loadData; a
     * callback from a replaced request is dropped.
     */
    @Override
    public final void d(Exception e) {
        SourceFetchGenerator generator = (SourceFetchGenerator) this.secondary;
        FetchRequest request = (FetchRequest) this.primary;
        FetchRequest current = generator.loadData;
        if (current != null && current == request) {
            generator.callback.onFetchFailed(generator.originalKey, e, request.fetcher, request.fetcher.getDataSource());
        }
    }

    /**
     * Reads one value from the response body with the held Gson and TypeAdapter; the finally
     * closes the body whether reading succeeds or throws.
     */
    @Override
    public final Object e(Object obj) throws IOException {
        JsonTokenReader newJsonReader = ((Gson) this.primary).newJsonReader(((ResponseBody) obj).charStream());
        try {
            Object read = ((TypeAdapter) this.secondary).read(newJsonReader);
            // A next token other than 10 is rejected as a document that was not fully consumed, so
            // a partly read body never yields a result.
            if (newJsonReader.peekToken() != 10) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return read;
        } finally {
            ((ResponseBody) obj).close();
        }
    }

    @Override
    public final void f(Object obj) {
        SourceFetchGenerator generator = (SourceFetchGenerator) this.secondary;
        FetchRequest request = (FetchRequest) this.primary;
        FetchRequest current = generator.loadData;
        // Callbacks from a request that is no longer current are ignored, the same check the
        // failure path uses.
        if (current == null || current != request) {
            return;
        }
        engine.CacheStrategy strategy = generator.helper.diskCacheStrategy;
        // Null data skips the cache decision and goes straight to onFetchReady.
        if (obj != null) {
            DataOrigin dataSource = request.fetcher.getDataSource();
            // Strategy type 1 never caches; type 2 caches data from neither the disk data cache
            // nor the memory cache; any other type caches only REMOTE data. For example, type 2
            // with DATA_DISK_CACHE falls through to onFetchReady, while REMOTE data is stored in
            // dataToCache and the generator is rescheduled instead.
            switch (((engine.BuiltInCacheStrategy) strategy).type) {
                case 1:
                    break;
                case 2:
                    if (dataSource != DataOrigin.DATA_DISK_CACHE && dataSource != DataOrigin.MEMORY_CACHE) {
                        generator.dataToCache = obj;
                        generator.callback.reschedule();
                        return;
                    }
                    break;
                default:
                    if (dataSource == DataOrigin.REMOTE) {
                        generator.dataToCache = obj;
                        generator.callback.reschedule();
                        return;
                    }
                    break;
            }
        }
        generator.callback.onFetchReady(request.sourceKey, obj, request.fetcher, request.fetcher.getDataSource(), generator.originalKey);
    }

    @Override
    public final void resetCounter() {
        MarkableBufferedStream stream = (MarkableBufferedStream) this.primary;
        synchronized (stream) {
            // Under the stream's own lock, the mark limit is widened to the whole current buffer
            // length.
            stream.markLimit = stream.buf.length;
        }
    }

    /**
     * After this, any method that casts a slot sees null.
     */
    public final void clearReferences() {
        this.primary = null;
        this.secondary = null;
    }

    public final void applyEdits() {
        // Commits the changes queued by putLongValue through SharedPreferences.Editor.apply; does
        // nothing when the preferences could not be opened.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.secondary;
        if (editor != null) {
            editor.apply();
        }
    }

    @Override
    public final Object j() {
        // Always throws, using the held string as the message.
        throw new JsonIOException((String) this.primary);
    }

    @Override
    public final void onGestureEvent(GestureListener gestureListener) {
        // Kind 12 forwards the listener to the wrapped source; any other kind treats primary as
        // the MotionEvent and reports it as a double tap, which requires the listener to be a
        // GestureCallback.
        switch (this.kind) {
            case 12:
                ((GestureSource) this.primary).onGestureEvent(gestureListener);
                return;
            default:
                ((GestureCallback) gestureListener).onDoubleTap((MotionEvent) this.primary);
                return;
        }
    }

    public final long getLongValue(String key, long defValue) {
        SharedPreferences prefs = (SharedPreferences) this.primary;
        // Returns defValue when the preferences were not opened.
        return prefs != null ? prefs.getLong(key, defValue) : defValue;
    }

    /**
     * Records the name once, keeping first-registration order, and returns the list stored in the
     * map for it, creating an empty one on first use; additions to that list are what
     * findImplementations later scans.
     */
    public final synchronized List getOrCreateList(String name) {
        if (!((List) this.primary).contains(name)) {
            ((List) this.primary).add(name);
        }
        List list = (List) ((Map) this.secondary).get(name);
        if (list == null) {
            list = new ArrayList();
            ((Map) this.secondary).put(name, list);
        }
        return list;
    }

    public final int getStoredPosition(PlaybackSource source) {
        switch (this.kind) {
            default:
                // Other kinds defer to the shared instance, which getInstance builds with kind 0.
                return getInstance().getStoredPosition(source);
            case 0:
                int position = 0;
                // Gives 0 for a null source or a source with no cached entry; the key is the
                // source's display string, the same key savePlayPosition writes.
                if (source != null) {
                    ResourceHolder resourceHolder = (ResourceHolder) this.secondary;
                    androidx.compose.ui.graphics.vector.a_2.A(resourceHolder.config);
                    AdEventRelay adEventRelay = (AdEventRelay) resourceHolder.cacheHolder;
                    String displayString = ResourceHolder.toDisplayString(source);
                    Integer num = (Integer) ((LruCache) adEventRelay.target).get(displayString);
                    if (num != null) {
                        position = num.intValue();
                    }
                }
                return position;
        }
    }

    /**
     * Walks names in registration order and adds each target class once, when cls is assignable to
     * the entry's source class and the target class is assignable to cls2; for example, an entry
     * with source class CharSequence matches a String query.
     */
    public final synchronized ArrayList findImplementations(Class cls, Class cls2) {
        ArrayList result = new ArrayList();
        for (String name : (List<String>) this.primary) {
            List list = (List) ((Map) this.secondary).get(name);
            if (list != null) {
                for (ClassEntry entry : (List<ClassEntry>) list) {
                    if (entry.sourceClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.targetClass) && !result.contains(entry.targetClass)) {
                        result.add(entry.targetClass);
                    }
                }
            }
        }
        return result;
    }

    public final synchronized Map getUnmodifiableMap() {
        // Built once from a copy of primary and then cached, so later changes to primary do not
        // show in the returned map.
        if (this.secondary == null) {
            this.secondary = Collections.unmodifiableMap(new HashMap((Map) this.primary));
        }
        return (Map) this.secondary;
    }

    public final void onAdLoadResult(int i, ModuleDataItemBean moduleDataItemBean) {
        AdLoadRequest request = (AdLoadRequest) this.secondary;
        // Without a listener nothing is reported and nothing is loaded.
        if (request.listener == null) {
            return;
        }
        // Passes when there is no controller, no bean, or AdController reports the result
        // available; otherwise the load is logged as a client cancel and reported with code 22.
        if (request.controller == null || moduleDataItemBean == null || AdController.isLoadResultAvailable(moduleDataItemBean)) {
            // Any result code other than 16 is handed to the listener as the failure code.
            if (i != 16) {
                request.listener.onAdFail(i);
                AdLogger.error("Ad_SDK", "[vmId:" + request.virtualModuleId + "] requestAdControlInfo(end--fail, " + i + ")");
                return;
            }
            // Code 16 with no bean still fails, with code 21.
            if (moduleDataItemBean == null) {
                request.listener.onAdFail(21);
                return;
            }
            AdLogger.info("Ad_SDK", "[vmId:" + request.virtualModuleId + "] 后台配置获取成功:" + moduleDataItemBean.toString());
            // The ad bean is loaded only when ModuleConfigChecker accepts the fetched config.
            if (adload.ModuleConfigChecker.check(request.context, request.requestParams, moduleDataItemBean, request.listener)) {
                ((adload.AdBeanLoader) this.primary).loadAdBean(request.loadOptions, false, moduleDataItemBean);
                return;
            }
            return;
        }
        AdLogger.error("Ad_SDK", "[vmId:" + request.virtualModuleId + "] loadAdBean(Fail, Client cancel, virtualModuleId:" + request.virtualModuleId + ")");
        request.listener.onAdFail(22);
    }

    /**
     * Only queues the value; nothing is written until applyEdits runs.
     */
    public final void putLongValue(String key, long value) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.secondary;
        if (editor != null) {
            editor.putLong(key, value);
        }
    }

    public final void savePlayPosition() {
        AdEventRelay adEventRelay = (AdEventRelay) this.primary;
        int position = 0;
        // A null relay counts as state 0, so nothing is saved.
        int state = adEventRelay != null ? ((AVPlayer) adEventRelay.target).getState() : 0;
        // Saves only for player states other than -2, -1, 0, 1, 5 and 6.
        if (state == -2 || state == -1 || state == 0 || state == 1 || state == 5 || state == 6) {
            return;
        }
        MultiPurposeHolder multiPurposeHolder = getInstance();
        PlaybackSource source = (PlaybackSource) this.secondary;
        if (adEventRelay != null) {
            position = ((AVPlayer) adEventRelay.target).getCurrentPosition();
        }
        if (source == null) {
            return;
        }
        // The position goes into the shared instance's cache under the source's display string,
        // where getStoredPosition finds it.
        ResourceHolder resourceHolder = (ResourceHolder) multiPurposeHolder.secondary;
        androidx.compose.ui.graphics.vector.a_2.A(resourceHolder.config);
        AdEventRelay adEventRelay3 = (AdEventRelay) resourceHolder.cacheHolder;
        String displayString = ResourceHolder.toDisplayString(source);
        ((LruCache) adEventRelay3.target).put(displayString, Integer.valueOf(position));
    }

    public final void releaseLock(String str) {
        WriteLockEntry entry;
        // Count and map updates run under this holder's monitor; the lock itself is unlocked only
        // after leaving it.
        synchronized (this) {
            Object obj = ((Map) this.primary).get(str);
            AuditHelper.checkNotNull(obj);
            entry = (WriteLockEntry) obj;
            // Each release removes one interested thread, and the entry leaves the map only when
            // the count reaches 0: with a count of 2 the first release leaves 1 and keeps the
            // entry, the second leaves 0 and removes it.
            if (entry.interestedThreads >= 1) {
                entry.interestedThreads--;
                if (entry.interestedThreads == 0) {
                    WriteLockEntry removed = (WriteLockEntry) ((Map) this.primary).remove(str);
                    // The removed entry must be the one just decremented; it is then recycled into
                    // the pool unless the pool already holds 10 entries.
                    if (removed.equals(entry)) {
                        PooledQueue pool = (PooledQueue) this.secondary;
                        synchronized ((Queue) pool.queue) {
                            if (((Queue) pool.queue).size() < 10) {
                                ((Queue) pool.queue).offer(removed);
                            }
                        }
                    } else {
                        throw new IllegalStateException("Removed the wrong lock, expected to remove: " + entry + ", but actually removed: " + removed + ", safeKey: " + str);
                    }
                }
            } else {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + entry.interestedThreads);
            }
        }
        entry.lock.unlock();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
