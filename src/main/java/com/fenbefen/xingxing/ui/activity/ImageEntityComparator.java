package com.fenbefen.xingxing.ui.activity;

import com.fenbefen.xingxing.ui.image.pictureselector.entities.ImageEntity;

import java.util.Comparator;

final class ImageEntityComparator implements Comparator {
  private static final ImageEntityComparator instance = new ImageEntityComparator();

  private ImageEntityComparator() {
  }

  public static Comparator create() {
    return instance;
  }

  @Override
  public int compare(Object obj, Object obj2) {
    // Orders by index, as TopicPublishActivity sorts the picked pictures. The casts throw if the
    // data holds anything other than ImageEntity.
    return ((ImageEntity) obj).getIndex() - ((ImageEntity) obj2).getIndex();
  }
}
