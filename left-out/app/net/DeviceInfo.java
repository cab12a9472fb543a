/*
 * Builds a flat JSON object describing the app and device for server requests. Channel and cid
 * come from ConfigManager's config, and ShieldUrl.enabled decides which cid is used. The device,
 * network, locale and time-zone fields come from Build, AppUtils, DeviceCheck and TimeZone.
 * activate_length counts whole hours since first install, using DeviceUtils.firstInstallTime,
 * which is stored there after the first successful package lookup.
 */
package app.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import app.ads2.AppUtils;
import app.codec.StringDecoder;
import app.info.CommerceConfig;
import app.settings.ConfigManager;
import app.verify.DeviceCheck;
import app.version.VersionUtils;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceInfo {

    public static final String serverUrl;

    static {
        StringDecoder.decode("aHR0cDovL2dvdGVzdC4zZy5uZXQuY24vbmV3c3RvcmUv");
        serverUrl = StringDecoder.decode("aHR0cDovL25ld3N0b3JlbGl0ZS1jb3JlLWFwaS1zdGFnZS4zZy5uZXQuY24=");
    }

    public static JSONObject buildDeviceInfo(Context context) {
        long activate_length;
        String packageName, language, net_type, phone_model, client_os_version, client_device_id;
        CommerceConfig commerceConfig = ConfigManager.getInstance(context).config;
        // These defaults apply only when no config is loaded; once a config exists, both values
        // come from it, even if they are null there.
        String channel = "200";
        String cid = "-1";
        if (commerceConfig != null) {
            // ShieldUrl.enabled selects which of the config's two cid values is reported.
            if (ShieldUrl.enabled) {
                cid = commerceConfig.enabledCid;
            } else {
                cid = commerceConfig.cid;
            }
            channel = commerceConfig.channel;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("app_version", VersionUtils.getAppVersion(
                    context, context.getPackageName()));
            jsonObject.put("device_type", 1);
            phone_model = Build.MODEL;
            jsonObject.put("phone_model", phone_model);
            net_type = AppUtils.getNetworkType(context);

            jsonObject.put("net_type", net_type);
            client_device_id = DeviceCheck.toDeviceId(
                    com.bumptech.glide.c_2.q(context));
            jsonObject.put("device_id", client_device_id);
            client_os_version = Build.VERSION.RELEASE;
            jsonObject.put("system_version", client_os_version);
            jsonObject.put("package_name", context.getPackageName());
            jsonObject.put("sim_country", DeviceCheck.toCountry(
                    com.bumptech.glide.c_2.x(context)));
            language = com.bumptech.glide.c_2.w();
            // A null language becomes an empty string, and every value is trimmed and lower-cased,
            // so " EN " is sent as "en".
            jsonObject.put("language", (language == null ? "" : language).trim().toLowerCase());
            // Uses the short display name of the default zone and asks for its daylight-saving
            // form.
            jsonObject.put("zone", TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT));
            jsonObject.put("channel", channel);

            jsonObject.put("cid", cid);

            long now = System.currentTimeMillis();

            long first_install_time = 0;
            // The install time is read from PackageManager only until a positive value has been
            // cached. A failed lookup leaves 0, nothing is cached, and the next call tries again.
            if (DeviceUtils.firstInstallTime == null) {
                packageName = context.getPackageName();
                PackageInfo packageInfo;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    first_install_time = packageInfo.firstInstallTime;
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (first_install_time > 0) {
                    DeviceUtils.firstInstallTime = first_install_time;
                }
            }
            // Hours since install, truncated and clamped at 0: 5,399,999 ms gives 1, and a clock
            // set before the install time gives 0. With no cached install time the start is 0, so
            // the count runs from the epoch.
            activate_length = TimeUnit.HOURS.convert(
                    (now - (DeviceUtils.firstInstallTime != null ? DeviceUtils.firstInstallTime : 0)) >= 0
                            ? (now - (DeviceUtils.firstInstallTime != null ? DeviceUtils.firstInstallTime : 0)) : 0, TimeUnit.MILLISECONDS);
            jsonObject.put("activate_length", activate_length);
        } catch (JSONException e) {
            e.printStackTrace();
            // Only JSON errors are caught here, and they make the whole result null rather than a
            // partial object.
            return null;
        }

        return jsonObject;
    }
}
