package com.fenbefen.xingxing.ui.fragment;

/**
 * Runnable that calls owner.loadMoreData(); the reload task on the same owner calls finishLoadMore() instead.
 */
final class PostingDetailFragment1LoadTask implements Runnable {
  private final PostingDetailFragment owner;

  private PostingDetailFragment1LoadTask(PostingDetailFragment owner) {
    this.owner = owner;
  }

  public static Runnable create(PostingDetailFragment owner) {
    return new PostingDetailFragment1LoadTask(owner);
  }

  @Override
  public void run() {
    owner.loadMoreData();
  }
}
