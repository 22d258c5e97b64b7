/*
 * Drives a survey flow against an XML (SOAP) web service and builds the rating widgets the survey
 * screens use. createSurvey copies the caller's settings into static fields, splits the API URL
 * into a base and an endpoint, and starts three config lookups through findUnitTypeByTypeAndCode.
 * The invite-screen lookup chains into createSurveyWithConfig and then apiRest, which posts a
 * campaign check or a create request, then either shows a ConfirmSurveyDialog or calls its
 * callApis directly. Every response is read as text, and the fragment between <return> and
 * </return> is turned into JSON with XmlToJson and mapped with Gson. The static fields are shared
 * state exposed through getters, so createSurvey has to run first for calls such as
 * apiAddIsdnToSurveyIsdnBlacklistCampaign or the color helpers to see real values.
 */
package com.raldania.surveysdk.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;
import com.raldania.surveysdk.R;
import com.raldania.surveysdk.api.BaseRequest;
import com.raldania.surveysdk.api.GetSurveyFormForOtherAPI;
import com.raldania.surveysdk.dialog.ConfirmSurveyDialog;
import com.raldania.surveysdk.dialogUtils.DialogUtils;
import com.raldania.surveysdk.inter.FindUnitListener;
import com.raldania.surveysdk.inter.onBackDialog;
import com.raldania.surveysdk.inter.onClick;
import com.raldania.surveysdk.model.CheckIsdnSurveyCampaign.ResponseCheckIsdnSurveyCampaign;
import com.raldania.surveysdk.model.ConfigPopupResponse;
import com.raldania.surveysdk.model.CreateSurveyForOther.ResponseCreateSurveyForOther;
import com.raldania.surveysdk.model.ItemState;
import com.raldania.surveysdk.model.SectionAnswerDTO;
import com.raldania.surveysdk.model.SurveyAtt;
import com.raldania.surveysdk.model.SurveyFormForOther.Answerdto;
import com.raldania.surveysdk.model.SurveyFormForOther.Sectiondto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import xml.json.XmlToJson;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Mostly static: settings and survey progress live in static fields shared by every caller, while
 * mItemState, getItemState and getFormatTime belong to an instance.
 */
public class UtilsSurvey {

    public static final String GREEN = "green";
    public static final String RED = "red";
    public static final String ORANGE = "orange";
    /**
     * Base part of the API URL, up to and including its last "/", as split by createSurvey; ENDURL
     * holds the remainder. The blacklist call reads both instead of taking parameters.
     */
    public static String URL = "";
    /**
     * Set through setIsdn when the campaign check in apiRest returns error code "00", and sent
     * later by apiAddIsdnToSurveyIsdnBlacklistCampaign.
     */
    public static String isdn;
    public static String ENDURL = "";
    /**
     * Message shown in a Toast when a request in apiRest fails; createSurvey overwrites it on
     * every run.
     */
    public static String mSystemError = "";
    /**
     * Campaign end date taken from the successful check response and sent with the blacklist
     * request.
     */
    public static String expireDate;
    public static String mUrlImage = "";
    public static String mUrlImgThank = "";
    /**
     * Tint for the GradientDrawable helpers and the image-loading spinners. It is null until
     * createSurvey stores it, and those helpers unbox it, so calling them earlier throws
     * NullPointerException.
     */
    public static Integer mColor;
    public static Integer mLayoutProgressBar;
    public static Integer mIdProgressBar;
    public static Integer mResourceSurvey;
    public static Integer mResourceBtn;
    public static Integer mResourceBoderItemWhy;
    public static Drawable mDrawableSurveyMain;
    public static Drawable mDrawableBtn;
    /**
     * 1 or 0, converted by createSurvey from its boolean argument.
     */
    public static int mNumber;
    /**
     * Survey type from createSurvey; 1 picks the campaign config codes, and any other value picks
     * the BUSSINESS ones.
     */
    public static int mTypeSurvey;
    private static GetSurveyFormForOtherAPI getSurveyFormForOtherAPI;
    /**
     * Answers collected during a survey run. createSurvey replaces it with a new empty list,
     * removeSectionAnswerDTOS truncates it, and convertToXMLUpdateSurveyCustomerAnswerForOther
     * serializes it in list order.
     */
    public static ArrayList<SectionAnswerDTO> sectionAnswerDTOS = new ArrayList<>();
    /**
     * Replaced with a new empty list at the start of each createSurvey run.
     */
    public static ArrayList<DialogFragment> dialogFragments = new ArrayList<>();
    /**
     * Markers around the payload in every service response; only the first occurrence of each is
     * used when slicing.
     */
    public static final String RETURN_START = "<return>";
    public static final String RETURN_END = "</return>";
    /**
     * Reset to 0 by createSurvey.
     */
    public static int step = 0;
    /**
     * Per-instance list, unlike the static fields; getItemState hands out this same list.
     */
    public ArrayList<ItemState> mItemState = new ArrayList<>();
    public static String flagOnOff = "";
    /**
     * Filled with the value of the greetings config lookup started by createSurvey; keeps its
     * previous value if that lookup fails.
     */
    public static String cauKhaoSat = "";
    /**
     * Filled with the value of the thank-you config lookup; the code looked up depends on survey
     * type and the chatbot flag.
     */
    public static String cauCamOn = "";

    /**
     * Fixed response body with errorCode, sectionDTOs, questionDTOs and answerDTOs. Several
     * answers carry a range in content such as "7-8", the form that checkColorPoint and
     * sectionNextId read, and a sectionNextId pointing at another section's id.
     */
    public static String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><description>Thanh cong</description><errorCode>00</errorCode><isdn>900000000</isdn><sectionDTOs><description>Phan 1 cua khao sat cho he thong ipcc</description><id>206</id><questionDTOs><answerDTOs><content>7-8</content><description>Bình thường</description><id>1000303</id><sectionNextId>1806</sectionNextId></answerDTOs><answerDTOs><content>1-6</content><description>Không hài lòng</description><id>1000302</id><sectionNextId>207</sectionNextId></answerDTOs><answerDTOs><content>9-10</content><description>Hài lòng</description><id>1000304</id><sectionNextId>208</sectionNextId></answerDTOs><content>Cảm ơn Quý khách đã tin dùng sản phẩm dịch vụ của Acme. Mời Quý khách đánh giá chất lượng phục vụ của Acme theo thang điểm từ 1-10 (1 đến 6 là không hài lòng; 7-8 là bình thường; 9-10 là hài lòng).</content><id>1000224</id><require>1</require><type>4</type></questionDTOs><title>Phan 1</title></sectionDTOs><sectionDTOs><description>Phan 2 cua khao sat cho he thong ipcc</description><id>207</id><questionDTOs><answerDTOs><content>1. Thời gian phản hồi chậm</content><id>1000305</id><sectionNextId>1804</sectionNextId></answerDTOs><answerDTOs><content>2. Yêu cầu chưa được xử lý</content><id>1002520</id><sectionNextId>1804</sectionNextId></answerDTOs><answerDTOs><content>3. Thái độ nhân viên không tốt</content><id>1002521</id><sectionNextId>1804</sectionNextId></answerDTOs><answerDTOs><content>4. Ý kiến khác</content><id>1002522</id><sectionNextId>1805</sectionNextId></answerDTOs><content>Điều gì làm Quý khách chưa hài lòng?</content><id>1000225</id><require>0</require><type>2</type></questionDTOs><title>Phan 2</title></sectionDTOs><sectionDTOs><description>Phan 3 cua khao sat cho he thong ipcc</description><id>208</id><questionDTOs><content>Theo Quý khách, Acme cần cải thiện điều gì để phục vụ khách hàng tốt hơn?</content><id>1000226</id><require>0</require><type>3</type></questionDTOs><title>Phan 3</title></sectionDTOs><sectionDTOs><description>Phần 4</description><id>1804</id><questionDTOs><content>Ngoài những điều trên, Quý khách muốn góp ý thêm để Acme hoàn thiện chất lượng phục vụ. Vui lòng nhập thông tin chi tiết.</content><id>1002003</id><require>0</require><type>3</type></questionDTOs><title>Phần 4</title></sectionDTOs><sectionDTOs><description>Phần 5</description><id>1805</id><questionDTOs><content>Quý khách vui lòng nhập chi tiết nội dung làm Quý khách chưa hài lòng.</content><id>1002004</id><require>0</require><type>3</type></questionDTOs><title>Phần 5</title></sectionDTOs><sectionDTOs><description>Phần 6</description><id>1806</id><questionDTOs><answerDTOs><content>1.Thời gian phản hồi</content><id>1002508</id></answerDTOs><answerDTOs><content>2.Nghiệp vụ nhân viên</content><id>1002509</id></answerDTOs><answerDTOs><content>3.Thái độ nhân viên</content><id>1002510</id></answerDTOs><answerDTOs><content>4.Ý kiến khác</content><id>1002511</id><sectionNextId>1805</sectionNextId></answerDTOs><content>Để phục vụ Quý khách tốt hơn, Acme cần cải thiện điều gì?</content><id>1002005</id><require>0</require><type>2</type></questionDTOs><title>Phần 6</title></sectionDTOs><surveyFormId>141</surveyFormId><surveyFormName>Mau khao sat danh gia do hai long tren kenh CHAT IPCC</surveyFormName><surveyId>2517430</surveyId><surveyName>survey tesst</surveyName>";

    /**
     * Orders answers by their ids read as integers after trimming, ascending: ids "1000302" and
     * "1000304" give -2, so the first sorts before the second. A non-numeric id throws
     * NumberFormatException out of the sort in checkColorPoint.
     */
    public static int compareAnswerIds(Answerdto a, Answerdto b) {
        int idA = Integer.parseInt(a.getId().trim());
        int idB = Integer.parseInt(b.getId().trim());
        return idA - idB;
    }

    /**
     * Chooses how the survey starts from the invite-screen config value. When it is "on", a second
     * lookup for the disagree-button code runs first, and its value becomes apiRest's
     * flagOnOffButton; otherwise that flag is an empty string. The popup value itself is passed on
     * as flagOnOff. A null value counts as not "on", because equals is called on the literal.
     */
    public static void createSurveyWithConfig(String url, String endUrL, String code, AppCompatActivity activity, String mSystemError, String mAppName, Integer layoutId, Integer resourceID, String isdn, String surveyNewName, String surveyNewChannelSurvey, String surveyNewServiceType, ArrayList<SurveyAtt> surveyNewAtts, Integer typeSurvey, onClick listener, ConfigPopupResponse popupResponse) {
        if ("on".equals(popupResponse.getValue())) {
            // This callback only runs when the lookup's response parses into a non-null model, so
            // if the button lookup fails the survey request is never sent.
            findUnitTypeByTypeAndCode(url, endUrL, code, configResponse -> {
                apiRest(activity,
                        mSystemError,
                        mAppName,
                        layoutId,
                        resourceID,
                        url,
                        endUrL,
                        isdn,
                        surveyNewName,
                        surveyNewChannelSurvey,
                        surveyNewServiceType,
                        surveyNewAtts,
                        typeSurvey,
                        popupResponse.getValue(),
                        configResponse.getValue(),
                        listener);
            });
        } else {
            // Any value other than "on" reaches apiRest as flagOnOff, which makes it call callApis
            // directly instead of showing the confirm dialog.
            apiRest(activity,
                    mSystemError,
                    mAppName,
                    layoutId,
                    resourceID,
                    url,
                    endUrL,
                    isdn,
                    surveyNewName,
                    surveyNewChannelSurvey,
                    surveyNewServiceType,
                    surveyNewAtts,
                    typeSurvey,
                    popupResponse.getValue(),
                    "",
                    listener);
        }
    }

    /**
     * Sends the first survey request and hands the result to a ConfirmSurveyDialog. Parameters
     * named like static fields (mSystemError, mLayoutProgressBar, mIdProgressBar, flagOnOff)
     * shadow them, so the static copies stay untouched. The Toast text, however, comes from the
     * static mSystemError via getmSystemError. typeSurvey is unboxed in the comparison, so null
     * throws NullPointerException before any dialog appears.
     */
    private static void apiRest(AppCompatActivity activity, String mSystemError, String mAppName, Integer mLayoutProgressBar, Integer mIdProgressBar, String url, String endUrL, String isdn, String surveyNewName, String surveyNewChannelSurvey, String surveyNewServiceType, ArrayList<SurveyAtt> surveyNewAtts, Integer typeSurvey, String flagOnOff, String flagOnOffButton, onClick listener) {
        // typeSurvey 1: survey campaign; otherwise: survey for other
        if (typeSurvey == 1) {
            // The progress dialog opened here is dismissed on every path below: success, a
            // non-"00" code, missing markers, a non-2xx response, a caught exception and a network
            // failure. Its back handler does nothing.
            DialogUtils.showProgressDialog(activity, mLayoutProgressBar, mIdProgressBar, new onBackDialog() {
                @Override
                public void onBack(Dialog dialog) {

                }
            });
            // The body is the checkIsdnSurveyCampaign envelope built from the isdn, the service
            // type and the attribute list.
            String xmlStr = xmlCheckIsdnSurveyCampaign(isdn, surveyNewServiceType, surveyNewAtts);
            RequestBody body = RequestBody.create(MediaType.parse("text/xml"), xmlStr);

            // The call is asynchronous; this method returns before either callback runs.
            BaseRequest.getSurvey(url).survey(endUrL, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            // readLine strips line terminators and the lines are joined with
                            // nothing between them, so the XML arrives as one line. A non-2xx
                            // response skips all parsing and only closes the progress dialog.
                            InputStream inputStream = response.body().byteStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                            String xmlString = "";
                            String line = "";
                            while (true) {
                                try {
                                    if ((line = reader.readLine()) == null) break;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                xmlString += line;
                            }
                            // Extract the substring between the <return> tags
                            int startIndex = xmlString.indexOf(RETURN_START);
                            // Example: for "<a><return><x/></return></a>", startIndex is 3, the
                            // payload starts at 3 + 8 = 11 and endIndex is 15, so the slice is
                            // "<x/>".
                            int endIndex = xmlString.indexOf(RETURN_END);
                            if (startIndex != -1 && endIndex != -1) {
                                String returnXmlString = xmlString.substring(startIndex + RETURN_START.length(), endIndex);
                                // XmlToJson turns the fragment into JSON so Gson can map it onto
                                // the response model.
                                XmlToJson xmlToJson = new XmlToJson.Builder(returnXmlString).build();
                                ResponseCheckIsdnSurveyCampaign model = new Gson().fromJson(
                                        xmlToJson.toString(), ResponseCheckIsdnSurveyCampaign.class);

                                // "00" is the only code treated as success; any other code shows
                                // nothing and just closes the progress dialog below. A null code
                                // throws NullPointerException, which the generic catch swallows.
                                if (model.getErrorCode().equals("00")) {
                                    // Stored statically so a later blacklist request can send this
                                    // number and the campaign end date without parameters.
                                    setIsdn(isdn);
                                    setExpireDate(model.getSurveyCampaignEndDate());
                                    // The campaign variant of newInstance carries no survey or
                                    // form id.
                                    ConfirmSurveyDialog searchDialogFragment
                                            = ConfirmSurveyDialog.newInstance(url, isdn, surveyNewName, surveyNewChannelSurvey, surveyNewServiceType,
                                            surveyNewAtts, typeSurvey, flagOnOffButton);

                                    // The dialog gets the activity, title and click listener
                                    // before it is either shown or used for callApis.
                                    searchDialogFragment.setActivity(activity);
                                    searchDialogFragment.setContentTitle(mAppName);
                                    searchDialogFragment.setListener(listener);
                                    // "on" shows the confirm dialog under tag "1"; any other value
                                    // skips the dialog and calls callApis straight away.
                                    if ("on".equals(flagOnOff)) {
                                        searchDialogFragment.show(activity.getSupportFragmentManager(), "1");
                                    } else {
                                        // The campaign flow has no survey or form id at this
                                        // point, so both are passed as empty strings.
                                        searchDialogFragment.callApis(isdn, surveyNewName, surveyNewChannelSurvey, surveyNewServiceType, surveyNewAtts, typeSurvey, "", "");
                                    }
                                }
                            } else {
                                // Without both markers nothing is parsed; the dialog is closed and
                                // the method returns early, with the same outcome as falling
                                // through.
                                DialogUtils.dismissProgressDialog();
                                return;
                            }

                        }
                    } catch (IllegalArgumentException ex) {
                        // getMessage's result is discarded, so caught exceptions leave no trace;
                        // control continues to the dismiss below.
                        ex.getMessage();
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    // Also reached after success, so the progress dialog closes right after the
                    // confirm dialog is shown or callApis is started.
                    DialogUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport failure such as no connection or a timeout: close the spinner and
                    // show the static error text set by createSurvey.
                    DialogUtils.dismissProgressDialog();
                    Toast.makeText(activity, getmSystemError(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Same flow for non-campaign surveys; the back handler here is handleDialogBack, which
            // has an empty body.
            DialogUtils.showProgressDialog(activity, mLayoutProgressBar, mIdProgressBar, UtilsSurvey::handleDialogBack);
            // The service type is sent as bussinessId in the createSurveyForOther envelope.
            String xmlStr = xmlCreateSurveyForOther(isdn, surveyNewName, surveyNewChannelSurvey, surveyNewAtts, surveyNewServiceType);
            RequestBody body = RequestBody.create(MediaType.parse("text/xml"), xmlStr);

            BaseRequest.getSurvey(url).survey(endUrL, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Reading and joining lines work exactly as in the campaign branch.
                            InputStream inputStream = response.body().byteStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                            String xmlString = "";
                            String line = "";
                            while (true) {
                                try {
                                    if ((line = reader.readLine()) == null) break;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                xmlString += line;
                            }
                            // Extract the substring between the <return> tags
                            int startIndex = xmlString.indexOf(RETURN_START);
                            // Same first-occurrence slicing as the campaign branch; only the
                            // response model differs.
                            int endIndex = xmlString.indexOf(RETURN_END);
                            if (startIndex != -1 && endIndex != -1) {
                                String returnXmlString = xmlString.substring(startIndex + RETURN_START.length(), endIndex);
                                XmlToJson xmlToJson = new XmlToJson.Builder(returnXmlString).build();
                                ResponseCreateSurveyForOther model = new Gson().fromJson(
                                        xmlToJson.toString(), ResponseCreateSurveyForOther.class);
                                // On "00" the response supplies the new survey id and form id,
                                // which both the dialog and callApis receive for their later
                                // requests.
                                if (model.getErrorCode().equals("00")) {
                                    String surveyNewId_ = model.getSurveyId();
                                    String surveyFormId_ = model.getSurveyFormId();
                                    ConfirmSurveyDialog searchDialogFragment = ConfirmSurveyDialog.newInstance(url, isdn, surveyNewName, surveyNewChannelSurvey, surveyNewServiceType,
                                            surveyNewAtts, typeSurvey, surveyNewId_, surveyFormId_, flagOnOffButton);
                                    searchDialogFragment.setActivity(activity);
                                    searchDialogFragment.setContentTitle(mAppName);
                                    searchDialogFragment.setListener(listener);
                                    if ("on".equals(flagOnOff)) {
                                        searchDialogFragment.show(activity.getSupportFragmentManager(), "1");
                                    } else {
                                        // Uses the same ids that were passed to newInstance above.
                                        searchDialogFragment.callApis(isdn, surveyNewName, surveyNewChannelSurvey, surveyNewServiceType, surveyNewAtts, typeSurvey, surveyNewId_, surveyFormId_);
                                    }
                                } else {
                                    // A non-"00" code closes the progress dialog and returns
                                    // without any message to the user.
                                    DialogUtils.dismissProgressDialog();
                                    return;
                                }
                            } else {
                                DialogUtils.dismissProgressDialog();
                                return;
                            }

                        }
                    } catch (IllegalArgumentException ex) {
                        ex.getMessage();
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    // Reached after success as well, closing the spinner once the dialog is shown
                    // or callApis is called.
                    DialogUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Same failure handling as the campaign branch.
                    DialogUtils.dismissProgressDialog();
                    Toast.makeText(activity, getmSystemError(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Sends the stored isdn and expireDate to the blacklist operation at the stored URL and
     * endpoint. Both the response and any failure are ignored, so the caller gets no signal. Until
     * createSurvey and a successful campaign check have run, URL and ENDURL are empty and isdn and
     * expireDate are null. A null passes through escapeXml unchanged and is concatenated as the
     * text "null".
     */
    public static void apiAddIsdnToSurveyIsdnBlacklistCampaign(Activity activity) {
        String xml = xmlAddIsdnToSurveyIsdnBlacklistCampaign(isdn, expireDate);
        RequestBody body = RequestBody.create(MediaType.parse("text/xml"), xml);

        // Targets the static URL and ENDURL, not values passed in.
        BaseRequest.getSurvey(URL).survey(ENDURL, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Entry point for a survey run. It stores the appearance and error settings in static fields,
     * resets the run's state, derives the config codes and starts three independent lookups; only
     * the invite-screen lookup leads on to createSurveyWithConfig. It returns right away, since
     * all work after the URL split happens in network callbacks.
     */
    public static void createSurvey(AppCompatActivity activity, String mSystemError, String mAppName, Integer mColor, Integer mLayoutProgressBar, Integer mIdProgressBar, String mUrlImage, String mUrlImgThank, String mUrlAPi, String mIsdnUser, String mSurveyNewName, String mSurveyNewChannelSurvey, String mSurveyNewServiceType, boolean isChatbot, ArrayList<SurveyAtt> mSurveyNewAtts, boolean mNumber, Integer mTypeSurvey, onClick listener) {
        UtilsSurvey.mColor = mColor;
        UtilsSurvey.mLayoutProgressBar = mLayoutProgressBar;
        UtilsSurvey.mIdProgressBar = mIdProgressBar;
        UtilsSurvey.mSystemError = mSystemError;
        UtilsSurvey.mTypeSurvey = mTypeSurvey;
        UtilsSurvey.mUrlImage = mUrlImage;
        UtilsSurvey.mUrlImgThank = mUrlImgThank;
        // Example: true becomes 1 and false becomes 0.
        UtilsSurvey.mNumber = mNumber == true ? 1 : 0;
        try {
            // Splits at the last "/": "a/b/Service" gives url "a/b/" and endurl "Service". With no
            // "/", lastIndexOf is -1, so url is "" and endurl is the whole string. A null mUrlAPi
            // throws NullPointerException, caught below.
            String url = mUrlAPi.substring(0, mUrlAPi.lastIndexOf("/") + 1);
            String endurl = mUrlAPi.substring(mUrlAPi.lastIndexOf("/") + 1);
            UtilsSurvey.URL = url;
            UtilsSurvey.ENDURL = endurl;
            // Clearing the step and the answer and dialog lists here keeps a new run from seeing
            // data left by the previous one.
            UtilsSurvey.step = 0;
            UtilsSurvey.setSectionAnswerDTOS(new ArrayList<>());
            UtilsSurvey.setDialogFragments(new ArrayList<>());

            String code1 = "CONFIG_SCREEN_INVITE_SURVEY";
            String code2 = "CONFIG_BUTTON_DISAGREE";
            String code3 = "CONFIG_SCREEN_INVITE_SURVEY_GREETINGS";
            String code4 = "CONFIG_SCREEN_THANK_YOU_SURVEY";
            // Any survey type other than 1 swaps in the BUSSINESS variants of all four codes.
            if (mTypeSurvey != 1) {
                code1 = "CONFIG_SCREEN_INVITE_SURVEY_BUSSINESS";
                code2 = "CONFIG_BUTTON_DISAGREE_BUSSINESS";
                code3 = "CONFIG_SCREEN_INVITE_SURVEY_BUSSINESS_GREETINGS";
                code4 = "CONFIG_SCREEN_THANK_YOU_SURVEY_BUSSINESS";
            }
            // The chatbot flag replaces only the thank-you code, for both survey types.
            if (isChatbot) {
                code4 = "CONFIG_SCREEN_THANK_YOU_SURVEY_CHATBOT";
            }

            // Lambdas may capture only effectively final locals; code2 is reassigned above, so its
            // final copy is what the last callback uses.
            String finalCode4 = code4;
            String finalCode2 = code2;
            // The three lookups are sent one after another without waiting, and their responses
            // may arrive in any order. cauKhaoSat and cauCamOn may therefore still hold earlier
            // values when the survey request starts.
            findUnitTypeByTypeAndCode(url, endurl, code3, configResponse -> {
                setCauKhaoSat(configResponse);
            });

            findUnitTypeByTypeAndCode(url, endurl, finalCode4, configResponse -> {
                setCauCamOn(configResponse);
            });

            // The invite-screen value decides whether a confirm dialog is shown;
            // createSurveyWithConfig receives the disagree-button code to look up when that value
            // is "on".
            findUnitTypeByTypeAndCode(url, endurl, code1, ((configResponse) -> {
                createSurveyWithConfig(url, endurl, finalCode2, activity,
                        mSystemError,
                        mAppName,
                        mLayoutProgressBar,
                        mIdProgressBar,
                        mIsdnUser,
                        mSurveyNewName,
                        mSurveyNewChannelSurvey,
                        mSurveyNewServiceType,
                        mSurveyNewAtts,
                        mTypeSurvey,
                        listener,
                        configResponse);
            }));

        } catch (StringIndexOutOfBoundsException ex) {
            // Exceptions from setup are swallowed without logging.
            ex.getMessage();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Back handler for the progress dialog in apiRest; its body is empty, so back presses trigger
     * no action here.
     */
    public static void handleDialogBack(Dialog dialog) {

    }

    /**
     * Serializes each attribute as a listSurveyAtt element with escaped isdn, surveyAtt and
     * surveyAttValue children, in list order. Example: surveyAtt "A&B" is written as A&amp;B
     * inside its surveyAtt child. An empty list gives "", and a null list throws
     * NullPointerException.
     */
    private static String convertToXMLSurveyAtts(ArrayList<SurveyAtt> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append("<" + "listSurveyAtt" + ">").append("<").append("isdn");
            builder.append(">").append(escapeXml(list.get(i).getIsdn()));
            builder.append("</").append("isdn").append(">");
            builder.append("<").append("surveyAtt").append(">");
            builder.append(escapeXml(list.get(i).getSurveyAtt()));
            builder.append("</").append("surveyAtt").append(">");

            builder.append("<").append("surveyAttValue").append(">");
            builder.append(escapeXml(list.get(i).getSurveyAttValue()));
            builder.append("</").append("surveyAttValue").append(">");
            builder.append("</" + "listSurveyAtt" + ">");
        }
        return builder.toString();
    }

    /**
     * Serializes each answer as a sectionAnswerDTOs element with children in the fixed order
     * answer, answerId, question, questionId, type, all escaped. Null fields are written as the
     * text "null", except answerId, whose isEmpty check throws NullPointerException on null.
     */
    private static String convertToXMLUpdateSurveyCustomerAnswerForOther(ArrayList<SectionAnswerDTO> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append("<" + "sectionAnswerDTOs" + ">");
            builder.append("<").append("answer").append(">");
            builder.append(escapeXml(list.get(i).getAnswer()));
            builder.append("</").append("answer").append(">");
            // An empty id produces an empty answerId element.
            if (list.get(i).getAnswerId().isEmpty()) {
                builder.append("<").append("answerId").append(">");
                builder.append("</").append("answerId").append(">");
            } else {
                builder.append("<").append("answerId").append(">");
                builder.append(escapeXml(list.get(i).getAnswerId()));
                builder.append("</").append("answerId").append(">");
            }
            builder.append("<").append("question").append(">");
            builder.append(escapeXml(list.get(i).getQuestion()));
            builder.append("</").append("question").append(">");
            builder.append("<").append("questionId").append(">");
            builder.append(escapeXml(list.get(i).getQuestionId()));
            builder.append("</").append("questionId").append(">");
            builder.append("<").append("type").append(">");
            builder.append(escapeXml(list.get(i).getType()));
            builder.append("</").append("type").append(">");
            builder.append("</" + "sectionAnswerDTOs" + ">");
        }
        return builder.toString();
    }

    // Escapes text placed inside an XML element; null stays null so it is appended as "null"
    private static String escapeXml(Object value) {
        if (value == null) {
            return null;
        }
        // "&" must be replaced first, otherwise the "&" inside the "&lt;" produced for "<" would
        // be escaped again. Example: "a<b&c" becomes "a&lt;b&amp;c".
        return String.valueOf(value)
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /**
     * Scales by densityDpi / 160 and truncates toward zero. Example: 12dp at 420 dpi is 12 × 2.625
     * = 31.5, returned as 31, while dpiToPx rounds the same value to 32. A null context gives 0.
     */
    public static int convertDpToPixel(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        float px = dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return (int) px;
    }

    /**
     * Adds maxItem disabled-star images to one row with ids 1 through maxItem, each 12dp from its
     * left neighbour, the first one included. Zero or negative maxItem adds nothing and returns an
     * empty list. The list order matches the ids.
     */
    public static ArrayList<ImageView> addImgViewOneRow(Context appContext, View.OnClickListener listener, LinearLayout li, int maxItem) {
        ArrayList<ImageView> list = new ArrayList<>();
        int size = maxItem;
        int margin = convertDpToPixel(appContext, 12);
        for (int i = 1; i < size + 1; i++) {
            ImageView img = new ImageView(appContext);
            img.setBackground(ContextCompat.getDrawable(appContext, R.drawable.ic_star_disable));
            img.setId(i);
            img.setOnClickListener(listener);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = margin;
            li.addView(img, layoutParams);
            list.add(img);
        }
        return list;
    }


    public static String getmSystemError() {
        return mSystemError;
    }

    /**
     * Splits maxItem stars across two rows with the smaller half on top: maxItem 5 puts 2 in li1
     * and 3 in li2. A maxRow of 0 numbers ids from 0 (0 to 4 for 5 stars), and any other value
     * numbers them from 1 (1 to 5). The stars are returned in id order.
     */
    public static ArrayList<ImageView> addImgViewTwoRows(Context appContext, View.OnClickListener listener, LinearLayout li1, LinearLayout li2, int maxRow, int maxItem) {
        ArrayList<ImageView> list = new ArrayList<>();
        int firstItem = maxItem / 2;
        int secondItem = maxItem - firstItem;
        int margin = UtilsSurvey.convertDpToPixel(appContext, 12);
        // Only zero versus non-zero matters for maxRow here.
        if (maxRow == 0) {
            // first row
            for (int j = 0; j < firstItem; j++) {
                ImageView img = new ImageView(appContext);
                img.setBackground(ContextCompat.getDrawable(appContext, R.drawable.ic_star_disable));
                img.setId(j);
                img.setOnClickListener(listener);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = margin;
                li1.addView(img, layoutParams);
                list.add(img);

            }
            // second row
            for (int j = 0; j < secondItem; j++) {
                ImageView img = new ImageView(appContext);
                img.setBackground(ContextCompat.getDrawable(appContext, R.drawable.ic_star_disable));
                // Second-row ids continue after the first row, at firstItem + j.
                img.setId(firstItem + j);
                img.setOnClickListener(listener);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = margin;
                li2.addView(img, layoutParams);
                list.add(img);
            }
        } else {
            for (int j = 1; j < firstItem + 1; j++) {
                ImageView img = new ImageView(appContext);
                img.setBackground(ContextCompat.getDrawable(appContext, R.drawable.ic_star_disable));
                img.setId(j);
                img.setOnClickListener(listener);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = margin;
                li1.addView(img, layoutParams);
                list.add(img);
            }

            for (int j = 1; j < secondItem + 1; j++) {
                ImageView img = new ImageView(appContext);
                img.setBackground(ContextCompat.getDrawable(appContext, R.drawable.ic_star_disable));
                img.setId(firstItem + j);
                img.setOnClickListener(listener);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = margin;
                li2.addView(img, layoutParams);
                list.add(img);
            }
        }
        return list;
    }

    /**
     * Builds numbered 40dp squares in two rows; each square is a RelativeLayout with a centered
     * white label equal to its id. Example: maxItem 11 with maxRow 0 gives labels 0 to 4 in li1
     * and 5 to 10 in li2, while a non-zero maxRow gives 1 to 5 and 6 to 11. The returned list
     * holds the squares in label order.
     */
    public static ArrayList<View> addView(Context appContext, View.OnClickListener listener, LinearLayout li1, LinearLayout li2, int maxRow, int maxItem) {
        ArrayList<View> list = new ArrayList<>();
        int firstItem = maxItem / 2;
        int secondItem = maxItem - firstItem;
        int widthView = convertDpToPixel(appContext, 40);

        if (maxRow == 0) {
            for (int j = 0; j < firstItem; j++) {
                TextView text = new TextView(appContext);
                text.setTextColor(ContextCompat.getColor(appContext, R.color.white));
                text.setText(String.valueOf(j));
                // The font is looked up again for every label.
                Typeface typeface = ResourcesCompat.getFont(appContext, R.font.fs_pf_beau_sans_pro_bold);
                text.setTypeface(typeface);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // This centers the label inside its square.
                textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                RelativeLayout img = new RelativeLayout(appContext);
                img.setBackground(ContextCompat.getDrawable(appContext, R.drawable.bg_item_default));
                img.setId(j);
                img.setOnClickListener(listener);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthView, widthView);
                // The last square in a row gets no right margin. Gaps are 15dp when maxItem is 11
                // or more and 20dp otherwise; this rule applies only to zero-based numbering.
                if (j != firstItem - 1) {
                    if (maxItem >= 11) {
                        layoutParams.rightMargin = convertDpToPixel(appContext, 15);
                    } else {
                        layoutParams.rightMargin = convertDpToPixel(appContext, 20);
                    }
                }

                img.addView(text, textParams);
                li1.addView(img, layoutParams);
                list.add(img);
            }

            for (int j = 0; j < secondItem; j++) {
                TextView text = new TextView(appContext);
                text.setTextColor(ContextCompat.getColor(appContext, R.color.white));
                text.setText(String.valueOf(firstItem + j));
                Typeface typeface = ResourcesCompat.getFont(appContext, R.font.fs_pf_beau_sans_pro_bold);
                text.setTypeface(typeface);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                RelativeLayout img = new RelativeLayout(appContext);
                img.setBackground(ContextCompat.getDrawable(appContext, R.drawable.bg_item_default));
                img.setId(firstItem + j);
                img.setOnClickListener(listener);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthView, widthView);
                // Same rule for the second row, whose last index is secondItem - 1.
                if (j != secondItem - 1) {
                    if (maxItem >= 11) {
                        layoutParams.rightMargin = convertDpToPixel(appContext, 15);
                    } else {
                        layoutParams.rightMargin = convertDpToPixel(appContext, 20);
                    }
                }
                img.addView(text, textParams);
                li2.addView(img, layoutParams);
                list.add(img);
            }
        } else {
            // One-based numbering; here the gap is always 20dp, whatever maxItem is.
            for (int j = 1; j < firstItem + 1; j++) {
                TextView text = new TextView(appContext);
                text.setTextColor(ContextCompat.getColor(appContext, R.color.white));
                text.setText(String.valueOf(j));
                Typeface typeface = ResourcesCompat.getFont(appContext, R.font.fs_pf_beau_sans_pro_bold);
                text.setTypeface(typeface);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                RelativeLayout img = new RelativeLayout(appContext);
                img.setBackground(ContextCompat.getDrawable(appContext, R.drawable.bg_item_default));
                img.setId(j);
                img.setOnClickListener(listener);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthView, widthView);
                // With one-based j, the last square in the row is the one where j == firstItem.
                if (j != firstItem) {
                    layoutParams.rightMargin = convertDpToPixel(appContext, 20);
                }
                img.addView(text, textParams);
                li1.addView(img, layoutParams);
                list.add(img);
            }

            for (int j = 1; j < secondItem + 1; j++) {
                TextView text = new TextView(appContext);
                text.setTextColor(ContextCompat.getColor(appContext, R.color.white));
                text.setText(String.valueOf(firstItem + j));
                Typeface typeface = ResourcesCompat.getFont(appContext, R.font.fs_pf_beau_sans_pro_bold);
                text.setTypeface(typeface);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                RelativeLayout img = new RelativeLayout(appContext);
                img.setBackground(ContextCompat.getDrawable(appContext, R.drawable.bg_item_default));
                img.setId(firstItem + j);
                img.setOnClickListener(listener);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthView, widthView);
                // The last square of the second row is the one where j == secondItem.
                if (j != secondItem) {
                    layoutParams.rightMargin = convertDpToPixel(appContext, 20);
                }
                img.addView(text, textParams);
                li2.addView(img, layoutParams);
                list.add(img);
            }
        }
        return list;
    }

    /**
     * Single-row version of addView: maxRow 0 labels squares 0 to maxItem - 1, otherwise 1 to
     * maxItem, with 20dp gaps and none after the last. Example: maxItem 5 with maxRow 1 gives
     * labels 1 to 5.
     */
    public static ArrayList<View> addViewOneRow(Context appContext, View.OnClickListener listener, LinearLayout li1, int maxRow, int maxItem) {
        ArrayList<View> list = new ArrayList<>();
        int widthView = convertDpToPixel(appContext, 40);
        if (maxRow == 0) {
            for (int j = 0; j < maxItem; j++) {
                TextView text = new TextView(appContext);
                text.setTextColor(ContextCompat.getColor(appContext, R.color.white));
                text.setText(String.valueOf(j));
                Typeface typeface = ResourcesCompat.getFont(appContext, R.font.fs_pf_beau_sans_pro_bold);
                text.setTypeface(typeface);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                RelativeLayout img = new RelativeLayout(appContext);
                img.setBackground(ContextCompat.getDrawable(appContext, R.drawable.bg_item_default));
                img.setId(j);
                img.setOnClickListener(listener);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthView, widthView);
                if (j != maxItem - 1) {
                    layoutParams.rightMargin = convertDpToPixel(appContext, 20);
                }
                img.addView(text, textParams);
                li1.addView(img, layoutParams);
                list.add(img);
            }
        } else {
            for (int j = 1; j < maxItem + 1; j++) {
                TextView text = new TextView(appContext);
                text.setTextColor(ContextCompat.getColor(appContext, R.color.white));
                text.setText(String.valueOf(j));
                Typeface typeface = ResourcesCompat.getFont(appContext, R.font.fs_pf_beau_sans_pro_bold);
                text.setTypeface(typeface);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                RelativeLayout img = new RelativeLayout(appContext);
                img.setBackground(ContextCompat.getDrawable(appContext, R.drawable.bg_item_default));
                img.setId(j);
                img.setOnClickListener(listener);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthView, widthView);
                if (j != maxItem) {
                    layoutParams.rightMargin = convertDpToPixel(appContext, 20);
                }
                img.addView(text, textParams);
                li1.addView(img, layoutParams);
                list.add(img);
            }
        }
        return list;
    }

    /**
     * Fills the view's background with mColor when that background is a GradientDrawable; other
     * drawable types are left as they are. mutate() gives this view its own drawable state, so
     * other views sharing the same drawable resource keep their color. A view with no background
     * throws NullPointerException.
     */
    public static void setChangeSolidColorXml(View v) {
        if (v != null) {
            Drawable drawable = v.getBackground().mutate();
            if (drawable instanceof GradientDrawable) {
                GradientDrawable shapeDrawablePressed = (GradientDrawable) drawable;
                shapeDrawablePressed.setColor(mColor);
            }
        }
    }

    /**
     * set change stroke color background
     *
     * @param v View
     */
    public static void setChangeStrokeColorXml(View v) {
        // Stroke width is 1dp truncated to whole pixels: 1 pixel at density 1.5, but 0 at density
        // 0.75 (1 × 120 / 160 = 0.75).
        if (v != null) {
            Drawable drawable = v.getBackground().mutate();
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradient = (GradientDrawable) drawable;
                gradient.setStroke(convertDpToPixel(v.getContext(), 1), mColor);
            }
        }
    }

    /**
     * Looks up one SURVEY_APP_CONFIG value by code and passes the parsed ConfigPopupResponse to
     * the listener. The listener is called only on a 2xx response that has both markers and yields
     * a non-null model. Network failures and parse exceptions end silently, so a caller waiting on
     * this callback gets nothing.
     */
    public static void findUnitTypeByTypeAndCode(String url, String endurl, String code, FindUnitListener listener) {
        String xmlStr = xmlFindUnitTypeByTypeAndCode(code);
        RequestBody body = RequestBody.create(MediaType.parse("text/xml"), xmlStr);

        BaseRequest.getSurvey(url).survey(endurl, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        InputStream inputStream = response.body().byteStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        String xmlString = "";
                        String line = "";
                        while (true) {
                            try {
                                if ((line = reader.readLine()) == null) break;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            xmlString += line;
                        }
                        // Extract the substring between the <return> tags
                        int startIndex = xmlString.indexOf(RETURN_START);
                        // Same first-occurrence slicing as in apiRest.
                        int endIndex = xmlString.indexOf(RETURN_END);
                        if (startIndex != -1 && endIndex != -1) {
                            String returnXmlString = xmlString.substring(startIndex + RETURN_START.length(), endIndex);
                            XmlToJson xmlToJson = new XmlToJson.Builder(returnXmlString).build();
                            ConfigPopupResponse model = new Gson().fromJson(
                                    xmlToJson.toString(), ConfigPopupResponse.class);
                            // A null model skips the listener, so the chained step does not run.
                            if (model != null) {
                                listener.onFindSucces(model);
                            }
                        } else {
                            // Missing markers close the shared progress dialog even though this
                            // method never opens one.
                            DialogUtils.dismissProgressDialog();
                        }

                    }
                } catch (IllegalArgumentException ex) {
                    ex.getMessage();
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Copies the config value text; a null response object throws NullPointerException.
     */
    public static void setCauKhaoSat(ConfigPopupResponse value) {
        cauKhaoSat = value.getValue();
    }

    public static void setCauCamOn(ConfigPopupResponse value) {
        cauCamOn = value.getValue();
    }

    /**
     * "hh" is the 12-hour clock with no AM/PM marker, so 13:05 formats as "01:05". It uses the
     * current time in the device's default time zone.
     */
    public String getFormatTime() {
        try {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
            return sdf.format(date);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Returns the instance's own list, so changes made by the caller affect it directly.
     */
    public ArrayList<ItemState> getItemState() {
        return mItemState;
    }

    /**
     * Loads mUrlImage with Glide when it is non-empty, showing the spinner tinted with mColor
     * until the load finishes either way. Both listener methods return false, so Glide still sets
     * the loaded image or the sv_ic_survey error drawable itself. With no URL nothing happens, and
     * the view keeps its current image.
     */
    public static void setImgview(ImageView v, CircularProgressIndicator prLoadImg) {
        if (UtilsSurvey.getUrlImage() != null && !UtilsSurvey.getUrlImage().isEmpty()) {
            prLoadImg.setVisibility(View.VISIBLE);
            prLoadImg.getIndeterminateDrawable().setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
            RequestListener mRequestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    prLoadImg.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    prLoadImg.setVisibility(View.GONE);
                    return false;
                }
            };
            Glide.with(v.getContext()).load(UtilsSurvey.getUrlImage())
                    .listener((RequestListener<Drawable>) mRequestListener)
                    .error(R.drawable.sv_ic_survey).into(v);
        }
    }

    /**
     * Same as setImgview but for mUrlImgThank, with sv_ic_survey_success as the error drawable.
     */
    public static void setImgviewThank(ImageView v, CircularProgressIndicator prLoadImg) {
        if (UtilsSurvey.getUrlImageThank() != null && !UtilsSurvey.getUrlImageThank().isEmpty()) {
            prLoadImg.setVisibility(View.VISIBLE);
            prLoadImg.getIndeterminateDrawable().setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
            RequestListener mRequestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    prLoadImg.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    prLoadImg.setVisibility(View.GONE);
                    return false;
                }
            };
            Glide.with(v.getContext()).load(UtilsSurvey.getUrlImageThank())
                    .listener((RequestListener<Drawable>) mRequestListener)
                    .error(R.drawable.sv_ic_survey_success).into(v);
        }
    }

    /**
     * Loads the given string with no spinner; the listener returns false in both cases and changes
     * nothing, and ic_success_survey is shown when loading fails.
     */
    public static void setImgviewThankChatBot(ImageView v, String resource) {
        RequestListener mRequestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };
        Glide.with(v.getContext()).load(resource)
                .listener((RequestListener<Drawable>) mRequestListener)
                .error(R.drawable.ic_success_survey).into(v);
    }

    /**
     * Applies only the non-null arguments, so a caller can change a single attribute; size is in
     * sp.
     */
    public static void setTextview(TextView tv, String text, Integer color, Float size, Typeface typeface) {
        if (text != null) {
            tv.setText(text);
        }
        if (color != null) {
            tv.setTextColor(color);
        }
        if (size != null) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }

        if (typeface != null) {
            tv.setTypeface(typeface);
        }
    }

    /**
     * An Integer is applied as a color value, not as a resource id; setBackgroundResource handles
     * ids. Other types and null are ignored.
     */
    public static void setBackground(View v, Object o) {
        if (o != null) {
            if (o instanceof Drawable) {
                v.setBackground((Drawable) o);
            } else if (o instanceof Integer) {
                v.setBackgroundColor((int) o);
            }
        }
    }

    /**
     * Takes a drawable or color resource id; null leaves the background unchanged.
     */
    public static void setBackgroundResource(View v, Integer o) {
        if (o != null) {
            v.setBackgroundResource(o);
        }
    }

    public static String getIsdn() {
        return isdn;
    }

    public static void setIsdn(String isdn) {
        UtilsSurvey.isdn = isdn;
    }

    public static String getExpireDate() {
        return expireDate;
    }

    public static void setExpireDate(String expireDate) {
        UtilsSurvey.expireDate = expireDate;
    }

    /**
     * Builds the addIsdnToSurveyIsdnBlacklistCampaign envelope with a WS-Security UsernameToken
     * header. isdn and expireDate are escaped, and null becomes the text "null".
     */
    public static String xmlAddIsdnToSurveyIsdnBlacklistCampaign(String isdn, String expireDate) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://ws.example/\">\n" +
                "   <soapenv:Header>\n" +
                "      <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" soapenv:mustUnderstand=\"1\">\n" +
                "         <wsse:UsernameToken wsu:Id=\"UsernameToken-32ce50e8-4a5d-4040-af71-c3428d92daa7\">\n" +
                "            <wsse:Username>admin</wsse:Username>\n" +
                "            <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">YOUR_PASSWORD</wsse:Password>\n" +
                "         </wsse:UsernameToken>\n" +
                "      </wsse:Security>\n" +
                "   </soapenv:Header>\n" +
                "   <soapenv:Body>\n" +
                "      <ser:addIsdnToSurveyIsdnBlacklistCampaign>\n" +
                "         <isdn>" + escapeXml(isdn) + "</isdn>\n" +
                "         <expireDate>" + escapeXml(expireDate) + "</expireDate>\n" +
                "      </ser:addIsdnToSurveyIsdnBlacklistCampaign>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
    }

    /**
     * Attributes from convertToXMLSurveyAtts follow surveyType inside checkIsdnSurveyCampaign.
     */
    public static String xmlCheckIsdnSurveyCampaign(String isdn, String surveyType, ArrayList<SurveyAtt> surveyAtts) {
        String xmlStr = convertToXMLSurveyAtts(surveyAtts);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://ws.example/\">\n" +
                "   <soapenv:Header>\n" +
                "      <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" soapenv:mustUnderstand=\"1\">\n" +
                "         <wsse:UsernameToken wsu:Id=\"UsernameToken-32ce50e8-4a5d-4040-af71-c3428d92daa7\">\n" +
                "            <wsse:Username>admin</wsse:Username>\n" +
                "            <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">YOUR_PASSWORD</wsse:Password>\n" +
                "         </wsse:UsernameToken>\n" +
                "      </wsse:Security>\n" +
                "   </soapenv:Header>\n" +
                "   <soapenv:Body>\n" +
                "      <ser:checkIsdnSurveyCampaign>\n" +
                "         <isdn>" + escapeXml(isdn) + "</isdn>\n" +
                "         <surveyType>" + escapeXml(surveyType) + "</surveyType>\n" +
                xmlStr +
                "\n" +
                "      </ser:checkIsdnSurveyCampaign>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
    }

    /**
     * Unlike the other envelopes, this security header has mustUnderstand="0" and no wsu:Id, and
     * the attribute list sits between channelSurvey and surveyType.
     */
    public static String xmlCreateSurveyForCampaign(String isdn, String surveyName, String channelSurvey, ArrayList<SurveyAtt> surveyAtts, String surveyType) {
        String xmlStr = convertToXMLSurveyAtts(surveyAtts);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://ws.example/\">\n" +
                "   <soapenv:Header>\n" +
                "      <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" soapenv:mustUnderstand=\"0\">\n" +
                "         <wsse:UsernameToken>\n" +
                "            <wsse:Username>admin</wsse:Username>\n" +
                "            <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">YOUR_PASSWORD</wsse:Password>\n" +
                "         </wsse:UsernameToken>\n" +
                "      </wsse:Security>\n" +
                "   </soapenv:Header>\n" +
                "   <soapenv:Body>\n" +
                "      <ser:createSurveyForCampaign>\n" +
                "         <isdn>" + escapeXml(isdn) + "</isdn>\n" +
                "         <surveyName>" + escapeXml(surveyName) + "</surveyName>\n" +
                "         <channelSurvey>" + escapeXml(channelSurvey) + "</channelSurvey>\n" +
                xmlStr +
                "         <surveyType>" + escapeXml(surveyType) + "</surveyType>\n" +
                "      </ser:createSurveyForCampaign>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
    }

    /**
     * An empty list produces the envelope without attribute elements; otherwise they go between
     * channelSurvey and bussinessId. A null list throws NullPointerException at isEmpty.
     */
    public static String xmlCreateSurveyForOther(String isdn, String surveyName, String channelSurvey, ArrayList<SurveyAtt> surveyAtts, String bussinessId) {
        if (surveyAtts.isEmpty()) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                    "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://ws.example/\">\n" +
                    "   <soapenv:Header>\n" +
                    "      <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" soapenv:mustUnderstand=\"1\">\n" +
                    "         <wsse:UsernameToken>\n" +
                    "            <wsse:Username>admin</wsse:Username>\n" +
                    "            <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">YOUR_PASSWORD</wsse:Password>\n" +
                    "         </wsse:UsernameToken>\n" +
                    "      </wsse:Security>\n" +
                    "   </soapenv:Header>\n" +
                    "   <soapenv:Body>\n" +
                    "      <ser:createSurveyForOther>\n" +
                    "         <isdn>" + escapeXml(isdn) + "</isdn>\n" +
                    "         <surveyName>" + escapeXml(surveyName) + "</surveyName>\n" +
                    "         <channelSurvey>" + escapeXml(channelSurvey) + "</channelSurvey>\n" +
                    "         <bussinessId>" + escapeXml(bussinessId) + "</bussinessId>\n" +
                    "      </ser:createSurveyForOther>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>";
        } else {
            String xmlStr = convertToXMLSurveyAtts(surveyAtts);
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                    "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://ws.example/\">\n" +
                    "   <soapenv:Header>\n" +
                    "      <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" soapenv:mustUnderstand=\"1\">\n" +
                    "         <wsse:UsernameToken>\n" +
                    "            <wsse:Username>admin</wsse:Username>\n" +
                    "            <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">YOUR_PASSWORD</wsse:Password>\n" +
                    "         </wsse:UsernameToken>\n" +
                    "      </wsse:Security>\n" +
                    "   </soapenv:Header>\n" +
                    "   <soapenv:Body>\n" +
                    "      <ser:createSurveyForOther>\n" +
                    "         <isdn>" + escapeXml(isdn) + "</isdn>\n" +
                    "         <surveyName>" + escapeXml(surveyName) + "</surveyName>\n" +
                    "         <channelSurvey>" + escapeXml(channelSurvey) + "</channelSurvey>\n" +
                    xmlStr + "\n" +
                    "         <bussinessId>" + escapeXml(bussinessId) + "</bussinessId>\n" +
                    "      </ser:createSurveyForOther>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>";
        }
    }

    /**
     * The serialized answers follow isdn inside updateSurveyCustomerAnswerForOther, in the list's
     * order.
     */
    public static String xmlUpdateSurveyCustomerAnswerForOther(String idSurvey, String idSurveyForm, String isdn, ArrayList<SectionAnswerDTO> sectionAnswerDTOS) {
        String xmlStr = convertToXMLUpdateSurveyCustomerAnswerForOther(sectionAnswerDTOS);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://ws.example/\">\n" +
                "   <soapenv:Header>\n" +
                "      <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" soapenv:mustUnderstand=\"1\">\n" +
                "         <wsse:UsernameToken wsu:Id=\"UsernameToken-32ce50e8-4a5d-4040-af71-c3428d92daa7\">\n" +
                "            <wsse:Username>admin</wsse:Username>\n" +
                "            <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">YOUR_PASSWORD</wsse:Password>\n" +
                "         </wsse:UsernameToken>\n" +
                "      </wsse:Security>\n" +
                "   </soapenv:Header>\n" +
                "   <soapenv:Body>\n" +
                "      <ser:updateSurveyCustomerAnswerForOther>\n" +
                "         <surveyId>" + escapeXml(idSurvey) + "</surveyId>\n" +
                "         <surveyFormId>" + escapeXml(idSurveyForm) + "</surveyFormId>\n" +
                "         <isdn>" + escapeXml(isdn) + "</isdn>\n" +
                xmlStr +
                "      </ser:updateSurveyCustomerAnswerForOther>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
    }

    public static String getUrlImage() {
        return mUrlImage;
    }

    public static String getUrlImageThank() {
        return mUrlImgThank;
    }

    public static int getNumber() {
        return mNumber;
    }

    public static ArrayList<SectionAnswerDTO> getSectionAnswerDTOS() {
        return sectionAnswerDTOS;
    }

    public static void setSectionAnswerDTOS(ArrayList<SectionAnswerDTO> arrayList) {
        UtilsSurvey.sectionAnswerDTOS = arrayList;
    }

    public static ArrayList<DialogFragment> getDialogFragments() {
        return dialogFragments;
    }

    public static void setDialogFragments(ArrayList<DialogFragment> arrayList) {
        UtilsSurvey.dialogFragments = arrayList;
    }

    public static String getURL() {
        return URL;
    }

    public static String getENDURL() {
        return ENDURL;
    }

    public static int getmTypeSurvey() {
        return mTypeSurvey;
    }

    /**
     * Sorts the given list in place by numeric id, so the caller's list order changes. It then
     * returns new Answerdto objects only for answers whose content splits on "-" into exactly two
     * parts, each carrying the pair [low, high]. Example: "7-8" gives [7, 8], while content
     * without a hyphen, or "-3-5" (three parts), is dropped. Parts that are not plain integers,
     * such as " 7", throw NumberFormatException.
     */
    public static ArrayList<Answerdto> checkColorPoint(List<Answerdto> answerdtos) {
        Collections.sort(answerdtos, UtilsSurvey::compareAnswerIds);
        ArrayList<Answerdto> list = new ArrayList<>();
        for (int i = 0; i < answerdtos.size(); i++) {
            Answerdto answerdto = answerdtos.get(i);
            String content = answerdto.getContent();
            String[] parts = content.split("-");
            if (parts.length == 2) {
                int number1 = Integer.parseInt(parts[0]);
                int number2 = Integer.parseInt(parts[1]);
                ArrayList<Integer> arrayList = new ArrayList<>();
                arrayList.add(number1);
                arrayList.add(number2);
                Answerdto ans = new Answerdto(answerdto.getContent(),
                        answerdto.getDescription(),
                        answerdto.getId(),
                        arrayList);
                list.add(ans);
            }
        }
        return list;
    }

    /**
     * Type is always SURVEY_APP_CONFIG and status always 1; only the escaped code varies.
     */
    public static String xmlFindUnitTypeByTypeAndCode(String code) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://ws.example/\">\n" +
                "   <soapenv:Header>\n" +
                "      <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" soapenv:mustUnderstand=\"1\">\n" +
                "         <wsse:UsernameToken wsu:Id=\"UsernameToken-32ce50e8-4a5d-4040-af71-c3428d92daa7\">\n" +
                "            <wsse:Username>admin</wsse:Username>\n" +
                "            <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">YOUR_PASSWORD</wsse:Password>\n" +
                "         </wsse:UsernameToken>\n" +
                "      </wsse:Security>\n" +
                "   </soapenv:Header>\n" +
                "   <soapenv:Body>\n" +
                "      <ser:findUnitTypeByTypeAndCode>\n" +
                "         <type>SURVEY_APP_CONFIG</type>\n" +
                "         <code>" + escapeXml(code) + "</code>\n" +
                "         <status>1</status>\n" +
                "      </ser:findUnitTypeByTypeAndCode>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
    }

    /**
     * Envelope for getSurveyFormForOther with the escaped survey id, form id and isdn.
     */
    public static String xmlGetSurveyFormForOther(String surveyId, String surveyFormId, String isdn) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://ws.example/\">\n" +
                "   <soapenv:Header>\n" +
                "      <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" soapenv:mustUnderstand=\"1\">\n" +
                "         <wsse:UsernameToken wsu:Id=\"UsernameToken-32ce50e8-4a5d-4040-af71-c3428d92daa7\">\n" +
                "            <wsse:Username>admin</wsse:Username>\n" +
                "            <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">YOUR_PASSWORD</wsse:Password>\n" +
                "         </wsse:UsernameToken>\n" +
                "      </wsse:Security>\n" +
                "   </soapenv:Header>\n" +
                "   <soapenv:Body>\n" +
                "      <ser:getSurveyFormForOther>\n" +
                "         <surveyId>" + escapeXml(surveyId) + "</surveyId>\n" +
                "         <surveyFormId>" + escapeXml(surveyFormId) + "</surveyFormId>\n" +
                "         <isdn>" + escapeXml(isdn) + "</isdn>\n" +
                "      </ser:getSurveyFormForOther>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
    }

    /**
     * Converts dp to pixels through TypedValue and rounds to the nearest pixel: 12dp at density
     * 2.625 gives 31.5, rounded to 32. A null context gives 0, and an exception also leaves 0.
     */
    public static int dpiToPx(Context context, int dp) {
        if (context == null) {
            return 0;
        }
        int px = 0;
        try {
            px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
        } catch (Exception ex) {
            ex.getMessage();
        }
        return px;
    }

    /**
     * Returns the first answer of the section's question whose "low-high" content contains
     * pointSurvey, both ends inclusive, or null if none does. Example: with answers "7-8", "1-6"
     * and "9-10" in that order, point 8 matches "7-8" and point 0 returns null. Answers without a
     * hyphen are skipped, and a non-numeric part throws NumberFormatException.
     */
    public static Answerdto sectionNextId(Sectiondto sectiondto, int pointSurvey) {
        for (int i = 0; i < sectiondto.getQuestiondtos().getAnswerdtos().size(); i++) {
            Answerdto ans = sectiondto.getQuestiondtos().getAnswerdtos().get(i);
            String anserContent = ans.getContent();
            String[] parts = anserContent.split("-");
            if (parts.length == 2) {
                int number1 = Integer.parseInt(parts[0]);
                int number2 = Integer.parseInt(parts[1]);
                if (pointSurvey >= number1 && pointSurvey <= number2)
                    return ans;
            }
        }
        return null;
    }

    /**
     * Truncates the shared answer list to its first index elements by removing at position index
     * until the size is no larger. Example: size 5 with index 2 removes three times, leaving 2. An
     * index at or past the size removes nothing, and a negative index throws
     * IndexOutOfBoundsException.
     */
    public static void removeSectionAnswerDTOS(int index) {
        do {
            // The guard keeps remove from being called when index equals the size; the loop
            // condition is checked again after each removal.
            if (index < getSectionAnswerDTOS().size()) {
                getSectionAnswerDTOS().remove(index);
            }
        } while (getSectionAnswerDTOS().size() > index);
    }
}
