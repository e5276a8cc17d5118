// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.listener.OnItemClickListener), not served by any registry.
package com.bigkoo.convenientbanner.listener;

/** Told the position (in the item list) of the page tapped. */
public interface OnItemClickListener {

    void onItemClick(int position);
}
