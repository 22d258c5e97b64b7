package request;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

/** Receives the outcome of a load: either a failure or a ready resource. */
public interface RequestListener<R> {
  /**
   * Called when the load ends without a resource; e may be null here.
   */
  boolean onLoadFailed(@Nullable GlideException e, Object model, d0.g_2<R> target,
      boolean isFirstResource);

  boolean onResourceReady(R resource, Object model, d0.g_2<R> target,
      l.a dataSource, boolean isFirstResource);
}
