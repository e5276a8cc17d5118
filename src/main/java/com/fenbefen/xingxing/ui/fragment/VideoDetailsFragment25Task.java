package com.fenbefen.xingxing.ui.fragment;

/**
 * Runnable that only calls owner.runTask(); it holds the owner until it runs.
 */
final class VideoDetailsFragment25Task implements Runnable {
  private final VideoDetailsFragment$25 owner;

  private VideoDetailsFragment25Task(VideoDetailsFragment$25 owner) {
    this.owner = owner;
  }

  public static Runnable create(VideoDetailsFragment$25 owner) {
    return new VideoDetailsFragment25Task(owner);
  }

  @Override
  public void run() {
    owner.runTask();
  }
}
