/*
 * Bundles several unrelated roles into one class, and each role reads the shared delegate field
 * through a different cast. An instance must be built with the delegate that matches the methods
 * it will serve; a mismatch throws ClassCastException. The ad callbacks treat the delegate as a
 * SceneAd and forward events as SparseArray parameter maps, either to its listener or to its
 * interaction's listener. The request-count methods treat it as a database and read or update rows
 * keyed by gaid and position. The media methods treat it as an array of MediaSourceItem and
 * combine or fan out calls to each element, and readShort treats it as a big-endian ByteBuffer.
 */
package ad.dilute;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.SparseArray;

import com.cs.bd.commerce.util.AdLog2;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Map;

import ad.callback.AdErrorBridge;
import ad.callback.AdInteraction;
import ad.callback.SceneAd;

import database.DatabaseAccess;

import loader.AssetFetcherFactory;
import loader.AssetLoader;
import loader.Request2;
import loader.ResourceLoader;
import loader.Session;
import loader.StatusListener;

import logging.AdnLogger;

import media.MediaSourceItem;

import model.RequestCount;

import storage.ReqCountDatabase;

/**
 * Multi-purpose implementation; which interface is in use decides what {@code delegate} holds.
 */
public final class MultiAdapter implements NativeExpressMediaListener, RewardVideoADListener,
		StatusListener, AssetFetcherFactory, MediaSourceItem {

	/**
	 * Lazily created by getInstance; once it is set, later calls ignore their Context and return
	 * this same database-backed object.
	 */
	public static MultiAdapter instance;

	/**
	 * Read only in createFetcher, where 4 selects an AssetManager delegate; the Context and
	 * byte-array constructors fix it at 0 and 6.
	 */
	public final int type;
	/**
	 * Never reassigned; its runtime class must match the cast each method applies, otherwise the
	 * call throws ClassCastException.
	 */
	public final Object delegate;

	public MultiAdapter(Object delegate, int type) {
		this.type = type;
		this.delegate = delegate;
	}

	@Override
	public final void onVideoCached() {
		AdnLogger.log("adn onVideoCached");
		// prepareInteraction runs before sceneImpl.interaction is read, so whatever it sets up is
		// what the listener receives under key 50005. Code 60003 goes under key -99999987 and null
		// under -99999985.
		SceneAd sceneImpl = (SceneAd) this.delegate;
		if (sceneImpl.listener != null) {
			sceneImpl.prepareInteraction();
			SparseArray params = new SparseArray<>();
			params.put(-99999987, 60003);
			params.put(-99999985, null);
			params.put(50005, sceneImpl.interaction);
			sceneImpl.listener.apply(params);
		}
	}

	@Override
	public final void onVideoComplete() {
		AdnLogger.log("adn onVideoComplete");
		SceneAd sceneImpl = (SceneAd) this.delegate;
		// Completion goes to the interaction's listener rather than the scene listener, and
		// nothing is sent if either the interaction or its listener is null.
		if (sceneImpl.interaction != null) {
			AdInteraction adInteractionCallback = sceneImpl.interaction;
			if (adInteractionCallback.listener != null) {
				SparseArray params = new SparseArray<>();
				com.bytedance.sdk.gromore.init.b_2.q(60005, params, -99999987, -99999985, Void.class);
				adInteractionCallback.listener.apply(params);
			}
		}
	}

	/**
	 * Used by getInstance; the delegate is the shared request-count database, so queryRequestCount
	 * and saveRequestCount work on instances built here.
	 */
	public MultiAdapter(Context context) {
		type = 0;
		delegate = ReqCountDatabase.getInstance(context);
	}

	/**
	 * These NativeExpressADView callbacks ignore their events, so only the parameterless callbacks
	 * forward anything.
	 */
	@Override
	public final void onVideoCached(NativeExpressADView adView) {
	}

	/**
	 * ByteBuffer.wrap shares the array, so later writes to data show through readShort. limit
	 * throws IllegalArgumentException if it is negative or larger than data.length.
	 */
	public MultiAdapter(byte[] data, int limit) {
		type = 6;
		// limit() is called through Buffer so the call also resolves on runtimes without ByteBuffer.limit(int)
		delegate = ((Buffer) ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN)).limit(limit);
	}

	@Override
	public final void onVideoComplete(NativeExpressADView adView) {
	}

	/**
	 * synchronized so that two threads calling at once cannot each create their own instance.
	 */
	public static synchronized MultiAdapter getInstance(Context context) {
		if (instance == null) {
			instance = new MultiAdapter(context);
		}
		return instance;
	}

	/**
	 * bufferPosition is an absolute index checked against remaining(), which equals the limit
	 * while the position stays 0 as set by wrap. With a limit of 10, index 8 reads bytes 8 and 9,
	 * but index 9 returns -1 because only one byte is left. A stored -1 cannot be told apart from
	 * this result, and a negative index passes the check and makes getShort throw.
	 */
	public final short readShort(int bufferPosition) {
		short value;
		if (((ByteBuffer) this.delegate).remaining() - bufferPosition >= 2) {
			value = ((ByteBuffer) this.delegate).getShort(bufferPosition);
		} else {
			value = -1;
		}
		return value;
	}

	@Override
	public final Session createFetcher(Request2 request2) {
		Session result;
		switch (this.type) {
			case 4:
				result = new AssetLoader((AssetManager) this.delegate, this);
				break;
			default:
				result = new ResourceLoader((Resources) this.delegate, request2.build(Uri.class, InputStream.class));
		}
		return result;
	}

	/**
	 * Returns the smallest {@link MediaSourceItem#getNextTime()} of all items, or
	 * {@link Long#MIN_VALUE} if every item reports {@link Long#MIN_VALUE}.
	 */
	@Override
	public final long getNextTime() {
		// Long.MAX_VALUE marks that no item reported a time, so an empty array also yields
		// Long.MIN_VALUE. For items reporting 500, MIN_VALUE and 200, the result is 200.
		long minNextTime = Long.MAX_VALUE;
		for (MediaSourceItem master : (MediaSourceItem[]) delegate) {
			long nextTimeUs = master.getNextTime();
			if (nextTimeUs != Long.MIN_VALUE) {
				minNextTime = Math.min(minNextTime, nextTimeUs);
			}
		}
		return minNextTime == Long.MAX_VALUE ? Long.MIN_VALUE : minNextTime;
	}

	/**
	 * Returns true if any of the items is loading.
	 */
	@Override
	public final boolean isLoading() {
		// Stops at the first loading item; an empty array returns false.
		for (MediaSourceItem master : (MediaSourceItem[]) delegate) {
			if (master.isLoading()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads every row with no filter or order. On any exception the rows read so far are kept and
	 * returned, so an empty list can mean either no rows or an early failure.
	 */
	public final ArrayList queryRequestCount() {
		ArrayList list = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = ((DatabaseAccess) delegate).query("MOPUB_REQ_COUNT_TABLE_ADSDK",
					new String[]{"req_showCount", "lastOneHourTime", "gaid", "dilute_position"},
					null, null, null, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				list.add(new RequestCount(cursor.getInt(cursor.getColumnIndex("req_showCount")),
						cursor.getLong(cursor.getColumnIndex("lastOneHourTime")),
						cursor.getString(cursor.getColumnIndex("gaid")),
						cursor.getInt(cursor.getColumnIndex("dilute_position"))));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Filters on gaid and position, passing position as text in the selection arguments. Returns
	 * the first matching row, or null when none matches or the query fails.
	 */
	public final RequestCount queryRequestCount(int position, String gaid) {
		RequestCount requestCount = null;
		Cursor cursor = null;
		try {
			cursor = ((DatabaseAccess) delegate).query("MOPUB_REQ_COUNT_TABLE_ADSDK",
					new String[]{"req_showCount", "lastOneHourTime", "gaid", "dilute_position"},
					" gaid =? and dilute_position =? ", new String[]{gaid, "" + position},
					null, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				requestCount = new RequestCount(cursor.getInt(cursor.getColumnIndex("req_showCount")),
						cursor.getLong(cursor.getColumnIndex("lastOneHourTime")),
						cursor.getString(cursor.getColumnIndex("gaid")),
						cursor.getInt(cursor.getColumnIndex("dilute_position")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return requestCount;
	}

	@Override
	public final com.bumptech.glide.load.data.k_2 buildFetcher(AssetManager assetManager, String path) {
		return new com.bumptech.glide.load.data.k_2(assetManager, path, 1);
	}

	/**
	 * Lets the items continue loading until none of them makes progress.
	 *
	 * @return whether any item made progress
	 */
	@Override
	public final boolean drainUntil(long toPositionUs) {
		boolean advancedAny = false;
		boolean advancedMaster;
		do {
			// Long.MIN_VALUE means no item has a pending time, which ends the loop; if that
			// happens on the first pass, the method returns false.
			long nextMasterTimeUs = getNextTime();
			if (nextMasterTimeUs == Long.MIN_VALUE) {
				break;
			}
			advancedMaster = false;
			for (MediaSourceItem master : (MediaSourceItem[]) delegate) {
				long nextTimeUs = master.getNextTime();
				// The equality test drains the earliest item even when its time is past
				// toPositionUs. With items at 100 and 300 and a target of 150, the first pass
				// drains only the item at 100; if that item then reports no time, the next pass
				// drains the item at 300 anyway.
				if (nextTimeUs == nextMasterTimeUs
						|| (nextTimeUs != Long.MIN_VALUE && nextTimeUs <= toPositionUs)) {
					advancedMaster |= master.drainUntil(toPositionUs);
				}
			}
			advancedAny |= advancedMaster;
		} while (advancedMaster);
		return advancedAny;
	}

	/**
	 * Writes only to an existing row matched by gaid and position; when no row matches, update
	 * changes nothing and no row is inserted.
	 */
	public final void saveRequestCount(RequestCount requestCount) {
		int position = requestCount.dilutePosition;
		String gaid = requestCount.gaid;
		SQLiteDatabase writableDatabase = null;
		try {
			writableDatabase = ((DatabaseAccess) delegate).getWritableDatabase();
			writableDatabase.beginTransaction();

			ContentValues contentValues = new ContentValues();
			contentValues.put("req_showCount", Integer.valueOf(requestCount.showCount));
			contentValues.put("lastOneHourTime", Long.valueOf(requestCount.lastOneHourTime));
			contentValues.put("gaid", gaid);
			contentValues.put("dilute_position", Integer.valueOf(position));

			writableDatabase.update(
					"MOPUB_REQ_COUNT_TABLE_ADSDK",
					contentValues,
					" gaid =? and dilute_position =? ",
					new String[]{gaid, "" + position}
			);
			// Setting this before the finally block lets endTransaction commit; after an exception
			// this line is skipped and endTransaction rolls the update back.
			writableDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			AdLog2.e(
					"adsdk_mopub",
					"ReqCountTableAdSdk.update Exception:" + e
			);
		} finally {
			// Failures from endTransaction are only printed, so they never escape
			// saveRequestCount.
			try {
				if (writableDatabase != null) {
					writableDatabase.endTransaction();
				}
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}

	}

	@Override
	public final void onADClick() {
		AdnLogger.log("adn onADClick");
		// Click, show, close and reward events take the same path as completion and differ in the
		// numeric code passed along with params.
		SceneAd sceneImpl = (SceneAd) this.delegate;
		if (sceneImpl.interaction != null) {
			AdInteraction adInteractionCallback = sceneImpl.interaction;
			if (adInteractionCallback.listener != null) {
				SparseArray params = new SparseArray<>();
				com.bytedance.sdk.gromore.init.b_2.q(60004, params, -99999987, -99999985, Void.class);
				adInteractionCallback.listener.apply(params);
			}
		}
	}

	@Override
	public final void onADClose() {
		AdnLogger.log("adn onADClose");
		SceneAd sceneImpl = (SceneAd) this.delegate;
		if (sceneImpl.interaction != null) {
			AdInteraction adInteractionCallback = sceneImpl.interaction;
			if (adInteractionCallback.listener != null) {
				SparseArray params = new SparseArray<>();
				com.bytedance.sdk.gromore.init.b_2.q(60006, params, -99999987, -99999985, Void.class);
				adInteractionCallback.listener.apply(params);
			}
		}
	}

	/**
	 * Exposure is not forwarded to any listener.
	 */
	@Override
	public final void onADExpose() {
	}

	@Override
	public final void onADLoad() {
		AdnLogger.log("adn onADLoad");
		SceneAd sceneImpl = (SceneAd) this.delegate;
		// Same path as onVideoCached, but with code 60000.
		if (sceneImpl.listener != null) {
			sceneImpl.prepareInteraction();
			SparseArray params = new SparseArray<>();
			params.put(-99999987, 60000);
			params.put(-99999985, null);
			params.put(50005, sceneImpl.interaction);
			sceneImpl.listener.apply(params);
		}
	}

	@Override
	public final void onADShow() {
		AdnLogger.log("adn onADShow");
		SceneAd sceneImpl = (SceneAd) this.delegate;
		if (sceneImpl.interaction != null) {
			AdInteraction adInteractionCallback = sceneImpl.interaction;
			if (adInteractionCallback.listener != null) {
				SparseArray params = new SparseArray<>();
				com.bytedance.sdk.gromore.init.b_2.q(60002, params, -99999987, -99999985, Void.class);
				adInteractionCallback.listener.apply(params);
			}
		}
	}

	@Override
	public final void onError(AdError adError) {
		AdnLogger.log("adnOnError adError = " + adError);
		// Errors go to the scene listener rather than the interaction, skip prepareInteraction,
		// and carry the AdError wrapped in an AdErrorBridge under key 50006.
		SceneAd sceneImpl = (SceneAd) this.delegate;
		if (sceneImpl.listener != null) {
			SparseArray params = new SparseArray<>();
			params.put(-99999987, 60001);
			params.put(-99999985, null);
			params.put(50006, new AdErrorBridge(adError));
			sceneImpl.listener.apply(params);
		}
	}

	@Override
	public final void onReward(Map map) {
		com.bytedance.sdk.gromore.init.b_2.z("adn onReward map = ", map);
		SceneAd sceneImpl = (SceneAd) this.delegate;
		if (sceneImpl.interaction != null) {
			AdInteraction adInteractionCallback = sceneImpl.interaction;
			if (adInteractionCallback.listener != null) {
				SparseArray params = new SparseArray<>();
				com.bytedance.sdk.gromore.init.b_2.q(60007, params, -99999987, -99999985, Void.class);
				// The reward map is added after the shared entries, under key 50010, and a null
				// map is forwarded as null.
				params.put(50010, map);
				adInteractionCallback.listener.apply(params);
			}
		}
	}

	@Override
	public final void onVideoError(NativeExpressADView adView, AdError adError) {
	}

	@Override
	public final void onVideoInit(NativeExpressADView adView) {
	}

	@Override
	public final void onVideoLoading(NativeExpressADView adView) {
	}

	@Override
	public final void onVideoPageClose(NativeExpressADView adView) {
	}

	@Override
	public final void onVideoPageOpen(NativeExpressADView adView) {
	}

	@Override
	public final void onVideoPause(NativeExpressADView adView) {
	}

	@Override
	public final void onVideoReady(NativeExpressADView adView, long l) {
	}

	@Override
	public final void onVideoStart(NativeExpressADView adView) {
	}

	/**
	 * Returns the smallest {@link MediaSourceItem#getMinTime()} of all items, or
	 * {@link Long#MIN_VALUE} if every item reports {@link Long#MIN_VALUE}.
	 */
	@Override
	public final long getMinTime() {
		// Uses the same sentinel handling as getNextTime, applied to getMinTime.
		long minTime = Long.MAX_VALUE;
		for (MediaSourceItem master : (MediaSourceItem[]) delegate) {
			long minTimeUs = master.getMinTime();
			if (minTimeUs != Long.MIN_VALUE) {
				minTime = Math.min(minTime, minTimeUs);
			}
		}
		return minTime == Long.MAX_VALUE ? Long.MIN_VALUE : minTime;
	}

	@Override
	public final void advance(long toPositionUs) {
		for (MediaSourceItem master : (MediaSourceItem[]) delegate) {
			master.advance(toPositionUs);
		}
	}
}
