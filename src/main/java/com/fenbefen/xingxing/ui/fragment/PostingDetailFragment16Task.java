package com.fenbefen.xingxing.ui.fragment;

/**
 * Runnable that only calls owner.showFileError(); it holds the owner until it runs.
 */
final class PostingDetailFragment16Task implements Runnable {
  private final PostingDetailFragment owner;

  private PostingDetailFragment16Task(PostingDetailFragment owner) {
    this.owner = owner;
  }

  public static Runnable create(PostingDetailFragment owner) {
    return new PostingDetailFragment16Task(owner);
  }

  @Override
  public void run() {
    owner.showFileError();
  }
}
