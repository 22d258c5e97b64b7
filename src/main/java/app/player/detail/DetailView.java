/*
 * Declares the requests a detail screen issues: related content, and related videos and films by
 * page and category. It also covers playing episodes, content and videos, showing the player,
 * reminders, donation info, comments, refreshing, errors and notices, and a video's detail for the
 * bottom player. It extends PurchasePresenterContract, so the purchase calls come with it.
 */
package app.player.detail;

import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.CreateCommentBody;
import com.jalrolix.tv360.network.dto.GetInfoReminderBody;
import com.jalrolix.tv360.network.dto.ReminderEventBody;

import contract.payment.PurchasePresenterContract;

public interface DetailView extends PurchasePresenterContract {
    void showEmptyState();

    void hideProgress();

    void loadRelatedContent(long contentId, String contentType, String title, String contentUrl, String type, Content content);

    void playEpisode(String contentId, String title, int episodeType, String filmUrl, String type, Content film);

    void playContent(String contentType, String filmTitle, String filmUrl, String premiumContentType, String filmId, Content film, String contentType1);

    void showSeriesInfo(long episodeId, String episodeTitle, String episodeOverview);

    void showPlayer(String contentId, String title, String overview, String hls, String xml, Content episode);

    void reminderEvent(ReminderEventBody reminderEventBody);

    void getDonationInfo();

    void getInfoReminder(GetInfoReminderBody evenReminderDTO);

    void addComment(CreateCommentBody createCommentBody);

    void refreshView();

    /**
     * page selects which page of related videos to fetch; getRelatedFilms takes the same arguments
     * for films.
     */
    void getRelatedVideos(long contentId, int page, String contentType, String categoryId);

    void getRelatedFilms(long contentId, int page, String contentType, String categoryId);

    void showError(String contentString);

    /**
     * Passes the content, its stream and extra links, category and parent ids, and the
     * isServiceWatch flag in one call.
     */
    void playVideo(String contentId, String contentType, String title, String streamUrl, String coverUrl, String categoryId, String parentId, boolean isServiceWatch, Content contentChange, String linkVmax, String source);

    void showPlayerPanel(String urlPlayer, String duration, String content, String information, boolean isServiceWatch);

    void showNotice(String noticeTitle, String noticeContent, String linkPlay, String contentPosition);

    /** Loads a video's detail for the bottom player. */
    void loadVideoDetail(long id, String streamSecret, String streamKey);
}
