/*
 * Runnable that calls PostingDetailFragment.releaseAdapter when run. The fragment stays referenced
 * until the task runs or is discarded.
 */
package com.fenbefen.xingxing.ui.fragment;

final class PostingDetailTask implements Runnable {
  private final PostingDetailFragment fragment;

  private PostingDetailTask(PostingDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(PostingDetailFragment fragment) {
    return new PostingDetailTask(fragment);
  }

  @Override
  public void run() {
    fragment.releaseAdapter();
  }
}
