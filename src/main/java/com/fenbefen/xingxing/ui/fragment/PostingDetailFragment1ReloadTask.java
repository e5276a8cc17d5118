package com.fenbefen.xingxing.ui.fragment;

/**
 * Runnable that calls owner.reload(), the counterpart of the load task.
 */
final class PostingDetailFragment1ReloadTask implements Runnable {
  private final PostingDetailFragment$1 owner;

  private PostingDetailFragment1ReloadTask(PostingDetailFragment$1 owner) {
    this.owner = owner;
  }

  public static Runnable create(PostingDetailFragment$1 owner) {
    return new PostingDetailFragment1ReloadTask(owner);
  }

  @Override
  public void run() {
    owner.reload();
  }
}
