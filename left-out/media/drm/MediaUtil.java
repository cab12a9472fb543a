/*
 * Combines an abstract base, whose subclasses provide loading, string acceptance, character
 * matching, assist handling and availability, with unrelated static helpers. indexIn is the one
 * concrete instance method and builds on matches. The static helpers cover trace sections,
 * argument checks, hex decoding, image downsampling, stream reading, refresh throttling by stored
 * failure time, screen state and Vorbis comment-header parsing.
 */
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

public abstract class MediaUtil implements Checker {
    public abstract loader.LoadResult load(ModuleDataItemBean moduleDataItemBean);

    public abstract boolean accepts(String str);

    public abstract boolean matches(char c);

    public abstract void onAssistHandle(Object obj, int i, Bundle bundle);

    public abstract boolean isAvailable();

    /**
     * Scans forward from i and returns the first position where matches is true, or -1. For "a1b"
     * with a digit matcher and i = 0 it returns 1. The position is passed to checkPositionIndex
     * first.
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
     * Trace sections exist from API 18; on older devices this and endTrace do nothing, and each
     * begin must be paired with an end on the same thread.
     */
    public static void beginTrace(String sectionName) {
        if (PaddingBytes.SDK_INT >= 18) {
            Trace.beginSection(sectionName);
        }
    }

    /**
     * Names rejected by DeviceCheck.isEmpty return false without a lookup. Class.forName also
     * initializes the class when it is found.
     */
    public static boolean isClassAvailable(String className) {
        if (device.DeviceCheck.isEmpty(className)) {
            return false;
        }
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Checks the key first, so when both are null the message names the key.
     */
    public static void checkKeyValue(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    public static void checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }

    /**
     * Casting and comparing back detects overflow: 2147483648L casts to -2147483648, which
     * differs, so it throws.
     */
    public static int toIntExact(long value) {
        int result = (int) value;
        if (result == value) {
            return result;
        }
        throw new IllegalArgumentException(audit.AuditHelper.format("Out of range: %s", Long.valueOf(value)));
    }

    public static void endTrace() {
        if (PaddingBytes.SDK_INT >= 18) {
            Trace.endSection();
        }
    }

    /**
     * Reads two hex digits per byte and ignores an odd trailing digit: "4142" gives bytes 0x41 and
     * 0x42, decoded with the platform default charset. Non-hex text throws NumberFormatException.
     */
    public static String hexToString(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return hex;
        }
        byte[] bytes = new byte[(hex.length() / 2)];
        for (int i = 0; i < bytes.length; i++) {
            int offset = i * 2;
            bytes[i] = Integer.valueOf(hex.substring(offset, offset + 2), 16).byteValue();
        }
        return new String(bytes);
    }

    /**
     * Takes the smaller of the two size ratios and rounds it down to a power of two, at least 1.
     * Source 4000x3000 with target 1000x500 gives ratios 4 and 6, so 4; a ratio of 3 gives 2. A
     * zero target dimension throws ArithmeticException.
     */
    public static int calculateSampleSize(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        int min = Math.min(sourceHeight / targetHeight, sourceWidth / targetWidth);
        int highestOneBit = Math.max(1, min == 0 ? 0 : Integer.highestOneBit(min));
        if (Log.isLoggable("Utils", 2) && highestOneBit > 1) {
            Log.v("Utils", "Downsampling WEBP, sampleSize: " + highestOneBit + ", target dimens: [" + targetWidth + "x"
                    + targetHeight + "], actual dimens: [" + sourceWidth + "x" + sourceHeight + "]");
        }
        return highestOneBit;
    }

    /**
     * Counts shifts until the value reaches zero, so 5 (binary 101) gives 3; zero and negative
     * inputs give 0.
     */
    public static int bitLength(int i) {
        int bits = 0;
        while (i > 0) {
            bits++;
            i >>>= 1;
        }
        return bits;
    }

    /**
     * Copies in 16 KB chunks until end of stream. On IOException it logs and returns null rather
     * than a partial array. The stream is left open.
     */
    public static byte[] readAllBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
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
     * Returns true when no config exists for this id. Otherwise it returns false while the failure
     * time stored under key str is within notRequestIntervalMinutes of now: 5 minutes gives 300000
     * ms. Math.abs makes a time up to that far in the future block refresh too.
     */
    public static boolean shouldRefresh(Context context, int i, String str) {
        boolean refresh = true;
        ad.refresh.RefreshConfig config = DiluteDataManager.getInstance(context).queryDiluteConfig(i);
        if (config == null) {
            return refresh;
        }
        String[] strArr = new String[4];
        strArr[0] = "adsdk_mopub";
        strArr[1] = "MoPubRefreshFailure ";
        strArr[2] = "isOutOfFailDuration";
        long interval = ((long) DiluteDataManager.getInstance(context).queryDiluteConfig(i).notRequestIntervalMinutes) * 60000;
        strArr[3] = " notRequestInterval:" + interval;
        com.cs.bd.commerce.util.AdLog2.log(strArr);
        if (Math.abs(System.currentTimeMillis() - new app.playback.MultiPurposeHolder(context, "mopub_refresh_failure", 0).getLongValue(str, 0)) <= interval) {
            refresh = false;
        }
        return refresh;
    }

    /**
     * Returns true when the display is on or SharedState is initialized, whichever holds.
     */
    public static boolean isScreenOn2(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn() || SharedState.getInstance(context).initialized;
    }

    /**
     * With checkHeaderType the type-3 header is checked first; with hasFramingBit the framing bit
     * must be set. The returned length is 15 plus the vendor length, plus 4 and its length per
     * comment, plus 1 framing byte.
     * Example: a 10-char vendor and one 6-char comment give 15+10+10+1=36.
     */
    public static vorbis.CommentHeader readVorbisHeaders(ParsableBuffer parsableBuffer, boolean checkHeaderType, boolean hasFramingBit) throws ParserException {
        if (checkHeaderType) {
            verifyVorbisHeader(3, parsableBuffer, false);
        }
        // The length prefix is an unsigned 32-bit value cast to int before reading the string.
        String vendor = parsableBuffer.readString((int) parsableBuffer.readUnsignedInt(), text.Encodings.DEFAULT_CHARSET);
        int length = vendor.length() + 15;
        long count = parsableBuffer.readUnsignedInt();
        String[] comments = new String[((int) count)];
        for (int i = 0; i < count; i++) {
            comments[i] = parsableBuffer.readString((int) parsableBuffer.readUnsignedInt(), text.Encodings.DEFAULT_CHARSET);
            // Adds the 4-byte length prefix plus the string's char count, which equals its byte
            // count only for one-byte chars.
            length = length + 4 + comments[i].length();
        }
        if (hasFramingBit && (parsableBuffer.readUnsignedByte() & 1) == 0) {
            throw new ParserException("framing bit expected to be set");
        }
        return new vorbis.CommentHeader(vendor, comments, length + 1);
    }

    /**
     * IntListView supplies its own array. Other collections are copied element by element, with
     * each element cast to Number and narrowed by intValue.
     */
    public static int[] toIntArray(Collection collection) {
        if (collection instanceof primitives.IntListView) {
            primitives.IntListView intListView = (primitives.IntListView) collection;
            return intListView.toIntArray();
        }
        Object[] array = collection.toArray();
        int length = array.length;
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            Object obj = array[i];
            // getClass throws NullPointerException on a null element before the cast.
            obj.getClass();
            result[i] = ((Number) obj).intValue();
        }
        return result;
    }

    /**
     * With quiet set, failures return false instead of throwing. At least 7 bytes are needed: the type
     * byte plus a six-byte signature. Bytes read before a mismatch stay consumed.
     */
    public static boolean verifyVorbisHeader(int headerType, ParsableBuffer parsableBuffer, boolean quiet) throws ParserException {
        if (parsableBuffer.bytesLeft() < 7) {
            if (!quiet) {
                throw new ParserException("too short header: " + parsableBuffer.bytesLeft());
            }
            return false;
        } else if (parsableBuffer.readUnsignedByte() != headerType) {
            if (!quiet) {
                throw new ParserException("expected header type " + Integer.toHexString(headerType));
            }
            return false;
        } else if (parsableBuffer.readUnsignedByte() == 118 && parsableBuffer.readUnsignedByte() == 111 && parsableBuffer.readUnsignedByte() == 114 && parsableBuffer.readUnsignedByte() == 98 && parsableBuffer.readUnsignedByte() == 105 && parsableBuffer.readUnsignedByte() == 115) {
            return true;
        } else {
            if (!quiet) {
                throw new ParserException("expected characters 'vorbis'");
            }
            return false;
        }
    }
}
