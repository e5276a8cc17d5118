package com.fenbefen.xingxing.ui.fragment;

/**
 * Runnable that only calls owner.showFileError(); it holds the owner until it runs.
 */
final class VideoDetailsFragment25Task implements Runnable {
  private final VideoDetailsFragment owner;

  private VideoDetailsFragment25Task(VideoDetailsFragment owner) {
    this.owner = owner;
  }

  public static Runnable create(VideoDetailsFragment owner) {
    return new VideoDetailsFragment25Task(owner);
  }

  @Override
  public void run() {
    owner.showFileError();
  }
}
