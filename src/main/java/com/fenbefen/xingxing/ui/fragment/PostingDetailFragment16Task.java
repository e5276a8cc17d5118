package com.fenbefen.xingxing.ui.fragment;

/**
 * Runnable that only calls owner.runTask(); it holds the owner until it runs.
 */
final class PostingDetailFragment16Task implements Runnable {
  private final PostingDetailFragment$16 owner;

  private PostingDetailFragment16Task(PostingDetailFragment$16 owner) {
    this.owner = owner;
  }

  public static Runnable create(PostingDetailFragment$16 owner) {
    return new PostingDetailFragment16Task(owner);
  }

  @Override
  public void run() {
    owner.runTask();
  }
}
