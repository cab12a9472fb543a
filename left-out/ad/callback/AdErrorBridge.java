/*
 * Wraps an AdError so it can be queried by type code through either applyFunction or the Bridge
 * call method. Both answer the same two codes the same way: 40005 gives the error code and 40006
 * the message.
 */
package ad.callback;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.BaseFunction;
import com.qq.e.comm.util.AdError;

public final class AdErrorBridge extends BaseFunction implements Bridge {

    public final AdError error;

    public AdErrorBridge(AdError error) {
        this.error = error;
    }

    @Override
    public Object applyFunction(int type, SparseArray valueSet, Class valueType) {
        if (type == 40005) {
            // A null error yields 0 or an empty message rather than failing, and any other type
            // code returns null.
            return error != null ? error.getErrorCode() : 0;
        } else if (type == 40006) {
            return error != null ? error.getErrorMsg() : "";
        }
        return null;
    }

    /// <editor-fold desc="Bridge的方法">
    @Override
    public ValueSet values() {
        return null;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> valueType) {
        // The cast to T is unchecked, so a caller expecting something other than Integer only
        // fails where it uses the result.
        if (type == 40005) return (T) Integer.valueOf(error != null ? error.getErrorCode() : 0);
        if (type == 40006) return error != null ? (T) error.getErrorMsg() : (T) "";
        return null;
    }
    //</editor-fold>
}
