// Stand-in for the ConvenientBanner library's page holder (com.bigkoo.convenientbanner.holder.Holder): makes a
// page view and fills it with one item.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
