// Stand-in for androidx.databinding:viewbinding, which no registry here serves: a generated binding.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
