package com.fenbefen.xingxing.ui.fragment;

/**
 * Runnable that calls owner.finishLoadMore(), the counterpart of the load task.
 */
final class PostingDetailFragment1ReloadTask implements Runnable {
  private final PostingDetailFragment owner;

  private PostingDetailFragment1ReloadTask(PostingDetailFragment owner) {
    this.owner = owner;
  }

  public static Runnable create(PostingDetailFragment owner) {
    return new PostingDetailFragment1ReloadTask(owner);
  }

  @Override
  public void run() {
    owner.finishLoadMore();
  }
}
