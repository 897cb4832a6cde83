// Stands in for androidx.viewbinding:viewbinding's ViewBinding.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
