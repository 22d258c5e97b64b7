/*
 * Shows a list of LiveSchedule.Schedule rows in a RecyclerView and lets a tap switch the mini
 * player between the live channel and a replay of one schedule. Each schedule's status drives its
 * row: status 2 gets the playing icon, accent colours and a progress bar, and status 3 greys the
 * names. The constructor and onScheduleSelected both move any status-2 entries back to 1 before
 * marking one entry as 2. onBindViewHolder records currentScheduleId from the first bound schedule
 * that reports isCurrent. onScheduleSelected compares the tapped id with that value to choose the
 * live path or the replay path, then redraws the list.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.content.Context;
import android.os.BaseBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.LiveSchedule;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.live_schelude.LiveScheduleFragment;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import adapter.ContentAdapter;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import java.util.List;

public final class ScheduleAdapter extends ContentAdapter {

    /**
     * Used only to resolve colour resources while binding rows.
     */
    public Context context;
    /**
     * Held by reference, not copied: status changes and clear() act on the caller's list.
     */
    public List<LiveSchedule.Schedule> schedules;
    /**
     * 0 keeps the width from the row layout; a positive value replaces the row's layout params
     * with this width in pixels and a wrap-content height.
     */
    public int itemWidth;
    /**
     * While null, taps do nothing. When set, onScheduleSelected casts it to LiveScheduleFragment,
     * so it must be that type.
     */
    public ScheduleListener listener;

    /**
     * Filled lazily during binding, in bind order rather than list order. Once set, this class
     * does not change it.
     */
    public String currentScheduleId = null;

    /**
     * Declares no methods; the adapter only checks the listener for null and casts it.
     */
    public interface ScheduleListener {

    }

    /**
     * With a non-null contentId, every status-2 schedule drops to 1 and the schedule whose id
     * equals contentId becomes 2. Example: statuses [2,1,1] with ids [a,b,c] and contentId "c" end
     * as [1,1,2]. With a null contentId, statuses are left as given.
     */
    public ScheduleAdapter(Context context, List<LiveSchedule.Schedule> schedules, String contentId) {
        this.context = context;
        itemWidth = 0;
        if (contentId != null) {
            for (LiveSchedule.Schedule schedule: schedules) {
                // Demoting comes before the id check on the same item, so a match that was already
                // 2 still ends at 2.
                if (schedule.getStatus() == 2) {
                    schedule.setStatus(1);
                }
                if (schedule.getId().equals(contentId)) {
                    schedule.setStatus(2);
                } 
            }
        }
        
        this.schedules = schedules;
    }

    /**
     * Empties the shared list and redraws, after which getItemCount returns 0.
     */
    public final void clear() {
        schedules.clear();
        notifyDataSetChanged();
    }


    /**
     * The fields are filled by ScheduleAdapter$ViewHolder_ViewBinding when the constructor calls
     * ButterKnife.bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.schedule_item)
        public LinearLayout scheduleItem;

        @BindView(R.id.schedule_bottom_name_tv)
        public TextView tvBottomName;
        @BindView(R.id.schedule_top_name_tv)
        public TextView tvTopName;

        @BindView(R.id.schedule_time)
        public TextView tvTime;

        @BindView(R.id.schedule_ic_play)
        public ImageView imgPlay;

        @BindView(R.id.schedule_img_playing)
        public ImageView imgPlaying;

        @BindView(R.id.schedule_progress)
        public ProgressBar progressBar;

        @BindView(R.id.schedule_txt_remind)
        public TextView tvRemind;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.support.v4.media.AdapterOutlines.inflate(parent, R.layout.item_schedule,
                parent, false);
        // Applied only when itemWidth was set above 0.
        if (itemWidth > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final LiveSchedule.Schedule schedule = schedules.get(position);
        // A null entry returns before any view is touched, so the recycled holder keeps whatever
        // it last showed.
        if (schedule == null) {
            return;
        }
        final ViewHolder holder = (ViewHolder) viewHolder;
        // A max of 100 lets getPositionPercent be used directly as the progress value.
        holder.progressBar.setMax(100);

        holder.tvTime.setText(schedule.getStartTime());
        holder.tvTopName.setText(schedule.getName());
        holder.tvBottomName.setText(schedule.getDescription());
        // A null or blank description removes the second line entirely instead of leaving an empty
        // gap.
        if (ReactiveUtils.isNullOrBlank(schedule.getDescription())) {
            holder.tvBottomName.setVisibility(View.GONE);
        } else {
            holder.tvBottomName.setVisibility(View.VISIBLE);
        }

        // Only the first bound row with isCurrent true is recorded. Rows bound later cannot
        // replace it.
        if (currentScheduleId == null) {
            if (schedule.isCurrent()) {
                currentScheduleId = schedule.getId();
            }
        }

        // Both branches set every colour and the progress value because holders are recycled, so a
        // former playing row is reset here.
        if (schedule.getStatus() == 2) {
            holder.imgPlaying.setVisibility(View.VISIBLE);
            holder.tvTopName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.colorAccent));
            holder.tvBottomName.setTextColor(context.getResources().getColor(R.color.white));
            // A percent of 0 shows a full bar, so 0 gives 100 while 40 gives 40.
            if (schedule.getPositionPercent() == 0) {
                holder.progressBar.setProgress(100);
            } else {
                holder.progressBar.setProgress(schedule.getPositionPercent());
            }

        } else {
            holder.imgPlaying.setVisibility(View.INVISIBLE);
            holder.tvTopName.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvBottomName.setTextColor(context.getResources().getColor(R.color.text_watched_times));
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.text_watched_times));
            holder.progressBar.setProgress(0);
        }

        if (schedule.getIsReplay() == 1) {
            holder.imgPlay.setVisibility(View.VISIBLE);
        }  else {
            holder.imgPlay.setVisibility(View.INVISIBLE);
        }


        // check xem se nhac hay k
        if (schedule.getStatus() == 3) {
            holder.tvTopName.setTextColor(context.getResources().getColor(R.color.text_watched_times));
            holder.tvBottomName.setTextColor(context.getResources().getColor(R.color.text_watched_times));
            holder.tvRemind.setVisibility(View.GONE);
        } else {
            holder.tvRemind.setVisibility(View.GONE);
        }



        // The click listener is replaced on every bind so that it captures this position's
        // schedule object.
        holder.scheduleItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onScheduleSelected(schedule);
            }
        });
        holder.tvRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                }
            }
        });
    }

    public final void onScheduleSelected(LiveSchedule.Schedule schedule) {
        // Nothing happens unless a MiniPlayManager instance exists and its player reports ready.
        if (MiniPlayManager.getInstance() == null) {
            return;
        }

        if (!MiniPlayManager.getInstance().isPlayerReady()) {
            return;
        }

        // Tapping the current live schedule restarts the live channel. Any other tap is treated as
        // a replay request.
        if (currentScheduleId != null && currentScheduleId.equals(schedule.getId())) {
            if (listener != null) {
                // The analytics values come from the fragment's arguments, so those arguments must
                // be present.
                BaseBundle args = ((LiveScheduleFragment)listener).getArguments();
                Content content = new Content();
                String vtPage = args.getString("vt_page");
                String vtZone = args.getString("vt_zone");
                String col = args.getString("col");
                String preId = args.getString("pre_id");
                content.setVtPage(vtPage);
                content.setVtZone(vtZone);
                content.setCol(col);
                content.setPreId(preId);

                content.setVtTab("1");

                // The player is released before the selected channel, read from AppPrefs, is set
                // as the stream, queued, played as "live" and shown.
                MiniPlayManager.getInstance().releasePlayer();
                MiniPlayManager.getInstance().setStreamUrl(""+ AppPrefs.getChannelSelected(HomeBoxActivity.instance), false);
                MiniPlayManager.getInstance().addQueuedName(""+ AppPrefs.getChannelSelected(HomeBoxActivity.instance));
                MiniPlayManager.getInstance().presenter.playVideo(""+ AppPrefs.getChannelSelected(HomeBoxActivity.instance), "live", null, null,
                        "live", vtPage, "1", true, content, null, null);
                MiniPlayManager.getInstance().presenter.showPlayer(""+ AppPrefs.getChannelSelected(HomeBoxActivity.instance), "LIVE", null, null, null, content);
                // Every status-2 entry is cleared before the tapped one is marked, which leaves
                // the tapped row as the only entry at status 2.
                for (LiveSchedule.Schedule item : schedules) {
                    if (item.getStatus() == 2) {
                        item.setStatus(1);
                    }
                }
                // The tapped id is stored on the activity instance, so HomeBoxActivity.instance
                // must be non-null here.
                HomeBoxActivity.instance.contentId = schedule.getId();
                schedule.setStatus(2);
                notifyDataSetChanged();
            }
        } else {
            // A non-current schedule reacts only when a listener is set and its replay flag is 1;
            // other taps are ignored.
            if (listener != null && schedule.getIsReplay() == 1) {
                String scheduleName = schedule.getName();
                String channelName;
                // The channel name is taken from the player's current channel and also stored on
                // the schedule. It is empty when there is no channel.
                if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().channel != null) {
                    schedule.setChannelName(MiniPlayManager.getInstance().channel.getDetail().getName());
                    channelName = schedule.getChannelName();
                } else {
                    channelName = "";
                }
                Content content = new Content();
                content.setChannelName(scheduleName);
                content.setName(channelName);
                // Unlike the live path, this branch resets the player and streams the schedule's
                // live id with the second argument true, queueing the schedule id.
                MiniPlayManager.getInstance().resetPlayer(false);
                MiniPlayManager.getInstance().setStreamUrl(schedule.getLiveId(), true);
                MiniPlayManager.getInstance().addQueuedName(schedule.getId());
                MiniPlayManager.getInstance().presenter.playVideo(""+ AppPrefs.getChannelSelected(HomeBoxActivity.instance), "live", null, schedule.getId(),
                        "replay", "home_live", null, true, content, null, null);
                for (LiveSchedule.Schedule item : schedules) {
                    if (item.getStatus() == 2) {
                        item.setStatus(1);
                    }
                }
                HomeBoxActivity.instance.contentId = schedule.getId();
                schedule.setStatus(2);
                notifyDataSetChanged();
            }
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (schedules == null)
            return 0;
        return schedules.size();
    }
}
