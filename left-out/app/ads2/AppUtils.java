/*
 * Collects unrelated static helpers: index and argument checks, JSON element reading and writing,
 * building and parsing of pssh boxes, FLAC frame-header validation, network, root and VPN probes,
 * a four-hour string cache in shared preferences, and per-position request limiting for MoPub ads.
 * The only state the helpers share is the cached rootState and the "ab_net_cache" preferences
 * file, which getCachedValue and putCachedValue both use. buildPsshBox writes the layout that
 * parsePsshAtom accepts. parseFrameHeader calls getBlockSize partway through its reads, so the
 * order of its reads follows the header layout.
 */
package app.ads2;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.cs.bd.commerce.util.AlarmIntent;
import com.cs.bd.commerce.util.AdLog2;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.t0_2;

import app.threading.ParsableBuffer;
import app.threading.PaddingBytes;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

import app.core.TaggedHelper;
import app.gif.CompositeCallbacks;
import ad.dilute.DiluteDataManager;
import ad.dilute.MultiAdapter;
import database.DatabaseAccess;
import drm.PsshData;
import codec.HexUtil;
import config.ConfigCenter;
import jsonio.JsonInputReader;
import jsonio.JsonOutputWriter;
import jsonio.MalformedJsonError;
import mp4.BoxUtils;
import mopub.MopubManager;
import mopub.ReqCount;
import reqcontrol.MopubReqControl;
import media.drm.MediaUtil;
import view.AdContainerView;

import flac.FormatInfo;
import flac.FrameHeader;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppUtils {
    /**
     * Cached result of isRooted: 0 means not yet checked, 1 means an su file was found on PATH,
     * and 2 means none was found.
     */
    public static byte rootState;

    /**
     * Serializes through the same t0_2.B adapter that readJsonElement reads with.
     */
    public static void writeJson(JsonElement jsonElement, JsonOutputWriter jsonWriter) {
        t0_2.B.write(jsonWriter, jsonElement);
    }

    /**
     * Builds the message for an out-of-range index. A negative index is reported first; otherwise
     * the index is assumed to exceed size. A negative size is treated as a caller error and throws
     * IllegalArgumentException instead of returning. Example: index 7, size 5 and desc "index"
     * give "index (7) must not be greater than size (5)".
     */
    public static String badElementIndex(int index, int size, String desc) {
        if (index < 0) {
            return text.AuditHelper.format("%s (%s) must not be negative", desc, Integer.valueOf(index));
        }
        if (size >= 0) {
            return text.AuditHelper.format("%s (%s) must not be greater than size (%s)", desc, Integer.valueOf(index), Integer.valueOf(size));
        }
        throw new IllegalArgumentException("negative size: " + size);
    }

    public static ArrayList splitAudioFrames(byte[] header) {
        // Bytes 10 and 11 form a 16-bit little-endian count, and masking with 255 stops bytes
        // above 127 from sign-extending. Example: bytes 0x38 and 0x01 give 0x0138 = 312.
        long preSkip = ((header[11] & 255) << 8) | (header[10] & 255);
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(header);
        // Converts that count at 48,000 per second to nanoseconds: 312 * 1,000,000,000 / 48,000 =
        // 6,500,000. Multiplying before dividing keeps precision, and even 65,535 * 10^9 fits in a
        // long. The 8-byte buffers use native byte order.
        arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong((preSkip * 1000000000) / 48000).array());
        // The third entry is the fixed value 80,000,000, encoded in the same 8-byte native-order
        // form.
        arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000).array());
        return arrayList;
    }

    /**
     * Maps the active network to a label. No active network gives "unknown", type 1 (Wi-Fi) gives
     * "wifi", types 2 to 9 give "other", and mobile type 0 is split by subtype. Anything unmatched
     * falls back to "unknown".
     */
    public static String getNetworkType(Context context) {
        int i;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            i = 0;
        } else {
            if (AdLog2.isDebug) {
                AdLog2.debug("appcenter_network", "网络类型：" + activeNetworkInfo.getType());
            }
            switch (activeNetworkInfo.getType()) {
                case 0:
                    if (AdLog2.isDebug) {
                        AdLog2.debug("appcenter_network", "手机网制类型：" + activeNetworkInfo.getSubtype());
                    }
                    // Subtypes follow the TelephonyManager numbering: 1, 2, 4 and 7 count as 2g,
                    // 13 as 4g, and the other listed values from 3 to 15 as 3g. Subtype 0 and
                    // values above 15 end as "unknown".
                    switch (activeNetworkInfo.getSubtype()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                            i = 2;
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                            i = 3;
                            break;
                        case 13:
                            i = 4;
                            break;
                        default:
                            i = 0;
                            break;
                    }
                    break;
                case 1:
                    i = 1;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    i = 5;
                    break;
                default:
                    i = 0;
                    break;
            }
        }
        // The intermediate code i is 0 for unknown, 1 for wifi, 2 for 2g, 3 for 3g, 4 for 4g and 5
        // for other; only this chain turns it into the returned string.
        String networkInfo = "unknown";
        if (i != 0) {
            if (i == 1) {
                networkInfo = "wifi";
            } else if (i == 2) {
                networkInfo = "2g";
            } else if (i == 3) {
                networkInfo = "3g";
            } else if (i == 4) {
                networkInfo = "4g";
            } else if (i == 5) {
                networkInfo = "other";
            }
        }
        return networkInfo;
    }

    public static byte[] buildPsshBox(UUID uuid, UUID[] keyIds, byte[] data) {
        // The base 32 bytes hold the size, the type, the version/flags word, the 16-byte system
        // UUID and the 4-byte data-size field. Key IDs add a 4-byte count plus 16 bytes each.
        // Example: two key IDs and 10 data bytes give 32 + 10 + 36 = 78.
        int length = data != null ? data.length + 32 : 32;
        if (keyIds != null) {
            length += (keyIds.length * 16) + 4;
        }
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.putInt(length);
        // Fixed box-type word; parsePsshAtom rejects any box whose second word differs from this
        // value.
        buffer.putInt(1886614376);
        // 16777216 is 1 << 24, so the version byte is 1 and the flags are 0 when key IDs are
        // written; without key IDs, version and flags are both 0.
        buffer.putInt(keyIds != null ? 16777216 : 0);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        if (keyIds != null) {
            buffer.putInt(keyIds.length);
            for (UUID keyId : keyIds) {
                buffer.putLong(keyId.getMostSignificantBits());
                buffer.putLong(keyId.getLeastSignificantBits());
            }
        }
        // For null or empty data no size is written. The length already reserved those 4 bytes and
        // the buffer starts zero-filled, so the box still ends with a data size of 0, which
        // parsePsshAtom accepts.
        if (!(data == null || data.length == 0)) {
            buffer.putInt(data.length);
            buffer.put(data);
        }
        return buffer.array();
    }

    /**
     * Checks whether the bytes at the reader's position form a frame header that matches the
     * stream format. On success it sets frameHeader.sampleNumber. The reader is left advanced
     * whether or not the header matches. The argument i is the exact value expected in the top 16
     * bits of the first four bytes.
     */
    public static boolean parseFrameHeader(ParsableBuffer reader, FormatInfo formatInfo, int i, FrameHeader frameHeader) {
        int start = reader.position;
        long readLong = reader.readUnsignedIntAsLong();
        // Because the top 16 bits must equal i, bit 16, tested next as the blocking-strategy flag,
        // is simply the lowest bit of i.
        if ((readLong >>> 16) != ((long) i)) {
            return false;
        }
        boolean isSampleNumber = ((readLong >>> 16) & 1) == 1;
        // The rest of the 32-bit word splits into 4-bit block-size, sample-rate and channel codes,
        // a 3-bit sample-size code, and a reserved bit that must be 0.
        int blockSizeKey = (int) ((readLong >> 12) & 15);
        int sampleRateKey = (int) ((readLong >> 8) & 15);
        int channelKey = (int) ((readLong >> 4) & 15);
        int sampleSizeKey = (int) ((readLong >> 1) & 7);
        boolean reservedBit = (1 & readLong) == 1;
        // Channel codes 0 to 7 must equal channels - 1 (code 1 for stereo). Codes 8 to 10 are
        // accepted only for two-channel streams, and codes 11 to 15 always fail. Sample-size code
        // 0 means the size comes from the stream info, so it is always accepted.
        if ((channelKey <= 7 ? channelKey == formatInfo.channels - 1 : channelKey <= 10 && formatInfo.channels == 2) && (sampleSizeKey == 0 || sampleSizeKey == formatInfo.bitsPerSampleKey) && !reservedBit) {
            long readNumber;
            try {
                // Reads the variable-length frame or sample number; a malformed encoding surfaces
                // as NumberFormatException and rejects the header.
                readNumber = reader.readNumber();
            } catch (NumberFormatException unused) {
                return false;
            }
            // With a fixed block size the coded number counts frames, so it is scaled by
            // maxBlockSize. Example: frame 10 with maxBlockSize 4096 gives sample 40,960.
            frameHeader.sampleNumber = isSampleNumber ? readNumber : readNumber * ((long) formatInfo.maxBlockSize);
            // This call must come right after the coded number, because block-size codes 6 and 7
            // read their extra bytes here, before any sample-rate bytes.
            int blockSize = getBlockSize(blockSizeKey, reader);
            if (blockSize != -1 && blockSize <= formatInfo.maxBlockSize) {
                // Sample-rate code 0 takes the rate from the stream info, and codes 1 to 11 must
                // match the stream's own code. Code 12 reads a byte in kHz, 13 a 16-bit value in
                // Hz, 14 a 16-bit value in tens of Hz, and 15 fails. Example: code 14 with a read
                // value of 4410 gives 44,100.
                if (sampleRateKey != 0) {
                    if (sampleRateKey <= 11) {
                        if (sampleRateKey != formatInfo.sampleRateKey) {
                            return false;
                        }
                    } else {
                        int sampleRate = formatInfo.sampleRate;
                        if (sampleRateKey == 12) {
                            if (reader.readUnsignedByte() * 1000 != sampleRate) {
                                return false;
                            }
                        } else if (sampleRateKey <= 14) {
                            int readUnsignedShort = reader.readUnsignedShort();
                            if (sampleRateKey == 14) {
                                readUnsignedShort *= 10;
                            }
                            if (readUnsignedShort != sampleRate) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                }
                // CRC-8 over the header bytes, excluding the CRC byte itself
                int crc = reader.readUnsignedByte();
                int end = reader.position - 1;
                // data is the reader's backing array indexed by absolute position, so start and
                // end are used directly as array indexes.
                byte[] data = reader.data;
                int computedCrc = 0;
                for (int i = start; i < end; i++) {
                    computedCrc = PaddingBytes.crc8Table[computedCrc ^ (data[i] & 0xff)];
                }
                return crc == computedCrc;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Valid indexes run from 0 to size - 1, so index == size fails here, unlike in
     * checkPositionIndex. The negative-size check is reached only for a non-negative index.
     */
    public static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            String str;
            if (index < 0) {
                str = text.AuditHelper.format("%s (%s) must not be negative", "index", Integer.valueOf(index));
            } else if (size >= 0) {
                str = text.AuditHelper.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
            } else {
                throw new IllegalArgumentException("negative size: " + size);
            }
            throw new IndexOutOfBoundsException(str);
        }
    }

    /**
     * A position may equal size, the slot just past the end; with size 5, positions 0 to 5 pass.
     */
    public static void checkPositionIndex(int position, int size) {
        if (position < 0 || position > size) {
            throw new IndexOutOfBoundsException(badElementIndex(position, size, "index"));
        }
    }

    /**
     * Accepts 0 <= start <= end <= size, so an empty range with start == end == size passes. The
     * message blames start first, then end, and only then the reversed order.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        String str;
        if (start < 0 || end < start || end > size) {
            if (start < 0 || start > size) {
                str = badElementIndex(start, size, "start index");
            } else if (end < 0 || end > size) {
                str = badElementIndex(end, size, "end index");
            } else {
                str = text.AuditHelper.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
            }
            throw new IndexOutOfBoundsException(str);
        }
    }

    /**
     * The three levels must be strictly increasing; for example, a minimum equal to the medium
     * level is rejected.
     */
    public static void checkZoomLevels(float minZoom, float mediumZoom, float maxZoom) {
        if (minZoom >= mediumZoom) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value");
        } else if (mediumZoom >= maxZoom) {
            throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value");
        }
    }

    public static AlarmIntent getAdSdkConfig(Context context) {
        return TaggedHelper.getInstance(context).getAlarmIntent("ad_sdk_mopub");
    }

    /**
     * Looks for a field named "mQueue" declared on the class itself, then on each superclass in
     * turn. Once the search passes Object, clazz is null and NoSuchFieldException ends it. The
     * field is returned without being made accessible.
     */
    public static Field findQueueField(Class clazz) throws NoSuchFieldException {
        if (clazz == null) {
            throw new NoSuchFieldException("Error field !");
        }
        try {
            return clazz.getDeclaredField("mQueue");
        } catch (NoSuchFieldException unused) {
            return findQueueField(clazz.getSuperclass());
        }
    }

    /**
     * Returns a Mac already initialized with the key, ready for update and doFinal. A null key and
     * any algorithm or key failure all surface as IllegalArgumentException.
     */
    public static Mac createHmacSha256(byte[] key) {
        if (key != null) {
            try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, "HmacSHA256");
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(secretKeySpec);
                return mac;
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalArgumentException(e);
            } catch (InvalidKeyException e) {
                throw new IllegalArgumentException(e);
            }
        } else {
            throw new IllegalArgumentException("Null key");
        }
    }

    /**
     * Each entry is a JSON object holding VALUE_KEY and TIME_KEY, as written by putCachedValue.
     * The value is returned only while it is under 14,400,000 ms (four hours) old, and a missing
     * TIME_KEY reads as 0, so that entry counts as expired. Example: stored at T and read at T + 3
     * h (10,800,000 ms), the value comes back; read at T + 5 h, the result is "".
     */
    public static String getCachedValue(Context context, String key) {
        try {
            JSONObject entry = new JSONObject(context.getSharedPreferences("ab_net_cache", Context.MODE_PRIVATE).getString(key, ""));
            if (System.currentTimeMillis() - entry.optLong("TIME_KEY") < 14400000) {
                return entry.optString("VALUE_KEY");
            }
        } catch (JSONException unused) {
        }
        // Expired, missing and unparsable entries all collapse to the empty string, which the
        // caller cannot tell apart from a stored empty value.
        return "";
    }

    /**
     * Creates the shared MopubManager once, with double-checked locking on its class and the
     * application context from ConfigCenter. It then refreshes the manager on every call,
     * including the first.
     */
    public static void initMopubManager(Context context) {
        Context applicationContext = ConfigCenter.getInstance(context).appContext;
        if (MopubManager.instance == null) {
            synchronized (MopubManager.class) {
                if (MopubManager.instance == null) {
                    MopubManager.instance = new MopubManager(applicationContext, "473", new CompositeCallbacks(16));
                }
            }
        }
        MopubManager.instance.refresh(false);
    }

    /**
     * Returns two flags: [0] says whether a MoPub request may go out, and [1] says whether this
     * call recorded a request in the count table. An empty gaid returns both as false without
     * touching any counts.
     */
    public static boolean[] canRequestMopub(Context context, int dilutePosition, String gaid, boolean forceCheck) {
        boolean[] result = new boolean[2];
        if (TextUtils.isEmpty(gaid)) {
            return result;
        }
        // With the screen on and no forced check, MopubReqControl.canRequest alone decides and no
        // per-position count is kept. Otherwise the per-position limit below applies.
        if (!MediaUtil.isScreenOn(context) || forceCheck) {
            MopubReqControl.refreshCounts(context);
            ReqCount cacheInfo = MultiAdapter.getInstance(context).queryReqCount(dilutePosition, gaid);
            int limit = DiluteDataManager.getInstance(context).getReqLimit(dilutePosition);
            boolean isCanReqMopub;
            CompositeCallbacks compositeCallbacks;
            // A limit of 0 blocks the position outright. With no stored row the request is allowed
            // and a new row is needed. With a row, a showCount below the limit allows the request
            // and the row is incremented. Example: limit 3 and showCount 2 allow the request and
            // store 3; the next check sees 3 >= 3 and denies.
            if (limit != 0) {
                if (cacheInfo == null) {
                    compositeCallbacks = new CompositeCallbacks(12);
                    AdLog2.debug("mopub_dilute", "[MopubReqControlApi::isCanReqMopubAdsdk] position:" + dilutePosition + ";deviceid:" + gaid
                            + "在数据库查出已请求mopub次数:0,限制的次数:" + limit);
                    isCanReqMopub = true;
                } else {
                    int showCount = cacheInfo.showCount;
                    if (showCount >= limit) {
                        isCanReqMopub = false;
                        compositeCallbacks = null;
                    } else {
                        AdLog2.debug("mopub_dilute", "[MopubReqControlApi::isCanReqMopub] position:" + dilutePosition + ";deviceid:" + gaid
                                + "在数据库查出已请求mopub次数:" + showCount + ",限制的次数:" + limit);
                        compositeCallbacks = new CompositeCallbacks(14);
                        isCanReqMopub = true;
                    }
                }
            } else {
                isCanReqMopub = false;
                compositeCallbacks = null;
            }
            // The app-wide cap is checked after the per-position decision but before any count is
            // written, so a request blocked here is never recorded.
            if (!MopubReqControl.isAppUnderLimit(context)) {
                AdLog2.debug("mopub_dilute", "[MopubReqControlApi::isCanReqMopub] 整个app达到请求次数,不请求mopub");
                result[0] = false;
                return result;
            }
            if (compositeCallbacks != null) {
                // The CompositeCallbacks value only marks the branch: sizeHint 12 inserts a first
                // row with count 1, and any other value re-reads the existing row and increments
                // it.
                switch (compositeCallbacks.sizeHint) {
                    case 12:
                        ReqCount bean = new ReqCount(1, System.currentTimeMillis(), gaid, dilutePosition);
                        MultiAdapter adapter = MultiAdapter.getInstance(context);
                        SQLiteDatabase sQLiteDatabase = null;
                        try {
                            sQLiteDatabase = ((DatabaseAccess) adapter.delegate).getWritableDatabase();
                            // The insert runs in a transaction. If anything in the try throws, the
                            // error is logged and endTransaction rolls back, since
                            // setTransactionSuccessful was never reached. result[1] is still set
                            // to true in that case.
                            sQLiteDatabase.beginTransaction();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("req_showCount", Integer.valueOf(bean.showCount));
                            contentValues.put("lastOneHourTime", Long.valueOf(bean.lastOneHourTime));
                            contentValues.put("gaid", gaid);
                            contentValues.put("dilute_position", Integer.valueOf(dilutePosition));
                            sQLiteDatabase.insert("MOPUB_REQ_COUNT_TABLE_ADSDK", null, contentValues);
                            sQLiteDatabase.setTransactionSuccessful();
                        } catch (Exception e) {
                            AdLog2.error("adsdk_mopub", "ReqCountTableAdSdk.insertReqCountBean Exception:" + e);
                        } finally {
                            if (sQLiteDatabase != null) {
                                try {
                                    sQLiteDatabase.endTransaction();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    default:
                        ReqCount cacheInfo2 = MultiAdapter.getInstance(context).queryReqCount(dilutePosition, gaid);
                        cacheInfo2.showCount++;
                        MultiAdapter.getInstance(context).updateReqCount(cacheInfo2);
                        break;
                }
                // Reached only when the position allowed the request, after a row was inserted or
                // incremented.
                result[1] = true;
            }
            AdLog2.debug("mopub_dilute", "[MopubReqControlApi::isCanReqMopub]  position:" + dilutePosition + ";deviceid:" + gaid
                    + "是否达到mopub人均请求限制:" + !isCanReqMopub);
            result[0] = isCanReqMopub;
            return result;
        }
        AdLog2.debug("mopub_dilute", "[MopubReqControlApi::isCanReqMopubAdsdk] 当前亮屏,可以请求mopub");
        result[0] = MopubReqControl.canRequest(0, context);
        return result;
    }

    /**
     * Returns true only when the context is non-null and the active network reports itself
     * connected. A NoSuchFieldError from the platform lookup is printed and treated as offline.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        return false;
                    }
                    return true;
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static boolean isRooted() {
        // The PATH scan runs only while rootState is 0, so its outcome is computed once and reused
        // for the life of the process. Example: PATH "/sbin:/system/bin/" checks "/sbin/su" and
        // "/system/bin/su".
        if (rootState == 0) {
            ArrayList suDirs = new ArrayList();
            for (String str : Arrays.asList(System.getenv("PATH").split(":"))) {
                // Adds a trailing slash when it is missing so that "su" is always joined as a file
                // name inside the directory.
                if (!str.endsWith("/")) {
                    str = str.concat("/");
                }
                // An error from the file check skips that directory instead of aborting the whole
                // scan.
                try {
                    if (!new File(str + "su").exists()) {
                        continue;
                    }
                } catch (Exception ignored) {
                    continue;
                }
                suDirs.add(str);
            }
            rootState = (byte) (suDirs.size() > 0 ? 1 : 2);
        }
        return rootState == 1;
    }

    /**
     * Reports a VPN when any interface that is up and has at least one address is named tun0 or
     * ppp0. Any failure while listing interfaces is printed and gives false.
     */
    public static boolean isVpnActive() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                    if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0) {
                        if ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void logAttachedToWindow(AdContainerView adView) {
        AdLog2.info("adsdk_mopub", adView.getClass().getName() + ":onFirstAttachedToWindow");
    }

    public static JsonElement readJsonElement(JsonInputReader jsonReader) {
        // isEmpty stays true until peek succeeds. An EOFException before that point means the
        // input held no token, so the result is JsonNull. EOF after it means truncated JSON, which
        // becomes JsonSyntaxException. Other parse and number failures become JsonSyntaxException,
        // and I/O failures become JsonIOException.
        boolean isEmpty = true;
        try {
            jsonReader.peek();
            isEmpty = false;
            return (JsonElement) t0_2.B.read(jsonReader);
        } catch (EOFException e) {
            if (isEmpty) {
                return JsonNull.INSTANCE;
            }
            throw new JsonSyntaxException(e);
        } catch (MalformedJsonError malformedJsonError) {
            throw new JsonSyntaxException(malformedJsonError);
        } catch (IOException ioException) {
            throw new JsonIOException(ioException);
        } catch (NumberFormatException numberFormatException) {
            throw new JsonSyntaxException(numberFormatException);
        }
    }

    /**
     * Returns null unless four checks pass: the size field equals the array length, the type word
     * matches, the version is 0 or 1, and the data-size field equals exactly the bytes left. That
     * last check means trailing bytes cause rejection.
     */
    public static PsshData parsePsshAtom(byte[] atom) {
        ParsableBuffer parsableByteArray = new ParsableBuffer(atom);
        if (parsableByteArray.limit < 32) {
            return null;
        }
        parsableByteArray.setPosition(0);
        // readInt runs before bytesLeft, so bytesLeft already excludes the 4 size bytes, and
        // adding 4 back compares the size field with the whole array. Example: a 78-byte array
        // passes only if the field reads 78.
        if (parsableByteArray.readInt() != parsableByteArray.bytesLeft() + 4 || parsableByteArray.readInt() != 1886614376) {
            return null;
        }
        int fullBoxVersion = BoxUtils.fullBoxVersion(parsableByteArray.readInt());
        if (fullBoxVersion > 1) {
            androidx.compose.ui.graphics.vector.a_2.z(37, "Unsupported pssh version: ", fullBoxVersion, "PsshAtomUtil");
            return null;
        }
        UUID uuid = new UUID(parsableByteArray.readLong(), parsableByteArray.readLong());
        // Version 1 carries a key-ID count, and the IDs themselves (16 bytes each) are skipped
        // rather than returned. Example: a count of 2 skips 32 bytes.
        if (fullBoxVersion == 1) {
            parsableByteArray.skipBytes(parsableByteArray.readUnsignedInt() * 16);
        }
        int dataSize = parsableByteArray.readUnsignedInt();
        if (dataSize != parsableByteArray.bytesLeft()) {
            return null;
        }
        byte[] data = new byte[dataSize];
        parsableByteArray.readBytes(data, 0, dataSize);
        return new PsshData(uuid, fullBoxVersion, data);
    }

    /**
     * Returns the data section only when the box parses and its system UUID equals the given one.
     * Otherwise it returns null, logging a warning in the mismatch case.
     */
    public static byte[] getPsshData(UUID uuid, byte[] atom) {
        PsshData psshData = parsePsshAtom(atom);
        if (psshData == null) {
            return null;
        }
        UUID psshUuid = (UUID) psshData.uuid;
        if (uuid.equals(psshUuid)) {
            return (byte[]) psshData.data;
        }
        Log.w("PsshAtomUtil", "UUID mismatch. Expected: " + uuid + ", got: " + psshUuid + ".");
        return null;
    }

    /**
     * Maps the 4-bit block-size code to a sample count. Code 1 gives 192, codes 2 to 5 give 576,
     * 1152, 2304 and 4608, and codes 8 to 15 give 256 up to 32,768. Code 0 returns -1 for the
     * caller to reject. Codes 6 and 7 read an 8-bit or 16-bit value stored minus one; for example,
     * a byte of 255 gives 256.
     */
    public static int getBlockSize(int blockSizeIndex, ParsableBuffer reader) {
        switch (blockSizeIndex) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << (blockSizeIndex - 2);
            case 6:
                return reader.readUnsignedByte() + 1;
            case 7:
                return reader.readUnsignedShort() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << (blockSizeIndex - 8);
            default:
                return -1;
        }
    }

    /**
     * Does nothing for a null context or one without resources. The display queries and the
     * touch-slop query sit in separate try blocks, so a failure in the first, such as a missing
     * getRealSize method, does not stop the second. Errors are only printed.
     */
    public static synchronized void initDisplayInfo(Context context) {
        if (!(context == null || context.getResources() == null)) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            try {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                defaultDisplay.getWidth();
                defaultDisplay.getHeight();
                Class<?> cls = Class.forName("android.view.Display");
                cls.getMethod("getRealSize", new Class[]{Point.class}).invoke(defaultDisplay, new Object[]{new Point()});
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
                if (viewConfiguration != null) {
                    viewConfiguration.getScaledTouchSlop();
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Before writing, visits every stored key and removes each one that getCachedValue reports as
     * empty. This drops expired and unparsable entries, along with entries holding an empty value.
     * The new entry stores the caller's timestamp, which getCachedValue compares against
     * System.currentTimeMillis, so the timestamp needs to come from that clock.
     */
    public static void putCachedValue(Context context, String key, String value, Long timestamp) {
        SharedPreferences prefs = context.getSharedPreferences("ab_net_cache", Context.MODE_PRIVATE);
        Iterator iterator = prefs.getAll().keySet().iterator();
        while (iterator.hasNext()) {
            String storedKey = (String) iterator.next();
            if (TextUtils.isEmpty(getCachedValue(context, storedKey))) {
                prefs.edit().remove(storedKey).apply();
            }
        }
        try {
            JSONObject json = new JSONObject();
            json.put("VALUE_KEY", value);
            json.put("TIME_KEY", timestamp);
            context.getSharedPreferences("ab_net_cache", Context.MODE_PRIVATE).edit().putString(key, json.toString()).apply();
        } catch (JSONException ignored) {
        }
    }

    /**
     * Any exception while decoding the key bytes or generating the key is wrapped in IOException.
     */
    public static SecretKey createDesKey() throws IOException {
        try {
            DESKeySpec keySpec = new DESKeySpec(HexUtil.decode(null));
            return SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
