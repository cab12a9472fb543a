/*
 * Routes registry events to BuyInfoCallback listeners by the type of the first parameter: UserInfo
 * goes to onBuyInfo, AuditInfo goes to onAuditInfo, and any other type is dropped. params must
 * hold at least one element.
 */
package com.cs.bd.buytracker;

import com.cs.bd.buytracker.data.http.model.audit.AuditInfo;
import com.cs.bd.buytracker.data.http.model.vrf.UserInfo;

import common.CallbackRegistry;

public final class BuyChannelCallbackDispatcher extends CallbackRegistry {
    @Override
    public final void dispatchEvent(Object callback, Object[] params) {
        BuyInfoCallback buyInfoCallback = (BuyInfoCallback) callback;
        Object param = params[0];
        if (param instanceof UserInfo) {
            buyInfoCallback.onBuyInfo((UserInfo) param);
        } else if (param instanceof AuditInfo) {
            buyInfoCallback.onAuditInfo((AuditInfo) param);
        }
    }
}
