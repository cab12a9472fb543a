/*
 * Packs many unrelated roles into one class: each constructor sets kind and fills the two untyped
 * slots first and second, and each method casts those slots to the types its own role needs. The
 * roles include an event-record serializer over a reused byte stream, a per-action alarm-intent
 * registry, an ad-loader wrapper, a timestamp-driven seek over a scratch buffer, a bitmap pool
 * keyed by size and config, a lock-guarded map of weak references, an HTTP response handler,
 * Handler-posting callbacks and a surface binder for a texture view. A method called on an
 * instance built for another role fails with a ClassCastException or NullPointerException, so each
 * instance must only receive the calls of its own kind.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;

import app.adsource.LoaderFactory;
import app.ads2.AppUtils;
import app.api.ApiCallback;
import app.api.ApiRequest;
import app.base.BaseCallback;
import app.bytes.ByteReader;
import app.cache.SyncCache;
import app.callback.LoadCallback;
import app.check.DeviceCheck;
import app.config.RequestConfig;
import app.crypto.DesStringDecryptor;
import app.decode.Decoder;
import app.decode.HeaderParser;
import app.decode.ImageSource;
import app.drawable.AnimatedDrawable;
import app.event.Event;
import app.event.EventHandler;
import app.extractor.ExtractorInput;
import app.extractor.ExtractorOutput;
import app.extractor.SearchResult;
import app.gesture.GestureCallback;
import app.http.HttpResponse2;
import app.intercept.Interceptor2;
import app.listener.GestureListener;
import app.listener.GestureSource;
import app.load.LoadInfo;
import app.media.ResourceHolder;
import app.metadata.EventMessage;
import app.module.ModuleDataItemBean;
import app.net.DomainConfig;
import app.playback.Listener;
import app.playback.Result;
import app.pool.ArrayPool;
import app.pool.BitmapKey;
import app.pool.BitmapPool;
import app.pool.KeyPool;
import app.runner.ProgressRunner;
import app.runner.Runner;
import app.sensor.SensorData;
import app.stats.AdStatistics;
import app.task.Task2;
import app.threading.PaddingBytes;
import app.threading.ParsableByteArray;
import app.threading.TimestampAdjuster;
import app.timestamp.TimestampReader;
import app.transform.HeaderDecodedListener;
import app.util.BitmapUtil;
import app.util.BufferHolder;
import app.video.PostTask;

import ad.loader.AdLoadRequest;
import ad.loader.AdLoadTask;
import ad.loader.AdLoader;
import ad.loader.EmptyLoaderFactory;
import ad.loader.NetworkLoaderFactory;

import com.cs.bd.commerce.util.AdLog2;
import com.cs.bd.commerce.util.AlarmIntent;
import com.cs.bd.commerce.util.CommerceHelper;
import com.google.gson.JsonIOException;
import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.render.RenderTextureView;

import okio.Buffer;
import okio.ByteString;
import okio.Options;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantLock;

public final class TaggedHelper implements Decoder, BitmapPool, BaseCallback, ExtractorOutput, Interceptor2, GestureSource,
        EventHandler, com.kk.taurus.playerbase.render.c_2, CommerceHelper, SyncCache {
    /**
     * Lazily created by getInstance; it always holds a kind-7 alarm-intent registry.
     */
    public static TaggedHelper instance;
    /**
     * Selects the role: switch-based methods choose a runnable variant by it (9 versus any other
     * value), and toString checks for 3.
     */
    public int kind;
    /**
     * Role-dependent slot, cast on each use; a method reading it under the wrong kind throws
     * ClassCastException.
     */
    public Object first;
    public Object second;

    /**
     * Stores the three values as given; createJsonOptions uses this form with kind 0, the cloned
     * names in first and the okio Options in second.
     */
    public TaggedHelper(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Same as the three-value constructor, but takes second before first, so callers must mind the
     * order.
     */
    public TaggedHelper(Object second, Object first, int type) {
        this.kind = type;
        this.second = second;
        this.first = first;
    }

    /**
     * Kind 8 leaves both slots null; kind 11 sets up the 512-byte stream pair that serializeRecord
     * reuses; kind 19 sets up the weak-reference map and lock used by the SyncCache methods; any
     * other kind becomes a bitmap pool with a key pool in first and a ResourceHolder in second.
     */
    public TaggedHelper(int kind) {
        this.kind = kind;
        if (kind == 8) {
            return;
        }
        if (kind == 11) {
            this.first = new ByteArrayOutputStream(512);
            // The DataOutputStream writes into the ByteArrayOutputStream in first, so
            // serializeRecord can reset first and read the bytes back from it.
            this.second = new DataOutputStream((ByteArrayOutputStream) first);
            return;
        }
        if (kind == 19) {
            this.first = new HashMap<Object, WeakReference<Object>>();
            this.second = new ReentrantLock();
            return;
        }
        this.first = new KeyPool(0);
        this.second = new ResourceHolder(4);
    }

    /**
     * Builds the kind-7 alarm registry, keeping the application context rather than ctx itself, so
     * the shared instance does not hold on to whatever component made the first call.
     */
    public TaggedHelper(Context ctx) {
        this.kind = 7;
        this.second = new HashMap<String, AlarmIntent>();
        this.first = ctx.getApplicationContext();
    }

    /**
     * Picks a loader factory from adSource: 20, 49, 74 and 71 map to NetworkLoaderFactory variants
     * 0, 1, 2 and 3, and any other source gets EmptyLoaderFactory.
     */
    public TaggedHelper(ModuleDataItemBean mdb) {
        this.kind = 6;
        this.first = mdb;
        LoaderFactory loader;
        switch (mdb.adSource) {
            case 20:
                loader = new NetworkLoaderFactory(0, 0);
                break;
            case 49:
                loader = new NetworkLoaderFactory(1, 0);
                break;
            case 71:
                loader = new NetworkLoaderFactory(3, 0);
                break;
            case 74:
                loader = new NetworkLoaderFactory(2, 0);
                break;
            default:
                loader = new EmptyLoaderFactory();
                break;
        }
        // second gets a loader only when the factory reports its SDK as available; otherwise it
        // stays null.
        boolean sdkAvailable = loader.isSdkAvailable();
        // Logs the missing SDK only for a real network factory, since an EmptyLoaderFactory has no
        // SDK to miss.
        if (AdLog2.isAdLogOn && !sdkAvailable && !(loader instanceof EmptyLoaderFactory)) {
            String msg = String.format("[vmId:%d]loadAd(third ad sdk not installed, advSource=%d)",
                    mdb.virtualModuleId, mdb.adSource);
            AdLog2.log("Ad_SDK", msg);
        }
        this.second = sdkAvailable ? loader.createLoader(mdb) : null;
    }

    /**
     * The int argument only selects this overload; the result is the same as the one-argument
     * constructor.
     */
    public TaggedHelper(TimestampAdjuster ts, int dummy) {
        this(ts);
        this.kind = 10;
    }

    /**
     * The adjuster in first converts raw timestamps in seek, and second is the scratch buffer that
     * seek fills and flushBuffer empties.
     */
    public TaggedHelper(TimestampAdjuster ts) {
        this.kind = 10;
        this.first = ts;
        this.second = new ParsableByteArray();
    }

    /**
     * Kind 9 and kind 13 hold the same Handler and Listener; the post methods use kind only to
     * pick which runnable variant to send.
     */
    public TaggedHelper(Handler handler, Listener listener) {
        this.kind = 9;
        this.first = handler;
        this.second = listener;
    }

    public TaggedHelper(Handler handler, Listener listener, int dummy) {
        this.kind = 13;
        this.first = handler;
        this.second = listener;
    }

    /**
     * Both slots are weak references, so the view and the Surface built from the texture can be
     * collected; m must check each for null.
     */
    public TaggedHelper(RenderTextureView view, SurfaceTexture texture) {
        this.kind = 17;
        this.second = new WeakReference<>(view);
        this.first = new WeakReference<>(new Surface(texture));
    }


    /**
     * Formats a bitmap description, for example 100, 50, ARGB_8888 gives "[100x50], ARGB_8888".
     */
    public static String describeBitmapParams(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }

    /**
     * Creates the instance on the first call only; later calls ignore ctx and return the same
     * registry.
     */
    public static TaggedHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new TaggedHelper(ctx);
        }
        return instance;
    }

    /**
     * For each name, the bytes kept are the escaped text plus the closing quote, because readByte
     * removes the opening quote from the buffer first; if no character has a replacement, "id"
     * becomes the bytes id followed by one quote. The names and the okio Options built from these
     * byte strings are returned in a kind-0 helper.
     */
    public static TaggedHelper createJsonOptions(String... strings) {
        try {
            ByteString[] bytes = new ByteString[strings.length];
            Buffer sink = new Buffer();
            for (int i = 0; i < strings.length; i++) {
                String s = strings[i];
                String[] replacements = JsonStrings.replacements;
                // write the string JSON-quoted and escaped, then drop the opening quote
                sink.writeByte('"');
                int length = s.length();
                int last = 0;
                for (int index = 0; index < length; index++) {
                    char c = s.charAt(index);
                    String rep;
                    // ASCII characters are escaped through the lookup table, and a null entry
                    // means the character is copied as-is; of the other characters only U+2028 and
                    // U+2029 are escaped.
                    if (c < 128) {
                        rep = replacements[c];
                        if (rep == null) {
                            continue;
                        }
                    } else {
                        if (c == '\u2028') {
                            rep = "\\u2028";
                        } else if (c == '\u2029') {
                            rep = "\\u2029";
                        } else {
                            continue;
                        }
                    }
                    // Copies the run of unchanged characters since the last escape in one write
                    // before the replacement, so plain text is never written one character at a
                    // time.
                    if (last < index) {
                        sink.writeUtf8(s, last, index);
                    }
                    sink.writeUtf8(rep);
                    last = index + 1;
                }
                if (last < length) {
                    sink.writeUtf8(s, last, length);
                }
                sink.writeByte('"');
                sink.readByte();
                // readByteString drains the buffer, so each name starts from an empty buffer on
                // the next pass.
                bytes[i] = sink.readByteString();
            }
            return new TaggedHelper(0, strings.clone(), Options.of(bytes));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }


    /**
     * Writes the low 32 bits of v in big-endian order and drops the rest: v = 0x0102030405 writes
     * 02 03 04 05.
     */
    public static void writeUint32(DataOutputStream out, long v) throws IOException {
        out.writeByte((int) (v >>> 24) & 0xFF);
        out.writeByte((int) (v >>> 16) & 0xFF);
        out.writeByte((int) (v >>> 8) & 0xFF);
        out.writeByte((int) v & 0xFF);
    }

    /**
     * Decodes through the platform ImageDecoder, with the listener given the requested size and
     * source, and wraps the result; a non-animated result becomes an IOException, so callers only
     * get animated images back.
     */
    public static AnimatedDrawable decodeAnimatedDrawable(ImageDecoder.Source src,
                                                          int resultWidth,
                                                          int resultHeight,
                                                          ImageSource source) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(
                src, new HeaderDecodedListener(resultWidth, resultHeight, source));
        if (!(drawable instanceof AnimatedImageDrawable)) {
            throw new IOException(
                    "Received unexpected drawable type for animated image, failing: " + drawable);
        }
        return new AnimatedDrawable((AnimatedImageDrawable) drawable, 2);
    }


    /**
     * Needs a kind-11 instance and reuses its single stream, so calls must not overlap. Layout:
     * scheme, a zero byte, value (null becomes empty), a zero byte, durationMs and id as four
     * bytes each, then the payload; scheme "ab", null value, duration 1, id 2 and an empty payload
     * give 61 62 00 00 00 00 00 01 00 00 00 02, 12 bytes.
     */
    public final byte[] serializeRecord(EventMessage record) {
        ((ByteArrayOutputStream) first).reset();
        try {
            ((DataOutputStream) second).writeBytes(record.scheme);
            ((DataOutputStream) second).writeByte(0);
            // DataOutputStream.writeBytes keeps only the low byte of each char, so the strings are
            // written as single bytes.
            String value = record.value;
            if (value == null) {
                value = "";
            }
            ((DataOutputStream) second).writeBytes(value);
            ((DataOutputStream) second).writeByte(0);
            writeUint32((DataOutputStream) second, record.durationMs);
            writeUint32((DataOutputStream) second, record.id);
            ((DataOutputStream) second).write(record.payload);
            ((DataOutputStream) second).flush();
            // The reset at the start means the returned array holds only this record.
            return ((ByteArrayOutputStream) first).toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null for a null or empty action; otherwise it builds one AlarmIntent per action and
     * returns the same object on later calls. For package name p and action sync the alarm name is
     * p.commerce.action.alarm.sync.
     */
    public final AlarmIntent getAlarmIntent(String action) {
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        AlarmIntent alarmIntent;
        // Locks the map itself, so check-then-put is atomic and two threads cannot create two
        // intents for one action.
        synchronized ((HashMap<String, AlarmIntent>) second) {
            alarmIntent = ((HashMap<String, AlarmIntent>) second).get(action);
            if (alarmIntent == null) {
                alarmIntent = new AlarmIntent(
                        (Context) first,
                        ((Context) first).getPackageName() + ".commerce.action.alarm." + action);
                ((HashMap<String, AlarmIntent>) second).put(action, alarmIntent);
            }
        }
        return alarmIntent;
    }

    /**
     * Posts the result to the stored Handler with variant 2 for kind 9 and 5 otherwise; with no
     * Handler the result is dropped.
     */
    public final void dispatchResult(Result res, LoadInfo call) {
        switch (kind) {
            case 9:
                if (first != null) {
                    ((Handler) first).post(new com.anythink.core.common.r.a.n_2(2, this, res, call));
                    break;
                }
                break;
            default:
                if (first != null) {
                    ((Handler) first).post(new com.anythink.core.common.r.a.n_2(5, this, res, call));
                    break;
                }
                break;
        }
    }

    /**
     * Replaces second with a new SensorData on every call, then logs yaw, pitch and roll at error
     * level.
     */
    public final void logEulerAngles(double[] euler) {
        double yaw = euler[0];
        double pitch = euler[1];
        double roll = euler[2];
        this.second = new SensorData();
        Log.e("eulerAngles", yaw + " " + pitch + " " + roll);
    }

    /**
     * Builds the request from the bean given to the constructor (first), while the mdb argument
     * only supplies the timeout. A blank adId ends the call at once through the callback listener
     * with the callback's own fields and a null result object.
     */
    public final void loadAd2(RequestConfig config, ModuleDataItemBean mdb, LoadCallback callback) {
        AdLoadRequest request = new AdLoadRequest(config, (ModuleDataItemBean) first);
        if (DeviceCheck.isBlank(((ModuleDataItemBean) first).adId)) {
            if (AdLog2.isAdLogOn) {
                String msg = String.format(
                        "[vmId: %d]loadAd(fail, adId=%s, errorCode=%d, errorMsg=%s)",
                        ((ModuleDataItemBean) first).virtualModuleId,
                        ((ModuleDataItemBean) first).adId,
                        -1,
                        "空的广告id");
                AdLog2.log("Ad_SDK", msg);
            }
            // getClass here only forces a NullPointerException when the owner is null, before
            // onFinish runs.
            callback.owner.getClass();
            callback.listener.onFinish(callback.owner, callback.moduleData, callback.result, null, callback.tag);
            return;
        }
        if (AdLog2.isAdLogOn) {
            AdLog2.log("Ad_SDK", String.format(
                    "[vmId: %d]loadAd(start loading, appId=%s adId=%s)",
                    ((ModuleDataItemBean) first).virtualModuleId,
                    ((ModuleDataItemBean) first).adId,
                    ((ModuleDataItemBean) first).adId));
        }
        // The timer runs for singleOvertime when it is positive and for config.timeout otherwise,
        // so singleOvertime 0 with a timeout of 5000 gives 5000; it starts before load, so the
        // timeout counts from before the request.
        DomainConfig timeout = new DomainConfig();
        long t = System.currentTimeMillis();
        Context ctx = config.context;
        String adId = ((ModuleDataItemBean) first).adId;
        AdStatistics.onLoadStart(ctx, adId, config.statisticTag, (ModuleDataItemBean) first, config);
        AdLoadTask task = new AdLoadTask(this, callback, timeout, request, config, t);
        long template = mdb.singleOvertime;
        timeout.startTimer(template > 0 ? template : config.timeout, task, null);
        ((AdLoader) second).load(request, task);
    }


    /**
     * Peeks up to 20000 bytes from the current position without consuming them, so 5000 bytes left
     * peeks 5000. It returns kind -1 when the first timestamp found is already past timeUs, kind 0
     * with a position when a close or bracketing timestamp is found, and kind -2 with the last
     * timestamp when the whole window lies before the target.
     */
    @Override
    public SearchResult seek(ExtractorInput in, long timeUs) {
        long startOffset = in.getPosition();
        int size = (int) Math.min(20000L, in.getLength() - startOffset);
        ParsableByteArray scratch = (ParsableByteArray) second;
        scratch.reset(size);
        in.peekFully(scratch.data, 0, size);
        // This value marks that no timestamp has been read yet.
        long sct = -9223372036854775807L;
        int lastPacketEnd = -1;
        int lastPacketPosition = -1;
        // Scans byte by byte until a four-byte value of 442 is found; each pass then reads one
        // timestamp and skips the rest of that pack.
        while (scratch.bytesLeft() >= 4) {
            int packetStartCode = ByteReader.readIntAt(scratch.position, scratch.data);
            if (packetStartCode != 442) {
                scratch.skipBytes(1);
                continue;
            }
            scratch.skipBytes(4);
            long pts = TimestampReader.readScr(scratch);
            if (pts != -9223372036854775807L) {
                long adjustedPts = ((TimestampAdjuster) first).adjust(pts);
                // Once past the target, a timestamp seen earlier in the window means the answer
                // lies between them, so it returns the position recorded for that earlier
                // timestamp.
                if (adjustedPts > timeUs) {
                    if (sct == -9223372036854775807L) {
                        return new SearchResult(-1, adjustedPts, startOffset);
                    }
                    return new SearchResult(0, -9223372036854775807L, startOffset + lastPacketPosition);
                }
                // Accepts a timestamp within 100000 below the target: with timeUs 1,000,000, an
                // adjusted 950,000 returns here, while 800,000 is stored and the scan goes on.
                if (100000 + adjustedPts > timeUs) {
                    long mark = startOffset + scratch.position;
                    return new SearchResult(0, -9223372036854775807L, mark);
                }
                lastPacketPosition = scratch.position;
                sct = adjustedPts;
            }
            int dataEnd = scratch.limit;
            // skip the rest of the pack: header stuffing, an optional system header and the following packets
            skipPacket:
            {
                if (scratch.bytesLeft() < 10) {
                    scratch.setPosition(dataEnd);
                    break skipPacket;
                }
                scratch.skipBytes(9);
                // Only the low three bits of this byte are the stuffing length, so a byte of 0xFA
                // skips 2 bytes.
                int stuffingLen = scratch.readUnsignedByte() & 7;
                if (scratch.bytesLeft() < stuffingLen) {
                    scratch.setPosition(dataEnd);
                    break skipPacket;
                }
                scratch.skipBytes(stuffingLen);
                if (scratch.bytesLeft() < 4) {
                    scratch.setPosition(dataEnd);
                    break skipPacket;
                }
                // A value of 443 is followed by a two-byte length, and that many bytes are skipped
                // as one block.
                if (ByteReader.readIntAt(scratch.position, scratch.data) == 443) {
                    scratch.skipBytes(4);
                    int secondLen = scratch.readUnsignedShort();
                    if (scratch.bytesLeft() < secondLen) {
                        scratch.setPosition(dataEnd);
                        break skipPacket;
                    }
                    scratch.skipBytes(secondLen);
                }
                // Keeps skipping length-prefixed records while the next four bytes start with 00
                // 00 01 and are neither 442 nor 441, so the scan stops at the next pack or at
                // non-matching data.
                while (scratch.bytesLeft() >= 4) {
                    int maybeMarker = ByteReader.readIntAt(scratch.position, scratch.data);
                    if (maybeMarker == 442
                            || maybeMarker == 441
                            || (maybeMarker >>> 8) != 1) {
                        break;
                    }
                    scratch.skipBytes(4);
                    if (scratch.bytesLeft() < 2) {
                        scratch.setPosition(dataEnd);
                        break;
                    }
                    int pesLen = scratch.readUnsignedShort();
                    // The jump is clamped to the limit, so a length running past the window ends
                    // the scan instead of reading beyond the data.
                    scratch.setPosition(Math.min(scratch.limit, scratch.position + pesLen));
                }
            }
            lastPacketEnd = scratch.position;
        }
        // When no timestamp passed the target, reports the last one and the end of its pack, so
        // the caller can read on from there.
        if (sct != -9223372036854775807L) {
            return new SearchResult(-2, sct, startOffset + lastPacketEnd);
        }
        return SearchResult.NO_RESULT;
    }

    /**
     * Takes a recycled key from the pool queue, or a new one when the queue is empty, and fills it
     * with the bitmap's size and config so bitmaps of equal dimensions and config share a key.
     */
    @Override
    public void putBitmap(Bitmap bitmap) {
        KeyPool pool = (KeyPool) first;
        BitmapKey key = (BitmapKey) ((Queue) pool.queue).poll();
        if (key == null) {
            key = (BitmapKey) pool.create();
        }
        key.width = bitmap.getWidth();
        key.height = bitmap.getHeight();
        key.config = bitmap.getConfig();
        ((ResourceHolder) second).put(key, bitmap);
    }

    /**
     * The status that decides success is the "status" field of the JSON body, not the HTTP code:
     * 204 takes the success path and 404 the error path. A body that fails to decrypt is parsed as
     * received; the failure is logged only in debug builds.
     */
    @Override
    public void handleResponse(HttpResponse2 response) {
        ApiRequest request = (ApiRequest) second;
        String resultStr = response.body;
        if (request.encrypted) {
            try {
                resultStr = DesStringDecryptor.decrypt(resultStr);
            } catch (Exception e) {
                if (AdLog2.isDebug) {
                    String msg = "Exception : " + e.getMessage();
                    Log.d("Https", msg);
                }
            }
        }
        try {
            JSONObject jo = new JSONObject(resultStr);
            int status = jo.getInt("status");
            boolean shouldTryCache = status >= 200 && status < 300;
            if (shouldTryCache) {
                com.bumptech.glide.d.r(request.context, request.cacheKey, resultStr);
                com.bumptech.glide.d.t(request.context, request.cacheKey, resultStr);
                ((ApiCallback) first).onResponse(resultStr);
                // After a success the body is also cached under the request id with the current
                // time.
                AppUtils.putCachedValue(request.context, request.requestId, resultStr,
                        System.currentTimeMillis());
            } else {
                com.bumptech.glide.d.q(request.context, request.requestId,
                        request.moduleId, request.cacheKey, resultStr, "" + status, true);
                ((ApiCallback) first).onError(resultStr, status);
            }
        } catch (JSONException e) {
            com.bumptech.glide.d.q(request.context, request.requestId, request.moduleId, request.cacheKey, resultStr,
                    request.errorCode + "", false);
            ((ApiCallback) first).onError(resultStr, request.errorCode);
        }
    }

    @Override
    public Object throwError() {
        throw new JsonIOException((String) first);
    }

    @Override
    public void onSingleTap(GestureListener listener) {
        ((GestureCallback) listener).onSingleTapConfirmed((MotionEvent) first);
    }

    @Override
    public void handleEvent(Event event) {
        event.getClass();
    }

    @Override
    public void runTask(int task) {
        ((Runnable) first).run();
    }

    /**
     * Takes and releases the task's monitor before posting, so it waits for any thread holding
     * that lock; with no Handler nothing is posted.
     */
    public final void postFinished(Task2 task) {
        switch (kind) {
            case 9:
                synchronized (task) {
                }
                if (first != null) {
                    ((Handler) first).post(new Runner(this, task, 0));
                }
                break;
            default:
                synchronized (task) {
                }
                if (first != null) {
                    ((Handler) first).post(new PostTask(this, task, 0));
                }
                break;
        }
    }

    public final void postMessage(String message) {
        switch (kind) {
            case 9:
                if (first != null) {
                    ((Handler) first).post(new androidx.constraintlayout.motion.widget.a_2(10, this, message));
                    break;
                }
                break;
            default:
                if (first != null) {
                    ((Handler) first).post(new androidx.constraintlayout.motion.widget.a_2(16, this, message));
                    break;
                }
                break;
        }
    }

    /**
     * Posts the stage with progress and total, using variant 0 for kind 9 and 1 otherwise.
     */
    public final void postProgress(long progress, long total, String stage) {
        switch (kind) {
            case 9:
                if (first != null) {
                    ((Handler) first).post(new ProgressRunner(this, stage, progress, total, 0));
                    break;
                }
                break;
            default:
                if (first != null) {
                    ((Handler) first).post(new ProgressRunner(this, stage, progress, total, 1));
                    break;
                }
                break;
        }
    }

    public final void postStarted(Task2 task) {
        switch (kind) {
            case 9:
                if (first != null) {
                    ((Handler) first).post(new Runner(this, task, 1));
                    break;
                }
                break;
            default:
                if (first != null) {
                    ((Handler) first).post(new PostTask(this, task, 1));
                    break;
                }
                break;
        }
    }

    /**
     * Returns without effect if the player is null or either weak reference is cleared. When the
     * view owns a live texture, it either restores that texture on the view or releases the view's
     * old Surface and gives a fresh one to both player and view; otherwise the stored Surface goes
     * to both.
     */
    @Override
    public void m(AVPlayer win) {
        RenderTextureView v = second != null
                ? ((WeakReference<RenderTextureView>) second).get() : null;
        if (win == null || first == null || v == null) return;
        SurfaceTexture ourTex = v.getOwnSurfaceTexture();
        SurfaceTexture hwTex = v.getSurfaceTexture();
        boolean released = ourTex != null && ourTex.isReleased();
        boolean valid = ourTex != null && !released;
        if (v.isTakeOverSurfaceTexture() && valid) {
            // A different texture on the view means the owned one was detached, so it is put back
            // and the player is not touched in this branch.
            if (!ourTex.equals(hwTex)) {
                v.setSurfaceTexture(ourTex);
            } else {
                Surface old = v.getSurface();
                if (old != null) {
                    old.release();
                }
                Surface surface = new Surface(ourTex);
                win.setSurface(surface);
                v.setSurface(surface);
            }
        } else {
            Surface os = ((Surface) ((WeakReference<Surface>) first).get());
            if (os != null) {
                win.setSurface(os);
                v.setSurface(os);
            }
        }
    }

    @Override
    public void onFailure(Exception exc) {
        ((ApiCallback) first).onError(exc.getMessage(), ((ApiRequest) second).errorCode);
    }

    @Override
    public void trimToSize(int bytesHint) {
    }

    @Override
    public int decodeWith(HeaderParser decoder) throws IOException {
        try {
            return decoder.getOrientation((ByteBuffer) first, (ArrayPool) second);
        } finally {
            BufferHolder.rewind((ByteBuffer) first);
        }
    }


    @Override
    public void lock() {
        ((ReentrantLock) second).lock();
    }

    @Override
    public void unlock() {
        ((ReentrantLock) second).unlock();
    }

    /**
     * Holds the lock for the lookup; null means either no entry or an entry whose value was
     * already collected.
     */
    @Override
    public Object get(Object key) {
        ReentrantLock lk = (ReentrantLock) second;
        lk.lock();
        Object result;
        try {
            Reference<?> ref = ((HashMap<Object, Reference<?>>) first).get(key);
            if (ref != null) {
                result = ref.get();
            } else {
                result = null;
            }
        } finally {
            lk.unlock();
        }
        return result;
    }

    /**
     * Values are held weakly, so an entry can read as null later without remove being called.
     */
    @Override
    public void put(Object key, Object value) {
        ReentrantLock lk = (ReentrantLock) second;
        lk.lock();
        try {
            ((HashMap<Object, Reference<?>>) first).put(key, new WeakReference<>(value));
        } finally {
            lk.unlock();
        }
    }

    /**
     * Unlike get, reads the map without taking the lock; lock and unlock expose the same lock for
     * callers that bracket several calls.
     */
    @Override
    public Object peekValue(Object key) {
        Reference<?> ref = ((HashMap<Object, Reference<?>>) first).get(key);
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    @Override
    public void putWeak(Object key, Object value) {
        ((HashMap<Object, Reference<?>>) first).put(key, new WeakReference<>(value));
    }

    @Override
    public void remove(Object key) {
        ReentrantLock lk = (ReentrantLock) second;
        lk.lock();
        try {
            ((HashMap<Object, Reference<?>>) first).remove(key);
        } finally {
            lk.unlock();
        }
    }

    /**
     * Compares by identity, not equals, and a null value never matches. The lock is reentrant, so
     * the nested get and remove can take it again inside this hold.
     */
    @Override
    public boolean removeIfEquals(Object key, Object value) {
        ReentrantLock lk = (ReentrantLock) second;
        lk.lock();
        try {
            Object v = get(key);
            if (v == value && value != null) {
                remove(key);
                return true;
            }
            return false;
        } finally {
            lk.unlock();
        }
    }

    @Override
    public void clear() {
        ReentrantLock lk = (ReentrantLock) second;
        lk.lock();
        try {
            ((HashMap<Object, Reference<?>>) first).clear();
        } finally {
            lk.unlock();
        }
    }

    /**
     * Removes each key under one hold of the lock, so other threads see all removals or none.
     */
    @Override
    public void removeAll(ArrayList keys) {
        ReentrantLock lk = (ReentrantLock) second;
        lk.lock();
        try {
            for (Object k : keys) {
                ((HashMap<Object, Reference<?>>) first).remove(k);
            }
        } finally {
            lk.unlock();
        }
    }


    @Override
    public String describe(Bitmap bitmap) {
        return describeBitmapParams(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    /**
     * Builds a lookup key exactly as putBitmap does, so only a stored bitmap with the same width,
     * height and config can be returned.
     */
    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config cfg) {
        KeyPool pool = (KeyPool) first;
        BitmapKey key = (BitmapKey) ((Queue) pool.queue).poll();
        if (key == null) {
            key = (BitmapKey) pool.create();
        }
        key.width = width;
        key.height = height;
        key.config = cfg;
        return (Bitmap) ((ResourceHolder) second).get(key);
    }

    @Override
    public int getByteCount(Bitmap bitmap) {
        return BitmapUtil.sizeOf(bitmap);
    }

    @Override
    public Bitmap removeLast() {
        return (Bitmap) ((ResourceHolder) second).removeLast();
    }


    /**
     * Re-wraps the scratch buffer around the shared empty array, dropping whatever seek left in
     * it; getClass only checks the buffer for null.
     */
    @Override
    public void flushBuffer() {
        ParsableByteArray buffer = (ParsableByteArray) second;
        byte[] bytes = PaddingBytes.EMPTY;
        buffer.getClass();
        buffer.wrap(bytes.length, bytes);
    }

    @Override
    public String toString() {
        // Only kind 3 prints the holder's contents; every other kind uses the default Object text.
        if (kind != 3) {
            return super.toString();
        }
        return "AttributeStrategy:\n  " + ((ResourceHolder) second);
    }


    @Override
    public String describeBitmapSize(int width, int height, android.graphics.Bitmap.Config config) {
        return describeBitmapParams(width, height, config);
    }
}
