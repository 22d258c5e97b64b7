/*
 * Shows a channel's schedule rows in a RecyclerView and switches playback when a row is tapped.
 * Each LiveSchedule.Schedule carries a status of COMINGNEXT, PLAYING or REPLAY. The constructor
 * and playSchedule demote every PLAYING row to COMINGNEXT before marking the chosen one, and
 * playSchedule then rebinds everything with notifyDataSetChanged. onBindViewHolder styles a row
 * from that status and from getIsReplay, and records the first isCurrent schedule it sees in
 * currentScheduleId. playSchedule compares a tapped row with currentScheduleId to choose between
 * replaying that programme and going back to the live stream through the MiniPlayManager
 * singleton, reporting each choice to its AnalyticsTracker.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.content.Context;
import android.os.BaseBundle;
import android.support.v4.media.ListOutlines;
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
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.LiveSchedule;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.live_schelude.LiveScheduleFragment;
import com.seltevo.tv360.ui.miniplay.AlticastTopPlayerFragmentBase;
import com.seltevo.tv360.ui.miniplay.MiniPlayManager;
import com.useinsider.insider.StringOutlines;

import adapter.BaseRecyclerAdapter;
import analytics.AnalyticsTracker;
import prefs.AppPrefs;

import java.util.Iterator;
import java.util.List;

public final class ScheduleAdapter extends BaseRecyclerAdapter {
    /**
     * Status codes compared with Schedule.getStatus(); only PLAYING changes the row styling and
     * progress, and REPLAY greys out the names.
     */
    public static final int COMINGNEXT = 1;
    public static final int PLAYING = 2;
    public static final int REPLAY = 3;
    public Context context;
    /**
     * Filled lazily by onBindViewHolder from the first bound schedule with isCurrent true, never
     * from the constructor argument.
     */
    public String currentScheduleId;
    public ScheduleListener listener;
    /**
     * Row width in pixels applied in onCreateViewHolder; 0 or less keeps the width from the
     * layout.
     */
    public int itemWidth = 0;
    /**
     * The same list object passed to the constructor, not a copy, so status changes and clear()
     * are visible to the caller.
     */
    public List<LiveSchedule.Schedule> schedules;

    public interface ScheduleListener {
    }

    /**
     * items must hold LiveSchedule.Schedule objects. currentId only chooses which row starts as
     * PLAYING and is not stored.
     */
    public ScheduleAdapter(Context context, List items, String currentId) {
        this.context = context;
        itemWidth = 0;
        currentScheduleId = null;
        if (currentId != null) {
            // Demotion comes before the id check in the same pass, so the matching row ends
            // PLAYING whatever it was. Example: statuses [2,1,3] with currentId equal to the third
            // id give [1,1,2].
            for (LiveSchedule.Schedule item : (List<LiveSchedule.Schedule>) items) {
                if (item.getStatus() == PLAYING) {
                    item.setStatus(COMINGNEXT);
                }
                if (item.getId().equals(currentId)) {
                    item.setStatus(PLAYING);
                }
            }
        }
        // Without currentId the statuses are kept exactly as received.
        schedules = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = ListOutlines.inflate(parent, R.layout.item_schedule, parent, false);
        int i = itemWidth;
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the row gets a fixed width and keeps its
        // content height; these params replace any margins set in the layout.
        if(i > 0) {
            inflate.setLayoutParams(new ViewGroup.LayoutParams(i, -2));
        }

        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final LiveSchedule.Schedule schedule = schedules.get(position);
        // A null entry leaves the holder untouched, so it shows whatever row it displayed before.
        if (schedule != null) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Progress is treated as a percentage from 0 to 100.
            holder.progressBar.setMax(100);
            TextView textView = holder.tvTime;
            textView.setText(schedule.getStartTime());
            holder.tvTopName.setText(schedule.getName());
            holder.tvBottomName.setText(schedule.getDescription());
            // The description line is hidden when empty so the name and time are not followed by a
            // blank line.
            if (StringOutlines.isEmpty(schedule.getDescription())) {
                    holder.tvBottomName.setVisibility(View.GONE);
                } else {
                    holder.tvBottomName.setVisibility(View.VISIBLE);
                }
            // Only the first isCurrent row bound sets the id. Rows bound later cannot change it,
            // so the value depends on which rows have scrolled into view.
            if(currentScheduleId == null && schedule.isCurrent()) {
                currentScheduleId = schedule.getId();
            }
            // Every branch sets all colours and the progress because recycled holders keep styling
            // from the previous row.
            if (schedule.getStatus() == PLAYING) {
                holder.imgPlaying.setVisibility(View.VISIBLE);
                holder.tvTopName.setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.tvTime.setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.tvBottomName.setTextColor(context.getResources().getColor(R.color.white));
                // A position of 0 fills the bar instead of emptying it. For example 0 shows 100
                // and 45 shows 45.
                if (schedule.getPositionPercent() == 0) {
                    holder.progressBar.setProgress(100);
                } else {
                    holder.progressBar.setProgress(schedule.getPositionPercent());
                }
            } else  {
                // INVISIBLE rather than GONE, so the icon keeps its space and rows stay aligned.
                holder.imgPlaying.setVisibility(View.INVISIBLE);
                holder.tvTopName.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvBottomName.setTextColor(context.getResources().getColor(R.color.text_watched_times));
                holder.tvTime.setTextColor(context.getResources().getColor(R.color.text_watched_times));
                holder.progressBar.setProgress(0);
            }
            // The play icon marks schedules that can be replayed; playSchedule uses the same
            // getIsReplay() == 1 test.
            if (schedule.getIsReplay() == 1) {
                holder.imgPlay.setVisibility(View.VISIBLE);
            } else  {
                holder.imgPlay.setVisibility(View.INVISIBLE);
            }
            // Runs after the PLAYING branch, so a REPLAY row gets grey names even though its time
            // colour comes from the block above. tvRemind ends GONE either way.
            if (schedule.getStatus() == REPLAY) {
                    holder.tvTopName.setTextColor(context.getResources().getColor(R.color.text_watched_times));
                    holder.tvBottomName.setTextColor(context.getResources().getColor(R.color.text_watched_times));
                    holder.tvRemind.setVisibility(View.GONE);
            } else {
                holder.tvRemind.setVisibility(View.GONE);
            }
            // The listener captures this row's schedule object, not its position, so it still
            // refers to the right item after the list is rebound.
            holder.scheduleItem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    playSchedule(schedule);
                }
            });
            holder.tvRemind.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Clicking the reminder does nothing.
                }
            });
        }
    }

    /**
     * Acts only when MiniPlayManager exists and canPlayNow() is true. A tap on a row other than
     * currentScheduleId, or any tap while it is null, starts a replay. A tap on the current row
     * returns to live. Example: currentScheduleId "A"; tapping B replays B, then tapping A goes
     * live. Nothing here updates currentScheduleId.
     */
    public void playSchedule(LiveSchedule.Schedule schedule) {
        String channelName;
        Content content;
        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().canPlayNow()) {
            String currentId = currentScheduleId;
            if (currentId == null || !currentId.equals(schedule.getId())) {
                // The replay needs a listener and a replayable schedule; otherwise the tap does
                // nothing.
                if (listener != null && schedule.getIsReplay() == 1) {
                    String scheduleName = schedule.getName();
                    // Without live detail the channel name is empty. Otherwise it is copied into
                    // the schedule before being read back.
                    if (MiniPlayManager.getInstance() == null || MiniPlayManager.getInstance().liveDetail == null) {
                        channelName = "";
                    } else {
                        schedule.setChannelName(MiniPlayManager.getInstance().liveDetail.getDetail().getName());
                        channelName = schedule.getChannelName();
                    }
                    content = new Content();
                    content.setChannelName(scheduleName);
                    content.setName(channelName);
                    // Autoplay is turned off before the channel and content ids are switched to
                    // the replayed programme.
                    MiniPlayManager.getInstance().setAutoPlay(false);
                    MiniPlayManager.getInstance().setChannelCode(schedule.getLiveId(), true);
                    MiniPlayManager.getInstance().setContentId(schedule.getId());
                    AnalyticsTracker tracker = (AnalyticsTracker) MiniPlayManager.getInstance().analyticsTracker;
                    // The account id is turned into a String by concatenation with an empty
                    // string.
                    tracker.trackVideoView("" + AppPrefs.getAccountId(HomeBoxActivity.instance), "live", null, schedule.getId(), "replay", "home_live", null, true, content);
                    // Only one pass demotes rows that were PLAYING; the tapped schedule is
                    // promoted after the loop, so it ends PLAYING even if it was PLAYING before.
                    Iterator<LiveSchedule.Schedule> iterator = schedules.iterator();
                    while (iterator.hasNext()) {
                        LiveSchedule.Schedule item = iterator.next();
                        if (item.getStatus() == PLAYING) {
                            item.setStatus(COMINGNEXT);
                        }
                    }
                    // The tapped schedule's id is stored on the shared HomeBoxActivity instance.
                    HomeBoxActivity.instance.pendingAccountId = schedule.getId();
                    schedule.setStatus(PLAYING);
                    // A full rebind is needed because both the old and the new PLAYING rows change
                    // style.
                    notifyDataSetChanged();
                }
            } else if (listener != null) {
                // The listener must be a LiveScheduleFragment whose arguments are set, or the cast
                // or the getString calls fail. The four tracking values come from those arguments.
                BaseBundle bundle = ((LiveScheduleFragment) listener).getArguments();
                String visualPage = bundle.getString("vt_page");
                String visualZone = bundle.getString("vt_zone");
                String col = bundle.getString("col");
                String preId = bundle.getString("pre_id");
                Content liveContent = new Content();
                liveContent.setVtPage(visualPage);
                liveContent.setVtZone(visualZone);
                liveContent.setCol(col);
                liveContent.setPreId(preId);
                liveContent.setVtTab("1");
                // Playback is reset before the channel and content ids are replaced.
                MiniPlayManager.getInstance().resetPlayback();
                AlticastTopPlayerFragmentBase playManager = MiniPlayManager.getInstance();
                StringBuilder channelCodeBuilder = new StringBuilder();
                channelCodeBuilder.append("");
                channelCodeBuilder.append(AppPrefs.getAccountId(HomeBoxActivity.instance));
                // Both the channel code and the content id take the string form of
                // AppPrefs.getAccountId. The false flag differs from the true used on the replay
                // path.
                playManager.setChannelCode(channelCodeBuilder.toString(), false);
                StringBuilder contentIdBuilder = new StringBuilder();
                contentIdBuilder.append("");
                contentIdBuilder.append(AppPrefs.getAccountId(HomeBoxActivity.instance));
                MiniPlayManager.getInstance().setContentId(contentIdBuilder.toString());
                AnalyticsTracker liveTracker = (AnalyticsTracker) MiniPlayManager.getInstance().analyticsTracker;
                StringBuilder accountIdBuilder = new StringBuilder();
                accountIdBuilder.append("");
                accountIdBuilder.append(AppPrefs.getAccountId(HomeBoxActivity.instance));
                // The live return is reported twice, as a video view and as a live event, both
                // with the same liveContent.
                liveTracker.trackVideoView(accountIdBuilder.toString(), "live", null, null, "live", visualPage, "1", true, liveContent);
                ((AnalyticsTracker) MiniPlayManager.getInstance().analyticsTracker).trackLive("" + AppPrefs.getAccountId(HomeBoxActivity.instance), "LIVE", null, null, null, liveContent);
                // Same status swap as on the replay path, so the tapped current row becomes the
                // only row this method marks PLAYING.
                Iterator<LiveSchedule.Schedule> iterator = schedules.iterator();
                while (iterator.hasNext()) {
                    LiveSchedule.Schedule item = iterator.next();
                    if (item.getStatus() == PLAYING) {
                        item.setStatus(COMINGNEXT);
                    }
                }

                HomeBoxActivity.instance.pendingAccountId = schedule.getId();
                schedule.setStatus(PLAYING);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Row holder whose annotated fields are filled by ButterKnife.bind in its constructor and stay
     * null until that call returns.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        @BindView(R.id.schedule_ic_play)
        public ImageView imgPlay;
        @BindView(R.id.schedule_img_playing)
        public ImageView imgPlaying;
        @BindView(R.id.schedule_bottom_name_tv)
        public TextView tvBottomName;
        @BindView(R.id.schedule_progress)
        public ProgressBar progressBar;
        @BindView(R.id.schedule_txt_remind)
        public TextView tvRemind;
        @BindView(R.id.schedule_time)
        public TextView tvTime;
        @BindView(R.id.schedule_top_name_tv)
        public TextView tvTopName;
        @BindView(R.id.schedule_item)
        public LinearLayout scheduleItem;

        public ViewHolder(View view) {
            super(view);
            // Binding happens before the view field is kept, so a missing or mistyped id throws
            // here and the holder is never created.
            ButterKnife.bind(this, view);
            this.view = view;
        }
    }

    @Override
    public int getItemCount() {
        List<LiveSchedule.Schedule> items = schedules;
        // A null list counts as empty, so the adapter can be built before data exists.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Needs a non-null list. It empties the caller's list too because schedules is the same
     * object.
     */
    public void clear() {
        schedules.clear();
        notifyDataSetChanged();
    }
}
