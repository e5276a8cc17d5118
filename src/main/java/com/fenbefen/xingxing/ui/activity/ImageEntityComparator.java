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
    // The ordering rules live in compareImageEntities. The casts throw if the data holds anything
    // other than ImageEntity.
    return TopicPublishActivity.compareImageEntities((ImageEntity) obj, (ImageEntity) obj2);
  }
}
