/*
 * Runs one deferred job per instance. run switches on the type fixed at construction and casts the
 * payload to the class that case expects, so a mismatched type and payload fail with
 * ClassCastException. The jobs cover bid-win reporting, draining a reference queue, rescanning a
 * disk cache, load-failure reporting, capturing a looper queue, sending an A/B test HTTP request,
 * running loader tasks, detaching ad listeners, posting a context state message and lifting a
 * popup above the keyboard. Every case returns after its work except case 2, which loops until its
 * thread is interrupted.
 */
package ad.gdt.bridge;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;

import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.cs.bd.commerce.util.AdLog2;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;

import abtest.AbTestHttpHandler;
import ad.dilute.MatroskaTagHandler;
import ad.dilute2.AbstractDiluteManager;
import adsdk.AdLoadTask;
import adsdk.AdSdkSettings;
import adsdk.LooperWorker;
import app.net.DomainConfig;
import app.net.JsonResponseParser;
import app.net.RequestDispatcher;
import cache.ReferenceCleaner;
import cache.TrackedReference;
import diskcache.LimitedDiskCache;
import http.THttpRequest;
import ks.KsFullVideoLoader;
import ks.KsInterstitialLoader;
import ks.KsLoadTask;
import ks.KsNotifyTask;
import ks.KsRenderTask;
import ks.KsRewardVideoLoader;
import monitor.ContextStateChecker;
import parser.ResponseDecoder;
import popup.PopupKeyboardUtils;
import security.AuditHelper;
import task.DeferredAction;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

// Runs one of several deferred jobs on the given payload, selected by type.
public final class DispatchRunnable implements Runnable {
   /**
    * Cases 0 to 14 select named jobs, and any other value takes the popup keyboard case.
    */
   public final int type;
   public final Object payload;

   public DispatchRunnable(Object payload, int type) {
      this.type = type;
      this.payload = payload;
   }

   @Override
   public final void run() {
      switch (type) {
         case 0: {
            BiddingAdHolder holder = (BiddingAdHolder) payload;
            // The holder's cpm is converted to int by the cast before the win is reported.
            holder.ad.sendWinNotification((int) holder.getCpm());
            return;
         }
         case 1: {
            com.bumptech.glide.p_2 owner = (com.bumptech.glide.p_2) payload;
            owner.p.i(owner);
            return;
         }
         case 2: {
            ReferenceCleaner cleaner = (ReferenceCleaner) payload;

            // This case returns only when its thread is interrupted. It blocks on the reference
            // queue and releases each tracked reference as it is enqueued.
            while (true) {
               try {
                  while (true) {
                     cleaner.release((TrackedReference) cleaner.referenceQueue.remove());
                  }
               } catch (InterruptedException e) {
                  // Restores the interrupt flag cleared by the exception, so code that owns the
                  // thread can still see it.
                  Thread.currentThread().interrupt();
                  return;
               }
            }
         }
         case 3: {
            LimitedDiskCache cache = (LimitedDiskCache) payload;
            // listFiles returns null when the path is not a directory or on an I/O error, and then
            // the size, count and usage dates are left unchanged.
            File[] files = ((File) cache.cacheDir).listFiles();
            if (files != null) {
               int totalSize = 0;
               int fileCount = 0;
               // Each file's last-modified time is stored as its usage date, replacing any earlier
               // entry for the same file.
               for (File file : files) {
                  // Lengths are summed and cast back to int, so files of 100, 200 and 300 bytes
                  // give a totalSize of 600 and a fileCount of 3.
                  totalSize = (int) (file.length() + totalSize);
                  fileCount++;
                  ((Map) cache.lastUsageDates).put(file, file.lastModified());
               }

               ((AtomicLong) cache.cacheSize).set(totalSize);
               ((AtomicInteger) cache.fileCount).set(fileCount);
            }

            return;
         }
         // Reports a load failure with code 21 to the task's listener.
         case 4:
            ((AdLoadTask) payload).listener.onAdFail(21);
            return;
         // Looper.myQueue must be called on a thread that has a Looper, so this case has to run on
         // the looper thread whose queue is wanted.
         case 5:
            ((LooperWorker) payload).messageQueue = Looper.myQueue();
            return;
         case 6: {
            AbstractDiluteManager manager = (AbstractDiluteManager) payload;
            Context context = manager.context;
            // The callback is built from this runnable with code 8, and the handler is given the
            // application context rather than the manager's context.
            MatroskaTagHandler callback = new MatroskaTagHandler(this, 8);
            AbTestHttpHandler handler = new AbTestHttpHandler();
            Context applicationContext = context.getApplicationContext();
            handler.context = applicationContext;
            handler.params = manager.abTestParams;
            handler.callback = callback;
            // request stays null unless building the URL and constructing the request both
            // succeed, and the null check below decides whether anything is sent.
            THttpRequest request = null;

            created: {
               Exception error;
               failed: {
                  String url;
                  THttpRequest newRequest;
                  // If buildUrl or the constructor throws, control breaks to the warning with
                  // request still null, so nothing is enqueued.
                  try {
                     url = handler.buildUrl();
                     if (AdLog2.enabled) {
                        AdLog2.debug("AdSdkABTest", "AbTestHttpHandler url=" + url);
                     }

                     newRequest = new THttpRequest(url, handler);
                     request = newRequest;
                  } catch (Exception e) {
                     error = e;
                     break failed;
                  }

                  // request is already assigned here, so a failure while signing still logs the
                  // warning but the unsigned request is enqueued below.
                  try {
                     // Signing runs only when the settings enable it, and the header is computed
                     // from the URL and the configured secret.
                     if (AdSdkSettings.getInstance(applicationContext).config.signRequests) {
                        newRequest.addHeader("X-Signature", AuditHelper.sign(0, url, null, AdSdkSettings.getInstance(applicationContext).config.signSecret));
                     }
                     // On success the code leaves the created block directly and skips the
                     // warning.
                     break created;
                  } catch (Exception e) {
                     error = e;
                  }
               }

               AdLog2.warn("AdSdkABTest", "AbTestHttpHandler Create THttpRequest Exception", error);
            }

            if (request != null) {
               ResponseDecoder decoder = ResponseDecoder.create(1, applicationContext);
               request.requestMethod = 0;
               JsonResponseParser parser = new JsonResponseParser();
               parser.decoder = decoder;
               request.responseParser = parser;
               // The timeout is set to 15000 and the priority to 10 before the request reaches the
               // dispatcher.
               request.timeout = 15000;
               request.setPriority(10);
               // With a custom host enabled, the Host header is the package name prefixed with
               // "control.", so a package named com.example.app gives control.com.example.app.
               if (DomainConfig.getInstance(applicationContext).useCustomHost) {
                  request.addHeader("Host", "control." + applicationContext.getPackageName());
               }

               // The request is handed to the per-context dispatcher, and no result is awaited
               // here.
               RequestDispatcher.getInstance(applicationContext).enqueue(request);
            }

            return;
         }
         case 7:
            ((DeferredAction) payload).perform();
            return;
         case 8:
            ((KsLoadTask) payload).execute();
            return;
         case 9:
            ((KsRenderTask) payload).execute();
            return;
         case 10:
            ((KsNotifyTask) payload).execute();
            return;
         case 11: {
            KsFullVideoLoader loader = (KsFullVideoLoader) payload;
            MediationApiLog.i("TMe", "ks_KsFullVideoLoader onDestroy");
            KsFullScreenVideoAd fullScreenVideoAd = loader.fullScreenVideoAd;
            // Clearing both the listener and the field makes a repeated call a no-op, because this
            // null check then skips the work.
            if (fullScreenVideoAd != null) {
               fullScreenVideoAd.setFullScreenVideoAdInteractionListener(null);
               loader.fullScreenVideoAd = null;
            }

            return;
         }
         case 12: {
            KsInterstitialLoader loader = (KsInterstitialLoader) payload;
            KsInterstitialAd interstitialAd = loader.interstitialAd;
            // Same detach as case 11, applied to the interstitial ad and without logging.
            if (interstitialAd != null) {
               interstitialAd.setAdInteractionListener(null);
               loader.interstitialAd = null;
            }

            return;
         }
         case 13: {
            KsRewardVideoLoader loader = (KsRewardVideoLoader) payload;
            KsRewardVideoAd rewardVideoAd = loader.rewardVideoAd;
            // Same detach as case 11, applied to the reward video ad.
            if (rewardVideoAd != null) {
               rewardVideoAd.setRewardAdInteractionListener(null);
               loader.rewardVideoAd = null;
            }

            return;
         }
         case 14: {
            ContextStateChecker checker = (ContextStateChecker) payload;
            Reference contextRef = checker.contextRef;
            // Nothing is sent when no reference was set or the context has already been collected.
            if (contextRef != null && contextRef.get() != null) {
               int state = com.bumptech.glide.c_2.z((Context) checker.contextRef.get());
               Message message = Message.obtain();
               // The handler receives a message with what set to 100 and the computed state boxed
               // as an Integer in obj.
               message.what = 100;
               message.obj = state;
               checker.handler.sendMessage(message);
            }

            return;
         }
         default: {
            // Moves the popup content up so that the keyboard does not cover it.
            int keyboardHeight = PopupKeyboardUtils.keyboardHeight;
            BasePopupView popupView = (BasePopupView) payload;
            PopupInfo popupInfo = popupView.popupInfo;
            // Popups without that flag, and positioned, attached or bubble-attached popups, are
            // not moved at all.
            if (popupInfo != null && popupInfo.h && !(popupView instanceof PositionPopupView)
                  && !(popupView instanceof AttachPopupView) && !(popupView instanceof BubbleAttachPopupView)) {
               ArrayList<EditText> editTexts = new ArrayList<>();
               PopupKeyboardUtils.findAllEditText(editTexts, popupView);
               EditText focused = null;

               // The first focused field is used, and focusBottom stays 0 when no field has focus.
               for (EditText editText : editTexts) {
                  if (editText.isFocused()) {
                     focused = editText;
                     break;
                  }
               }

               int popupHeight = popupView.getPopupContentView().getHeight();
               int popupWidth = popupView.getPopupContentView().getWidth();
               if (popupView.getPopupImplView() != null) {
                  // The content size is clamped to the implementation view's measured size when
                  // that view exists.
                  popupHeight = Math.min(popupHeight, popupView.getPopupImplView().getMeasuredHeight());
                  popupWidth = Math.min(popupWidth, popupView.getPopupImplView().getMeasuredWidth());
               }

               int windowHeight = popupView.getMeasuredHeight();
               int focusBottom;
               if (focused != null) {
                  int[] location = new int[2];
                  focused.getLocationInWindow(location);
                  // This is the bottom edge of the focused field in window coordinates.
                  focusBottom = location[1] + focused.getMeasuredHeight();
               } else {
                  focusBottom = 0;
               }

               // Popup types matched by no branch keep an offset of 0, which animates the content
               // back to a translation of 0.
               int offset = 0;
               if (!(popupView instanceof FullScreenPopupView) && !(popupView instanceof DrawerPopupView)) {
                  if (popupView instanceof CenterPopupView) {
                     // Center popups rise by as much as their lower half would overlap the
                     // keyboard; a window of 2000, a popup of 800 and a keyboard of 900 give
                     // (800+2000)/2+900-2000 = 300.
                     offset = Math.max(0, (popupHeight + windowHeight) / 2 + keyboardHeight - windowHeight);
                  } else if (popupView instanceof BottomPopupView) {
                     offset = keyboardHeight;
                  } else if (popupView instanceof PartShadowPopupView) {
                     // Part-shadow popups rise by how far the focused field reaches below the
                     // keyboard top, minus the current translation; a field bottom of 1500, a
                     // keyboard of 800, a window of 2000 and a translation of 0 give 300.
                     int delta = (int) ((float) (focusBottom + keyboardHeight - windowHeight) - popupView.getPopupContentView().getTranslationY());
                     if (focused != null && delta > 0) {
                        offset = delta;
                     }
                  }
               } else {
                  // Full-screen and drawer popups use the same focused-field rule as part-shadow
                  // popups.
                  int delta = (int) ((float) (focusBottom + keyboardHeight - windowHeight) - popupView.getPopupContentView().getTranslationY());
                  if (focused != null && delta > 0) {
                     offset = delta;
                  }
               }

               // A negative translationY moves the content up, over a 100 ms animation with zero
               // overshoot tension.
               popupView.getPopupContentView().animate().translationY((float) (-offset)).setDuration(100L).setInterpolator(new OvershootInterpolator(0.0F)).start();
               return;
            }

            return;
         }
      }
   }
}
