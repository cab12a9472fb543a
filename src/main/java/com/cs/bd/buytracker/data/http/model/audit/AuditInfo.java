package com.cs.bd.buytracker.data.http.model.audit;

/**
 * The install's audit state, as the tracker's server reports it.
 */
public class AuditInfo {
}
