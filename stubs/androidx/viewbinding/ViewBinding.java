// Stand-in for androidx.viewbinding (Google's repository only): the one member the bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
