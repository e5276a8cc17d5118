package com.fenbefen.xingxing.ui.fragment;

/**
 * Runnable that calls owner.load(); the reload task on the same owner calls reload() instead.
 */
final class PostingDetailFragment1LoadTask implements Runnable {
  private final PostingDetailFragment$1 owner;

  private PostingDetailFragment1LoadTask(PostingDetailFragment$1 owner) {
    this.owner = owner;
  }

  public static Runnable create(PostingDetailFragment$1 owner) {
    return new PostingDetailFragment1LoadTask(owner);
  }

  @Override
  public void run() {
    owner.load();
  }
}
