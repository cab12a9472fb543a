/*
 * Loads an ad for the wrapped adapter: loadAd picks a native express ad, a native unified ad or a
 * banner from the slot's sub-type and origin type, then starts the request with the listener held
 * for that kind. The two native paths read size and video limits from the slotValues field rather
 * than from the slot argument, so that field must be set before loadAd runs. Results arrive
 * through the listeners, which are built once in the constructor and reused for every load.
 */
package ad.gdt.bridge;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.gdt.GdtBannerLoader;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import ad.dilute2.TypedHolder;

import java.util.Map;
import java.util.function.Function;

public final class GdtNativeLoader {
   /**
    * Read by loadAd for native loads, and a null value there throws.
    */
   public MediationAdSlotValueSet slotValues;
   public Function sizeMapper;
   public FrameLayout.LayoutParams logoParams;
   public boolean loaded;
   public final NativeExpressListener expressListener;
   public final NativeLoadListener nativeListener;
   public final GdtBannerLoader loader;

   /**
    * Both listeners receive this loader, so their callbacks can reach its fields and the wrapped
    * adapter.
    */
   public GdtNativeLoader(GdtBannerLoader loader) {
      this.expressListener = new NativeExpressListener(this);
      this.nativeListener = new NativeLoadListener(this);
      this.loader = loader;
   }

   public static ADSize buildAdSize(MediationAdSlotValueSet slot) {
      ADSize size = new ADSize(-1, -2);
      float width = slot.getExpressWidth();
      float height = slot.getExpressHeight();
      if (width > 0.0F) {
         Map<String, Object> params = slot.getParams();
         if (params != null) {
            // A true banner_native_exp_auto_height flag keeps the width and leaves the height at
            // -2, whatever height is set.
            Object autoHeight = params.get("banner_native_exp_auto_height");
            try {
               if (autoHeight instanceof Boolean && (Boolean) autoHeight) {
                  return new ADSize((int) width, -2);
               }
            } catch (Throwable ignored) {
            }
         }

         // A nonzero height gives a fixed size, so 320 by 250 yields ADSize(320, 250), while 320
         // by 0 yields ADSize(320, -2).
         if (height != 0.0F) {
            return new ADSize((int) width, (int) height);
         }

         size = new ADSize((int) width, -2);
      }

      // A width of zero or less returns the default ADSize(-1, -2).
      return size;
   }

   public final void loadAd(MediationAdSlotValueSet slot, Context context) {
      int adSubType = slot.getAdSubType();
      MediationAdLoaderBaseFunction base = this.loader;
      // Sub-type 4 takes a native path chosen by origin type, and any other sub-type loads a
      // banner.
      if (adSubType == 4) {
         int originType = slot.getOriginType();
         if (originType == 1) {
            Context appContext = context.getApplicationContext();
            boolean serverBidding = base.isServerBidding();
            NativeExpressListener listener = this.expressListener;
            NativeExpressAD expressAd;
            // Under server bidding, the adapter's adm is passed as an extra constructor argument.
            if (serverBidding) {
               expressAd = new NativeExpressAD(appContext, buildAdSize(this.slotValues), base.getAdnId(), listener, base.getAdm());
            } else {
               expressAd = new NativeExpressAD(appContext, buildAdSize(this.slotValues), base.getAdnId(), listener);
            }

            int maxDuration = this.slotValues.getGdtMaxVideoDuration();
            int minDuration = this.slotValues.getGdtMinVideoDuration();
            // Duration limits are applied only when positive, so a value of 0 leaves them unset.
            if (minDuration > 0) {
               expressAd.setMinVideoDuration(minDuration);
            }

            if (maxDuration > 0) {
               expressAd.setMaxVideoDuration(maxDuration);
            }

            // A slot option that is not a VideoOption is replaced by one from a default builder.
            expressAd.setVideoOption(this.slotValues.getGdtVideoOption() instanceof VideoOption
                  ? (VideoOption) this.slotValues.getGdtVideoOption()
                  : new VideoOption.Builder().build());
            // Requests a single ad.
            expressAd.loadAD(1);
         } else if (originType == 2) {
            Context appContext = context.getApplicationContext();
            boolean serverBidding = base.isServerBidding();
            NativeLoadListener listener = this.nativeListener;
            NativeUnifiedAD unifiedAd;
            if (serverBidding) {
               unifiedAd = new NativeUnifiedAD(appContext, base.getAdnId(), listener, base.getAdm());
            } else {
               unifiedAd = new NativeUnifiedAD(appContext, base.getAdnId(), listener);
            }

            int maxDuration = this.slotValues.getGdtMaxVideoDuration();
            int minDuration = this.slotValues.getGdtMinVideoDuration();
            if (minDuration > 0) {
               unifiedAd.setMinVideoDuration(minDuration);
            }

            if (maxDuration > 0) {
               unifiedAd.setMaxVideoDuration(maxDuration);
            }

            Object logoLayout = this.slotValues.getGdtNativeLogoParams();
            // The logo layout is stored only when it is a FrameLayout.LayoutParams, and other
            // values leave logoParams as it was.
            if (logoLayout instanceof FrameLayout.LayoutParams) {
               this.logoParams = (FrameLayout.LayoutParams) logoLayout;
            }

            unifiedAd.loadData(1);
         } else {
            // Origin types other than 1 and 2 are reported as failure 80001.
            base.notifyAdFailed(80001, "originType is mismatch");
         }
      } else {
         BannerLoadHolder holder = new BannerLoadHolder(this, slot, this.sizeMapper);
         // A banner needs an Activity, so with any other context nothing is loaded and no failure
         // is reported.
         if (context instanceof Activity) {
            holder.bannerView = new UnifiedBannerView((Activity) context, base.getAdnId(), new TypedHolder(holder, 2));
            holder.bannerView.setRefresh(0);
            holder.bannerView.loadAD();
         }
      }
   }
}
