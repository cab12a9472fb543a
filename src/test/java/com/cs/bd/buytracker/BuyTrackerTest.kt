/*
 * Checks that BuyChannelCallbackDispatcher passes only the first element of an event array to the
 * callback, chosen by its type, and how ProductInfo prints for each type code.
 */
package com.cs.bd.buytracker

import channel.user.ChannelUserInfo
import com.cs.bd.buytracker.data.http.model.audit.AuditInfo
import com.cs.bd.buytracker.data.http.model.vrf.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class BuyTrackerTest {

    @Test
    fun dispatcherHandsEachInfoToItsCallback() {
        val heard = ArrayList<Any>()
        val callback = object : BuyInfoCallback {
            override fun onBuyInfo(userInfo: UserInfo) { heard.add(userInfo) }
            override fun onAuditInfo(auditInfo: AuditInfo) { heard.add(auditInfo) }
        }
        val dispatcher = BuyChannelCallbackDispatcher()
        val user = UserInfo("paid")
        val audit = AuditInfo()
        dispatcher.dispatchEvent(callback, arrayOf(user))
        // Only the first element is dispatched, so the audit info is heard and the user behind it
        // is not.
        dispatcher.dispatchEvent(callback, arrayOf(audit, user))
        // A first element of neither type is dropped without error.
        dispatcher.dispatchEvent(callback, arrayOf("neither"))
        assertEquals(listOf<Any>(user, audit), heard)
        // An empty array is not checked before its first element is read, so the read throws.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { dispatcher.dispatchEvent(callback, arrayOf()) }
        assertEquals("paid", ChannelUserInfo(user).channel)
    }

    @Test
    fun productInfoPrintsByItsType() {
        // Type 1 prints name and version joined by a comma, type 2 uses the RomInfo form, with
        // nulls when nothing is given, and type 0 falls back to the default Object string.
        assertEquals("pk, ak", ProductInfo("pk", "ak", 1).toString())
        assertEquals("RomInfo{name=pk, version=ak}", ProductInfo("pk", "ak", 2).toString())
        assertEquals("RomInfo{name=null, version=null}", ProductInfo().toString())
        assertTrue(ProductInfo("pk", "ak", 0).toString().startsWith("com.cs.bd.buytracker.ProductInfo@"))
    }
}
