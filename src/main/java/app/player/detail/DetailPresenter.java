/*
 * Declares the display calls a detail screen receives once data arrives: live, box, film and video
 * detail, comments, tabs and related titles, streams to show or play, and empty and loading
 * states. It also covers toasts, messages, subscription prompts and account linking. It extends
 * PaymentViewContract typed with DetailView, so it takes on that contract's methods as well.
 */
package app.player.detail;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.CommentItem;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.LiveDetail;
import com.jalrolix.tv360.network.dto.VideoDetail;

import contract.payment.PaymentViewContract;

import java.util.List;

public interface DetailPresenter extends PaymentViewContract<DetailView> {
    void resetView();

    void showDownloadStatus(String status, String message);

    void showLiveDetail(LiveDetail liveDetail);

    void showBox(Box box);

    void showComment(CommentItem commentItem);

    void showStream(String episodeUrl, DataStream videoStream);

    void showTabs(List<String> tabs);

    void showRelatedTitle(String tabNames);

    /**
     * isFromDownload carries whether the film detail is being shown for downloaded content.
     */
    void showFilmDetail(FilmDetail filmDetail, int position, Content content, boolean isFromDownload);

    void showVideoDetail(VideoDetail videoDetail, String episodeUrl, boolean isFromDownload);

    void showEmptyContent();

    void hideEmptyContent();

    void hideLiveDetail();

    void showToast2(String body);

    /**
     * playStream and playLocalStream share one signature, so a caller can choose between them
     * without reshaping its arguments.
     */
    void playStream(DataStream videoStream, String episodeUrl, String overview, boolean protocol, String episodeTitle);

    void playLocalStream(DataStream videoStream, String episodeUrl, String overview, boolean protocol, String episodeTitle);

    void hideLoading8();

    void showMessage2(String msg);

    void showBoxDetail(Box box);

    void showStreamInfo(DataStream stream, String contentId, String title, String type);

    void showSubscribePrompt(String title, String message, String action);

    /** The stream answer for a video: code "200" with the stream, else a message and its code. */
    void showNoticeMessage(DataStream stream, String message, String contentId, String code);

    /** The account has to be linked to a phone number before it can play. */
    void showMappingAccount();
}
