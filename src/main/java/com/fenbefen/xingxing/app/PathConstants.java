/*
 * Storage path strings, mostly built from StoragePaths.rootDir; trimDir and compressedDir sit
 * under mediaDir.
 */
package com.fenbefen.xingxing.app;

import android.os.Environment;

import com.fenbefen.xingxing.common.constant.StoragePaths;

public interface PathConstants {
  String mediaDir = StoragePaths.rootDir + "/Media";
  String aacDir = StoragePaths.rootDir + "/AAC";
  /**
   * Unlike the others, this one is built on the external storage root rather than rootDir, and
   * trimmedVideoFile lives inside it.
   */
  String shortVideoDir = Environment.getExternalStorageDirectory() + "/ShortVideo";
  String trimDir = mediaDir + "/trim";
  String compressedDir = mediaDir + "/compressed";
  String multiMediaDir = StoragePaths.rootDir + "/MultiMedia";
  String pictureDir = StoragePaths.rootDir + "/Picture";
  String trimmedVideoFile = shortVideoDir + "/trimmed.mp4";
}
