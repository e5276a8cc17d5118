// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.holder.CBViewHolderCreator), not served by any registry.
package com.bigkoo.convenientbanner.holder;

/** Makes one page holder (a Holder) per page. */
public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
