/*
 * Wraps a GDT express native view as a mediation native ad that answers integer-coded requests.
 * The two entry points are applyFunction, which reads a SparseArray, and call, which reads a
 * ValueSet; they treat each code the same way and differ only in the action numbers passed to
 * deferred tasks. Code 6083 renders the view and 6081 returns it. Code 8109 marks the ad destroyed
 * and 8120 reads that flag; 8142 sends a win, 8144 a loss and 8147 the request id. When async is
 * set, SDK work goes to GdtThreadUtils through NativeAdAction or LossNotifyTask; otherwise it runs
 * on the calling thread.
 */
package ad.gdt.bridge;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class GdtNativeAd extends MediationNativeAd {
    public NativeExpressADView adView;
    public boolean async;
    public volatile boolean destroyed;
    public GdtExpressLoader loader;

    public GdtNativeAd(MediationAdLoaderBaseFunction params, Function parent) {
        super(params, parent);
    }

    @Override
    public Object applyFunction(int op, SparseArray params, Class returnType) {
        int type = op;
        // Code 6083 is handled by the outer else near the end. Every code that matches no branch,
        // including 8109 after its work, ends at checkClassType(returnType).
        if (type != 6083) {
            if (type == 6081) {
                // Under server bidding, the view's own eCPM is written back as its bid eCPM before
                // the view is handed out.
                if (isServerBidding()) {
                    NativeExpressADView view = adView;
                    view.setBidECPM(view.getECPM());
                }
                return adView;
            }
            if (type == 8135) {
                return Boolean.TRUE;
            }
            if (type == 8109) {
                // The flag is set before the map removal and the posted destroy. So code 8120
                // already reports true while the destroy is still pending on the main thread.
                destroyed = true;
                // loader.getClass() throws a NullPointerException if loader is null; the map
                // itself is a static field of GdtExpressLoader.
                loader.getClass();
                HashMap map = GdtExpressLoader.adsByView;
                if (map != null) {
                    loader.getClass();
                    map.remove(adView);
                }
                // Destroy is always posted to the main looper, whatever async says. Type 5 falls
                // into NativeAdAction's out-of-range branch, which destroys the view and skips a
                // null one.
                new Handler(Looper.getMainLooper()).post(new NativeAdAction(this, 5));
            } else if (type == 8120) {
                return destroyed;
            }
            if (type != 8142) {
                if (type != 8144) {
                    if (type == 8147) {
                        return getRequestIdSafely();
                    }
                } else {
                    // The map stored under key 8006 may hold a bidding_lose_reason. Only a
                    // BiddingLossReason value is converted by BiddingHelper into the int that is
                    // sent; any other value sends nothing.
                    Map err = MediationValueUtil.objectValue(params.get(8006), Map.class, null);
                    if (err != null && adView != null) {
                        try {
                            Object reason = err.get("bidding_lose_reason");
                            if (reason instanceof MediationConstant.BiddingLossReason) {
                                int price = BiddingHelper.toLossReason((MediationConstant.BiddingLossReason) reason);
                                if (async) {
                                    GdtThreadUtils.execute(new LossNotifyTask(this, price, 0));
                                } else {
                                    adView.sendLossNotification(0, price, null);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else if (adView != null) {
                try {
                    // A win is sent only when a view exists. SDK exceptions are swallowed, so the
                    // mediation request still returns a value.
                    if (async) {
                        GdtThreadUtils.execute(new NativeAdAction(this, 0));
                    } else {
                        adView.sendWinNotification((int) getCpm());
                    }
                } catch (Exception ignored2) {
                }
            }
        } else if (async) {
            // Rendering uses GdtThreadUtils.post rather than execute. Action 4 renders and does
            // nothing if the view is null.
            GdtThreadUtils.post(new NativeAdAction(this, 4));
        } else {
            NativeExpressADView view2 = adView;
            if (view2 != null) {
                view2.render();
            }
        }
        return MediationValueUtil.checkClassType(returnType);
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> cls) {
        ValueSet slot = valueSet;
        if (type != 6083) {
            if (type == 6081) {
                if (isServerBidding()) {
                    NativeExpressADView view = adView;
                    view.setBidECPM(view.getECPM());
                }
                Object nativeAd = adView;
                return (T) nativeAd;
            }
            if (type == 8135) {
                return (T) Boolean.TRUE;
            }
            if (type == 8109) {
                destroyed = true;
                loader.getClass();
                HashMap map = GdtExpressLoader.adsByView;
                if (map != null) {
                    loader.getClass();
                    map.remove(adView);
                }
                // call passes 2 where applyFunction passes 5; NativeAdAction destroys the view for
                // both.
                new Handler(Looper.getMainLooper()).post(new NativeAdAction(this, 2));
            } else if (type == 8120) {
                return (T) Boolean.valueOf(destroyed);
            }
            if (type != 8142) {
                if (type != 8144) {
                    if (type == 8147) {
                        return (T) getRequestIdSafely();
                    }
                } else {
                    // Same key and lookup as applyFunction, but read from the ValueSet.
                    Map err = slot.objectValue(8006, Map.class);
                    if (err != null && adView != null) {
                        try {
                            Object reason = err.get("bidding_lose_reason");
                            if (reason instanceof MediationConstant.BiddingLossReason) {
                                int price = BiddingHelper.toLossReason((MediationConstant.BiddingLossReason) reason);
                                if (async) {
                                    GdtThreadUtils.execute(new LossNotifyTask(this, price, 1));
                                } else {
                                    adView.sendLossNotification(0, price, null);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else if (adView != null) {
                try {
                    if (async) {
                        // Action 3 here and 0 in applyFunction both send the win in
                        // NativeAdAction.
                        GdtThreadUtils.execute(new NativeAdAction(this, 3));
                    } else {
                        adView.sendWinNotification((int) getCpm());
                    }
                } catch (Exception ignored2) {
                }
            }
        } else if (async) {
            // Action 1 here and 4 in applyFunction both render in NativeAdAction.
            GdtThreadUtils.post(new NativeAdAction(this, 1));
        } else {
            NativeExpressADView view2 = adView;
            if (view2 != null) {
                view2.render();
            }
        }
        return (T) MediationValueUtil.checkClassType(cls);
    }

    @Override
    public ValueSet values() {
        return null;
    }

    /**
     * Returns the view's request id, or null; it never throws.
     */
    public String getRequestIdSafely() {
        GdtNativeAd client = this;
        String value = null;
        // In synchronous mode the view is read on the caller's thread.
        if (!client.async) {
            return client.readRequestId();
        }
        // waits at most 500 ms for the request id read on the worker
        Future future = GdtThreadUtils.submit(new RequestIdCallable(client));
        try {
            // A timeout, interruption or failure inside the task is caught and printed, and leaves
            // value null.
            value = (String) future.get(500L, TimeUnit.MILLISECONDS);
            return value;
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return value;
    }

    /**
     * Looks up request_id in the view's extra-info map and returns it as a string. A missing view,
     * a missing entry or any throwable gives null.
     */
    public String readRequestId() {
        try {
            NativeExpressADView view = adView;
            if (view != null) {
                Object requestId = view.getExtraInfo().get("request_id");
                if (requestId != null) {
                    return requestId.toString();
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Reports the dislike twice with the same fixed reason text: first as a click with an empty
     * map, then as a selection with index -1.
     */
    public void notifyDislikeClose() {
        notifyDislikeClick("gdt信息流模板dislike接口无关闭原因", new HashMap());
        notifyDislikeSelect(-1, "gdt信息流模板dislike接口无关闭原因");
    }
}
