/*
 * Supplies default or placeholder implementations for many player, ad and media interfaces:
 * openSession, key and provisioning calls throw, lifecycle and ad callbacks do nothing, and the
 * bitmap pool allocates new bitmaps and recycles returned ones at once. Metadata decoders are
 * chosen by MIME type and track selections by track count. Three static fields each hold an
 * instance created once by its own setup method: getInstance uses double-checked locking on a
 * volatile field, initConfigFile writes a default properties file when none exists, and
 * registerBatteryReceiver registers for battery broadcasts. The two latter methods are
 * unsynchronized, so concurrent first calls can both run their work.
 */
package app.monitor;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaDrmException;
import android.os.Handler;
import android.os.Looper;

import app.track.SelectionDefinition;
import app.track.TrackSelectionFactory;
import app.track.TrackSelection;
import app.track.BaseTrackSelection;
import app.track.FixedTrackSelection;

import com.bumptech.glide.d;
import com.mopub.mobileads.MoPubView;

import id3.Id3Decoder;

import core.Result;

import collect.ReadOnlyList;
import collect.AdaptationPoints;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;

import response.ParsedResponse;

import decoder.DecoderFactory;

import media.drm.MediaUtil;
import media.drm.SessionCrypto;
import media.drm.KeyRequest;
import media.drm.ProvisionRequest;
import media.drm.DrmBackend;

import app.experiment.AdEventListener;

import app.ads2.AppUtils;

import ad.dilute.DiluteDataManager;

import app.threading.HandlerFactory;

import banner.BannerListener;

import bandwidth.BandwidthMeter;

import bitmap.BitmapPool;

import config.ConfigPaths;

import icy.IcyDecoder;

import message.MessageDecoder;

import parser.ResponseParser;

import extractor.SeekMap;
import extractor.ExtractorInput;
import extractor.UnseekableSeekMap;

import org.apache.http.HttpResponse;

import power.BatteryReceiver;

import scte.SpliceDecoder;

import seek.SampleSeeker;

public class StubServices implements BannerListener, TrackSelectionFactory, HandlerFactory, DecoderFactory, DrmBackend, ResponseParser, SampleSeeker, BitmapPool {
    @Override
    public Class getCryptoClass() {
        // Returns MediaUtil.class even though openSession and the key calls throw, so the crypto
        // type can be queried without a session.
        return MediaUtil.class;
    }

    @Override
    public ParsedResponse parseResponse(HttpResponse httpResponse) {
        // Returns null for every response, so callers must handle a missing parse result.
        return null;
    }

    @Override
    public Map queryKeys(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public ProvisionRequest getProvisionRequest() {
        throw new IllegalStateException();
    }

    @Override
    public KeyRequest getKeyRequest(byte[] scope, List schemeData, int keyType, HashMap parameters) {
        throw new IllegalStateException();
    }

    @Override
    public void provideResponse(byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public void restoreKeys(byte[] sessionId, byte[] keySetId) {
        throw new IllegalStateException();
    }

    /**
     * The unlocked first check avoids locking once instance is set; the second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static StubServices getInstance() {
        if (instance == null) {
            synchronized (StubServices.class) {
                if (instance == null) {
                    StubServices created = new StubServices();
                    new Timer();
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * Accepts exactly the five MIME types createMetadataDecoder handles, so a type added to one
     * must be added to the other; a null mimeType returns false.
     */
    public boolean isMetadataMime(Result result) {
        String mimeType = result.mimeType;
        return "application/id3".equals(mimeType) || "application/x-emsg".equals(mimeType) || "application/x-scte35".equals(mimeType) || "application/x-icy".equals(mimeType) || "application/vnd.dvb.ait".equals(mimeType);
    }

    @Override
    public long read(ExtractorInput extractorInput) {
        return -1;
    }
    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }


    /**
     * Same as createBitmap: nothing is pooled, each call allocates a new bitmap and recycle frees
     * returned ones immediately.
     */
    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * Volatile so the unlocked null check in getInstance sees a fully constructed instance.
     */
    public static volatile StubServices instance;

    /**
     * Assigned after the file work even when that work failed, so later calls skip it.
     */
    public static StubServices configInstance;

    /**
     * Falls back to defaultConfigPath when no path is set. When the file is missing it creates
     * parent directories and the file, then stores the virtualmoduleId_supportAds property with
     * values 0 through 9; an existing file is left untouched.
     */
    public static void initConfigFile() {
        if (configInstance == null) {
            StubServices created = new StubServices();
            if (ConfigPaths.configPath == null) {
                ConfigPaths.configPath = ConfigPaths.defaultConfigPath;
            }

            String path = ConfigPaths.configPath;
            boolean exists = false;
            try {
                exists = new File(path).exists();
            } catch (Exception e) {
                // an unusable path is treated like a missing file
            }
            // Errors while creating the file are only printed, and the write below is still
            // attempted.
            if (!exists) {
                if (ConfigPaths.configPath == null) {
                    ConfigPaths.configPath = ConfigPaths.defaultConfigPath;
                }

                File configFile = new File(ConfigPaths.configPath);
                if (!configFile.exists()) {
                    try {
                        File parentFile = configFile.getParentFile();
                        if (parentFile != null && !parentFile.exists()) {
                            parentFile.mkdirs();
                        }

                        configFile.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                FileOutputStream fileOutputStream = null;

                try {
                    try {
                        if (ConfigPaths.configPath == null) {
                            ConfigPaths.configPath = ConfigPaths.defaultConfigPath;
                        }
                        // FileOutputStream truncates the file before the single property is
                        // stored; an IOException here is printed, not thrown.
                        fileOutputStream = new FileOutputStream(ConfigPaths.configPath);
                        Properties properties = new Properties();
                        properties.setProperty("virtualmoduleId_supportAds", "0,1,2,3,4,5,6,7,8,9");
                        properties.store(fileOutputStream, null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            configInstance = created;
        }
    }

    /**
     * Set after registration so later calls to registerBatteryReceiver register nothing more.
     */
    public static StubServices receiverInstance;

    /**
     * Calls AppUtils.prepare before registering; ACTION_BATTERY_CHANGED is a sticky broadcast, so
     * the receiver also gets the current battery state right away.
     */
    public static void registerBatteryReceiver(Context context) {
        if (receiverInstance == null) {
            StubServices created = new StubServices();
            BatteryReceiver receiver = new BatteryReceiver(created, 1);
            AppUtils.prepare();
            context.registerReceiver(receiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            receiverInstance = created;
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public void attachView(MoPubView moPubView) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public void setAdEventListener(AdEventListener adEventListener) {
    }

    @Override
    public void closeSession(byte[] sessionId) {
    }

    public DiluteDataManager createMessageHandler(Looper looper, Handler.Callback callback) {
        // Messages sent through the Handler run on the given looper's thread and go to the
        // caller's callback.
        return new DiluteDataManager(new Handler(looper, callback), 8);
    }

    /**
     * Builds one selection per definition, leaving null where a definition is null or lists no
     * tracks. One track gets a FixedTrackSelection; several get a BaseTrackSelection using the
     * meter and the adaptation points at the same index. For example [null, one track, three
     * tracks] yields [null, FixedTrackSelection, BaseTrackSelection].
     */
    public TrackSelection[] createRenderers(SelectionDefinition[] definitions, BandwidthMeter meter) {
        // Computed for all definitions up front so points.get(i) lines up with definitions[i].
        ReadOnlyList points = BaseTrackSelection.getAdaptationPoints(definitions);
        TrackSelection[] selections = new TrackSelection[definitions.length];
        for (int i = 0; i < definitions.length; i++) {
            SelectionDefinition definition = definitions[i];
            if (definition != null) {
                int[] tracks = definition.tracks;
                if (tracks.length != 0) {
                    selections[i] = tracks.length == 1 ? new FixedTrackSelection(definition.group, definition.tracks[0], definition.type, definition.data) : new BaseTrackSelection(definition.group, definition.tracks, meter, 10000, 25000, 25000, (AdaptationPoints) points.get(i));
                }
            }
        }
        return selections;
    }

    @Override
    public void startSeek(long position) {
    }


    @Override
    public void destroy() {
    }

    /**
     * Maps each supported MIME type to a new decoder, building MessageDecoder with 0 for the DVB
     * AIT type and 1 for emsg. A null or unlisted type, such as text/plain, throws
     * IllegalArgumentException naming it.
     */
    public d createMetadataDecoder(Result result) {
        String mimeType = result.mimeType;
        if (mimeType != null) {
            switch (mimeType) {
                case "application/vnd.dvb.ait":
                    return new MessageDecoder(0);
                case "application/x-icy":
                    return new IcyDecoder();
                case "application/id3":
                    return new Id3Decoder(null);
                case "application/x-emsg":
                    return new MessageDecoder(1);
                case "application/x-scte35":
                    return new SpliceDecoder();
                default:
                    break;
            }
        }
        throw new IllegalArgumentException("Attempted to create decoder for unsupported MIME type: " + mimeType);
    }
    @Override
    public void recycle(Bitmap bitmap) {
        // Frees the bitmap at once instead of keeping it for reuse.
        bitmap.recycle();
    }

    @Override
    public byte[] provideKeyResponse(byte[] scope, byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public byte[] openSession() throws MediaDrmException {
        // Every open fails, so no session ID is ever produced for the key methods to use.
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override
    public SessionCrypto createCrypto(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public SeekMap createSeekMap() {
        // Returns a new unseekable map on each call, always built with the same constant.
        return new UnseekableSeekMap(-9223372036854775807L);
    }
}
