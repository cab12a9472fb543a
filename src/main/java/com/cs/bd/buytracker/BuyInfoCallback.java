package com.cs.bd.buytracker;

import com.cs.bd.buytracker.data.http.model.audit.AuditInfo;
import com.cs.bd.buytracker.data.http.model.vrf.UserInfo;

/**
 * Hears the buy channel and the audit state of the install.
 */
public interface BuyInfoCallback {
    void onBuyInfo(UserInfo userInfo);

    void onAuditInfo(AuditInfo auditInfo);
}
