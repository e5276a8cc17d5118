// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.holder.Holder), not served by any registry.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Creates a page's view and fills it with the page's item. */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
