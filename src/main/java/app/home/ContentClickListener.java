/*
 * Routes a tap on a content tile to its destination. Link items open a URL, and game items fetch a
 * link from the service before starting the game activity. Other items are turned into an argument
 * bundle and opened as a film player, a live player or a notification detail screen. onClick
 * throttles repeat taps, sends an analytics event, dispatches, then records a user action on the
 * shared home activity; routeClick does the same dispatch without the throttle or the user action.
 * openBoxContent serves ordinary items and openNotifyContent serves items flagged as
 * notifications, and their switches end in openFilm, openLive or openNotificationDetail, which
 * rely on the context being HomeBoxActivity and on its static instance.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.helper.DialogUtils;
import app.helper.LayoutSizes;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.network.EventTracker;
import app.text.ReactiveUtils;

import com.seltevo.tv360.R;
import com.google.gson.Gson;
import com.jalrolix.tv360.base.newDesign.episode.EpisodeFragment;
import com.jalrolix.tv360.filmdetail.fragment.relate.FilmRelativeListFragment;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.collection.livetv.CategoryLiveFragment;
import com.jalrolix.tv360.ui.dialog.MappingAccountDialog;
import com.jalrolix.tv360.ui.game.GameActivity;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.livetv.HomeBoxLiveFragment;
import com.jalrolix.tv360.ui.livetv.HomeLiveFragment;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.AlticastRightPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;
import com.jalrolix.tv360.ui.notification.notification_detail.NotificationDetailFragment;

public final class ContentClickListener implements View.OnClickListener
{
    /**
     * Kind of box the tile sits in; it picks the analytics label and decides how id, parent_id,
     * childId and programId are filled into the bundle.
     */
    public Box.Type boxType;
    public Content content;
    public Context context;
    /**
     * May be null; only its name is read, and only when non-null, as BOX_NAME.
     */
    public Box box;
    /**
     * True only after the five-argument constructor; openBoxContent passes it on as
     * from_content_downloaed.
     */
    public boolean fromDownloaded = false;

    public ContentClickListener(Context context, Content content, Box.Type boxType)
    {
        this.context = context;
        this.content = content;
        this.boxType = boxType;
    }

    public ContentClickListener(Context context, Content content, Box.Type boxType, Box box)
    {
        this.context = context;
        this.content = content;
        this.boxType = boxType;
        this.box = box;
    }

    /**
     * The int argument is never read; choosing this overload alone sets fromDownloaded.
     */
    public ContentClickListener(Context context, Content content, Box.Type boxType, Box box, int i)
    {
        this.context = context;
        this.content = content;
        this.boxType = boxType;
        this.box = box;
        fromDownloaded = true;
    }

    //mục đích của lastClickTime là để ngăn người dùng click nhiều lần trong thời gian ngắn
    public long lastClickTime;

    @Override
    public final void onClick(View view)
    {
        // Taps less than 1000 ms after the last accepted tap are dropped; lastClickTime starts at
        // 0, so the first tap passes. Example: accepted at 5000 ms, a tap at 5800 ms gives 800 <
        // 1000 and is ignored, one at 6100 ms passes.
        if (System.currentTimeMillis() - lastClickTime < 1000) return;

        // The timestamp is stored before the null check, so a tap with no content still opens a
        // new one-second window.
        lastClickTime = System.currentTimeMillis();

        if (content == null) return;

        // An exception from tracking is swallowed so navigation still happens; box types not
        // listed send no event.
        try {
            if (boxType == Box.Type.BANNER)
                EventTracker.track(null, "Click banner");
            else if (boxType == Box.Type.FILM)
                EventTracker.track(content.getName(), "Watch film");
            else if (boxType == Box.Type.VOD)
                EventTracker.track(content.getName(), "Watch VOD");
            else if (boxType == Box.Type.LIVE)
                EventTracker.track(content.getName(), "Watch channel");
            else if (boxType == Box.Type.PAYMENT_NOTIFICATION)
                EventTracker.track(content.getName(), "Click notify button");
        } catch (Exception ignored) {}

        final String url = content.getLink();
        // A link item is recognized by either its type or its item type; a null or blank link does
        // nothing and shows no error.
        if (content.getType() == Content.Type.HREF || content.getItemType() == Content.Type.HREF)
        {
            if (!ReactiveUtils.isNullOrBlank(url))
            {
                ReactiveUtils.launchUrl(context, url);
            }
        }
        else if (content.getType() == Content.Type.GAME)
        {
            openGame(context, content);
        }
        else
        {
            // Everything else splits on the notification flag: box tiles build the bundle from box
            // fields, notification items from item and element ids.
            if (!content.isNotificationItem()) openBoxContent();
            else openNotifyContent();
        }

        //uerAction
        if (content!=null){
            // The user action is recorded after navigation has started, and is dropped with no
            // error when HomeBoxActivity.instance is null.
            UserAction userAction = new UserAction();
            userAction.setAi(content.getAi());
            userAction.setAt(content.getAt());
            userAction.setPt(content.getPt());
            userAction.setAp(content.getAp());
            HomeBoxActivity activity = HomeBoxActivity.instance;
            if(activity!=null){
                activity.addUserAction(userAction);
            }
        }
    }

    /**
     * Builds the argument bundle for an ordinary tile and opens it. A null content or type opens
     * nothing; when the context is a BaseActivity, it dismisses the progress dialog and shows a
     * content-error toast unless the activity is finishing.
     */
    public final void openBoxContent()
    {
        if (content == null || content.getType() == null)
        {
            if(context instanceof BaseActivity)
            {
                BaseActivity activity = (BaseActivity) context;
                String message = activity.getString(R.string.msg_content_error);
                DialogUtils.dismissProgress();
                if (!activity.isFinishing())
                {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }

        Bundle bundle = new Bundle();

        // With a positive childId, a FILM banner opens the child (id = childId, parent_id =
        // itemId), while a LIVE banner adds parent_id but keeps id = itemId; otherwise id =
        // itemId. Example: itemId 12, childId 34, FILM gives parent_id "12" and id 34.
        if (boxType == Box.Type.BANNER)
        {
            bundle.putString("box_type", "banner");

            if (content.getChildId() > 0 && content.getType() == Content.Type.FILM)
            {
                bundle.putString("parent_id", "" + content.getItemId());
                bundle.putLong("id", content.getChildId());
            }
            else if (content.getChildId() > 0 && content.getType() == Content.Type.LIVE)
            {
                bundle.putString("parent_id", "" + content.getItemId());
                bundle.putLong("id", content.getItemId());
            }
            else
            {
                bundle.putLong("id", content.getItemId());
            }

            // A banner with both start and finish time also carries its own id as bannerId.
            if (content.getStartTime() != null && content.getFinishTime() != null)
            {
                bundle.putString("bannerId", "" + content.getId());
            }
        }
        else if (boxType == Box.Type.EVENT)
        {
            bundle.putString("box_type", content.getType().name());

            // A positive childId on an EVENT item keeps id = itemId and adds childId; on any other
            // type the child becomes the id; otherwise id = itemId.
            if (content.getChildId() > 0 && content.getType() == Content.Type.EVENT)
            {
                bundle.putString("parent_id", "" + content.getItemId());
                bundle.putLong("id", content.getItemId());
                bundle.putLong("childId", content.getChildId());
            }
            else if (content.getChildId() > 0)
            {
                bundle.putString("parent_id", "" + content.getItemId());
                bundle.putLong("id", content.getChildId());
            }
            else
            {
                bundle.putLong("id", content.getItemId());
            }

            // A timed event passes its own id as a programId string and copies it into the content
            // when programId is 0. The later putInt on the same key then replaces that string with
            // the int. The cast keeps only the low 32 bits of larger ids.
            if (content.getBeginTime() != null && content.getEndTime() != null)
            {
                bundle.putString("programId", "" + content.getId());
                if (content.getProgramId() == 0)
                {
                    content.setProgramId((int) content.getId());
                }
            }
        }
        else
        {
            // Other box types use the content's own id rather than itemId.
            bundle.putLong("id", content.getId());
        }

        // These two keys are set from name and cover image first; the non-null checks below
        // overwrite them, since a later put on the same key replaces the earlier value.
        bundle.putString("title", content.getName());
        bundle.putString("cover_image_url", content.getCoverImage());

        if (content.getVtPage() != null)
        {
            bundle.putString("vt_page", content.getVtPage());
        }

        // LIVE boxes force vt_zone to LIVE whatever zone the content carries.
        if (boxType == Box.Type.LIVE)
        {
            bundle.putString("vt_zone", "LIVE");
        }
        else if (content.getVtZone() != null)
        {
            bundle.putString("vt_zone", content.getVtZone());
        }

        if (content.getCol() != null)
        {
            bundle.putString("col", content.getCol());
        }

        if (content.getPreId() != null)
        {
            bundle.putString("pre_id", content.getPreId());
        }

        if (content.getVtTab() != null)
        {
            bundle.putString("vt_tab", content.getVtTab());
        }

        if (content.getType() != null)
        {
            bundle.putString("content_type", content.getType().name());
        }

        if (content.getRef() != null)
        {
            bundle.putString("ref", content.getRef());
        }

        if (content.getQuerrySuggest() != null)
        {
            bundle.putString("querry", content.getQuerrySuggest());
        }

        if (content.getItemType() != null)
        {
            bundle.putString("item_type", content.getItemType().name());
        }

        if (content.getMessage() != null)
        {
            bundle.putString("message", content.getMessage());
        }

        if (content.getCoverImage() != null)
        {
            bundle.putString("cover_image_url", content.getCoverImage());
        }

        if (content.getCoverImage2() != null)
        {
            bundle.putString("cover_image_url2", content.getCoverImage2());
        }

        if (content.getTitle() != null)
        {
            bundle.putString("title", content.getTitle());
        }

        // For event boxes this replaces the content_type written from the type a few lines above.
        if (boxType == Box.Type.EVENT && content.getItemType() != null)
        {
            bundle.putString("content_type", content.getItemType().name());
        }

        // Only a nonzero programId is passed.
        if (content.getProgramId() != 0)
        {
            bundle.putInt("programId", content.getProgramId());
        }

        //check từ search
        bundle.putBoolean("from_search", content.isFromSearch());

        //từ màn màn hình tải xuống
        bundle.putBoolean("from_content_downloaed", fromDownloaded);

        //nếu từ thông báo
        bundle.putBoolean("from_notify", false);

        bundle.putInt("attribute", content.getAttribute());

        // For film boxes a non-null mParentId overwrites any parent_id set earlier.
        if (boxType == Box.Type.FILM && content.getmParentId() != null)
        {
            //parentId
            bundle.putString("parent_id", content.getmParentId());
        }

        //event status
        bundle.putInt("eventStatus", content.getEventStatus());
        // eventStatus 1 sends the whole content as JSON under content and also sends LIVE items to
        // the film player below; if serialization fails, the key is left out.
        if (content.getEventStatus() == 1)
        {
            try
            {
                bundle.putString("content", new Gson().toJson(content));
            }
            catch (Exception ignored)
            {}
        }

        if(box != null && box.getName() != null)
        {
            bundle.putString("BOX_NAME", box.getName());
        }

        // Event boxes dispatch on the item type and other boxes on the type; a value without a
        // case opens nothing.
        if (boxType == Box.Type.EVENT && content.getItemType() != null)
        {
            switch (content.getItemType())
            {
                case FILM:
                    openFilm(context, bundle);
                    break;
                case LIVE:
                    if (content.getEventStatus() == 1)
                    {
                        openFilm(context, bundle);
                    }
                    else
                    {
                        openLive(context, bundle);
                    }
                    break;
                case EVENT:
                    openLive(context, bundle);
                    break;
                case VOD:
                    openFilm(context, bundle);
                    break;
                case PAYMENT_NOTIFICATION:
                    // The detail screen also receives a fixed localized toolbar title.
                    bundle.putString("TOOLBAR_TITLE", context.getString(R.string.detail_title));
                    openNotificationDetail(bundle);
                    break;
            }
        }
        else
        {
            switch (content.getType())
            {
                case FILM:
                    openFilm(context, bundle);
                    break;
                case LIVE:
                    if (content.getEventStatus() == 1)
                    {
                        openFilm(context, bundle);
                    }
                    else
                    {
                        openLive(context, bundle);
                    }
                    break;
                case EVENT:
                    openLive(context, bundle);
                    break;
                case VOD:
                    openFilm(context, bundle);
                    break;
                case PAYMENT_NOTIFICATION:
                    bundle.putString("TOOLBAR_TITLE", context.getString(R.string.detail_title));
                    openNotificationDetail(bundle);
                    break;
            }
        }
    }

    /**
     * Builds the bundle for a notification item, keyed on itemType rather than type. It sets
     * from_notify to true and attaches the whole content as a Serializable under DATA. A null
     * content or item type gets the same error handling as openBoxContent.
     */
    public final void openNotifyContent()
    {
        if (content == null || content.getItemType() == null)
        {
            if (context instanceof BaseActivity)
            {
                BaseActivity activity = (BaseActivity) context;
                String message = activity.getString(R.string.msg_content_error);
                DialogUtils.dismissProgress();
                if (!activity.isFinishing())
                {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", content);

        if (boxType == Box.Type.BANNER)
        {
            bundle.putLong("id", content.getItemId());
            // elementId is parsed as a decimal number when present. A null or blank one falls
            // back to childId.
            bundle.putLong("childId", ReactiveUtils.isNullOrBlank(content.getElementId()) ? content.getChildId() : Long.parseLong(content.getElementId()));

            // Unlike openBoxContent, bannerId here is the itemId.
            if (content.getStartTime() != null && content.getFinishTime() != null)
            {
                bundle.putString("bannerId", "" + content.getItemId());
            }
        }
        else if (boxType == Box.Type.EVENT)
        {
            bundle.putLong("id", content.getItemId());
            // Event items use the same id and childId rule as banners. When both start and finish
            // times are set, programId becomes itemId and is copied into the content if it is
            // still 0.
            bundle.putLong("childId", ReactiveUtils.isNullOrBlank(content.getElementId()) ? content.getChildId() : Long.parseLong(content.getElementId()));

            if (content.getStartTime() != null && content.getFinishTime() != null)
            {
                bundle.putString("programId", "" + content.getItemId());
                if (content.getProgramId() == 0)
                {
                    content.setProgramId(content.getItemId());
                }
            }
        }
        else if (boxType == Box.Type.FILM)
        {
            // xử lí ở dưới
        }
        else
        {
            // Remaining types pass itemId and childId unchanged; film boxes get their ids further
            // down.
            bundle.putLong("id", content.getItemId());
            bundle.putLong("childId", content.getChildId());
        }

        // cover_image_url starts from urlImage and is replaced below by a non-null cover image.
        bundle.putString("title", content.getTitle());
        bundle.putString("cover_image_url", content.getUrlImage());

        if (content.getItemType() != null)
        {
            bundle.putString("content_type", content.getItemType().name());
        }

        if (content.getMessage() != null)
        {
            bundle.putString("message", content.getMessage());
        }

        if (content.getVtPage() != null)
        {
            bundle.putString("vt_page", content.getVtPage());
        }

        if (content.getCoverImage() != null)
        {
            bundle.putString("cover_image_url", content.getCoverImage());
        }

        if (content.getCoverImage2() != null)
        {
            bundle.putString("cover_image_url2", content.getCoverImage2());
        }

        if(box != null && box.getName() != null)
        {
            bundle.putString("BOX_NAME", box.getName());
        }

        if (content.getVtZone() != null)
        {
            bundle.putString("vt_zone", content.getVtZone());
        }

        if (content.getCol() != null)
        {
            bundle.putString("col", content.getCol());
        }

        if (content.getPreId() != null)
        {
            bundle.putString("pre_id", content.getPreId());
        }

        if (content.getVtTab() != null)
        {
            bundle.putString("vt_tab", content.getVtTab());
        }

        if (content.getRef() != null)
        {
            bundle.putString("ref", content.getRef());
        }

        if (content.getQuerrySuggest() != null)
        {
            bundle.putString("querry", content.getQuerrySuggest());
        }

        if (content.getProgramId() != 0)
        {
            bundle.putInt("programId", content.getProgramId());
        }

        // check phải từ search hay k
        bundle.putBoolean("from_search", content.isFromSearch());
        // nếu từ thông báo
        bundle.putBoolean("from_notify", true);

        bundle.putInt("attribute", content.getAttribute());

        // A non-blank elementId wins over childId, and both make itemId the parent. Example:
        // itemId 7, elementId "90" gives parent_id "7" and id 90. A non-numeric elementId makes
        // Long.parseLong throw NumberFormatException here and in the banner and event branches.
        if (boxType == Box.Type.FILM)
        {
            if (!ReactiveUtils.isNullOrBlank(content.getElementId()))
            {
                bundle.putString("parent_id", "" + content.getItemId());
                bundle.putLong("id", Long.parseLong(content.getElementId()));
            }
            else if (content.getChildId() > 0)
            {
                bundle.putString("parent_id", "" + content.getItemId());
                bundle.putLong("id", content.getChildId());
            }
            else
            {
                bundle.putLong("id", content.getItemId());
            }
        }

        // event status
        bundle.putInt("eventStatus", content.getEventStatus());
        if (content.getEventStatus() == 1)
        {
            try
            {
                bundle.putString("content", new Gson().toJson(content));
            }
            catch (Exception ignored)
            {

            }
        }

        // watch_now is set only on this notification path.
        bundle.putBoolean("watch_now", content.isWatchNow());

        switch (content.getItemType())
        {
            case FILM:
                openFilm(context, bundle);
                break;
            case LIVE:
                if (content.getEventStatus() == 1)
                {
                    openFilm(context, bundle);
                }
                else
                {
                    openLive(context, bundle);
                }
                break;
            case EVENT:
                openLive(context, bundle);
                break;
            case VOD:
                openFilm(context, bundle);
                break;
            case PAYMENT_NOTIFICATION:
                bundle.putString("TOOLBAR_TITLE", context.getString(R.string.detail_title));
                openNotificationDetail(bundle);
                break;
            // Unlike openBoxContent, a BANNER item type opens the live player.
            case BANNER:
                openLive(context, bundle);
                break;
        }
    }

    /**
     * Opens the film mini player. Casting the context to HomeBoxActivity makes any other context
     * throw ClassCastException. It removes every live, mini-player, episode and related-list
     * fragment in one transaction, then creates a fresh MiniPlayManager and bottom player,
     * publishes both through their static instance fields, gives them the same bundle and hands
     * them to setupMiniPlayer.
     */
    public static void openFilm(final Context context, final Bundle bundle)
    {
        // get main activity
        HomeBoxActivity activity = (HomeBoxActivity) context;

        // remove all player fragments
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        for (Fragment frg : fm.getFragments())
        {
            // Null entries in the fragment list are skipped.
            if (frg == null) continue;
            if (
                    frg instanceof HomeLiveFragment
                            || frg instanceof HomeBoxLiveFragment
                            || frg instanceof CategoryLiveFragment
                            || frg instanceof MiniPlayManager
                            || frg instanceof AlticastBottomPlayerFragmentFilm
                            || frg instanceof EpisodeFragment
                            || frg instanceof FilmRelativeListFragment)
                trans.remove(frg);
        }
        // commit is asynchronous; the removals are applied when the fragment manager next runs
        // pending transactions.
        trans.commit();

        // khởi tạo mini player
        MiniPlayManager miniPlayManager;
        // Each call replaces the static instance under the class lock, so the last opened player
        // owns MiniPlayManager.instance.
        synchronized (MiniPlayManager.class)
        {
            miniPlayManager = new MiniPlayManager();
            MiniPlayManager.instance = miniPlayManager;
        }
        AlticastBottomPlayerFragmentFilm film;
        synchronized (AlticastBottomPlayerFragmentFilm.class)
        {
            film = new AlticastBottomPlayerFragmentFilm();
            AlticastBottomPlayerFragmentFilm.instance = film;
        }

        // The manager keeps a direct reference to the bottom player it drives.
        miniPlayManager.bottomPlayer = film;

        miniPlayManager.setArguments(bundle);
        film.setArguments(bundle);

        activity.setupMiniPlayer(miniPlayManager, film, Box.Type.FILM);

        // Only tablets in landscape also get a right-side player. It shares the bundle, is set as
        // rightPlayer and is shown through HomeBoxActivity.instance rather than the cast context.
        if (LayoutSizes.isTablet(context))
        {
            if (ScreenUtils.isLandscape(context))
            {
                AlticastRightPlayerFragmentFilm alticastRightPlayerFragmentLive;
                synchronized (AlticastRightPlayerFragmentFilm.class)
                {
                    alticastRightPlayerFragmentLive = new AlticastRightPlayerFragmentFilm();
                    AlticastRightPlayerFragmentFilm.instance = alticastRightPlayerFragmentLive;
                }

                alticastRightPlayerFragmentLive.setArguments(bundle);

                miniPlayManager.rightPlayer = alticastRightPlayerFragmentLive;

                HomeBoxActivity.instance.showRightPlayerFragment(
                        alticastRightPlayerFragmentLive,
                        "AlticastRightPlayerFragmentFilm"
                );
            }
        }
    }

    /**
     * Opens the live mini player. It resets the home activity's pending state and writes LIVE =
     * true into the caller's own bundle. It then creates and publishes a new MiniPlayManager and
     * HomeLiveFragment that share the bundle and hands them to setupMiniPlayer. Unlike openFilm,
     * it removes no existing fragments.
     */
    public static void openLive(final Context context, Bundle bundle)
    {
        HomeBoxActivity main = HomeBoxActivity.instance;

        main.resetPendingState();

        bundle.putBoolean("LIVE", true);

        MiniPlayManager panel;
        synchronized (MiniPlayManager.class)
        {
            panel = new MiniPlayManager();
            MiniPlayManager.instance = panel;
        }
        HomeLiveFragment f;
        synchronized (HomeLiveFragment.class)
        {
            f = new HomeLiveFragment();
            HomeLiveFragment.instance = f;
        }

        panel.bottomPlayer = f;

        panel.setArguments(bundle);
        f.setArguments(bundle);

        ((HomeBoxActivity) context).setupMiniPlayer(panel, f, Box.Type.LIVE);
    }

    /**
     * Shows the notification detail screen on HomeBoxActivity.instance. bannerSuppressed is set
     * true first, and ResetBannerFlagRunnable is posted 3000 ms later on the calling thread's
     * looper; new Handler() needs a looper, so this must run on a thread that has one.
     */
    public static void openNotificationDetail(Bundle bundle)
    {
        NotificationDetailFragment f = new NotificationDetailFragment();
        f.setArguments(bundle);
        HomeBoxActivity activity = HomeBoxActivity.instance;
        activity.bannerSuppressed = true;
        new Handler().postDelayed(new ResetBannerFlagRunnable(activity), 3000);
        HomeBoxActivity.instance.showFragment(f, bundle, true, "NotificationDetailFragment", false);
    }

    /**
     * Shows a loading dialog, asks the service for a game link and reacts to the callback; every
     * callback path dismisses the progress dialog first.
     */
    public final void openGame(Context context, Content content)
    {
        DialogUtils.showLoadingThrottled(context);
        ServiceBuilder.getService().getLinkGame().enqueue(new BaseCallback<String>()
        {
            @Override
            public void onResponse(String link)
            {
                DialogUtils.dismissProgress();

                Intent intent = new Intent(context, GameActivity.class);
                intent.putExtra("link", link);
                context.startActivity(intent);
                // bannerContent is cleared on success and error, but is set to this content on the
                // mapping, login and refresh-failure paths.
                HomeBoxActivity.instance.bannerContent = null;
            }

            @Override
            public void onError(String message, String code)
            {
                DialogUtils.dismissProgress();

                // The toast shows the error code, not the message.
                Toast.makeText(context, code, Toast.LENGTH_SHORT).show();
                HomeBoxActivity.instance.bannerContent = null;
            }

            @Override
            public void onMappingAccount(String message)
            {
                DialogUtils.dismissProgress();
                super.onMappingAccount(message);

                HomeBoxActivity instance = HomeBoxActivity.instance;
                instance.bannerContent = ContentClickListener.this.content;

                MappingAccountDialog dialog = new MappingAccountDialog();
                // The home activity is the dialog's listener, so it receives the dialog's outcome.
                dialog.listener = instance;
                dialog.initWithoutAccount(
                        instance,
                        instance.getString(R.string.connect_account),
                        instance.getString(R.string.enter_phone_number_ms));

                dialog.showDialog(instance.getSupportFragmentManager());
            }

            @Override
            public void onRequireLogin(String message)
            {
                DialogUtils.dismissProgress();
                super.onRequireLogin(message);
                HomeBoxActivity instance = HomeBoxActivity.instance;
                LoginRedirect.openLogin(instance);
                instance.bannerContent = content;
            }

            @Override
            public void onRefreshTokenSuccess()
            {
                DialogUtils.dismissProgress();
                // After a token refresh the request is sent again through openGame, which shows
                // the loading dialog again.
                openGame(context, content);
            }

            @Override
            public void onRefreshTokenFail(String message)
            {
                DialogUtils.dismissProgress();
                super.onRefreshTokenFail(message);
                HomeBoxActivity instance = HomeBoxActivity.instance;
                LoginRedirect.openLogin(instance);
                instance.bannerContent = content;
            }
        });
    }

    /**
     * Same tracking and dispatch as onClick, but with no one-second throttle and no user action
     * logged; PAYMENT_NOTIFICATION boxes are tracked with a null name instead of the content name.
     */
    public final void routeClick()
    {
        if (content == null) return;

        try
        {
            if (boxType == Box.Type.BANNER)
                EventTracker.track(null, "Click banner");
            else if (boxType == Box.Type.FILM)
                EventTracker.track(content.getName(), "Watch film");
            else if (boxType == Box.Type.VOD)
                EventTracker.track(content.getName(), "Watch VOD");
            else if (boxType == Box.Type.LIVE)
                EventTracker.track(content.getName(), "Watch channel");
            else if (boxType == Box.Type.PAYMENT_NOTIFICATION)
                EventTracker.track(null, "Click notify button");
        }
        catch (Exception ignored) {}

            final String url = content.getLink();
            if (content.getType() == Content.Type.HREF || content.getItemType() == Content.Type.HREF)
            {
                if (!ReactiveUtils.isNullOrBlank(url))
                {
                    ReactiveUtils.launchUrl(context, url);
                }
            }
            else if (content.getType() == Content.Type.GAME)
            {
                openGame(context, content);
            }
            else
            {
                if (!content.isNotificationItem()) openBoxContent();
                else openNotifyContent();
            }
    }
}
