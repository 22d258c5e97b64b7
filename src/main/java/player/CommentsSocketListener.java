/*
 * Receives a socket event whose first argument is a JSON array of comments, builds a CommentItem
 * from each element and appends new ones to the controller's download queue. An item is skipped
 * when its id is already among the adapter's items or in the queue, so repeated deliveries are not
 * duplicated. The queue is held at 50 by dropping its head before adding. Any cast or parsing
 * failure ends processing of the rest of that event's array.
 */
package player;

import com.jalrolix.tv360.network.dto.CommentItem;

import event.Emitter;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CommentsSocketListener implements Emitter.Listener {
    public final PlayerController fragment;

    public CommentsSocketListener(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object... args) {
        try {
            // A wrong argument type, or a key missing for getString or getLong, throws into the
            // catch below and abandons the remaining entries; items queued before that point stay
            // queued.
            JSONArray incoming = (JSONArray) args[0];

            for (int i = 0; i < incoming.length(); ++i) {
                JSONObject entry = incoming.getJSONObject(i);
                CommentItem item = new CommentItem();
                item.setId(entry.getString("_id"));
                item.setParentId(entry.getString("parentId"));
                item.setUserId(entry.getLong("userId"));
                item.setProfileId(entry.getLong("profileId"));
                item.setProfileName(entry.getString("profileName"));
                item.setMessage(entry.getString("message"));
                item.setContentId(entry.getLong("contentId"));
                item.setContentType(entry.getString("contentType"));
                item.setCreatedAt(entry.getString("createdAt"));
                item.setImageUrl(entry.getString("imageUrl"));

                boolean alreadyExists = false;
                // Linear scan by id over the adapter's items, run once for every incoming entry.
                Iterator<CommentItem> existingIterator = fragment.commentaryAdapter.items.iterator();
                while (existingIterator.hasNext()) {
                    if (existingIterator.next().getId().equals(item.getId())) {
                        alreadyExists = true;
                        break;
                    }
                }

                if (alreadyExists) {
                    continue;
                }

                boolean pendingExists = false;
                // A second scan catches ids that are still waiting in the queue and are not among
                // the adapter's items.
                Iterator<CommentItem> pendingIterator = fragment.downloadQueue.iterator();
                while (pendingIterator.hasNext()) {
                    if (pendingIterator.next().getId().equals(item.getId())) {
                        pendingExists = true;
                        break;
                    }
                }

                if (pendingExists) {
                    continue;
                }

                // keep at most 50 pending comments, guarded by the queue's lock
                if (fragment.downloadQueue.size() >= 50) {
                    // At size 50 one element is removed before the add, so the size is back at 50
                    // afterwards.
                    synchronized (fragment.downloadQueue) {
                        fragment.downloadQueue.poll();
                    }
                }

                synchronized (fragment.downloadQueue) {
                    fragment.downloadQueue.add(item);
                }
            }

        } catch (Exception e) {
            e.toString();
        }
    }
}
