/*
 * Packs many unrelated helpers into one class: the constructor sets type to choose a role, and
 * each method reinterprets target and extra for that role. Roles include a grouped linked map
 * (type 4) whose target is a sentinel entry and whose extra maps keys to entries, a wrapper that
 * forwards write to a preference-backed CountryDetector, popup option holders, a tagged logger,
 * closed-caption track creation, bitmap encoding and manifest parsing delegates, and callbacks
 * that pass user-info responses to a listener. Each method casts the fields for its role, so it
 * must only be called on an instance built for that role.
 */
package app.media;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import app.bitmap.BitmapResource;
import app.cache.CacheConfig;
import app.callback.Interceptor2;
import app.codec.Decoder;
import app.codec.Encoder;
import app.codec.ImageSource;
import app.codec.StreamReader;
import app.country.CountryDetector;
import app.data.DataSource;
import app.data.Resource;
import app.error.MultiException;
import app.extract.IdGenerator;
import app.job.Job;
import app.json.ObjectFactory;
import app.load.LoadListener;
import app.load.RequestContext;
import app.load.RequestOptions;
import app.lru.LruMap;
import app.manifest.Manifest;
import app.output.TrackOutput;
import app.output.TrackOutputs;
import app.player.Result;
import app.player.ResultBuilder;
import app.pool.ArrayPool;
import app.pool.BitmapPool;
import app.pool.LinkedEntry;
import app.pool.PoolItem;
import ad.callback.AdEventRelay;
import app.resource.ImageResource;
import app.source.UriSource;
import app.task.ErrorEvent;
import app.task.TaskEvent;
import app.task.TaskQueue;

import com.bumptech.glide.c_2;
import com.cs.bd.buytracker.UserInfoListener;
import com.cs.bd.buytracker.data.http.model.vrf.UserInfo;
import com.cs.bd.buytracker.data.http.model.vrf.UserInfoResponse;
import com.google.gson.JsonIOException;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public final class ResourceHolder implements LogSink, Decoder, Encoder, ObjectFactory, Resource, LoadListener, Interceptor2
{
    /**
     * Uses the Uri text when the source has one and falls back to the source's own toString when
     * uri is null.
     */
    public static String toDisplayString(UriSource source) {
        Uri uri = source.uri;
        if (uri != null) {
            return uri.toString();
        }
        return source.toString();
    }

    /**
     * In the default Context role extra is a type 2 CountryDetector, so the country and no-ad
     * values reach its write unchanged.
     */
    @Override
    public final void write(Object... obs) {
        ((LogSink) extra).write(obs);
    }

    /**
     * Set by initInstance with type 7; it is separate from the instance field that getInstance
     * fills.
     */
    public static ResourceHolder sInstance;

    /**
     * Flattens a MultiException recursively, so each leaf cause is posted as its own ErrorEvent
     * for the job in extra on the queue in target, and the wrapper itself is never posted.
     */
    public final void reportError(Throwable th) {
        if (th instanceof MultiException) {
            for (Object cause : Collections.unmodifiableList(((MultiException) th).errors)) {
                reportError((Throwable) cause);
            }
            return;
        }
        ((TaskQueue) target).post(new ErrorEvent((Job) extra, th));
    }

    /**
     * Keeps the first holder it creates, which has the given context and a single-thread executor;
     * later calls leave it unchanged.
     */
    public static void initInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ResourceHolder(context, 7);
        }
    }

    public final Object target;

    @Override
    public final void onSuccess(Object item) {
        UserInfo userInfo = ((UserInfoResponse) item).getUserInfo();
        ((UserInfoListener) target).onLastUserInfoFetched(userInfo);
    }

    /**
     * The options object in extra is assigned to the popup by reference, so the setters on this
     * holder change that popup's options too.
     */
    public final LoadingPopupView createLoadingPopup(int color) {
        LoadingPopupView loadingPopupView = new LoadingPopupView((Context) target, color).setTitle("");
        loadingPopupView.popupInfo = (com.lxj.xpopup.core.t_2) extra;
        return loadingPopupView;
    }

    /**
     * extra has one slot per Result in target, and each iteration fills the slot at the same index
     * with a new track output whose format copies that Result.
     */
    public final void createTracks(TrackOutputs outputs, IdGenerator idGenerator) {
        for (int index = 0; index < ((TrackOutput[]) extra).length; index++) {
            idGenerator.next();
            idGenerator.check();
            TrackOutput output = outputs.track(idGenerator.trackId, 3);
            Result result = (Result) ((List) target).get(index);
            String mimeType = result.mimeType;
            // isValidMimeType is true only for the CEA-608 and CEA-708 caption types; the message
            // names the mime type that failed.
            boolean isValidMimeType = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);

            c_2.c("Invalid closed caption mime type provided: " + mimeType, isValidMimeType);

            String id = result.id;
            // When the Result has no id, the generator's formatId is taken after another check
            // call.
            if (id == null) {
                idGenerator.check();
                id = idGenerator.formatId;
            }
            ResultBuilder builder = new ResultBuilder();
            builder.id = id;
            builder.mimeType = mimeType;
            builder.selectionFlags = result.selectionFlags;
            builder.language = result.language;
            builder.channel = result.channel;
            builder.initData = result.initData;
            output.setFormat(new Result(builder));
            ((TrackOutput[]) extra)[index] = output;
        }
    }

    /**
     * A null response sends nothing to the listener; otherwise its status and message are passed
     * on.
     */
    @Override
    public final void onFailure(Object item) {
        UserInfoResponse userInfoResponse = (UserInfoResponse) item;
        if (userInfoResponse != null) {
            ((UserInfoListener) target).onLastUserInfoFetchFailed(
                    userInfoResponse.getStatus(),
                    userInfoResponse.getMessage());
        }
    }

    public final int type;

    /**
     * Wraps the resource made by the listener in target in a new type 13 holder carrying the same
     * list, so that holder's parse applies the list.
     */
    @Override
    public final Resource create(RequestOptions requestOptions, RequestContext requestContext) {
        return new ResourceHolder(
                13,
                ((LoadListener) target).create(requestOptions, requestContext), (List) extra);
    }

    public final Object extra;

    /**
     * Takes the bitmap out of the drawable, wraps it with the pool in target, and lets the encoder
     * in extra write it; strategy uses that same encoder.
     */
    @Override
    public final boolean encode(Object obj, File file, ImageSource source) {
        ImageResource imageResource = (ImageResource) obj;
        BitmapResource bitmapResource = new BitmapResource(((BitmapDrawable) imageResource.get()).getBitmap(), (BitmapPool) target);
        return ((Encoder) extra).encode(bitmapResource, file, source);
    }

    @Override
    public final int strategy(ImageSource source) {
        return ((Encoder) extra).strategy(source);
    }

    /**
     * Never returns: it always throws, with the text in target as the message.
     */
    @Override
    public final Object construct() {
        throw new JsonIOException((String) target);
    }

    /**
     * Returns the parsed manifest as is when the list is null or empty; otherwise it returns a
     * copy built from the list.
     */
    @Override
    public final Object parse(Uri uri, DataSource dataSource) throws IOException {
        Manifest manifest = (Manifest) ((Resource) target).parse(uri, dataSource);
        List list = (List) extra;
        if (list != null && !list.isEmpty()) {
            return manifest.copy((List) extra);
        }
        return manifest;
    }

    @Override
    public final Resource createDefault() {
        return new ResourceHolder(
                13,
                ((LoadListener) target).createDefault(), (List) extra);
    }

    // Moves the key's entry to the front of the list and takes its last value, if any.
    public final Object removeFromCache(PoolItem item) {
        // When an entry already exists the passed key is recycled and the stored key kept.
        // Example: with values [a, b] the call returns b and leaves [a]; with no values the entry
        // still moves to the front and null is returned.
        LinkedEntry entry = (LinkedEntry) ((Map) extra).get(item);
        if (entry == null) {
            entry = new LinkedEntry(item);
            ((Map) extra).put(item, entry);
        } else {
            item.recycle();
        }

        // Unlinking first keeps the ring consistent, and relinking just after the head puts the
        // entry at the end that evictLast reaches last.
        LinkedEntry prev = entry.prev;
        prev.next = entry.next;
        entry.next.prev = prev;

        LinkedEntry head = (LinkedEntry) target;
        entry.prev = head;
        entry.next = head.next;
        entry.next.prev = entry;
        entry.prev.next = entry;

        int valueCount = 0;
        ArrayList values = entry.values;
        if (values != null) {
            valueCount = values.size();
        }
        if (valueCount > 0) {
            ArrayList list = entry.values;
            return list.remove(list.size() - 1);
        }
        return null;
    }

    public final void setAutoDismiss(Boolean b) {
        ((com.lxj.xpopup.core.t_2) extra).b = b;
    }

    /**
     * Builds a type 2 TaskEvent for the job in extra on the queue in target and dispatches it at
     * once.
     */
    public final void dispatchTask() {
        TaskQueue queue = (TaskQueue) target;
        TaskEvent event = new TaskEvent(queue, (Job) extra, 2);
        event.dispatch();
    }

    public static ResourceHolder instance;

    /**
     * Lazily builds the default-role holder, whose extra is a type 2 CountryDetector that keeps
     * the application context.
     */
    public static ResourceHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (ResourceHolder.class) {
                if (instance == null) {
                    instance = new ResourceHolder(context, 0);
                }
            }
        }
        return instance;
    }

    /**
     * The finally block resets the stream even when reading throws, returning it to the mark the
     * caller must have set, so the next reader starts from the same place.
     */
    @Override
    public final int readFrom(StreamReader reader) throws IOException {
        try {
            return reader.read((InputStream) target, (ArrayPool) extra);
        } finally {
            ((InputStream) target).reset();
        }
    }

    @Override
    public final String toString() {
        switch (type) {
            // Walks from the front to the sentinel. Example: k1 with two values, then k2 with
            // none, prints GroupedLinkedMap( {k1:2}, {k2:0} ).
            case 4: {
                StringBuilder sb = new StringBuilder();
                sb.append("GroupedLinkedMap( ");
                boolean printed = false;
                LinkedEntry entry = ((LinkedEntry) target).next;
                while (!entry.equals((LinkedEntry) target)) {
                    printed = true;
                    sb.append('{');
                    sb.append(String.valueOf(entry.key));
                    sb.append(':');
                    int valueCount = 0;
                    if (entry.values != null) {
                        valueCount = entry.values.size();
                    }
                    sb.append(valueCount);
                    sb.append("}, ");
                    entry = entry.next;
                }
                // Removes the trailing comma and space left after the last entry; an empty map
                // prints only the brackets.
                if (printed) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                return sb.append(" )").toString();
            }
            case 18: {
                StringBuilder sb = new StringBuilder().append((junit.framework.c_2) target).append(": ");
                return androidx.compose.ui.graphics.vector.a_2.r((Throwable) extra, sb);
            }
            // Type 1 pairs a Date in target with a LinkedList of HTTP results in extra.
            case 1: {
                Date date = (Date) target;
                LinkedList httpResults = (LinkedList) this.extra;
                return "mDate=" + date.toString() + ",mHttpResults=" + httpResults.toString();
            }
        }
        return super.toString();
    }

    public final void disableDismiss() {
        ((com.lxj.xpopup.core.t_2) this.extra).n = true;
    }

    /**
     * The Boolean in extra enables logging and the text in target is the tag; empty or null
     * messages are dropped. logVerbose follows the same rule.
     */
    public final void logError(String message) {
        if ((Boolean) this.extra && !TextUtils.isEmpty(message)) {
            Log.e((String) target, message);
        }
    }

    public final void logVerbose(String message) {
        if ((Boolean) this.extra && !TextUtils.isEmpty(message)) {
            Log.v((String) target, message);
        }
    }

    /**
     * A new entry goes in just before the head, the least recently used end, so evictLast finds it
     * first. For an existing key the passed key is recycled, and the value list is created on
     * first use.
     */
    public final void addToCache(PoolItem key, Object value) {
        LinkedEntry entry = (LinkedEntry) ((Map) extra).get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            entry.prev = entry;
            entry.next = entry;
            LinkedEntry head = (LinkedEntry) target;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            ((Map) extra).put(key, entry);
        } else {
            key.recycle();
        }
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(value);
    }

    public final void setHasShadow(Boolean b) {
        ((com.lxj.xpopup.core.t_2) this.extra).d = b;
    }

    /**
     * Walks from the least recently used end and returns the last value of the first entry that
     * has one. Empty entries met on the way are unlinked, dropped from the map and their keys
     * recycled; null means no values remain.
     */
    public final Object evictLast() {
        for (LinkedEntry entry = ((LinkedEntry) target).prev; !entry.equals((LinkedEntry) target); entry = entry.prev) {
            Object obj = null;
            int valueCount = 0;
            if (entry.values != null) {
                valueCount = entry.values.size();
            }
            if (valueCount > 0) {
                obj = entry.values.remove(entry.values.size() - 1);
            }
            if (obj != null) {
                return obj;
            }

            // The entry keeps its own prev pointer after unlinking, so the loop step entry =
            // entry.prev still moves on.
            LinkedEntry prev = entry.prev;
            prev.next = entry.next;
            entry.next.prev = prev;

            PoolItem key = entry.key;
            ((Map) extra).remove(key);
            key.recycle();
        }
        return null;
    }

    /**
     * Java matches case labels by value, so case 17 is found even though it follows default, and
     * each break stops fall-through.
     */
    public ResourceHolder(Context context, int i) {
        type = i;
        switch (i) {
        case 7:
            target = context;
            extra = Executors.newSingleThreadExecutor();
            break;
        default:
            target = context.getApplicationContext();
            extra = new CountryDetector(context, 2);
            break;

        case 17:
            com.lxj.xpopup.core.t_2 t = new com.lxj.xpopup.core.t_2();
            t.a = Boolean.TRUE;
            t.b = Boolean.TRUE;
            t.c = Boolean.TRUE;
            t.d = Boolean.TRUE;
            t.e = Boolean.FALSE;
            t.f = null;
            t.g = Boolean.FALSE;
            t.h = Boolean.TRUE;
            t.i = Boolean.FALSE;
            t.j = Boolean.TRUE;
            t.k = Boolean.TRUE;
            t.l = Boolean.TRUE;
            t.m = true;
            t.n = false;
            t.o = 0;
            extra = t;
            target = context;
            break;
        }
    }

    /**
     * Type 10 logger: the string in target serves as the log tag and logging is enabled.
     */
    public ResourceHolder() {
        type = 10;
        target = "f4.g";
        extra = Boolean.TRUE;
    }

    /**
     * Type 4 is the grouped linked map with a sentinel head; type 6 holds an AtomicReference and
     * an ArrayMap; any other type gets two HashMaps.
     */
    public ResourceHolder(int i) {
        type = i;
        if (i != 4) {
            if (i != 6) {
                target = new HashMap<>();
                extra = new HashMap<>();
                return;
            }
            target = new AtomicReference<>();
            extra = new ArrayMap<>();
            return;
        }
        target = new LinkedEntry(null);
        extra = new HashMap<>();
    }

    /**
     * The LruMap capacity is four times the configured size. Example: a maxSize of 10 gives 40.
     */
    public ResourceHolder(CacheConfig config) {
        type = 16;
        target = null;
        int maxSize = config.maxSize;
        AdEventRelay relay = new AdEventRelay();
        relay.cache = new LruMap(relay, maxSize * 4, 1);
        extra = relay;
    }

    /**
     * The track output array is sized to the Result list so createTracks can fill one slot per
     * entry.
     */
    public ResourceHolder(List list) {
        type = 12;
        target = list;
        extra = new TrackOutput[list.size()];
    }

    /**
     * Parameter order is extra, target, type, unlike the constructor below, which takes type,
     * target, extra.
     */
    public ResourceHolder(Object extra, Object target, int type) {
        this.type = type;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Used by create and createDefault with type 13, so the created resource becomes target and
     * the list becomes extra.
     */
    public ResourceHolder(int index, Object value, Object payload) {
        this.type = index;
        this.target = value;
        this.extra = payload;
    }
}
