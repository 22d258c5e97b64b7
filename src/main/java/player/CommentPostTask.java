package player;

/** Tác vụ gửi nội dung bình luận */
public final class CommentPostTask implements Runnable {
  /**
   * The text is captured at click time, so clearing the input afterwards does not change what is
   * posted.
   */
  private final String text;

  public CommentPostTask(String text) {
    this.text = text;
  }

  @Override
  public void run() {
    com.jalrolix.tv360.ui.miniplay.MiniPlayManager.getInstance().postComment(text);
  }
}
