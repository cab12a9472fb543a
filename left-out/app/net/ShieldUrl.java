/*
 * Chooses the shield confirmation endpoint. It uses the custom domain in DomainConfig when that
 * domain has a scheme and host; otherwise it uses one of two fixed URLs, picked by
 * DeviceUtils.isNewUrl.
 */
package app.net;

import android.content.Context;

import app.codec.StringDecoder;

public abstract class ShieldUrl {

    public static final String baseUrl = StringDecoder.decode("aHR0cHM6Ly9uZXdzdG9yZWxpdGUuZ29tby5jb20=");
    /**
     * DeviceInfo reads this flag to decide which cid it reports.
     */
    public static boolean enabled = false;

    public static String shieldUrl(Context context) {

        DomainConfig domainConfig = DomainConfig.getInstance(context);
        String url;
        if (domainConfig.hasValidDomain()) {
            // An IP host keeps its port and is used directly. A named host gets an advshield.
            // prefix and drops any port.
            url = (domainConfig.isIpDomain ?
                    (domainConfig.getScheme() + "://" + domainConfig.getHostWithPort()) :
                    (domainConfig.getScheme() + "://" + "advshield." + domainConfig.getHost()))
                    + "/adv_shield/shield/cfmShield";

        } else {
            if(DeviceUtils.isNewUrl(context)){
                url = "https://advshield.example/adv_shield/shield/cfmShield";
            }else{
                url = StringDecoder.decode("aHR0cHM6Ly9hZHZzaGllbGQuZ29mb3JhbmRyb2lkLmNvbS9hZHZfc2hpZWxkL3NoaWVsZC9jb25maXJtU2hpZWxk");
            }

        }

        return url;
    }

}
