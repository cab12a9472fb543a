/*
 * Wraps one untyped target object and implements many unrelated interfaces over it: view styling,
 * a single-segment table, ad and video event callbacks, image type reading, stream encoding and
 * resource conversion, player buffering, and SQLite helpers. Each method casts target to the one
 * type it needs, so which methods work depends on the constructor or object used to build the
 * instance. Ad and video events build a SparseArray of keyed values and pass it to the apply
 * method of a bridge held by the target. The image methods, database helpers and styling setters
 * each work only on their own target type.
 */
package ad.dilute2;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.load.ImageHeaderParser;
import com.kk.taurus.playerbase.AVPlayer;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ad.callback.AdCallback;
import ad.callback.AdErrorBridge;

import common.AdapterCallback;

import database.DatabaseAccess;

import engine.ImageResource;

import gdt.GdtNativeAdapter;

import load.DataEncoder;
import load.HeaderParser;
import load.ImageSource;
import load.ImageTypeReader;

import loader.Request2;
import loader.Session;
import loader.StatusListener;
import loader.TypedSession;

import log.AdLog2;

import media.SegmentLocation;

import pool.LruBufferPool;

import resource.DrawableImageResource;

import segment.SegmentTable;

import sql.StatementWrapper;

import style.OvalOutlineProvider;
import style.RoundRectOutlineProvider;
import style.StyleSetter;

import transcode.ResourceConverter;

/**
 * Implements several unrelated callbacks by delegating to the wrapped {@link #target} object.
 */
public final class TargetAdapter implements UnifiedInterstitialMediaListener, NativeADEventListener,
        ImageTypeReader, StatusListener, DataEncoder, ResourceConverter, SegmentTable,
        com.kk.taurus.playerbase.player.c_2, StyleSetter, AdapterCallback {

    public static TargetAdapter instance;

    /**
     * Delegate for every method; calling a method whose cast does not match the stored object
     * throws ClassCastException.
     */
    public Object target;

    public TargetAdapter() {
    }

    public TargetAdapter(int channel, String productKey,
                         com.cs.bd.buytracker.j buytrackerDataCallback) {
        // The target becomes a buytracker object built from the channel, product key and data
        // callback.
        target = new com.cs.bd.buytracker.i(channel, productKey, buytrackerDataCallback);
    }

    public TargetAdapter(Object target) {
        this.target = target;
    }

    public TargetAdapter(int category) {
        // For any category other than 8 the target is a TypedHolder tagged 4 that points back at
        // this adapter; for 8 the target stays null.
        if (category != 8) {
            target = new TypedHolder(this, 4);
        }
    }

    @Override
    public Session createSession(Request2 request2) {
        // Works only with the TypedHolder target set by the category constructor; the request
        // argument is ignored.
        return new TypedSession((TypedHolder) target, 1);
    }

    @Override
    public final void setElevationShadow(float elevation) {
        // 0xff000000 is opaque black in ARGB, used as the default background.
        setElevationShadow(0xff000000, elevation);
    }

    @Override
    public final void setElevationShadow(int color, float elevation) {
        // Target must be a View; invalidate afterwards redraws it with the new background and
        // elevation.
        View view = (View) target;
        view.setBackgroundColor(color);
        ViewCompat.setElevation(view, elevation);
        view.invalidate();
    }

    @Override
    public final void setOvalRectShape() {
        // A null rect gives the oval provider no scaling rect.
        setOvalRectShape(null);
    }

    @Override
    public final void setOvalRectShape(Rect scaleRect) {
        View view = (View) target;
        // Clipping must be on for the outline shape to clip drawing; clearShapeStyle turns
        // clipping off but leaves the provider installed.
        view.setClipToOutline(true);
        view.setOutlineProvider(new OvalOutlineProvider(scaleRect));
    }

    @Override
    public final void setRoundRectShape(float radius) {
        setRoundRectShape(null, radius);
    }

    @Override
    public final void setRoundRectShape(Rect scaleRect, float radius) {
        View view = (View) target;
        view.setClipToOutline(true);
        view.setOutlineProvider(new RoundRectOutlineProvider(scaleRect, radius));
    }

    @Override
    public final void clearShapeStyle() {
        View view = (View) target;
        view.setClipToOutline(false);
    }

    @Override
    public SegmentLocation locationOf(long index) {
        // Describes exactly one segment: the target, cast to SegmentLocation, is returned for
        // every index, and the counts below are fixed at 1.
        return (SegmentLocation) target;
    }

    @Override
    public long firstIndex() {
        return 0;
    }

    @Override
    public long lengthOf(long index, long totalLength) {
        // The single segment spans the whole length, so a total of 5000 yields 5000 for any index.
        return totalLength;
    }

    @Override
    public long positionOf(long index) {
        return 0;
    }

    @Override
    public long firstAvailableIndex(long totalLength, long now) {
        return 0;
    }

    @Override
    public long indexAt(long position, long totalLength) {
        return 0;
    }

    @Override
    public long nextAvailableTime(long totalLength, long now) {
        // Returns the fixed value Long.MIN_VALUE + 1 whatever the arguments.
        return Long.MIN_VALUE + 1;
    }

    @Override
    public int availableCountOf(long totalLength, long now) {
        return 1;
    }

    @Override
    public int countOf(long totalLength) {
        return 1;
    }

    @Override
    public boolean isFixed() {
        return true;
    }

    public void onVideoPause() {
    }

    public void onVideoStart() {
    }

    public void onVideoLoading() {
    }

    public void onVideoInit() {
    }

    public void onVideoError(AdError adError) {
        AdLog2.a("onVideoError adError = " + adError);
        // Target must be an AdCallback; with no bridge set, the error is only logged.
        AdCallback adCallback = (AdCallback) this.target;
        if (adCallback.adBridge != null) {
            // The array carries the event code, the Void result type and the wrapped error under
            // their keys before the bridge applies it.
            SparseArray<Object> array = new SparseArray<Object>();
            array.put(-99999987, 60010);
            array.put(-99999985, Void.class);
            array.put(50006, new AdErrorBridge(adError));
            adCallback.adBridge.apply(array);
        }
    }

    public void onVideoPageOpen() {
    }

    public void onVideoPageClose() {
    }

    public void onVideoComplete() {
        AdLog2.a("onVideoComplete");
        AdCallback adCallback = (AdCallback) this.target;
        if (adCallback.adBridge != null) {
            SparseArray<Object> array = new SparseArray<Object>();
            // The array goes to the helper with the code 60005 and the same keys, then is applied
            // through the bridge.
            com.bytedance.sdk.gromore.init.b_2.q(60005, array, -99999987, -99999985, Void.class);
            adCallback.adBridge.apply(array);
        }
    }

    public void onVideoReady(long videoDuration) {
    }

    @Override
    public void onADExposed() {
        // Target must be a GdtNativeAdapter; exposure and click differ only in the code passed,
        // 1008 here and 1009 for clicks.
        GdtNativeAdapter adapter = (GdtNativeAdapter) target;
        if (adapter.mGMAd != null) {
            SparseArray<Object> array = new SparseArray<Object>();
            com.bytedance.sdk.gromore.init.b_2.q(1008, array, -99999987, -99999985, Void.class);
            adapter.mGMAd.apply(array);
        }
    }

    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onADClicked() {
        GdtNativeAdapter adapter = (GdtNativeAdapter) target;
        if (adapter.mGMAd != null) {
            SparseArray<Object> array = new SparseArray<Object>();
            com.bytedance.sdk.gromore.init.b_2.q(1009, array, -99999987, -99999985, Void.class);
            adapter.mGMAd.apply(array);
        }
    }

    @Override
    public void onADError(AdError error) {
    }

    public void notifyBuffering(int percent, Bundle extra) {
        // Target must be an AVPlayer, and its buffering listener is cast to TargetAdapter before
        // the percent and extras are forwarded.
        AVPlayer player = (AVPlayer) target;
        if (player.mOnBufferingListener != null) {
            ((TargetAdapter) player.mOnBufferingListener).notifyBuffering(percent, extra);
        }
    }

    @Override
    public ImageResource convert(ImageResource resource, ImageSource source) {
        // Target must be Resources; a null resource returns null without wrapping.
        Resources resources = (Resources) target;
        if (resource == null) {
            return null;
        }
        return new DrawableImageResource(resources, resource);
    }

    @Override
    public boolean encode(Object data, File file, ImageSource source) {
        // Data must be an InputStream and the target an LruBufferPool that lends the copy buffer.
        InputStream input = (InputStream) data;
        // Borrows a 65536-byte buffer; the finally block returns it to the pool on both success
        // and failure.
        byte[] buffer = (byte[]) ((LruBufferPool) this.target).get(65536, byte[].class);
        boolean success = false;
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);

            int read;
            // Copies in chunks of at most the buffer size: a 150000-byte stream is written as
            // 65536, 65536 and 18928 bytes, then read returns -1.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }

            output.close();
            success = true;
        } catch (IOException e) {
            // On an IOException the failure is logged only when debug level 3 is enabled, and
            // false is returned.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // Closing again in finally covers the path where an exception skipped the first close;
            // errors from this close are swallowed.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }

            ((LruBufferPool) this.target).put(buffer);
        }
        return success;
    }

    @Override
    public ImageHeaderParser.ImageType readType(HeaderParser parser) throws IOException {
        // Target must be an InputStream; reset in finally rewinds it to its last mark even when
        // getType throws.
        InputStream target = (InputStream) this.target;
        try {
            return parser.getType(target);
        } finally {
            target.reset();
        }
    }

    /**
     * Ids are comma separated and each non-empty one is inserted in its own transaction, so "a,,b"
     * inserts a and b, and a failure for one id is logged without stopping the rest.
     */
    public void insertSupplyAdUnitIds(String ids) {
        com.cs.bd.commerce.util.e.b("mopub_dilute", "下发的app补稀释id:" + ids);
        for (String id : ids.split(",")) {
            if (!TextUtils.isEmpty(id)) {
                // Target must be a Context; the holder's payload is expected to be a
                // DatabaseAccess.
                TypedHolder typedHolder = TypedHolder.getInstance((Context) (target));
                SQLiteDatabase db = null;
                try {
                    db = ((DatabaseAccess) typedHolder.payload).getWritableDatabase();
                    db.beginTransaction();
                    ContentValues values = new ContentValues();
                    values.put("adunit_id", id);
                    db.insert("SUPPLY_AD_UNIT_ID_TABLE", null, values);
                    // Reached only if insert did not throw; endTransaction in finally then
                    // commits, otherwise it rolls back.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    com.cs.bd.commerce.util.e.e("mopub_dilute", "SupplyAdUnitIdTable.insert Exception:" + e);
                } finally {
                    try {
                        if (db != null) {
                            db.endTransaction();
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Target must be an SQLiteDatabase; callers pair this with endTransaction2, calling
     * setTransactionSuccessful2 in between to commit.
     */
    public void beginTransaction2() {
        ((SQLiteDatabase) target).beginTransaction();
    }

    public void setTransactionSuccessful2() {
        ((SQLiteDatabase) target).setTransactionSuccessful();
    }

    public StatementWrapper compileStatement2(String sql) {
        StatementWrapper distributeStatement2 = new StatementWrapper(((SQLiteDatabase) target).compileStatement(sql), 12);
        return distributeStatement2;
    }

    public void endTransaction2() {
        ((SQLiteDatabase) target).endTransaction();
    }

    public Cursor rawQuery2(String sql, String[] selectionArgs) {
        // The returned Cursor is open and the caller must close it.
        Cursor cursor = ((SQLiteDatabase) target).rawQuery(sql, selectionArgs);
        return cursor;
    }
}
