// Stand-in for androidx.viewbinding's ViewBinding: a layout's binding, with its root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
