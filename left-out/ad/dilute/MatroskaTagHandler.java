/*
 * Bundles many unrelated roles in one handler; the constructor used decides the role through the
 * int kind and the Object source. Each interface method casts source to the type its role needs,
 * so calling a method meant for a different role fails with ClassCastException. The roles are:
 * native-ad callbacks that turn SDK results into SparseArray payloads; ab-config request callbacks
 * that record check times and pass the response on; a loader factory; a big-endian byte reader
 * over a ByteBuffer; and a Matroska element handler that fills a MatroskaExtractor's state and
 * splits laced blocks into samples. Smaller roles build an empty EnumSet from a generic type,
 * collect annotated ordering entries, register gesture callbacks and count requests per timestamp
 * in SQLite.
 */
package ad.dilute;

import app.plugin.host.zone.bridge.HostBridge;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.SparseArray;

import gesture.GestureHost;
import gesture.GestureHostImpl;
import gesture.GestureSource;

import app.playback.MultiPurposeHolder;

import com.google.gson.JsonIOException;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import app.threading.ParsableBuffer;

import media.ParserException;

import java.io.EOFException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import nativead.NativeAdContainer;
import nativead.NativeAdData;
import nativead.NativeAdLoader;

import ad.gdt.bridge.DispatchRunnable;

import extractor.CryptoData;
import extractor.ExtractorInput;
import extractor.UnseekableSeekMap;

import intercept.Interceptor2;

import loader.AssetFetcherFactory;
import loader.AssetLoader;
import loader.Request2;
import loader.ResourceLoader;
import loader.Session;
import loader.StatusListener;

import matroska.MatroskaExtractor;
import matroska.Track;
import matroska.VarintReader;

import reader.ByteReader;
import reader.ReadPastEndException;

import entries.OrderedEntry;

import ordering.Describable;
import ordering.OrderCollector;

import ab.AbRequestListener;
import ab.AbResponse;
import abkind.TypedAbConfig;
import abtype.AbType;
import ad.config.AdConfigManager;
import ad.dilute2.AbstractDiluteManager;
import annotation.Order;
import avoid.AvoiderInfo;
import callback.ResultCallback;
import collection.LongArray;
import com.cs.bd.commerce.util.AdLog2;
import database.DatabaseAccess;
import describe.Describer;
import event.EventHandler;
import listener.NativeAdListener;
import logging.NativeAdLog;
import prefs.PreferenceReader;
import prefs.PreferenceStore;
import receiver.NetworkChangeReceiver;

public final class MatroskaTagHandler implements NativeADEventListener, NativeADUnifiedListener, StatusListener,
		AssetFetcherFactory, ByteReader, AbRequestListener, Interceptor2, EventHandler,
		ResultCallback, OrderCollector {


	/**
	 * Role selector set by the constructors: 7 reads preference values, 13 collects ordering
	 * entries, 9 parses Matroska, 6 reads a ByteBuffer and 4 builds asset loaders; buildLoader is
	 * the only method that branches on it later.
	 */
	public int kind;
	/**
	 * Role-specific backing object; its runtime type must match the methods called, for example a
	 * ByteBuffer for the byte reader or a MatroskaExtractor for the element callbacks.
	 */
	public Object source;

	public MatroskaTagHandler(Context context, int kind) {
		this.kind = kind;
		// Kind 7 snapshots four values from the "adsdk_quatara1" preferences at construction, so
		// later changes to those preferences are not seen by this instance; missing strings become
		// null and missing booleans false.
		switch (kind) {
			case 7:
				PreferenceReader quataraSharedPref = PreferenceStore.get(context, "adsdk_quatara1").preferences;
				source = new AvoiderInfo(
						quataraSharedPref.getString("simc", null),
						quataraSharedPref.getString("localc", null),
						quataraSharedPref.getBoolean("vpnCon", false),
						quataraSharedPref.getBoolean("hasSim", false));
				break;
			default:
				// Every kind other than 7 ends up here, including the kind 0 used by getInstance.
				source = HostBridge.getInstance(context);
		}
	}


	public static MatroskaTagHandler instance;

	/**
	 * Lazy process-wide singleton guarded by the class lock; only the Context passed on the first
	 * call is used, and later contexts are ignored.
	 */
	public synchronized static MatroskaTagHandler getInstance(Context context) {
		if (instance == null) {
			instance = new MatroskaTagHandler(context, 0);
		}
		return instance;
	}

	/**
	 * Generic constructor used by the other role constructors; the caller must pass a model whose
	 * type matches the methods that will be called.
	 */
	public MatroskaTagHandler(Object model, int kind) {
		this.kind = kind;
		this.source = model;
	}

	@Override
	public Object createEnumSet() {
		// The source must be a ParameterizedType whose first type argument is a plain Class. For
		// EnumSet<Color> this returns an empty EnumSet of Color, while a raw type or an argument
		// such as a type variable throws JsonIOException.
		Type type = (Type) this.source;
		if (!(type instanceof ParameterizedType)) {
			throw new JsonIOException("Invalid EnumSet type: " + type.toString());
		}
		Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
		if (!(elementType instanceof Class<?>)) {
			throw new JsonIOException("Invalid EnumSet type: " + type.toString());
		}
		return EnumSet.noneOf((Class) elementType);
	}

	/**
	 * Ordering-collector role: source starts as an empty list that collectOrdering appends to.
	 */
	public MatroskaTagHandler() {
		this.kind = 13;
		source = new ArrayList();
	}

	/**
	 * Delegates to the no-argument constructor, so kind ends up 13 and the argument has no effect.
	 */
	public MatroskaTagHandler(int kind) {
		this();
	}

	public MatroskaTagHandler(MatroskaExtractor extractor) {
		// Kind 9 makes the Matroska element callbacks below cast source to this extractor.
		this(extractor, 9);
	}

	@Override
	public void collectOrdering(Describable published, Object order) {
		// Appends one OrderedEntry per call, so entries keep the order in which the collector is
		// called; duplicates are not filtered.
		List describables = (List) this.source;
		Describer describer = (Describer) order;

		Order orderAnnotation = (Order) published.getAnnotation(Order.class);
		// A missing @Order annotation yields a null order value instead of a default number.
		Integer orderValue = orderAnnotation != null ? Integer.valueOf(orderAnnotation.order()) : null;
		describables.add(new OrderedEntry(
				describer, 1, orderValue
		));
	}

	@Override
	public void onADExposed() {
		NativeAdLog.log("onADExposed");
		// Only notifies when the container has a callback; the SparseArray is filled by the helper
		// call before being handed to that callback.
		NativeAdContainer nativesContainer = (NativeAdContainer) this.source;
		if (nativesContainer.callback != null) {
			SparseArray sparseObjects = new SparseArray();
			com.bytedance.sdk.gromore.init.b_2.q(60009, sparseObjects, -99999987, -99999985, Void.class);
			nativesContainer.callback.apply(sparseObjects);
		}
	}

	@Override
	public void onADClicked() {
		NativeAdLog.log("onADClicked");
		NativeAdContainer nativesContainer = (NativeAdContainer) this.source;
		// Click handling is delegated entirely to the container, unlike exposure, which builds its
		// own payload here.
		nativesContainer.onClicked();
	}

	@Override
	public void onADError(AdError adError) {
	}

	@Override
	public void onADStatusChanged() {
	}

	@Override
	public void onNoAD(AdError errCode) {
		NativeAdLog.log("onNoAD adError = " + errCode);
		NativeAdLoader loadAndShowNative = (NativeAdLoader) this.source;
		// Passes the error object unchanged to the loader's static error notifier.
		NativeAdLoader.notifyError(loadAndShowNative, errCode);
	}

	@Override
	public void onADLoaded(List<NativeUnifiedADData> list) {
		// A null list is logged with size 0 and then produces no callback at all.
		int listSize = 0;
		if (list != null) {
			listSize = list.size();
		}

		NativeAdLog.log("onADLoaded native list = " + list + " list.size = " + listSize);
		NativeAdLoader loadAndShowNative = (NativeAdLoader) this.source;
		if (loadAndShowNative.callback != null && list != null) {
			SparseArray sparseObjects = new SparseArray();
			// Each SDK ad is wrapped in a NativeAdData that starts unexposed and gets its own
			// listener that refers back to the wrapper.
			ArrayList nativeDatas = new ArrayList(list.size());
			Iterator adDataIterator = list.iterator();
			while (adDataIterator.hasNext()) {
				NativeUnifiedADData adData = (NativeUnifiedADData) adDataIterator.next();
				NativeAdData nativeData = new NativeAdData();
				nativeData.exposed = false;
				NativeAdListener listener = new NativeAdListener(nativeData, 2);
				nativeData.listener = listener;
				nativeData.adData = adData;
				nativeDatas.add(nativeData);
			}

			// The wrapped list and two fixed values go into the payload under the keys the
			// loader's callback reads.
			sparseObjects.put(50015, nativeDatas);
			sparseObjects.put(-99999987, 60000);
			sparseObjects.put(-99999985, null);
			loadAndShowNative.callback.apply(sparseObjects);
		}
	}

	@Override
	public void onAbRequestError(int errorCode, String errorMessage) {
		// The source is a DispatchRunnable whose payload is the dilute manager that issued the
		// request.
		AbstractDiluteManager manager = (AbstractDiluteManager) ((DispatchRunnable) source).payload;
		AdLog2.log("mopub_dilute", "[AbStractAbManager::requestAb] 请求bid为:" +
				manager.bid + "的ab限制配置网络异常，开始网络变化的监听");
		// On a network failure the manager starts watching connectivity, presumably to retry, and
		// still continues with onReady so the caller is not left waiting.
		manager.registerConnectivityReceiver();
		manager.onReady();
	}

	@Override
	public void onAbRequestFinished(String result, AbResponse cCallbacks) {
		AbstractDiluteManager manager = (AbstractDiluteManager) ((DispatchRunnable) this.source).payload;
		// Calling getClass fails fast with NullPointerException if the payload is null.
		manager.getClass();
		try {
			NetworkChangeReceiver connectivityReceiver = manager.receiver;
			// Clears the flag before unregistering so a second finish does not unregister twice;
			// any failure here is only printed so the config is still processed.
			if (connectivityReceiver != null && manager.receiverRegistered) {
				manager.receiverRegistered = false;
				manager.context.unregisterReceiver(connectivityReceiver);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		AbType abType = manager.abType;
		Context context = manager.context;
		// Remember when the configuration of this AB type was last checked
		switch (((TypedAbConfig) abType).kind) {
			case 9: {
				AdConfigManager configManager = AdConfigManager.getInstance(context);
				long currentTimeMillis = System.currentTimeMillis();
				((MultiPurposeHolder) configManager.store).putLong("ad_sdk_amazon_app_id_last_check_time", currentTimeMillis);
				((MultiPurposeHolder) configManager.store).commit();
				break;
			}
			case 15: {
				AdConfigManager configManager = AdConfigManager.getInstance(context);
				long currentTimeMillis = System.currentTimeMillis();
				((MultiPurposeHolder) configManager.store).putLong("ad_sdk_mopub_dilute_cfg_save_time", currentTimeMillis);
				((MultiPurposeHolder) configManager.store).commit();
				break;
			}
			case 16: {
				AdConfigManager configManager = AdConfigManager.getInstance(context);
				long currentTimeMillis = System.currentTimeMillis();
				((MultiPurposeHolder) configManager.store).putLong("ad_sdk_mopub_control_cfg_save_time", currentTimeMillis);
				((MultiPurposeHolder) configManager.store).commit();
				break;
			}
			case 17:
				break;
			default: {
				AdConfigManager configManager = AdConfigManager.getInstance(context);
				long currentTimeMillis = System.currentTimeMillis();
				SharedPreferences.Editor editor = ((SharedPreferences) configManager.preferences).edit();
				editor.putLong("ad_sdk_mopub_supply_dilute_ab_check_time", currentTimeMillis);
				editor.commit();
				break;
			}
		}
		// The response is passed on after the timestamp is saved, whatever kind it was.
		manager.onConfig(cCallbacks);
	}

	@Override
	public Session buildLoader(Request2 multiFactory) {
		// Kind 4 uses the asset manager with this object as the fetcher factory; any other kind
		// casts source to Resources and builds the inner loader for Uri to AssetFileDescriptor
		// through the given factory.
		switch (this.kind) {
			case 4:
				return new AssetLoader(((AssetManager) this.source), this);
			default:
				return new ResourceLoader(((Resources) this.source), multiFactory.build(Uri.class, AssetFileDescriptor.class));
		}
	}

	/**
	 * Called when a Matroska element starts; it resets or creates the per-element state that later
	 * value callbacks fill in, so the order is start, then values.
	 */
	public void onElementStart(int id, long elementOffsetBytes, long elementSize) throws ParserException {
		MatroskaExtractor state = (MatroskaExtractor) source;

		com.bumptech.glide.c_2.j(state.extractorOutput);
		switch (id) {
			case 160:
				// Each new block group starts without a reference-block mark; the 251 integer
				// callback sets it again if one is present.
				state.blockHasReferenceBlock = false;
				break;
			case 174:
				// A new track starts with -1 as the "not set" value for size, stereo, projection
				// and color fields, plus fallback values: 1 channel, 8000 Hz, "eng" language,
				// flagDefault true and luminance 1000/200. Later integer, float and string
				// callbacks overwrite these.
				Track track = new Track();
				track.width = -1;
				track.height = -1;
				track.displayWidth = -1;
				track.displayHeight = -1;
				track.displayUnit = 0;
				track.stereoMode = -1;
				track.projectionPoseYaw = 0.0F;
				track.projectionPosePitch = 0.0F;
				track.projectionPoseRoll = 0.0F;
				track.projectionData = null;
				track.projectionType = -1;
				track.hasColorInfo = false;
				track.colorSpace = -1;
				track.colorTransfer = -1;
				track.colorRange = -1;
				track.maxContentLuminance = 1000;
				track.maxFrameAverageLuminance = 200;
				track.primaryRChromaticityX = -1.0F;
				track.primaryRChromaticityY = -1.0F;
				track.primaryGChromaticityX = -1.0F;
				track.primaryGChromaticityY = -1.0F;
				track.primaryBChromaticityX = -1.0F;
				track.primaryBChromaticityY = -1.0F;
				track.whitePointChromaticityX = -1.0F;
				track.whitePointChromaticityY = -1.0F;
				track.maxMasteringLuminance = -1.0F;
				track.minMasteringLuminance = -1.0F;
				track.channelCount = 1;
				track.audioBitDepth = -1;
				track.sampleRate = 8000;
				track.codecDelayNs = 0L;
				track.seekPreRollNs = 0L;
				track.flagDefault = true;
				track.language = "eng";
				state.currentTrack = track;
				break;
			case 187:
				// Resets per cue point so that only the first cluster position of each cue point
				// is recorded (see the 241 case).
				state.seenClusterPositionForCurrentCuePoint = false;
				break;
			case 19899:
				// -1 marks the seek entry id and position as not yet read for this entry.
				state.seekEntryId = -1;
				state.seekEntryPosition = -1L;
				break;
			case 20533:
				state.assertInTrackEntry(id);
				state.currentTrack.hasContentEncryption = true;
				break;
			case 21968:
				state.assertInTrackEntry(id);
				state.currentTrack.hasColorInfo = true;
				break;
			case 408125543:
				long segmentContentPosition = state.segmentContentPosition;
				// -1 means no segment has been seen yet; a second segment at a different offset is
				// rejected, while seeing the same offset again is accepted.
				if (segmentContentPosition != -1 && segmentContentPosition != elementOffsetBytes) {
					throw new ParserException("Multiple Segment elements not supported");
				}
				state.segmentContentPosition = elementOffsetBytes;
				state.segmentContentSize = elementSize;
				break;
			case 475249515:
				// Cue times and cluster positions start as fresh lists each time this element
				// begins; the 179 and 241 cases append to them in pairs.
				state.cueTimesUs = new LongArray(7);
				state.cueClusterPositions = new LongArray(7);
				break;
			case 524531317:
				// The seek map is sent at most once. If cue-based seeking is off or no cue
				// position is known, an unseekable map with the current duration is sent;
				// otherwise seekForCues is set and the map is not sent yet.
				if (state.sentSeekMap) {
					break;
				}
				if (!state.seekForCuesEnabled || state.cuesContentPosition == -1) {
					state.extractorOutput.seekMap(new UnseekableSeekMap(state.durationUs));
					state.sentSeekMap = true;
					break;
				} else {
					state.seekForCues = true;
					break;
				}
		}
	}

	/**
	 * Stores an unsigned-integer element. Track fields require an open track entry through
	 * assertInTrackEntry, and some ids only check that a version or algorithm is supported and
	 * throw ParserException otherwise.
	 */
	public void setIntegerElement(int id, long value) throws ParserException {
		MatroskaExtractor state = (MatroskaExtractor) source;
		switch (id) {
			case 231:
				// Timecodes are converted with the current timecode scale, so the scale element
				// must arrive before the values that depend on it.
				state.clusterTimecodeUs = state.scaleTimecodeToUs(value);
				break;
			case 17143:
				if (value != 1) {
					throw new ParserException("EBMLReadVersion " + value + " not supported");
				}
				break;
			case 17029:
				if (value != 1 && value != 2) {
					throw new ParserException("DocTypeReadVersion " + value + " not supported");
				}
				break;
			case 18408:
				if (value != 1) {
					throw new ParserException("AESSettingsCipherMode " + value + " not supported");
				}
				break;
			case 21420:
				// Seek positions are stored relative to the segment content; for example, 4096
				// with the segment content at 48 gives an absolute position of 4144.
				state.seekEntryPosition = value + state.segmentContentPosition;
				break;
			case 25188:
				state.assertInTrackEntry(id);
				state.currentTrack.audioBitDepth = (int) value;
				break;
			case 2807729:
				state.durationTimecode = value;
				break;
			case 2352003:
				state.assertInTrackEntry(id);
				state.currentTrack.defaultSampleDurationNs = (int) value;
				break;
			case 155:
				state.blockDurationUs = state.scaleTimecodeToUs(value);
				break;
			case 159:
				state.assertInTrackEntry(id);
				state.currentTrack.channelCount = (int) value;
				break;
			case 16980:
				if (value != 3) {
					throw new ParserException("ContentCompAlgo " + value + " not supported");
				}
				break;
			case 241:
				// Only the first cluster position per cue point is kept; further ones are ignored
				// until element 187 starts again.
				if (!state.seenClusterPositionForCurrentCuePoint) {
					state.assertInCues(id);
					state.cueClusterPositions.add(value);
					state.seenClusterPositionForCurrentCuePoint = true;
				}
				break;
			case 131:
				state.assertInTrackEntry(id);
				state.currentTrack.type = (int) value;
				break;
			case 22186:
				state.assertInTrackEntry(id);
				state.currentTrack.codecDelayNs = value;
				break;
			case 251:
				state.blockHasReferenceBlock = true;
				break;
			case 21690:
				state.assertInTrackEntry(id);
				state.currentTrack.displayHeight = (int) value;
				break;
			case 21680:
				state.assertInTrackEntry(id);
				state.currentTrack.displayWidth = (int) value;
				break;
			case 21432:
				// Only the four listed layout values change projectionType; any other value leaves
				// the -1 default from track creation.
				int layout = (int) value;
				state.assertInTrackEntry(id);
				if (layout == 3) {
					state.currentTrack.projectionType = 1;
				} else if (layout == 15) {
					state.currentTrack.projectionType = 3;
				} else if (layout == 1) {
					state.currentTrack.projectionType = 2;
				} else if (layout == 0) {
					state.currentTrack.projectionType = 0;
				}
				break;
			case 21682:
				state.assertInTrackEntry(id);
				state.currentTrack.displayUnit = (int) value;
				break;
			case 136:
				state.assertInTrackEntry(id);
				// Only exactly 1 counts as true; any other value, including 2, clears the flag.
				state.currentTrack.flagDefault = value == 1;
				break;
			case 21930:
				state.assertInTrackEntry(id);
				state.currentTrack.flagForced = value == 1;
				break;
			case 30321:
				state.assertInTrackEntry(id);
				// Values 0 to 3 are copied as they are; any other value leaves stereoMode at -1.
				int firstStereoMode = (int) value;
				if (firstStereoMode == 0) {
					state.currentTrack.stereoMode = 0;
				} else if (firstStereoMode == 1) {
					state.currentTrack.stereoMode = 1;
				} else if (firstStereoMode == 2) {
					state.currentTrack.stereoMode = 2;
				} else if (firstStereoMode == 3) {
					state.currentTrack.stereoMode = 3;
				}
				break;
			case 21945:
				state.assertInTrackEntry(id);
				// The two color range codes are swapped (1 becomes 2 and 2 becomes 1); other
				// values keep -1.
				int colorRange = (int) value;
				if (colorRange == 1) {
					state.currentTrack.colorRange = 2;
				} else if (colorRange == 2) {
					state.currentTrack.colorRange = 1;
				}
				break;
			case 21947:
				state.assertInTrackEntry(id);
				// Any color-primaries element marks the track as having color info, even if its
				// value matches none of the cases and colorSpace stays -1.
				state.currentTrack.hasColorInfo = true;
				int colorPrimaries = (int) value;
				if (colorPrimaries == 1) {
					state.currentTrack.colorSpace = 1;
				} else if (colorPrimaries == 9) {
					state.currentTrack.colorSpace = 6;
				} else if (colorPrimaries == 4 || colorPrimaries == 5 || colorPrimaries == 6 || colorPrimaries == 7) {
					state.currentTrack.colorSpace = 2;
				}
				break;
			case 21946:
				state.assertInTrackEntry(id);
				int colorTransfer = (int) value;
				// Three transfer codes share one result; 16 and 18 map to their own values, and
				// anything else keeps -1.
				if (colorTransfer == 1 || colorTransfer == 6 || colorTransfer == 7) {
					state.currentTrack.colorTransfer = 3;
				} else if (colorTransfer == 16) {
					state.currentTrack.colorTransfer = 6;
				} else if (colorTransfer == 18) {
					state.currentTrack.colorTransfer = 7;
				}
				break;
			case 21948:
				state.assertInTrackEntry(id);
				state.currentTrack.maxContentLuminance = (int) value;
				break;
			case 21949:
				state.assertInTrackEntry(id);
				state.currentTrack.maxFrameAverageLuminance = (int) value;
				break;
			case 20529:
				if (value != 0) {
					throw new ParserException("ContentEncodingOrder " + value + " not supported");
				}
				break;
			case 20530:
				if (value != 1) {
					throw new ParserException("ContentEncodingScope " + value + " not supported");
				}
				break;
			case 16871:
				state.assertInTrackEntry(id);
				state.currentTrack.blockAddIdType = (int) value;
				break;
			case 18401:
				if (value != 5) {
					throw new ParserException("ContentEncAlgo " + value + " not supported");
				}
				break;
			case 22203:
				state.assertInTrackEntry(id);
				state.currentTrack.seekPreRollNs = value;
				break;
			case 176:
				state.assertInTrackEntry(id);
				state.currentTrack.width = (int) value;
				break;
			case 186:
				state.assertInTrackEntry(id);
				state.currentTrack.height = (int) value;
				break;
			case 179:
				state.assertInCues(id);
				state.cueTimesUs.add(state.scaleTimecodeToUs(value));
				// Each cue time is scaled like a block timecode and paired by position with the
				// cluster position appended in the 241 case.
				break;
			case 238:
				state.blockAdditionalId = (int) value;
				break;
			case 21998:
				state.assertInTrackEntry(id);
				state.currentTrack.maxBlockAdditionId = (int) value;
				break;
			case 215:
				state.assertInTrackEntry(id);
				state.currentTrack.number = (int) value;
				break;
		}
	}

	/**
	 * Stores string elements; only the DocType is checked, and the three other handled ids require
	 * an open track entry.
	 */
	public void setStringElement(int id, String value) throws ParserException {
		MatroskaExtractor state = (MatroskaExtractor) source;
		switch (id) {
			case 134:
				state.assertInTrackEntry(id);
				state.currentTrack.codecId = value;
				break;
			case 17026:
				// Only the two doc types "webm" and "matroska" are accepted; a null value is also
				// rejected because equals is called on the literals.
				if (!"webm".equals(value) && !"matroska".equals(value)) {
					throw new ParserException("DocType " + value + " not supported");
				}
				break;
			case 21358:
				state.assertInTrackEntry(id);
				state.currentTrack.name = value;
				break;
			case 2274716:
				state.assertInTrackEntry(id);
				state.currentTrack.language = value;
				break;
		}
	}

	/**
	 * Float elements are narrowed: the timecode scale is truncated to long, the sample rate to int
	 * (44100.9 becomes 44100) and the color and pose values to float.
	 */
	public void setFloatElement(double value, int id) throws ParserException {
		MatroskaExtractor state = (MatroskaExtractor) source;
		switch (id) {
			case 17545:
				state.timecodeScale = (long) value;
				break;
			case 181:
				state.assertInTrackEntry(id);
				state.currentTrack.sampleRate = (int) value;
				break;
			case 21969:
				state.assertInTrackEntry(id);
				state.currentTrack.primaryRChromaticityX = (float) value;
				break;
			case 21970:
				state.assertInTrackEntry(id);
				state.currentTrack.primaryRChromaticityY = (float) value;
				break;
			case 21971:
				state.assertInTrackEntry(id);
				state.currentTrack.primaryGChromaticityX = (float) value;
				break;
			case 21972:
				state.assertInTrackEntry(id);
				state.currentTrack.primaryGChromaticityY = (float) value;
				break;
			case 21973:
				state.assertInTrackEntry(id);
				state.currentTrack.primaryBChromaticityX = (float) value;
				break;
			case 21974:
				state.assertInTrackEntry(id);
				state.currentTrack.primaryBChromaticityY = (float) value;
				break;
			case 21975:
				state.assertInTrackEntry(id);
				state.currentTrack.whitePointChromaticityX = (float) value;
				break;
			case 21976:
				state.assertInTrackEntry(id);
				state.currentTrack.whitePointChromaticityY = (float) value;
				break;
			case 21977:
				state.assertInTrackEntry(id);
				state.currentTrack.maxMasteringLuminance = (float) value;
				break;
			case 21978:
				state.assertInTrackEntry(id);
				state.currentTrack.minMasteringLuminance = (float) value;
				break;
			case 30323:
				state.assertInTrackEntry(id);
				state.currentTrack.projectionPoseYaw = (float) value;
				break;
			case 30324:
				state.assertInTrackEntry(id);
				state.currentTrack.projectionPosePitch = (float) value;
				break;
			case 30325:
				state.assertInTrackEntry(id);
				state.currentTrack.projectionPoseRoll = (float) value;
				break;
		}
	}

	/**
	 * Reads binary element content. Blocks (161 and 163) go through blockState: 0 means the track
	 * number is needed, 1 means the header and lacing sizes are needed, 2 means the header is
	 * parsed. Because of this, a call that is repeated after EOFException resumes at the stage
	 * already reached.
	 */
	public void readBlockData(int id, int contentSize, ExtractorInput input) throws ParserException, EOFException {
		MatroskaExtractor state = (MatroskaExtractor) source;

		SparseArray trackTable = state.tracks;

		if (id == 161 || id == 163) {
			ParsableBuffer scratch = state.scratch;
			if (state.blockState == 0) {
				VarintReader reader = state.varintReader;
				state.blockTrackNumber = (int) reader.readUnsignedVarint(input, false, true, 8);
				state.blockTrackNumberLength = reader.length;
				// Clears the duration of the previous block so a stale value is not applied to
				// this one.
				state.blockDurationUs = -9223372036854775807L;
				state.blockState = 1;
				scratch.reset(0);
			}
			Track track = (Track) trackTable.get(state.blockTrackNumber);
			// Blocks for unknown track numbers are skipped whole, minus the track-number bytes
			// already read, and the state machine resets.
			if (track == null) {
				input.skipFully(contentSize - state.blockTrackNumberLength);
				state.blockState = 0;
				return;
			}
			// Calling getClass fails with NullPointerException if the track has no output.
			track.output.getClass();
			if (state.blockState == 1) {
				state.readScratch(input, 3);
				// Bits 1 and 2 of the flags byte select the lacing: 0 none, 1 Xiph, 2 fixed size,
				// 3 EBML.
				int lacing = (scratch.data[2] & 6) >> 1;
				if (lacing == 0) {
					state.blockSampleCount = 1;
					int[] sizes = state.blockSampleSizes;
					if (sizes == null) {
						sizes = new int[1];
					} else if (sizes.length < 1) {
						sizes = new int[Math.max(sizes.length * 2, 1)];
					}
					state.blockSampleSizes = sizes;
					// Without lacing there is a single sample taking everything after the track
					// number and the 3-byte header; for example, content 100 with a 1-byte track
					// number gives 96.
					sizes[0] = contentSize - state.blockTrackNumberLength - 3;
				} else {
					state.readScratch(input, 4);
					// The lace count byte stores the count minus one, so 4 means 5 samples.
					int sampleCount = (scratch.data[3] & 0xff) + 1;
					state.blockSampleCount = sampleCount;
					int[] sizes = state.blockSampleSizes;
					if (sizes == null) {
						sizes = new int[sampleCount];
					} else if (sizes.length < sampleCount) {
						sizes = new int[Math.max(sizes.length * 2, sampleCount)];
					}
					state.blockSampleSizes = sizes;
					if (lacing == 2) {
						// Fixed-size lacing: all frames share the remaining block data equally
						int blockDataSize = contentSize - state.blockTrackNumberLength - 4;
						int count = state.blockSampleCount;
						// Integer division: content 100, a 1-byte track number and 4 header bytes
						// leave 95 bytes, so 5 samples get 19 each; any remainder is not given to
						// any sample.
						Arrays.fill(sizes, 0, count, blockDataSize / count);
					} else if (lacing == 1) {
						// Xiph lacing: each size is a run of 255 bytes ended by a smaller byte
						int headerBytesRead = 4;
						int totalSamplesSize = 0;
						int lastIndex;
						int i = 0;
						while (true) {
							lastIndex = state.blockSampleCount - 1;
							if (i >= lastIndex) {
								break;
							}
							state.blockSampleSizes[i] = 0;
							while (true) {
								int nextHeaderBytes = headerBytesRead + 1;
								// The scratch buffer is asked to hold one more byte each time so
								// that data[headerBytesRead] can be read.
								state.readScratch(input, nextHeaderBytes);
								int frameSizeChunk = scratch.data[headerBytesRead] & 0xff;
								int frameSize = state.blockSampleSizes[i] += frameSizeChunk;
								// Size bytes add up until one is below 255; for example, 255, 255,
								// 10 gives 520.
								if (frameSizeChunk != 255) {
									totalSamplesSize += frameSize;
									i++;
									headerBytesRead = nextHeaderBytes;
									break;
								}
								headerBytesRead = nextHeaderBytes;
							}
						}
						// The last lace has no stored size; it gets whatever remains after the
						// track number, the lacing header and the earlier samples.
						state.blockSampleSizes[lastIndex] = contentSize - state.blockTrackNumberLength - headerBytesRead - totalSamplesSize;
					} else {
						if (lacing != 3) {
							throw new ParserException("Unexpected lacing value: " + lacing);
						}
						// EBML lacing: first size is a varint, the following ones are signed differences
						int headerBytesRead = 4;
						int totalSamplesSize = 0;
						int lastIndex;
						int i = 0;
						while (true) {
							lastIndex = state.blockSampleCount - 1;
							if (i >= lastIndex) {
								break;
							}
							state.blockSampleSizes[i] = 0;
							int readPosition = headerBytesRead + 1;
							state.readScratch(input, readPosition);
							// An all-zero first byte has no length marker bit, so the varint
							// cannot be sized.
							if (scratch.data[headerBytesRead] == 0) {
								throw new ParserException("No valid varint length mask found");
							}
							int lengthIndex = 0;
							long readValue;
							while (true) {
								if (lengthIndex >= 8) {
									readValue = 0L;
									headerBytesRead = readPosition;
									break;
								}
								// The position of the first set bit from the top gives the extra
								// bytes in the varint; for example, 0x40 means one extra byte.
								int lengthMask = 1 << 7 - lengthIndex;
								if ((scratch.data[headerBytesRead] & lengthMask) == 0) {
									lengthIndex++;
									continue;
								}
								int varintEnd = readPosition + lengthIndex;
								state.readScratch(input, varintEnd);
								// The marker bit is cleared and the following bytes are appended
								// big-endian.
								readValue = scratch.data[headerBytesRead] & 0xff & ~lengthMask;
								while (readPosition < varintEnd) {
									int nextByte = scratch.data[readPosition] & 0xff;
									readPosition++;
									readValue = readValue << 8 | nextByte;
								}
								if (i > 0) {
									// Every size after the first is a signed difference, centered
									// by subtracting 2^(7n-1)-1 for an n-byte varint. For a 1-byte
									// value this is 63: 0xBF gives 63-63=0, so the size is
									// unchanged, and 0xC1 gives +2, so the size grows from 5 to 7.
									readValue -= (1L << lengthIndex * 7 + 6) - 1L;
								}
								headerBytesRead = varintEnd;
								break;
							}
							// Differences must fit in an int before being added to the previous
							// size.
							if (readValue < -2147483648L || readValue > 2147483647L) {
								throw new ParserException("EBML lacing sample size out of range.");
							}
							int frameSize = (int) readValue;
							int[] sampleSizes = state.blockSampleSizes;
							if (i != 0) {
								frameSize += sampleSizes[i - 1];
							}
							sampleSizes[i] = frameSize;
							totalSamplesSize += frameSize;
							i++;
						}
						state.blockSampleSizes[lastIndex] = contentSize - state.blockTrackNumberLength - headerBytesRead - totalSamplesSize;
					}
				}
				byte[] bArr = scratch.data;
				// Byte 0 is sign-extended, so the relative timecode is signed 16-bit; bytes 0xFF
				// 0xFE give -2, which is then scaled and added to the cluster time.
				int timecodeHigh = bArr[0] << 8;
				int timecode = bArr[1] & 0xff | timecodeHigh;
				long j3 = state.clusterTimecodeUs;
				state.blockTimeUs = state.scaleTimecodeToUs(timecode) + j3;
				// The flag is 1 for tracks of type 2, and for 163 blocks whose header has bit 0x80
				// set; blocks with id 161 on other track types get 0.
				state.blockFlags = track.type != 2 && (id != 163 || (scratch.data[2] & 0x80) != 128) ? 0 : 1;
				state.blockState = 2;
				state.blockSampleIndex = 0;
			}
			if (id == 163) {
				while (state.blockSampleIndex < state.blockSampleCount) {
					int frameSize = state.writeSampleData(state.blockSampleSizes[state.blockSampleIndex], input, track);
					// Laced samples are spaced by the track's default duration: index 2 with
					// 20,000,000 ns adds 40,000 us to the block time.
					long blockTimeUs = state.blockTimeUs + state.blockSampleIndex * track.defaultSampleDurationNs / 1000;
					state.commitSampleToOutput(track, blockTimeUs, state.blockFlags, frameSize, 0);
					state.blockSampleIndex++;
				}
				// 163 blocks are finished here, so the state returns to 0 for the next block.
				state.blockState = 0;
				return;
			}
			// For 161 the samples are only written and their written sizes stored back; blockState
			// stays 2 so that a following 165 element is still accepted.
			while (true) {
				int sampleIndex = state.blockSampleIndex;
				if (sampleIndex >= state.blockSampleCount) {
					return;
				}
				int[] iArr2 = state.blockSampleSizes;
				iArr2[sampleIndex] = state.writeSampleData(iArr2[sampleIndex], input, track);
				state.blockSampleIndex++;
			}
		} else if (id == 165) {
			// Additional data is read only after a block header has been parsed; in any other
			// state this returns without reading or skipping the content.
			if (state.blockState == 2) {
				Track track = (Track) trackTable.get(state.blockTrackNumber);
				// Only id 4 on a "V_VP9" track is kept, in blockAdditionalData; everything else is
				// skipped so the input stays aligned.
				if (state.blockAdditionalId == 4 && "V_VP9".equals(track.codecId)) {
					ParsableBuffer buffer = state.blockAdditionalData;
					buffer.reset(contentSize);
					input.readFully(buffer.data, 0, contentSize);
					return;
				}
				input.skipFully(contentSize);
				return;
			}
			return;
		} else if (id == 16877) {
			state.assertInTrackEntry(id);
			Track track = state.currentTrack;
			int blockAddIdType = track.blockAddIdType;
			// The configuration bytes are stored only for the two listed blockAddIdType values, so
			// that type must be set first; any other type skips the content.
			if (blockAddIdType == 1685485123 || blockAddIdType == 1685480259) {
				track.dolbyVisionConfigBytes = new byte[contentSize];
				input.readFully(track.dolbyVisionConfigBytes, 0, contentSize);
				return;
			}
			input.skipFully(contentSize);
		} else if (id == 16981) {
			state.assertInTrackEntry(id);
			state.currentTrack.sampleStrippedBytes = new byte[contentSize];
			input.readFully(state.currentTrack.sampleStrippedBytes, 0, contentSize);
		} else if (id == 18402) {
			// The key bytes are read before the track-entry check, so the input has already
			// advanced if that check throws.
			byte[] encryptionKey = new byte[contentSize];
			input.readFully(encryptionKey, 0, contentSize);
			state.assertInTrackEntry(id);
			state.currentTrack.cryptoData = new CryptoData(1, encryptionKey, 0, 0);
		} else if (id == 21419) {
			// The SeekID must be 0 to 4 bytes; it is right-aligned in a zeroed 4-byte buffer and
			// read big-endian, so 0x12 0x34 gives 4660 and an empty ID gives 0.
			if (contentSize < 0 || contentSize > 4) {
				throw new ParserException("SeekID size " + contentSize + " not supported");
			}
			ParsableBuffer seekEntryIdBytes = state.seekEntryIdBytes;
			Arrays.fill(seekEntryIdBytes.data, (byte) 0);
			input.readFully(seekEntryIdBytes.data, 4 - contentSize, contentSize);
			seekEntryIdBytes.setPosition(0);
			state.seekEntryId = (int) seekEntryIdBytes.readUnsignedInt();
		} else if (id == 25506) {
			state.assertInTrackEntry(id);
			state.currentTrack.codecPrivate = new byte[contentSize];
			input.readFully(state.currentTrack.codecPrivate, 0, contentSize);
		} else if (id == 30322) {
			state.assertInTrackEntry(id);
			state.currentTrack.projectionData = new byte[contentSize];
			input.readFully(state.currentTrack.projectionData, 0, contentSize);
		} else {
			// Any binary element id not listed above is treated as a parse error.
			throw new ParserException("Unexpected id: " + id);
		}
	}

	@Override
	public short readUint8() throws ReadPastEndException {
		// Reads advance the shared buffer's position; an empty buffer throws instead of returning
		// a sentinel.
		if (((ByteBuffer) source).remaining() < 1) {
			throw new ReadPastEndException();
		}
		return (short) (((ByteBuffer) source).get() & 255);
	}

	@Override
	public int readUint16() throws ReadPastEndException {
		// Big-endian: Java evaluates the left read first, so bytes 0x01 0x02 give 258.
		return (readUint8() << 8) | readUint8();
	}

	@Override
	public long skip(long bytes) {
		// Clamped to what remains: 10 bytes left and a request for 100 moves 10 and returns 10; a
		// negative request moves the position backwards by that amount.
		int skipAmount = (int) Math.min(((ByteBuffer) source).remaining(), bytes);
		((ByteBuffer) source).position(((ByteBuffer) source).position() + skipAmount);
		return skipAmount;
	}

	@Override
	public int readIntoBuffer(int len, byte[] array) {
		int len0 = Math.min(len, ((ByteBuffer) source).remaining());
		// Returns -1 whenever nothing is copied, which includes a request of 0 bytes as well as an
		// exhausted buffer; data always lands at offset 0 of the array.
		if (len0 == 0) {
			return -1;
		} else {
			((ByteBuffer) source).get(array, 0, len0);
			return len0;
		}
	}

	@Override
	public com.bumptech.glide.load.data.k_2 createAssetFetcher(AssetManager assetManager, String assetPath) {
		// Used by the kind 4 loader path, which passes this object as the factory.
		return new com.bumptech.glide.load.data.k_2(assetManager, assetPath, 0);
	}

	/**
	 * Byte-reader role; setting big-endian order changes the caller's own buffer, not a copy.
	 */
	public MatroskaTagHandler(ByteBuffer buffer) {
		this.kind = 6;
		source = buffer;
		((ByteBuffer) source).order(ByteOrder.BIG_ENDIAN);
	}

	public void registerCallback(GestureSource gestureSource$IGestureSource) {
		GestureHost sourceContainer = (GestureHost) source;
		// Registers a callback that refers back to this handler, together with a holder that
		// carries this handler and the gesture source.
		GestureCallback callback = new GestureCallback(this);
		MultiPurposeHolder holder = new MultiPurposeHolder(12, this, gestureSource$IGestureSource);
		((GestureHostImpl) sourceContainer).register(callback, holder);
	}

	/**
	 * Increments the request count stored for one timestamp inside a single transaction: it reads
	 * the old count and writes count+1 with replace. A stored count of 0 or below counts as 0, so
	 * the first record writes 1.
	 */
	public void recordRequest(long timestamp) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = ((DatabaseAccess) source).getWritableDatabase();
			db.beginTransaction();
			cursor = db.query("MOPUB_CLIENT_REQ_COUNT_TABLE", new String[]{"reqCount"}, "timeStamp = ?", new String[]{String.valueOf(timestamp)}, null, null, null, null);
			int oldCount = 0;
			// With no matching row, oldCount stays 0.
			if (cursor != null && cursor.moveToNext()) {
				int i = cursor.getInt(cursor.getColumnIndex("reqCount"));
				if (i > 0) {
					oldCount = i;
				}
			}
			ContentValues values = new ContentValues(2);
			values.put("reqCount", oldCount + 1);
			values.put("timeStamp", timestamp);
			// replace inserts the row, or replaces an existing row when it conflicts on a unique
			// constraint.
			db.replace("MOPUB_CLIENT_REQ_COUNT_TABLE", null, values);
			db.setTransactionSuccessful();
		} catch (Throwable throwable) {
			// Errors are only logged; because setTransactionSuccessful was not reached,
			// endTransaction in the finally block rolls the changes back.
			AdLog2.logError("adsdk_mopub", "MopubReqTable:addRecord", throwable);
		} finally {
			try {
				// The cursor is closed before the transaction ends, and each cleanup step has its
				// own catch so that a failure in one does not skip the other.
				if (cursor != null) {
					cursor.close();
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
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
