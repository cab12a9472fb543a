package media.drm;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import ad.dilute.DiluteDataManager;

import app.ads2.AppUtils;

import app.experiment.SharedState;

import app.module.ModuleDataItemBean;

import app.threading.PaddingBytes;

import app.threading.ParsableBuffer;

import player.ParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

/**
 * Abstract matching and loading hooks, plus static helpers for tracing, argument checks, stream
 * reading and Vorbis header parsing.
 */
public abstract class MediaUtil implements Checker {
    public abstract loader.LoadResult load(ModuleDataItemBean moduleDataItemBean);

    public abstract boolean accepts(String str);

    public abstract boolean matches(char c);

    public abstract void onAssistHandle(Object obj, int i, Bundle bundle);

    public abstract boolean isAvailable();

    /**
     * Returns the first index at or after i whose char matches, or -1. i equal to length is
     * allowed and yields -1.
     */
    public int indexIn(CharSequence charSequence, int i) {
        int length = charSequence.length();
        AppUtils.checkPositionIndex(i, length);
        while (i < length) {
            if (matches(charSequence.charAt(i))) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Trace sections exist only from API 18 and are a no-op below that. Each beginTrace must be
     * paired with endTrace on the same thread.
     */
    public static void beginTrace(String str) {
        if (PaddingBytes.SDK_INT >= 18) {
            Trace.beginSection(str);
        }
    }

    public static boolean isClassAvailable(String str) {
        if (device.DeviceCheck.isEmpty(str)) {
            return false;
        }
        try {
            Class.forName(str);
            return true;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    public static void checkKeyValue(Object obj, Object obj2) {
        if (obj == null) {
            throw new NullPointerException("null key in entry: null=" + obj2);
        } else if (obj2 == null) {
            throw new NullPointerException("null value in entry: " + obj + "=null");
        }
    }

    public static void checkNonNegative(int i, String str) {
        if (i < 0) {
            throw new IllegalArgumentException(str + " cannot be negative but was: " + i);
        }
    }

    /**
     * Throws when the value does not fit an int, e.g. 2147483648L; -1L returns -1.
     */
    public static int toIntExact(long j) {
        int i = (int) j;
        if (i == j) {
            return i;
        }
        throw new IllegalArgumentException(audit.AuditHelper.format("Out of range: %s", Long.valueOf(j)));
    }

    public static void endTrace() {
        if (PaddingBytes.SDK_INT >= 18) {
            Trace.endSection();
        }
    }

    /**
     * Two hex digits make one byte, so an odd length drops the last digit (5 chars give 2 bytes).
     * A non-hex pair throws NumberFormatException. The bytes are decoded with the platform default
     * charset.
     */
    public static String hexToString(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        byte[] bArr = new byte[(str.length() / 2)];
        for (int i = 0; i < bArr.length; i++) {
            int i2 = i * 2;
            bArr[i] = Integer.valueOf(str.substring(i2, i2 + 2), 16).byteValue();
        }
        return new String(bArr);
    }

    /**
     * Arguments are source width, source height, target width, target height; target dimensions
     * must be nonzero. The smaller ratio is rounded down to a power of two, minimum 1. Example:
     * 4000x3000 to 1000x1000 gives min(3,4)=3, so 2.
     */
    public static int calculateSampleSize(int i, int i2, int i3, int i4) {
        int min = Math.min(i2 / i4, i / i3);
        int highestOneBit = Math.max(1, min == 0 ? 0 : Integer.highestOneBit(min));
        if (Log.isLoggable("Utils", 2) && highestOneBit > 1) {
            Log.v("Utils", "Downsampling WEBP, sampleSize: " + highestOneBit + ", target dimens: [" + i3 + "x" + i4
                    + "], actual dimens: [" + i + "x" + i2 + "]");
        }
        return highestOneBit;
    }

    /**
     * Counts bits up to the highest set bit: 5 gives 3, and 0 or any negative gives 0.
     */
    public static int bitLength(int i) {
        int i2 = 0;
        while (i > 0) {
            i2++;
            i >>>= 1;
        }
        return i2;
    }

    /**
     * Reads to end of stream and returns null instead of throwing on IOException. The stream is
     * left open.
     */
    public static byte[] readAllBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] bArr = new byte[16384];
            while (true) {
                int read = inputStream.read(bArr);
                if (read != -1) {
                    byteArrayOutputStream.write(bArr, 0, read);
                } else {
                    byteArrayOutputStream.flush();
                    return byteArrayOutputStream.toByteArray();
                }
            }
        } catch (IOException e2) {
            if (Log.isLoggable("Utils", 5)) {
                Log.w("Utils", "Error reading data from stream", e2);
            }
            return null;
        }
    }

    /**
     * Returns true when no config exists for i. Otherwise returns false while the last failure
     * stored under str is within notRequestIntervalMinutes, e.g. 5 minutes is 300000 ms. A missing
     * timestamp reads as 0 and so allows refresh. abs makes a future timestamp count as recent
     * too.
     */
    public static boolean shouldRefresh(Context context, int i, String str) {
        boolean z = true;
        ad.refresh.RefreshConfig queryDiluteConfig = DiluteDataManager.getInstance(context).queryDiluteConfig(i);
        if (queryDiluteConfig == null) {
            return z;
        }
        String[] strArr = new String[4];
        strArr[0] = "adsdk_mopub";
        strArr[1] = "MoPubRefreshFailure ";
        strArr[2] = "isOutOfFailDuration";
        long interval = ((long) DiluteDataManager.getInstance(context).queryDiluteConfig(i).notRequestIntervalMinutes) * 60000;
        strArr[3] = " notRequestInterval:" + interval;
        com.cs.bd.commerce.util.AdLog2.log(strArr);
        if (Math.abs(System.currentTimeMillis() - new app.playback.MultiPurposeHolder(context, "mopub_refresh_failure", 0).getLongValue(str, 0)) <= interval) {
            z = false;
        }
        return z;
    }

    /**
     * Also reports on when SharedState is initialized, even with the screen off.
     */
    public static boolean isScreenOn2(Context context) {
        return ((PowerManager) context.getSystemService("power")).isScreenOn() || SharedState.getInstance(context).initialized;
    }

    /**
     * With z the type-3 header is checked first; with z2 the framing bit must be set. The returned
     * length is 15 plus the vendor length, plus 4 and its length per comment, plus 1 framing byte.
     * Example: a 10-char vendor and one 6-char comment give 15+10+10+1=36.
     */
    public static vorbis.CommentHeader readVorbisHeaders(ParsableBuffer parsableBuffer, boolean z, boolean z2) throws ParserException {
        if (z) {
            verifyVorbisHeader(3, parsableBuffer, false);
        }
        String vendor = parsableBuffer.readString((int) parsableBuffer.readUnsignedInt(), text.Encodings.DEFAULT_CHARSET);
        int length = vendor.length() + 15;
        long count = parsableBuffer.readUnsignedInt();
        String[] strArr = new String[((int) count)];
        int i = length;
        for (int i2 = 0; ((long) i2) < count; i2++) {
            strArr[i2] = parsableBuffer.readString((int) parsableBuffer.readUnsignedInt(), text.Encodings.DEFAULT_CHARSET);
            i = i + 4 + strArr[i2].length();
        }
        if (!(!z2 || (parsableBuffer.readUnsignedByte() & 1) != 0)) {
            throw new ParserException("framing bit expected to be set");
        }
        return new vorbis.CommentHeader(vendor, strArr, i + 1);
    }

    public static int[] toIntArray(Collection collection) {
        if (collection instanceof primitives.IntListView) {
            primitives.IntListView intListView = (primitives.IntListView) collection;
            return intListView.toIntArray();
        }
        Object[] array = collection.toArray();
        int length = array.length;
        int[] iArr = new int[length];
        for (int i = 0; i < length; i++) {
            Object obj = array[i];
            obj.getClass();
            iArr[i] = ((Number) obj).intValue();
        }
        return iArr;
    }

    /**
     * With z set, failures return false instead of throwing. At least 7 bytes are needed: the type
     * byte plus a six-byte signature. Bytes read before a mismatch stay consumed.
     */
    public static boolean verifyVorbisHeader(int i, ParsableBuffer parsableBuffer, boolean z) throws ParserException {
        if (parsableBuffer.bytesLeft() < 7) {
            if (!z) {
                throw new ParserException("too short header: " + parsableBuffer.bytesLeft());
            }
            return false;
        } else if (parsableBuffer.readUnsignedByte() != i) {
            if (!z) {
                String valueOf = String.valueOf(Integer.toHexString(i));
                throw new ParserException(valueOf.length() != 0 ? "expected header type ".concat(valueOf) : new String("expected header type "));
            }
            return false;
        } else if (parsableBuffer.readUnsignedByte() == 118 && parsableBuffer.readUnsignedByte() == 111 && parsableBuffer.readUnsignedByte() == 114 && parsableBuffer.readUnsignedByte() == 98 && parsableBuffer.readUnsignedByte() == 105 && parsableBuffer.readUnsignedByte() == 115) {
            return true;
        } else {
            if (!z) {
                throw new ParserException("expected characters 'vorbis'");
            }
            return false;
        }
    }
}
