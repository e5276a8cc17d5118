package com.fenbefen.xingxing.ui.fragment;

/**
 * Runnable that only calls owner.onFileError(); when it runs is up to the caller.
 */
final class VideoDetailsFragment1Task implements Runnable {
  private final VideoDetailsFragment1 owner;

  private VideoDetailsFragment1Task(VideoDetailsFragment1 owner) {
    this.owner = owner;
  }

  public static Runnable create(VideoDetailsFragment1 owner) {
    return new VideoDetailsFragment1Task(owner);
  }

  @Override
  public void run() {
    owner.onFileError();
  }
}
