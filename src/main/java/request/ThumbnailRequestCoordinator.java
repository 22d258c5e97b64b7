/*
 * Drives a full-size request and a thumbnail request as one request, with one lock guarding both
 * state fields. begin starts the thumbnail and then the full request. When the full request
 * succeeds, an unfinished thumbnail is cleared. The coordinator reports running, complete and
 * cleared from the full request's state alone. Each permission check asks the parent first, with
 * the coordinator as the child, and then applies its own rule.
 */
package request;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

/** A coordinator that coordinates a full sized request and a smaller thumbnail request. */
public final class ThumbnailRequestCoordinator implements RequestCoordinator, Request {

  /**
   * Every read or write of the state fields and isBeginning below synchronizes on this object.
   */
  public final Object lock;
  @Nullable
  public final RequestCoordinator parent;

  public volatile Request fullRequest;
  public volatile Request thumbRequest;
  @GuardedBy("requestLock")
  public RequestState fullState;

  @GuardedBy("requestLock")
  public RequestState thumbState;

  @GuardedBy("requestLock")
  public boolean isBeginning;

  public ThumbnailRequestCoordinator(Object lock, @Nullable RequestCoordinator parent) {
    // Both sides start as CLEARED, so begin will start each of them.
    fullState = thumbState = RequestState.CLEARED;
    this.lock = lock;
    this.parent = parent;
  }

  @Override
  public boolean canNotifyCleared(Request request) {
    boolean parentCanNotify;
    synchronized (lock) {
      parentCanNotify = parent == null || parent.canNotifyCleared(this);
      // Only the full request may report a clear, and only while neither side holds a resource.
      return parentCanNotify && request.equals(fullRequest) && !isAnyResourceSet();
    }
  }

  @Override
  public boolean isAnyResourceSet() {
    synchronized (lock) {
      return thumbRequest.isAnyResourceSet()
          || fullRequest.isAnyResourceSet();
    }
  }

  @Override
  public boolean canSetImage(Request request) {
    boolean parentCanSetImage;
    synchronized (lock) {
      parentCanSetImage = parent == null || parent.canSetImage(this);
      // The full request may set the image while it is not paused; the thumbnail may set it only
      // until the full request has succeeded.
      return parentCanSetImage && (request.equals(fullRequest)
          ? fullState != RequestState.PAUSED
          : fullState != RequestState.SUCCESS);
    }
  }

  @Override
  public boolean canNotifyStatusChanged(Request request) {
    boolean parentCanNotifyStatusChanged;
    synchronized (lock) {
      parentCanNotifyStatusChanged = parent == null || parent.canNotifyStatusChanged(this);
      // The full request may always report status changes; the thumbnail may do so only until the
      // full request succeeds.
      return parentCanNotifyStatusChanged && (request.equals(fullRequest)
          || fullState != RequestState.SUCCESS);
    }
  }

  @Override
  public boolean isEquivalentTo(Request o) {
    if (o instanceof ThumbnailRequestCoordinator) {
      ThumbnailRequestCoordinator that = (ThumbnailRequestCoordinator) o;
      // Compares the pair side by side: a null side matches only a null side, and otherwise
      // equivalence is delegated to the request itself.
      boolean fullequals =
          fullRequest == null
              ? that.fullRequest == null
              : fullRequest.isEquivalentTo(that.fullRequest);
      boolean thumbequals = thumbRequest == null
              ? that.thumbRequest == null
              : thumbRequest.isEquivalentTo(that.thumbRequest);
      return fullequals && thumbequals;
    }
    return false;
  }

  @Override
  public void begin() {
    synchronized (lock) {
      // The flag is checked again before starting the full request, so a clear() made on this
      // thread during thumbRequest.begin() resets it and stops the full request from starting.
      isBeginning = true;
      try {
        // The thumbnail is skipped when the full image has already succeeded or the thumbnail is
        // already running.
        if (fullState != RequestState.SUCCESS
            && thumbState != RequestState.RUNNING) {
          thumbState = RequestState.RUNNING;
          thumbRequest.begin();
        }

        if (isBeginning && fullState != RequestState.RUNNING) {
          fullState = RequestState.RUNNING;
          fullRequest.begin();
        }
      } finally {
        // The flag is reset even if a begin call throws, so it holds only while begin runs.
        isBeginning = false;
      }
    }
  }

  @Override
  public void clear() {
    synchronized (lock) {
      isBeginning = false;
      fullState = thumbState = RequestState.CLEARED;
      // The states are reset before the children are cleared, so callbacks made during clearing
      // see CLEARED.
      thumbRequest.clear();
      fullRequest.clear();
    }
  }

  @Override
  public void pause() {
    synchronized (lock) {
      // Only sides whose state is not complete are paused; finished results keep their state.
      if (!thumbState.isComplete()) {
        thumbState = RequestState.PAUSED;
        thumbRequest.pause();
      }
      if (!fullState.isComplete()) {
        fullState = RequestState.PAUSED;
        fullRequest.pause();
      }
    }
  }

  @Override
  public boolean isRunning() {
    synchronized (lock) {
      return fullState == RequestState.RUNNING;
    }
  }

  @Override
  public boolean isComplete() {
    synchronized (lock) {
      return fullState == RequestState.SUCCESS;
    }
  }

  @Override
  public boolean isCleared() {
    synchronized (lock) {
      return fullState == RequestState.CLEARED;
    }
  }

  @Override
  public void onRequestSuccess(Request request) {
    synchronized (lock) {
      // A thumbnail success only records its state; the parent hears about success only from the
      // full request.
      if (request.equals(thumbRequest)) {
        thumbState = RequestState.SUCCESS;
        return;
      }
      fullState = RequestState.SUCCESS;
      if (parent != null) {
        parent.onRequestSuccess(this);
      }
      // A thumbnail that has not finished yet is cleared once the full image has arrived.
      if (!thumbState.isComplete()) {
        thumbRequest.clear();
      }
    }
  }

  @Override
  public void onRequestFailed(Request request) {
    synchronized (lock) {
      // Any request other than the full one counts as the thumbnail, and its failure is not passed
      // to the parent.
      if (!request.equals(fullRequest)) {
        thumbState = RequestState.FAILED;
        return;
      }
      fullState = RequestState.FAILED;
      if (parent != null) {
        parent.onRequestFailed(this);
      }
    }
  }

  @Override
  public RequestCoordinator getRoot() {
    synchronized (lock) {
      // Walks up the parent chain; a coordinator with no parent is its own root.
      return parent != null ? parent.getRoot() : this;
    }
  }
}
