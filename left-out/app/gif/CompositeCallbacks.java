/*
 * Gathers many callback, codec, loader and transformation contracts into one object, most of them
 * with empty bodies or constant results, so one instance can be handed wherever any of these
 * listeners is expected. The parts that do work are these: transform copies a GIF's data bytes
 * into a new AnimatedDrawable. The codec queries delegate to the platform MediaCodecList. The
 * loader factories build DefaultLoader instances. readFromStream parses one text line. The only
 * state is sizeHint, set by the constructors.
 */
package app.gif;

import ad.dilute.MultiAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;

import app.ads.AutoRefresher;

import app.country.ImageCallback;
import app.country.LifecycleListener;
import app.country.LoadCallback;
import app.country.ResourceCallback;

import app.pool.Releasable;

import app.threading.PaddingBytes;

import adsource.AdSource;

import analytics.AnalyticsListener;

import buffer.BufferHolder;
import buffer.BufferView;

import codec.CodecAdapter;
import codec.CodecSource;
import codec.MediaCodecAdapter;
import codec.ResultCallback;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import data.DataSource;
import data.Resource;

import drawable.AnimatedDrawable;

import events.EventListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import loader.DefaultLoader;
import loader.LoadListener;
import loader.RequestContext;
import loader.RequestOptions;

import media.MediaSourceItem;

import progress.ProgressListener;

import resource.ImageResource;

import screen.ScreenListener;

import source.ImageSource;

import view.ViewHolder;

public final class CompositeCallbacks implements ResourceTransformation, LifecycleListener, ResourceCallback, ImageCallback, Releasable, ProgressListener, AutoRefresher, AdSource, ViewHolder, AnalyticsListener, CodecSource, ResultCallback, ScreenListener, Resource, LoadListener, EventListener {
    public int sizeHint;

    public CompositeCallbacks() {
        // Defaults sizeHint to 22 through the int constructor.
        this(22);
    }

    public CompositeCallbacks(final Object o) {
        // The argument is ignored, and sizeHint always becomes 26.
        this(26);
    }

    public static MultiAdapter ofSources(final MediaSourceItem... array) {
        // Wraps the given items in a MultiAdapter with 7 as its second argument. Calling with no
        // items passes an empty array.
        return new MultiAdapter(array, 7);
    }

    @Override
    public long adjust(final long n) {
        // Returns its input unchanged, so 5 stays 5.
        return n;
    }

    @Override
    public void attach(final LoadCallback loadCallback) {
    }

    @Override
    public void attachActivity(final Activity activity) {
    }

    @Override
    public boolean canRecycle(final Context context, final Bitmap bitmap, final float n) {
        return false;
    }

    @Override
    public void destroy() {
    }

    @Override
    public MediaCodecInfo getCodecInfoAt(final int n) {
        // Delegates to the platform codec list. Valid indices run from zero to getCodecCount()
        // minus one.
        return MediaCodecList.getCodecInfoAt(n);
    }

    @Override
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public boolean isHardwareAccelerated(final String s, final MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onBitmapsChanged(final Bitmap bitmap, final Bitmap bitmap2) {
    }

    @Override
    public Resource createLoader(final RequestOptions requestOptions, final RequestContext requestContext) {
        return new DefaultLoader(requestOptions, requestContext);
    }

    @Override
    public void onResult(final Object o) {
    }

    @Override
    public ImageResource transform(final ImageResource imageResource, final ImageSource imageSource) {
        // A read-only view of the GIF's data gets its own position and limit, so reading from it
        // leaves the source buffer's position untouched.
        final ByteBuffer asReadOnlyBuffer = ((GifDrawable) imageResource.get()).n.a.a.getData().asReadOnlyBuffer();
        BufferView obtainSource;
        if (!asReadOnlyBuffer.isReadOnly() && asReadOnlyBuffer.hasArray()) {
            obtainSource = new BufferView(asReadOnlyBuffer.array(), asReadOnlyBuffer.arrayOffset(), asReadOnlyBuffer.limit());
        } else {
            obtainSource = null;
        }
        // Reuse the backing array only when it spans the whole buffer; otherwise copy the bytes.
        byte[] array;
        if (obtainSource == null || obtainSource.offset != 0 || obtainSource.limit != ((byte[])obtainSource.data).length) {
            final ByteBuffer asReadOnlyBuffer2 = asReadOnlyBuffer.asReadOnlyBuffer();
            // Copies limit() bytes starting from position zero, so the whole buffer is taken even
            // if its position had moved.
            array = new byte[asReadOnlyBuffer2.limit()];
            ((Buffer)asReadOnlyBuffer2).position(0);
            asReadOnlyBuffer2.get(array);
        }
        else {
            array = asReadOnlyBuffer.array();
        }
        // The result is a new AnimatedDrawable. The incoming resource is not modified here.
        return new AnimatedDrawable(array);
    }

    @Override
    public boolean isFeatureSupported(final String feature, final String mimeType, final MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // Returns true only for the secure-playback feature on the video/avc MIME type, and the
        // capabilities are never consulted. For example, secure-playback on video/hevc gives
        // false.
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    @Override
    public CodecAdapter wrapCodec(final MediaCodec codec) {
        return new MediaCodecAdapter(codec);
    }

    @Override
    public Resource createDefault(){
        // Works like createLoader, but with the default options and a null request context.
        return new DefaultLoader(RequestOptions.DEFAULT, null);
    }

    @Override
    public void onTrimMemory(final int n) {
    }

    @Override
    public void release() {
    }

    @Override
    public Object readFromStream(final Uri uri, final DataSource dataSource) throws IOException {
        // Only the first text line is parsed, decoded with the platform default charset. The uri
        // is ignored, and an empty stream passes null to parse.
        return PaddingBytes.parse(new BufferedReader(new InputStreamReader(dataSource)).readLine());
    }

    @Override
    public void setEnabled(final boolean b) {
    }

    @Override
    public void start(final LoadCallback loadCallback) {
        // Signals start on the callback at once and synchronously, and does nothing else.
        loadCallback.onStart();
    }

    public CompositeCallbacks(final int n) {
        // This is the only place sizeHint is assigned, and nothing in this class reads it.
        this.sizeHint = n;
    }
}
