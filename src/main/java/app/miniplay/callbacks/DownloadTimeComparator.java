/*
 * Comparator for content downloads by creation time. Because it is a raw Comparator, each argument
 * is cast to ContentDownload.
 */
package app.miniplay.callbacks;

import com.jalrolix.tv360.network.dto.ContentDownload;

import java.util.Comparator;

// Orders downloads newest first
public final class DownloadTimeComparator implements Comparator {
   @Override
   public int compare(Object o1, Object o2) {
      ContentDownload first = (ContentDownload)o1;
      ContentDownload second = (ContentDownload)o2;
      // The later time sorts first. For example, times 100 and 200 return 1, so 200 comes before
      // 100; equal times return 0.
      if (first.getTimeDownloadCreated() < second.getTimeDownloadCreated()) {
         return 1;
      }
      return first.getTimeDownloadCreated() > second.getTimeDownloadCreated() ? -1 : 0;
   }
}
