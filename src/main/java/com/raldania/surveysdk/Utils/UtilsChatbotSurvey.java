/*
 * Builds the survey chatbot's SOAP requests and point-picker views, and runs the network chain
 * that fetches a survey form. createSurvey stores colors, flags and the split service address in
 * static fields, then apiRestChatbot picks one of two enqueued request chains by surveyType:
 * campaign (check number, create survey, fetch form) or other (create survey, fetch form). Each
 * response is read in full, the text between the first <return> and </return> tags is turned into
 * JSON with XmlToJson and mapped by Gson, and errorCode 00 moves the chain to its next step. The
 * form fetch waits 1000 ms on a Handler, and the form's first section reaches the caller through
 * CallbackCreateChatBotAdapter. Instance fields then hold the number, survey ids and collected
 * answers for that survey.
 */
package com.raldania.surveysdk.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;
import com.raldania.surveysdk.R;
import com.raldania.surveysdk.api.BaseRequest;
import com.raldania.surveysdk.inter.CallbackCreateChatBotAdapter;
import com.raldania.surveysdk.model.CheckIsdnSurveyCampaign.ResponseCheckIsdnSurveyCampaign;
import com.raldania.surveysdk.model.CreateSurveyForOther.ResponseCreateSurveyForOther;
import com.raldania.surveysdk.model.ItemState;
import com.raldania.surveysdk.model.SectionAnswerDTO;
import com.raldania.surveysdk.model.SurveyAtt;
import com.raldania.surveysdk.model.SurveyFormForOther.Answerdto;
import com.raldania.surveysdk.model.SurveyFormForOther.Questiondtos;
import com.raldania.surveysdk.model.SurveyFormForOther.ResponseSurveyFormForOther;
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
 * Mixes static settings shared by every caller with per-survey instance state; each form fetched
 * by the request chains below gets its own new instance.
 */
public class UtilsChatbotSurvey {

    /**
     * Markers around the payload inside each SOAP response; the response handlers cut out the text
     * between the first occurrence of each.
     */
    public static final String RETURN_START = "<return>";
    public static final String RETURN_END = "</return>";

    public static final String RED = "red";
    public static final String GREEN = "green";
    public static final String ORANGE = "orange";

    /**
     * Sample survey-form payload in the shape found inside <return>: each sectionDTOs holds one
     * questionDTOs, whose answerDTOs may carry a sectionNextId naming the id of another section.
     * In the first section the answer content is a range such as 1-6, the form read by
     * checkColorPoint and sectionNextId; for example, a point of 7 falls in 7-8, whose
     * sectionNextId is 1806.
     */
    public static String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
            "<description>Thanh cong</description>" +
            "<errorCode>00</errorCode>" +
            "<isdn>900000000</isdn>" +
            "<sectionDTOs>" +
            "<description>Phan 1 cua khao sat cho he thong ipcc</description>" +
            "<id>206</id>" +
            "<questionDTOs>" +
            "<answerDTOs>" +
            "<content>7-8</content>" +
            "<description>Bình thường</description>" +
            "<id>1000303</id>" +
            "<sectionNextId>1806</sectionNextId>" +
            "</answerDTOs>" +
            "<answerDTOs>" +
            "<content>1-6</content>" +
            "<description>Không hài lòng</description>" +
            "<id>1000302</id>" +
            "<sectionNextId>207</sectionNextId>" +
            "</answerDTOs>" +
            "<answerDTOs>" +
            "<content>9-10</content>" +
            "<description>Hài lòng</description>" +
            "<id>1000304</id>" +
            "<sectionNextId>208</sectionNextId>" +
            "</answerDTOs>" +
            "<content>Cảm ơn Quý khách đã tin dùng sản phẩm dịch vụ của ExampleTel. Mời Quý khách đánh giá chất lượng phục vụ của ExampleTel theo thang điểm từ 1-10 (1 đến 6 là không hài lòng; 7-8 là bình thường; 9-10 là hài lòng).</content>" +
            "<id>1000224</id>" +
            "<require>1</require>" +
            "<type>4</type>" +
            "</questionDTOs>" +
            "<title>Phan 1</title>" +
            "</sectionDTOs>" +
            "<sectionDTOs>" +
            "<description>Phan 2 cua khao sat cho he thong ipcc</description>" +
            "<id>207</id>" +
            "<questionDTOs>" +
            "<answerDTOs>" +
            "<content>1. Thời gian phản hồi chậm</content>" +
            "<id>1000305</id>" +
            "<sectionNextId>1804</sectionNextId>" +
            "</answerDTOs>" +
            "<answerDTOs>" +
            "<content>2. Yêu cầu chưa được xử lý</content>" +
            "<id>1002520</id>" +
            "<sectionNextId>1804</sectionNextId>" +
            "</answerDTOs>" +
            "<answerDTOs>" +
            "<content>3. Thái độ nhân viên không tốt</content>" +
            "<id>1002521</id>" +
            "<sectionNextId>1804</sectionNextId>" +
            "</answerDTOs>" +
            "<answerDTOs>" +
            "<content>4. Ý kiến khác</content>" +
            "<id>1002522</id>" +
            "<sectionNextId>1805</sectionNextId>" +
            "</answerDTOs>" +
            "<content>Điều gì làm Quý khách chưa hài lòng?</content>" +
            "<id>1000225</id>" +
            "<require>0</require>" +
            "<type>2</type>" +
            "</questionDTOs>" +
            "<title>Phan 2</title>" +
            "</sectionDTOs>" +
            "<sectionDTOs>" +
            "<description>Phan 3 cua khao sat cho he thong ipcc</description>" +
            "<id>208</id>" +
            "<questionDTOs>" +
            "<content>Theo Quý khách, ExampleTel cần cải thiện điều gì để phục vụ khách hàng tốt hơn?</content>" +
            "<id>1000226</id>" +
            "<require>0</require>" +
            "<type>3</type>" +
            "</questionDTOs>" +
            "<title>Phan 3</title>" +
            "</sectionDTOs>" +
            "<sectionDTOs>" +
            "<description>Phần 4</description>" +
            "<id>1804</id>" +
            "<questionDTOs>" +
            "<content>Ngoài những điều trên, Quý khách muốn góp ý thêm để ExampleTel hoàn thiện chất lượng phục vụ. Vui lòng nhập thông tin chi tiết.</content>" +
            "<id>1002003</id>" +
            "<require>0</require>" +
            "<type>3</type>" +
            "</questionDTOs>" +
            "<title>Phần 4</title>" +
            "</sectionDTOs>" +
            "<sectionDTOs>" +
            "<description>Phần 5</description>" +
            "<id>1805</id>" +
            "<questionDTOs>" +
            "<content>Quý khách vui lòng nhập chi tiết nội dung làm Quý khách chưa hài lòng.</content>" +
            "<id>1002004</id>" +
            "<require>0</require>" +
            "<type>3</type>" +
            "</questionDTOs>" +
            "<title>Phần 5</title>" +
            "</sectionDTOs>" +
            "<sectionDTOs>" +
            "<description>Phần 6</description>" +
            "<id>1806</id>" +
            "<questionDTOs>" +
            "<answerDTOs>" +
            "<content>1.Thời gian phản hồi</content>" +
            "<id>1002508</id>" +
            "</answerDTOs>" +
            "<answerDTOs>" +
            "<content>2.Nghiệp vụ nhân viên</content>" +
            "<id>1002509</id>" +
            "</answerDTOs>" +
            "<answerDTOs>" +
            "<content>3.Thái độ nhân viên</content>" +
            "<id>1002510</id>" +
            "</answerDTOs>" +
            "<answerDTOs>" +
            "<content>4.Ý kiến khác</content>" +
            "<id>1002511</id>" +
            "<sectionNextId>1805</sectionNextId>" +
            "</answerDTOs>" +
            "<content>Để phục vụ Quý khách tốt hơn, ExampleTel cần cải thiện điều gì?</content>" +
            "<id>1002005</id>" +
            "<require>0</require>" +
            "<type>2</type>" +
            "</questionDTOs>" +
            "<title>Phần 6</title>" +
            "</sectionDTOs>" +
            "<surveyFormId>141</surveyFormId>" +
            "<surveyFormName>Mau khao sat danh gia do hai long tren kenh CHAT IPCC</surveyFormName>" +
            "<surveyId>2517430</surveyId>" +
            "<surveyName>survey tesst</surveyName>";

    /**
     * Base address and final path segment of the service, split from urlDomain by createSurvey.
     * Every request goes through BaseRequest.getSurvey(URL).survey(ENDURL, body), so both must be
     * set before any call, and the later calls in a chain read them again when they are enqueued.
     */
    public static String URL = "";
    public static String ENDURL = "";
    public static Drawable mDrawableSurveyMain;
    public static Drawable mDrawableBtn;
    public static Integer mResourceSurvey;
    public static Integer mResourceBtn;
    public static Integer mResourceBoderItemWhy;
    /**
     * Background color from createSurvey, applied by setChangeSolidColorXml and used to tint the
     * loading spinner in setImgview; it stays null until createSurvey runs.
     */
    public static Integer mColor;
    /**
     * Bar and progress colors as passed to createSurvey; within this class they are only stored.
     */
    public static Integer mLayoutProgressBar;
    public static Integer mIdProgressBar;
    /**
     * mNumber is 1 when createSurvey got isChooseVoice true and 0 otherwise; mTypeSurvey keeps
     * surveyType, where the value 1 selects the campaign chain in apiRestChatbot.
     */
    public static int mNumber, mTypeSurvey;
    /**
     * Number and survey ids of the fetched survey; they start empty and are set on the instance
     * handed out by the form-fetch chains, after the caller's onSuccess has run.
     */
    private String mIsdn = "";
    private String mSurveyId = "";
    private String mSurveyFormId = "";
    /**
     * Stored for callers; this class only reads and writes it through its two accessors.
     */
    private boolean mIsRecallUpdateSurvey = false;
    /**
     * Error text passed to createSurvey, kept so other code can read it through getmSystemError.
     */
    public static String mSystemError = "";
    /**
     * Image address loaded by setImgview; while it is empty, setImgview returns without doing
     * anything.
     */
    public static String mUrlImage = "";
    /**
     * Answers gathered for the current survey; passed to xmlUpdateSurveyCustomerAnswerForOther,
     * they are sent in list order.
     */
    public ArrayList<SectionAnswerDTO> sectionAnswerDTOS = new ArrayList<>();

    /**
     * Returns the list itself rather than a copy, so changes made by the caller show up in any
     * later serialization of it.
     */
    public ArrayList<SectionAnswerDTO> getSectionAnswerDTOS() {
        return sectionAnswerDTOS;
    }

    /**
     * Replaces the list reference; later calls to removeSectionAnswerDTOS act on the new list.
     */
    public void setSectionAnswerDTOS(ArrayList<SectionAnswerDTO> sectionAnswerDTOS) {
        this.sectionAnswerDTOS = sectionAnswerDTOS;
    }

    /**
     * Truncates the list so only the first index entries remain, removing at position index until
     * the size falls to index. For a list of 5 and index 2, three removals at position 2 leave 2
     * items; an index at or past the size removes nothing and the loop ends after one pass. A
     * negative index reaches remove and throws IndexOutOfBoundsException.
     */
    public void removeSectionAnswerDTOS(int index) {
        do {
            if (index < getSectionAnswerDTOS().size()) {
                getSectionAnswerDTOS().remove(index);
            }
        } while (getSectionAnswerDTOS().size() > index);
    }

    public static String getURL() {
        return URL;
    }

    public static String getENDURL() {
        return ENDURL;
    }

    public String getmSurveyFormId() {
        return mSurveyFormId;
    }

    public void setmSurveyFormId(String mSurveyFormId) {
        this.mSurveyFormId = mSurveyFormId;
    }

    public String getmSurveyId() {
        return mSurveyId;
    }

    public void setmSurveyId(String mSurveyId) {
        this.mSurveyId = mSurveyId;
    }

    public void setmIsdn(String mIsdn) {
        this.mIsdn = mIsdn;
    }

    public String getmIsdn() {
        return mIsdn;
    }

    public boolean ismIsRecallUpdateSurvey() {
        return mIsRecallUpdateSurvey;
    }

    public void setmIsRecallUpdateSurvey(boolean mIsRecallUpdateSurvey) {
        this.mIsRecallUpdateSurvey = mIsRecallUpdateSurvey;
    }

    public static String getmSystemError() {
        return mSystemError;
    }

    /**
     * Adds numbered point items split over two rows.
     *
     * @param lnrFisrt parent of the first row
     * @param lnrNext  parent of the second row
     * @param col      0 = numbering starts at 0, otherwise at 1
     * @param size     number of items
     * @return the item views
     */
    public static ArrayList<View> addView(Context context, View.OnClickListener listener, LinearLayout lnrFisrt,
                                          LinearLayout lnrNext, int col, int size) {
        ArrayList<View> listIds = new ArrayList<>();
        // The first row gets the smaller half and the second row the rest: size 11 gives 5 then 6,
        // size 10 gives 5 and 5, and size 1 leaves the first row empty with the single item below.
        int itemCol1stRow = size / 2;
        int itemCol2ndRow = size - itemCol1stRow;
        // Offset for the second row's labels, so its numbers carry on from where the first row
        // stopped.
        int itemHer1stRow = itemCol1stRow;

        int her = 0;
        // Eleven or more items shrink each square from 40 dp to 35 dp; in the zero-based branches
        // the gap also shrinks from 20 dp to 15 dp.
        int sizeItem = size >= 11 ? convertDpToPixel(context, 35) : convertDpToPixel(context, 40);

        // Zero-based numbering: labels and view ids run 0 to itemCol1stRow - 1, so for size 11 the
        // first row shows 0 to 4.
        if (col == 0) {
            for (int i = 0; i < itemCol1stRow; i++) {
                TextView tv = new TextView(context);
                tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv.setText(String.valueOf(i));
                tv.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));
                RelativeLayout.LayoutParams paramsTextView = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsTextView.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);


                RelativeLayout rltMain = new RelativeLayout(context);
                rltMain.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                // The view id equals the shown number, which lets the single shared listener tell
                // the items apart.
                rltMain.setId(i);
                rltMain.setOnClickListener(listener);
                LinearLayout.LayoutParams paramsRteMain = new LinearLayout.LayoutParams(sizeItem,
                        sizeItem);
                // Every item but the last in the row gets a right margin, so the row ends without
                // a trailing gap.
                if (i != itemCol1stRow - 1) {
                    paramsRteMain.rightMargin = size >= 11 ? convertDpToPixel(context, 15)
                            : convertDpToPixel(context, 20);
                }

                rltMain.addView(tv, paramsTextView);
                lnrFisrt.addView(rltMain, paramsRteMain);
                listIds.add(rltMain);
            }
        } else {
            // One-based numbering: the first row shows 1 to itemCol1stRow, which for size 11 is 1
            // to 5.
            for (int i = 1; i < itemCol1stRow + 1; i++) {
                TextView tv = new TextView(context);
                tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv.setText(String.valueOf(i));
                tv.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));
                RelativeLayout.LayoutParams paramsTextView = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsTextView.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                RelativeLayout rltMain = new RelativeLayout(context);
                rltMain.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                rltMain.setId(i);
                rltMain.setOnClickListener(listener);
                LinearLayout.LayoutParams paramsRteMain = new LinearLayout.LayoutParams(sizeItem,
                        sizeItem);
                // In the one-based branch the gap stays 20 dp whatever the size, unlike the
                // zero-based branch.
                if (i != itemCol1stRow) {
                    paramsRteMain.rightMargin = convertDpToPixel(context, 20);
                }

                rltMain.addView(tv, paramsTextView);
                lnrFisrt.addView(rltMain, paramsRteMain);
                listIds.add(rltMain);
            }
        }
        if (col == 0) {
            for (int i = 0; i < itemCol2ndRow; i++) {
                TextView tv = new TextView(context);
                tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                // Second-row labels are offset by the first row's count: size 11 with col 0 gives
                // 5 to 10, for eleven labels 0 to 10 in all.
                her = itemHer1stRow + i;
                tv.setText(String.valueOf(her));
                tv.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));
                RelativeLayout.LayoutParams paramsTextView = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsTextView.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                RelativeLayout rltHer = new RelativeLayout(context);
                rltHer.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                rltHer.setId(her);
                rltHer.setOnClickListener(listener);
                LinearLayout.LayoutParams paramsRteHer = new LinearLayout.LayoutParams(sizeItem,
                        sizeItem);
                // Same trailing-gap rule as the first row, counted against the second row's own
                // length.
                if (i != itemCol2ndRow - 1) {
                    paramsRteHer.rightMargin = size >= 11 ? convertDpToPixel(context, 15)
                            : convertDpToPixel(context, 20);
                }

                rltHer.addView(tv, paramsTextView);
                lnrNext.addView(rltHer, paramsRteHer);
                listIds.add(rltHer);
            }
        } else {
            for (int i = 1; i < itemCol2ndRow + 1; i++) {
                TextView tv = new TextView(context);
                tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                // With one-based i, size 11 gives labels 6 to 11, continuing after the first row's
                // 1 to 5.
                her = itemHer1stRow + i;
                tv.setText(String.valueOf(her));
                tv.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));
                RelativeLayout.LayoutParams paramsTextView = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsTextView.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                RelativeLayout rltHer = new RelativeLayout(context);
                rltHer.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                rltHer.setId(her);
                rltHer.setOnClickListener(listener);
                LinearLayout.LayoutParams paramsRteHer = new LinearLayout.LayoutParams(sizeItem,
                        sizeItem);
                // Last item of the one-based second row is the one where i equals itemCol2ndRow,
                // so it alone has no right margin.
                if (i != itemCol2ndRow) {
                    paramsRteHer.rightMargin = convertDpToPixel(context, 20);
                }

                rltHer.addView(tv, paramsTextView);
                lnrNext.addView(rltHer, paramsRteHer);
                listIds.add(rltHer);
            }
        }
        // Views come back in on-screen order, first row then second, so list position p holds
        // label p when col is 0 and p + 1 otherwise.
        return listIds;

    }

    /**
     * Adds numbered point items in one row.
     *
     * @param lnrFisrt parent row
     * @param col      0 = numbering starts at 0, otherwise at 1
     * @param size     number of items
     * @return the item views
     */
    public static ArrayList<View> addViewOneRow(Context context, View.OnClickListener listener,
                                                LinearLayout lnrFisrt, int col, int size) {
        ArrayList<View> listIds = new ArrayList<>();
        // Squares are always 40 dp here, with a 20 dp gap after each item but the last.
        int sizeItem = convertDpToPixel(context, 40);

        // col 0 gives labels and ids 0 to size - 1; any other value gives 1 to size, so size 5
        // shows 1 to 5.
        if (col == 0) {
            for (int i = 0; i < size; i++) {
                TextView tv = new TextView(context);
                tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv.setText(String.valueOf(i));
                tv.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));
                RelativeLayout.LayoutParams paramsTextView = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsTextView.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                RelativeLayout rltMain = new RelativeLayout(context);
                rltMain.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                rltMain.setId(i);
                rltMain.setOnClickListener(listener);
                LinearLayout.LayoutParams paramsRteMain = new LinearLayout.LayoutParams(sizeItem,
                        sizeItem);
                if (i != size - 1) {
                    paramsRteMain.rightMargin = convertDpToPixel(context, 20);
                }

                rltMain.addView(tv, paramsTextView);
                lnrFisrt.addView(rltMain, paramsRteMain);
                listIds.add(rltMain);
            }
        } else {
            for (int i = 1; i < size + 1; i++) {
                TextView tv = new TextView(context);
                tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv.setText(String.valueOf(i));
                tv.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));
                RelativeLayout.LayoutParams paramsTextView = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsTextView.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                RelativeLayout rltMain = new RelativeLayout(context);
                rltMain.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                rltMain.setId(i);
                rltMain.setOnClickListener(listener);
                LinearLayout.LayoutParams paramsRteMain = new LinearLayout.LayoutParams(sizeItem,
                        sizeItem);
                if (i != size) {
                    paramsRteMain.rightMargin = convertDpToPixel(context, 20);
                }

                rltMain.addView(tv, paramsTextView);
                lnrFisrt.addView(rltMain, paramsRteMain);
                listIds.add(rltMain);
            }
        }
        // List position follows the labels left to right; size 0 adds nothing and returns an empty
        // list.
        return listIds;

    }

    /**
     * Adds star images split over two rows.
     *
     * @param lnrFisrt parent of the first row
     * @param lnrNext  parent of the second row
     * @param col      0 = ids start at 0, otherwise at 1
     * @param size     number of items
     * @return the star views
     */
    public static ArrayList<ImageView> addImgViewTwoRows(Context context, View.OnClickListener listener,
                                                         LinearLayout lnrFisrt, LinearLayout lnrNext, int col, int size) {
        ArrayList<ImageView> listIds = new ArrayList<>();
        // Same split as addView: size 5 gives 2 stars in the first row and 3 in the second.
        int itemCol1stRow = (size / 2);
        int itemCol2ndRow = size - itemCol1stRow;
        int itemHer1stRow = itemCol1stRow;

        // Every star, including the first in each row, gets this 12 dp left margin.
        int margin = convertDpToPixel(context, 12);
        if (col == 0) {
            for (int i = 0; i < itemCol1stRow; i++) {
                ImageView imageView = new ImageView(context);
                // Each star starts with the ic_star_disable background and its position number as
                // view id.
                imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_star_disable));
                imageView.setId(i);
                imageView.setOnClickListener(listener);
                LinearLayout.LayoutParams paramsRteMain = new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsRteMain.leftMargin = margin;

                lnrFisrt.addView(imageView, paramsRteMain);
                listIds.add(imageView);
            }
        } else {
            for (int i = 1; i < itemCol1stRow + 1; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_star_disable));
                imageView.setId(i);
                imageView.setOnClickListener(listener);
                LinearLayout.LayoutParams paramsRteMain = new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsRteMain.leftMargin = margin;

                lnrFisrt.addView(imageView, paramsRteMain);
                listIds.add(imageView);
            }
        }
        if (col == 0) {
            for (int i = 0; i < itemCol2ndRow; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_star_disable));
                // Second-row ids continue from the first row: size 5 with col 0 gives first-row
                // ids 0, 1 and second-row ids 2, 3, 4.
                imageView.setId(itemHer1stRow + i);
                imageView.setOnClickListener(listener);
                LinearLayout.LayoutParams paramsRteMain = new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsRteMain.leftMargin = margin;

                lnrNext.addView(imageView, paramsRteMain);
                listIds.add(imageView);
            }
        } else {
            for (int i = 1; i < itemCol2ndRow + 1; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_star_disable));
                // One-based: size 5 gives first-row ids 1, 2 and second-row ids 3, 4, 5.
                imageView.setId(itemHer1stRow + i);
                imageView.setOnClickListener(listener);
                LinearLayout.LayoutParams paramsRteMain = new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsRteMain.leftMargin = margin;

                lnrNext.addView(imageView, paramsRteMain);
                listIds.add(imageView);
            }
        }
        // Stars come back first row then second, matching their ids in ascending order.
        return listIds;

    }

    /**
     * Adds star images in one row, ids starting at 1.
     *
     * @param lnrFisrt parent row
     * @param size     number of items
     * @return the star views
     */
    public static ArrayList<ImageView> addImgViewOneRow(Context context, View.OnClickListener listener,
                                                        LinearLayout lnrFisrt, int size) {
        ArrayList<ImageView> listIds = new ArrayList<>();
        int margin = convertDpToPixel(context, 12);
        // Ids run 1 to size, so a star's view id equals its position counted from 1; size 0 adds
        // nothing and returns an empty list.
        for (int i = 1; i < size + 1; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_star_disable));
            imageView.setId(i);
            imageView.setOnClickListener(listener);
            LinearLayout.LayoutParams paramsRteMain = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsRteMain.leftMargin = margin;

            lnrFisrt.addView(imageView, paramsRteMain);
            listIds.add(imageView);
        }

        return listIds;

    }

    /**
     * Converts dp to pixels; returns 0 without a context.
     */
    public static int convertDpToPixel(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        // Scales by densityDpi over the 160 dpi baseline and truncates toward zero: 480 dpi turns
        // 40 dp into 120 px, and 440 dpi turns 35 dp into 96.25, kept as 96.
        return (int) (context.getResources().getDisplayMetrics().densityDpi / 160f * dp);
    }

    public ArrayList<ItemState> getItemState() {
        return mItemState;
    }

    /**
     * Item states exposed through getItemState; the list is created here, and the code in this
     * class adds nothing to it.
     */
    public ArrayList<ItemState> mItemState = new ArrayList<>();

    public String getFormatTime() {
        try {
            Date currentTime = new Date();
            // hh is the 12-hour clock and no AM/PM marker is printed, using the default locale and
            // time zone, so 14:05 prints as 02:05; any exception yields an empty string.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
            return simpleDateFormat.format(currentTime);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Wraps checkIsdnSurveyCampaign in a SOAP envelope with a WS-Security UsernameToken header
     * sending the password as plain text. The attribute block from convertToXMLSurveyAtts follows
     * surveyType, and every caller value passes through escapeXml, so markup characters arrive as
     * entities.
     */
    public static String xmlCheckIsdnSurveyCampaign(String isdn, String surveyType, ArrayList<SurveyAtt> listSurveyAtt) {
        String xmlAllArts = convertToXMLSurveyAtts(listSurveyAtt);
        String xmlRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://service.survey.bccs.exampletel.example/\">\n" +
                "   <soapenv:Header>\n" +
                "      <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" soapenv:mustUnderstand=\"1\">\n" +
                "         <wsse:UsernameToken wsu:Id=\"UsernameToken-32ce50e8-4a5d-4040-af71-c3428d92daa7\">\n" +
                "            <wsse:Username>YOUR_USERNAME</wsse:Username>\n" +
                "            <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">YOUR_PASSWORD</wsse:Password>\n" +
                "         </wsse:UsernameToken>\n" +
                "      </wsse:Security>\n" +
                "   </soapenv:Header>\n" +
                "   <soapenv:Body>\n" +
                "      <ser:checkIsdnSurveyCampaign>\n" +
                "         <isdn>" +
                escapeXml(isdn) +
                "</isdn>\n" +
                "         <surveyType>" +
                escapeXml(surveyType) +
                "</surveyType>\n" +
                xmlAllArts +
                "\n" +
                "      </ser:checkIsdnSurveyCampaign>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        return xmlRequest;
    }

    /**
     * Builds createSurveyForCampaign with the attribute block between channelSurvey and
     * surveyType. This envelope marks the security header mustUnderstand="0", which under SOAP 1.1
     * lets the receiver skip it, while the other builders here use "1".
     */
    public static String xmlCreateSurveyForCampaign(String isdn, String surveyName, String channelSurvey,
                                                    ArrayList<SurveyAtt> listSurveyAtt, String surveyType) {
        String xmlAllArts = convertToXMLSurveyAtts(listSurveyAtt);
        String xmlRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://service.survey.bccs.exampletel.example/\">\n" +
                "   <soapenv:Header>\n" +
                "      <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" soapenv:mustUnderstand=\"0\">\n" +
                "         <wsse:UsernameToken>\n" +
                "            <wsse:Username>YOUR_USERNAME</wsse:Username>\n" +
                "            <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">YOUR_PASSWORD</wsse:Password>\n" +
                "         </wsse:UsernameToken>\n" +
                "      </wsse:Security>\n" +
                "   </soapenv:Header>\n" +
                "   <soapenv:Body>\n" +
                "      <ser:createSurveyForCampaign>\n" +
                "         <isdn>" +
                escapeXml(isdn) +
                "</isdn>\n" +
                "         <surveyName>" +
                escapeXml(surveyName) +
                "</surveyName>\n" +
                "         <channelSurvey>" +
                escapeXml(channelSurvey) +
                "</channelSurvey>\n" +
                xmlAllArts +
                "         <surveyType>" +
                escapeXml(surveyType) +
                "</surveyType>\n" +
                "      </ser:createSurveyForCampaign>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        return xmlRequest;
    }


    public static String xmlCreateSurveyForOther(String isdn, String surveyName, String channelSurvey,
                                                 ArrayList<SurveyAtt> listSurveyAtt, String bussinessId) {

        // An empty attribute list takes this branch and leaves out the block entirely; a null list
        // throws NullPointerException here before any XML is built.
        if (listSurveyAtt.isEmpty()) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                    "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://service.survey.bccs.exampletel.example/\">\n" +
                    "   <soapenv:Header>\n" +
                    "      <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" soapenv:mustUnderstand=\"1\">\n" +
                    "         <wsse:UsernameToken>\n" +
                    "            <wsse:Username>YOUR_USERNAME</wsse:Username>\n" +
                    "            <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">YOUR_PASSWORD</wsse:Password>\n" +
                    "         </wsse:UsernameToken>\n" +
                    "      </wsse:Security>\n" +
                    "   </soapenv:Header>\n" +
                    "   <soapenv:Body>\n" +
                    "      <ser:createSurveyForOther>\n" +
                    "         <isdn>" +
                    escapeXml(isdn) +
                    "</isdn>\n" +
                    "         <surveyName>" +
                    escapeXml(surveyName) +
                    "</surveyName>\n" +
                    "         <channelSurvey>" +
                    escapeXml(channelSurvey) +
                    "</channelSurvey>\n" +
                    "         <bussinessId>" +
                    escapeXml(bussinessId) +
                    "</bussinessId>\n" +
                    "      </ser:createSurveyForOther>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>";
        } else {
            // A non-empty list puts the attribute block between channelSurvey and bussinessId.
            String xmlAllArts = convertToXMLSurveyAtts(listSurveyAtt);
            String xmlRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                    "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://service.survey.bccs.exampletel.example/\">\n" +
                    "   <soapenv:Header>\n" +
                    "      <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" soapenv:mustUnderstand=\"1\">\n" +
                    "         <wsse:UsernameToken>\n" +
                    "            <wsse:Username>YOUR_USERNAME</wsse:Username>\n" +
                    "            <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">YOUR_PASSWORD</wsse:Password>\n" +
                    "         </wsse:UsernameToken>\n" +
                    "      </wsse:Security>\n" +
                    "   </soapenv:Header>\n" +
                    "   <soapenv:Body>\n" +
                    "      <ser:createSurveyForOther>\n" +
                    "         <isdn>" +
                    escapeXml(isdn) +
                    "</isdn>\n" +
                    "         <surveyName>" +
                    escapeXml(surveyName) +
                    "</surveyName>\n" +
                    "         <channelSurvey>" +
                    escapeXml(channelSurvey) +
                    "</channelSurvey>\n" +
                    xmlAllArts +
                    "\n" +
                    "         <bussinessId>" +
                    escapeXml(bussinessId) +
                    "</bussinessId>\n" +
                    "      </ser:createSurveyForOther>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>";

            return xmlRequest;
        }
    }

    /**
     * Builds getSurveyFormForOther from the survey and form ids returned by a create call; both
     * chains send it after their 1000 ms delay.
     */
    public static String xmlGetSurveyFormForOther(String surveyId, String surveyFormId, String isdn) {

        String xmlRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://service.survey.bccs.exampletel.example/\">\n" +
                "   <soapenv:Header>\n" +
                "      <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" soapenv:mustUnderstand=\"1\">\n" +
                "         <wsse:UsernameToken wsu:Id=\"UsernameToken-32ce50e8-4a5d-4040-af71-c3428d92daa7\">\n" +
                "            <wsse:Username>YOUR_USERNAME</wsse:Username>\n" +
                "            <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">YOUR_PASSWORD</wsse:Password>\n" +
                "         </wsse:UsernameToken>\n" +
                "      </wsse:Security>\n" +
                "   </soapenv:Header>\n" +
                "   <soapenv:Body>\n" +
                "      <ser:getSurveyFormForOther>\n" +
                "         <surveyId>" +
                escapeXml(surveyId) +
                "</surveyId>\n" +
                "         <surveyFormId>" +
                escapeXml(surveyFormId) +
                "</surveyFormId>\n" +
                "         <isdn>" +
                escapeXml(isdn) +
                "</isdn>\n" +
                "      </ser:getSurveyFormForOther>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        return xmlRequest;
    }

    /**
     * Serializes each answer as one sectionAnswerDTOs element holding answer, answerId, question,
     * questionId and type in that order, with nothing between entries; an empty list yields an
     * empty string.
     */
    private static String convertToXMLUpdateSurveyCustomerAnswerForOther(ArrayList<SectionAnswerDTO> sectionAnswerDTOS) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < sectionAnswerDTOS.size(); i++) {
            builder.append("<")
                    .append("sectionAnswerDTOs")
                    .append(">")
                    .append("<")
                    .append("answer")
                    .append(">")
                    .append(escapeXml(sectionAnswerDTOS.get(i).getAnswer()))
                    .append("</")
                    .append("answer")
                    .append(">");
            // An empty answerId becomes an empty element rather than being left out, so every
            // entry has the same five children; a null id throws NullPointerException at isEmpty.
            if (sectionAnswerDTOS.get(i).getAnswerId().isEmpty()) {
                builder.append("<")
                        .append("answerId")
                        .append(">")
                        .append("</")
                        .append("answerId")
                        .append(">");
            } else {
                builder.append("<")
                        .append("answerId")
                        .append(">")
                        .append(escapeXml(sectionAnswerDTOS.get(i).getAnswerId()))
                        .append("</")
                        .append("answerId")
                        .append(">");
            }
            builder.append("<")
                    .append("question")
                    .append(">")
                    .append(escapeXml(sectionAnswerDTOS.get(i).getQuestion()))
                    .append("</")
                    .append("question")
                    .append(">")
                    .append("<")
                    .append("questionId")
                    .append(">")
                    .append(escapeXml(sectionAnswerDTOS.get(i).getQuestionId()))
                    .append("</")
                    .append("questionId")
                    .append(">")
                    .append("<")
                    .append("type")
                    .append(">")
                    .append(escapeXml(sectionAnswerDTOS.get(i).getType()))

                    .append("</")
                    .append("type")
                    .append(">")
                    .append("</")
                    .append("sectionAnswerDTOs")
                    .append(">");

        }
        return builder.toString();
    }

    /**
     * The answer elements go straight after isdn and end the operation body, in the order of the
     * list passed in.
     */
    public static String xmlUpdateSurveyCustomerAnswerForOther(String surveyId, String surveyFormId, String isdn, ArrayList<SectionAnswerDTO> sectionAnswerDTOS) {
        String xmlAllArts = convertToXMLUpdateSurveyCustomerAnswerForOther(sectionAnswerDTOS);
        String xmlRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://service.survey.bccs.exampletel.example/\">\n" +
                "   <soapenv:Header>\n" +
                "      <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" soapenv:mustUnderstand=\"1\">\n" +
                "         <wsse:UsernameToken wsu:Id=\"UsernameToken-32ce50e8-4a5d-4040-af71-c3428d92daa7\">\n" +
                "            <wsse:Username>YOUR_USERNAME</wsse:Username>\n" +
                "            <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">YOUR_PASSWORD</wsse:Password>\n" +
                "         </wsse:UsernameToken>\n" +
                "      </wsse:Security>\n" +
                "   </soapenv:Header>\n" +
                "   <soapenv:Body>\n" +
                "      <ser:updateSurveyCustomerAnswerForOther>\n" +
                "         <surveyId>" +
                escapeXml(surveyId) +
                "</surveyId>\n" +
                "         <surveyFormId>" +
                escapeXml(surveyFormId) +
                "</surveyFormId>\n" +
                "         <isdn>" +
                escapeXml(isdn) +
                "</isdn>\n" +
                xmlAllArts +
                "      </ser:updateSurveyCustomerAnswerForOther>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        return xmlRequest;
    }

    /**
     * expireDate is sent as the given text; no date format is checked or applied here.
     */
    public static String xmlAddIsdnToSurveyIsdnBlacklistCampaign(String isdn, String expireDate) {

        String xmlRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://service.survey.bccs.exampletel.example/\">\n" +
                "   <soapenv:Header>\n" +
                "      <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" soapenv:mustUnderstand=\"1\">\n" +
                "         <wsse:UsernameToken wsu:Id=\"UsernameToken-32ce50e8-4a5d-4040-af71-c3428d92daa7\">\n" +
                "            <wsse:Username>YOUR_USERNAME</wsse:Username>\n" +
                "            <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">YOUR_PASSWORD</wsse:Password>\n" +
                "         </wsse:UsernameToken>\n" +
                "      </wsse:Security>\n" +
                "   </soapenv:Header>\n" +
                "   <soapenv:Body>\n" +
                "      <ser:addIsdnToSurveyIsdnBlacklistCampaign>\n" +
                "         <isdn>" +
                escapeXml(isdn) +
                "</isdn>\n" +
                "         <expireDate>" +
                escapeXml(expireDate) +
                "</expireDate>\n" +
                "      </ser:addIsdnToSurveyIsdnBlacklistCampaign>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        return xmlRequest;
    }

    /**
     * One entry with isdn 123, surveyAtt k and surveyAttValue v yields
     * <listSurveyAtt><isdn>123</isdn><surveyAtt>k</surveyAtt><surveyAttValue>v</surveyAttValue></listSurveyAtt>;
     * several entries are joined back to back and an empty list gives an empty string.
     */
    private static String convertToXMLSurveyAtts(ArrayList<SurveyAtt> listSurveyAtt) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < listSurveyAtt.size(); i++) {
            builder.append("<")
                    .append("listSurveyAtt")
                    .append(">")
                    .append("<")
                    .append("isdn")
                    .append(">")
                    .append(escapeXml(listSurveyAtt.get(i).getIsdn()))
                    .append("</")
                    .append("isdn")
                    .append(">")
                    .append("<")
                    .append("surveyAtt")
                    .append(">")
                    .append(escapeXml(listSurveyAtt.get(i).getSurveyAtt()))
                    .append("</")
                    .append("surveyAtt")
                    .append(">")
                    .append("<")
                    .append("surveyAttValue")
                    .append(">")
                    .append(escapeXml(listSurveyAtt.get(i).getSurveyAttValue()))
                    .append("</")
                    .append("surveyAttValue")
                    .append(">")
                    .append("</")
                    .append("listSurveyAtt")
                    .append(">");
        }
        return builder.toString();
    }

    /**
     * Replaces the five XML special characters so caller text cannot alter the envelope's
     * structure. For example, "A&B<1>" becomes "A&amp;B&lt;1&gt;". String.valueOf turns null into
     * the literal text "null", which is then sent as is.
     */
    private static String escapeXml(Object value) {
        String text = String.valueOf(value);
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    builder.append("&amp;");
                    break;
                case '<':
                    builder.append("&lt;");
                    break;
                case '>':
                    builder.append("&gt;");
                    break;
                case '"':
                    builder.append("&quot;");
                    break;
                case '\'':
                    builder.append("&apos;");
                    break;
                default:
                    builder.append(c);
            }
        }
        return builder.toString();
    }


    /**
     * Orders answers by numeric id, so 99 sorts before 100, which a text comparison would reverse;
     * ids are trimmed first, and a non-numeric id throws NumberFormatException.
     */
    public static int compareAnswersById(Answerdto e1, Answerdto e2) {
        return compareById(e1, e2);
    }

    private static int compareById(Answerdto e1, Answerdto e2) {
        // Returns the difference of the two parsed ids: negative puts e1 first, zero treats them
        // as equal.
        return (Integer.parseInt(e1.getId().trim())) - (Integer.parseInt(e2.getId().trim()));
    }

    /**
     * Sorts the caller's list in place by id, then returns new Answerdto objects only for answers
     * whose content splits on a dash into exactly two parts. With 7-8 at id 1000303, 1-6 at
     * 1000302 and 9-10 at 1000304, the result is ordered 1-6, 7-8, 9-10 with points [1, 6], [7,
     * 8], [9, 10].
     */
    public static ArrayList<Answerdto> checkColorPoint(List<Answerdto> answerdtos) {
        Collections.sort(answerdtos, (e1, e2) ->
                (compareById(e1, e2)));
        ArrayList<Answerdto> answerdtoArrayList = new ArrayList<>();
        for (int i = 0; i < answerdtos.size(); i++) {
            Answerdto item = answerdtos.get(i);
            // Content with no dash gives one part and is skipped, as is a three-part value such as
            // 1-2-3; two parts that are not integers, such as a-b, make parseInt throw
            // NumberFormatException, which is not caught.
            String[] print3Arr = item.getContent().split("-");
            if (print3Arr.length == 2) {
                int pointBeforeAfter0 = Integer.parseInt(print3Arr[0]);
                int pointBeforeAfter1 = Integer.parseInt(print3Arr[1]);
                ArrayList<Integer> points = new ArrayList<>();
                points.add(pointBeforeAfter0);
                points.add(pointBeforeAfter1);
                // Only content, description, id and the two bounds are passed to the new
                // Answerdto.
                answerdtoArrayList.add(new Answerdto(item.getContent(),
                        item.getDescription(), item.getId(), points));
            }
        }
        return answerdtoArrayList;
    }


    /**
     * Returns the first answer of the section's question whose content range holds point, or null
     * when none does. With answers 7-8, 1-6 and 9-10 in that order, point 6 matches 1-6 and point
     * 11 returns null. The section needs a question with an answer list, or the getter chain
     * throws NullPointerException.
     */
    public static Answerdto sectionNextId(Sectiondto item, int point) {

        for (int j = 0; j < item.getQuestiondtos().getAnswerdtos().size(); j++) {
            Answerdto answerdto = item.getQuestiondtos().getAnswerdtos().get(j);
            String[] print3Arr = answerdto.getContent().split("-");
            if (print3Arr.length == 2) {

                int pointBeforeAfter0 = Integer.parseInt(print3Arr[0]);
                int pointBeforeAfter1 = Integer.parseInt(print3Arr[1]);

                // Both ends are inclusive, so 7 and 8 both match 7-8; if ranges overlap, the
                // answer earliest in the list wins.
                if (point >= pointBeforeAfter0 && point <= pointBeforeAfter1) {
                    return answerdto;
                }
            }
        }
        return null;
    }

    /**
     * Recolors a shape background with mColor. mutate() gives this view its own drawable state, so
     * other views built from the same drawable resource keep their color. The view must have a
     * background and mColor must be set, or the call throws; backgrounds that are not
     * GradientDrawable stay as they are.
     */
    public static void setChangeSolidColorXml(View view) {
        if (view != null) {
            final Drawable drawable = view.getBackground().mutate();
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(mColor);
            }
        }
    }

    /**
     * Hides the soft keyboard with the given view's window token, or the focused view's token when
     * view is null. Any exception, including the one raised when nothing has focus, is caught and
     * dropped, so the method never reports failure.
     */
    public static void hideKeyboard(View view, Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.
                    getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                //No view given: use the window token of the currently focused view
                imm.hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Loads mUrlImage into imageView with Glide while showing prLoadImg tinted with mColor. Both
     * listener methods hide the spinner and return false, so Glide still applies its own handling:
     * the loaded image on success and img_survey on failure.
     */
    public static void setImgview(ImageView imageView, CircularProgressIndicator prLoadImg) {
        if (mUrlImage.isEmpty()) {
            return;
        }
        prLoadImg.setVisibility(View.VISIBLE);
        // The tint goes on the spinner's indeterminate drawable, and mColor must be non-null here
        // for the unboxing to succeed.
        prLoadImg.getIndeterminateDrawable().setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
        Glide.with(imageView.getContext())
                .load(mUrlImage)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        prLoadImg.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   com.bumptech.glide.request.target.Target<Drawable> target,
                                                   com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        prLoadImg.setVisibility(View.GONE);
                        return false;
                    }
                })
                .error(R.drawable.img_survey)
                .into(imageView);
    }

    public static int getmTypeSurvey() {
        return mTypeSurvey;
    }

    public static int getNumber() {
        return mNumber;
    }

    /**
     * Chooses the request chain by surveyType: 1 runs the campaign chain, any other value the
     * create-for-other chain, and a null surveyType throws on unboxing. surveyTypeORBussinessId is
     * forwarded as the survey type for campaigns and as bussinessId otherwise. Both branches wrap
     * the caller's callback in an adapter that passes onError and onSuccess through unchanged.
     */
    public static void apiRestChatbot(AppCompatActivity activity,
                                      String errorMs, Integer layoutBarColor, Integer
                                              progressBarColor, String msisdn, String surveyName,
                                      String channelSurvey, String surveyTypeORBussinessId,
                                      ArrayList<SurveyAtt> listSurveyAtt, Integer surveyType,
                                      CallbackCreateChatBotAdapter iCreateChatBotAdapter) {
        if (surveyType == 1) {
            apiSurveyForCampaignRest(activity, errorMs, layoutBarColor, progressBarColor, msisdn,
                    surveyName, channelSurvey, listSurveyAtt, surveyTypeORBussinessId ,
            new CallbackCreateChatBotAdapter() {
                @Override
                public void onError(String mess) {
                    iCreateChatBotAdapter.onError(mess);
                }

                @Override
                public void onSuccess(UtilsChatbotSurvey utilsChatbotSurvey, Context context,
                                      ArrayList<Sectiondto> sectiondtos,
                                      Sectiondto sectionCurrentDto,
                                      Questiondtos questionCurrentDto) {
                    iCreateChatBotAdapter.onSuccess(utilsChatbotSurvey, context,
                            sectiondtos, sectionCurrentDto, questionCurrentDto);
                }
            });
        } else {
            apiSurveyForOther(activity, errorMs, layoutBarColor, progressBarColor, msisdn,
                    surveyName, channelSurvey,
                    listSurveyAtt, surveyTypeORBussinessId, new CallbackCreateChatBotAdapter() {
                        @Override
                        public void onError(String mess) {
                            iCreateChatBotAdapter.onError(mess);
                        }

                        @Override
                        public void onSuccess(UtilsChatbotSurvey utilsChatbotSurvey, Context context,
                                              ArrayList<Sectiondto> sectiondtos,
                                              Sectiondto sectionCurrentDto,
                                              Questiondtos questionCurrentDto) {
                            iCreateChatBotAdapter.onSuccess(utilsChatbotSurvey, context,
                                    sectiondtos, sectionCurrentDto, questionCurrentDto);
                        }
                    });
        }
    }

    /**
     * Three calls run in sequence, each started only from the previous one's success:
     * checkIsdnSurveyCampaign, createSurveyForCampaign, then after 1000 ms getSurveyFormForOther
     * with the ids the create call returned. Transport failure, a non-2xx status, a missing
     * <return> block or a read error reports errorMs; a non-00 errorCode reports the server's own
     * text instead.
     */
    private static void apiSurveyForCampaignRest(AppCompatActivity activity,
                                                 String errorMs, Integer layoutBarColor, Integer progressBarColor,
                                                 String msisdn, String surveyName, String channelSurvey,
                                                 ArrayList<SurveyAtt> listSurveyAtt, String bussinessId,
                                                 CallbackCreateChatBotAdapter iCreateChatBotAdapter) {
        // The bussinessId parameter fills the surveyType element of this check request, and again
        // of the create request below.
        String xmlCheckIsdnSurveyCampaign = UtilsChatbotSurvey.xmlCheckIsdnSurveyCampaign
                (msisdn, bussinessId, listSurveyAtt);

        // With no charset in the media type, OkHttp encodes the string as UTF-8, matching the XML
        // declaration.
        RequestBody requestBodyCheckIsdnSurveyCampaign = RequestBody.create(MediaType.parse(
                "text/xml"), xmlCheckIsdnSurveyCampaign);

        // The request runs asynchronously; every result from here on arrives in the callbacks
        // below, never as a return value.
        Call<ResponseBody> call = BaseRequest.getSurvey(URL).survey(ENDURL,
                requestBodyCheckIsdnSurveyCampaign);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures report the generic errorMs passed in by the caller rather
                // than the exception text.
                iCreateChatBotAdapter.onError(errorMs);
            }

            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Lines are joined without their breaks, so the parsing below sees the whole
                    // response as one string; the reader uses the platform default charset.
                    InputStream is = response.body().byteStream();
                    BufferedReader reader = new BufferedReader
                            (new InputStreamReader
                                    (is));
                    String line = "";
                    String output = "";
                    try {
                        while ((line = reader.readLine()) != null) {
                            //xử lý nội dung ở đây
                            output += line;
                        }
                        //response
                        int startIndex = output.indexOf(RETURN_START);
                        int endIndex = output.indexOf(RETURN_END);
                        // Takes the first <return> to </return> span: in
                        // <e><return><errorCode>00</errorCode></return></e> the start index is 3,
                        // so the payload starts at 3 + 8 = 11 and ends just before </return>. If
                        // either tag is missing, errorMs goes back instead.
                        if (startIndex != -1 && endIndex != -1) {
                            String convertXml = output.substring(startIndex + RETURN_START.length(), endIndex);
                            // XmlToJson turns the payload into JSON text, which Gson then maps
                            // onto ResponseCheckIsdnSurveyCampaign.
                            XmlToJson xmlToJson = new XmlToJson.Builder(convertXml).build();
                            Gson gson = new Gson();
                            ResponseCheckIsdnSurveyCampaign responseCheckIsdnSurveyCampaign = gson.fromJson(xmlToJson.toString(), ResponseCheckIsdnSurveyCampaign.class);
                            // Only errorCode 00 moves on to creating the survey; any other code
                            // ends the run with the response's getErrorDetail text.
                            if (responseCheckIsdnSurveyCampaign.getErrorCode().equals("00")) {
                                String xmlCreateSurveyForCampaign = UtilsChatbotSurvey.xmlCreateSurveyForCampaign
                                        (msisdn, surveyName, channelSurvey,
                                                listSurveyAtt, bussinessId);

                                RequestBody requestBodyCreateSurveyForCampaign = RequestBody.create
                                        (MediaType.parse("text/xml"), xmlCreateSurveyForCampaign);

                                // The second call reuses URL and ENDURL as they stand at this
                                // moment, and it is enqueued from inside the first callback, so it
                                // never starts before the check succeeds.
                                Call<ResponseBody> call2 = BaseRequest.getSurvey(URL).survey(ENDURL,
                                        requestBodyCreateSurveyForCampaign);
                                call2.enqueue(new retrofit2.Callback<ResponseBody>() {
                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        iCreateChatBotAdapter.onError(errorMs);
                                    }

                                    @Override
                                    public void onResponse(Call<ResponseBody> call,
                                                           Response<ResponseBody> response) {
                                        if (response.isSuccessful()) {
                                            InputStream is = response.body().byteStream();
                                            BufferedReader reader = new BufferedReader
                                                    (new InputStreamReader
                                                            (is));
                                            String line = "";
                                            String output = "";
                                            try {
                                                while ((line = reader.readLine()) != null) {
                                                    //xử lý nội dung ở đây
                                                    output += line;
                                                }

                                                //response
                                                int startIndex = output.indexOf(RETURN_START);
                                                int endIndex = output.indexOf(RETURN_END);
                                                // Same <return> extraction as the check step;
                                                // without both tags the run ends with errorMs.
                                                if (startIndex != -1 && endIndex != -1) {
                                                    String convertXml = output.substring(startIndex + RETURN_START.length(), endIndex);
                                                    XmlToJson xmlToJson = new XmlToJson.Builder(convertXml).build();
                                                    Gson gson = new Gson();
                                                    ResponseCreateSurveyForOther responseCreateSurveyForOther = gson.fromJson(xmlToJson.toString(), ResponseCreateSurveyForOther.class);
                                                    // On 00 the created survey and form ids are
                                                    // captured, both for the form request and for the
                                                    // instance handed to the caller.
                                                    if (responseCreateSurveyForOther.getErrorCode().equals("00")) {
                                                        String surveyIdOther = responseCreateSurveyForOther.getSurveyId();
                                                        String surveyFormIdOther = responseCreateSurveyForOther.getSurveyFormId();
                                                        // The Handler binds to the looper of the thread
                                                        // running this callback, and the form request waits
                                                        // 1000 ms before it is built and sent.
                                                        Handler handler = new Handler();
                                                        handler.postDelayed(() -> {
                                                            //delay api
                                                            String xmlGetSurveyFormForOther = UtilsChatbotSurvey.xmlGetSurveyFormForOther
                                                                    (surveyIdOther, surveyFormIdOther, msisdn);

                                                            RequestBody requestBodyGetSurveyFormForOther = RequestBody.create(
                                                                    MediaType.parse("text/xml"), xmlGetSurveyFormForOther);

                                                            // Third call fetches the form for the ids taken from
                                                            // the create response.
                                                            Call<ResponseBody> call3 =
                                                                    BaseRequest.getSurvey(URL).survey(ENDURL, requestBodyGetSurveyFormForOther);
                                                            call3.enqueue(new retrofit2.Callback<ResponseBody>() {
                                                                @Override
                                                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                                    iCreateChatBotAdapter.onError(errorMs);
                                                                }

                                                                @Override
                                                                public void onResponse(
                                                                        Call<ResponseBody> call,
                                                                        Response<ResponseBody> response) {
                                                                    if (response.isSuccessful()) {
                                                                        InputStream is = response
                                                                                .body()
                                                                                .byteStream();
                                                                        BufferedReader reader = new BufferedReader
                                                                                (new InputStreamReader
                                                                                        (is));
                                                                        String line = "";
                                                                        String output = "";
                                                                        try {
                                                                            while ((line = reader
                                                                                    .readLine()) != null) {
                                                                                //xử lý nội dung ở đây
                                                                                output += line;

                                                                            }
                                                                            int startIndex = output
                                                                                    .indexOf(RETURN_START);
                                                                            int endIndex = output
                                                                                    .indexOf(RETURN_END);
                                                                            if (startIndex != -1
                                                                                    && endIndex != -1) {
                                                                                String convertXml
                                                                                        = output
                                                                                        .substring(startIndex
                                                                                                + RETURN_START
                                                                                                .length(), endIndex);
                                                                                XmlToJson xmlToJson
                                                                                        = new XmlToJson
                                                                                        .Builder(convertXml).build();
                                                                                Gson gson = new Gson();

                                                                                ResponseSurveyFormForOther responseSurveyFormForOther
                                                                                        = gson.fromJson(xmlToJson.toString(), ResponseSurveyFormForOther.class);

                                                                                // This model's getter is getErrorcode, unlike
                                                                                // getErrorCode on the other two response types; 00
                                                                                // goes on to build the survey data for the caller.
                                                                                String errorCode = responseSurveyFormForOther.getErrorcode();
                                                                                if (errorCode.equals("00")) {
                                                                                    // A fresh instance per fetched form holds this
                                                                                    // survey's number, ids and later answers.
                                                                                    UtilsChatbotSurvey utilsChatbotSurvey = new UtilsChatbotSurvey();
                                                                                    UtilsChatbotSurvey.createChatbotSuveyAdapter(activity, errorMs, responseSurveyFormForOther,
                                                                                            utilsChatbotSurvey, new CallbackCreateChatBotAdapter() {
                                                                                                @Override
                                                                                                public void onError(String mess) {
                                                                                                    iCreateChatBotAdapter.onError(mess);
                                                                                                }

                                                                                                @Override
                                                                                                public void onSuccess(UtilsChatbotSurvey utilsChatbotSurvey, Context context,
                                                                                                                      ArrayList<Sectiondto> sectiondtos, Sectiondto sectionCurrentDto,
                                                                                                                      Questiondtos questionCurrentDto) {

                                                                                                    // The caller's onSuccess runs before the three
                                                                                                    // setters below, so during that callback getmIsdn,
                                                                                                    // getmSurveyId and getmSurveyFormId still return
                                                                                                    // empty strings; they are filled once it returns.
                                                                                                    iCreateChatBotAdapter.onSuccess(utilsChatbotSurvey, context,
                                                                                                            sectiondtos, sectionCurrentDto, questionCurrentDto);
                                                                                                    utilsChatbotSurvey.setmIsdn(msisdn);
                                                                                                    utilsChatbotSurvey.setmSurveyId(surveyIdOther);
                                                                                                    utilsChatbotSurvey.setmSurveyFormId(surveyFormIdOther);
                                                                                                }
                                                                                            });
                                                                                } else {
                                                                                    // A non-00 form response reports its description
                                                                                    // text to the caller.
                                                                                    iCreateChatBotAdapter.onError(responseSurveyFormForOther
                                                                                            .getDescription());
                                                                                }

                                                                            } else {
                                                                                iCreateChatBotAdapter.onError(errorMs);
                                                                            }

                                                                        } catch (IOException e) {
                                                                            // A read failure prints the stack trace and reports
                                                                            // the generic errorMs.
                                                                            e.printStackTrace();
                                                                            iCreateChatBotAdapter.onError(errorMs);
                                                                        }

                                                                    } else {
                                                                        iCreateChatBotAdapter.onError(errorMs);
                                                                    }
                                                                }
                                                            });
                                                        }, 1000);

                                                    } else {
                                                        // A non-00 create response reports its description,
                                                        // while the check step reports getErrorDetail.
                                                        iCreateChatBotAdapter.onError(responseCreateSurveyForOther
                                                                .getDescription());
                                                    }

                                                } else {
                                                    iCreateChatBotAdapter.onError(errorMs);
                                                }

                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                iCreateChatBotAdapter.onError(errorMs);
                                            }

                                        } else {
                                            iCreateChatBotAdapter.onError(errorMs);
                                        }
                                    }
                                });
                            } else {
                                // The check step's failure text comes from getErrorDetail, not
                                // getDescription as in the later steps.
                                iCreateChatBotAdapter.onError(responseCheckIsdnSurveyCampaign.getErrorDetail());
                            }

                        } else {
                            iCreateChatBotAdapter.onError(errorMs);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        iCreateChatBotAdapter.onError(errorMs);
                    }

                } else {
                    iCreateChatBotAdapter.onError(errorMs);
                }
            }
        });
    }

    /**
     * Two-step chain: createSurveyForOther, then after 1000 ms getSurveyFormForOther with the
     * returned ids, ending in createChatbotSuveyAdapter. Error handling matches the campaign
     * chain's later steps: errorMs for transport, status, tag or read failures, and the response's
     * description for a non-00 code.
     */
    private static void apiSurveyForOther(AppCompatActivity activity, String errorMs, Integer layoutBarColor, Integer progressBarColor,
                                          String msisdn, String surveyName, String channelSurvey,
                                          ArrayList<SurveyAtt> listSurveyAtt, String bussinessId,
                                          CallbackCreateChatBotAdapter iCreateChatBotAdapter) {
        // Whether listSurveyAtt is empty decides if the attribute block is included in this
        // request.
        String xmlCreateSurveyForOther = UtilsChatbotSurvey.xmlCreateSurveyForOther
                (msisdn, surveyName, channelSurvey, listSurveyAtt, bussinessId);

        RequestBody requestBodyCreateSurveyForOther =
                RequestBody.create(MediaType.parse("text/xml"), xmlCreateSurveyForOther);

        // Only one call is enqueued here; the form request is started from its success callback.
        Call<ResponseBody> call2 = BaseRequest.getSurvey(URL).survey(ENDURL,
                requestBodyCreateSurveyForOther);
        call2.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iCreateChatBotAdapter.onError(errorMs);
            }

            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Response lines are joined without breaks and read with the platform default
                    // charset, as in the campaign chain.
                    InputStream is = response.body().byteStream();
                    BufferedReader reader = new BufferedReader
                            (new InputStreamReader
                                    (is));
                    String line = "";
                    String output = "";
                    try {
                        while ((line = reader.readLine()) != null) {
                            //xử lý nội dung ở đây
                            output += line;
                        }

                        //response
                        int startIndex = output.indexOf(RETURN_START);
                        int endIndex = output.indexOf(RETURN_END);
                        // Same <return> extraction as the campaign chain; without both tags the
                        // run ends with errorMs.
                        if (startIndex != -1 && endIndex != -1) {
                            String convertXml = output.substring(startIndex + RETURN_START.length(), endIndex);
                            XmlToJson xmlToJson = new XmlToJson.Builder(convertXml).build();
                            Gson gson = new Gson();
                            ResponseCreateSurveyForOther responseCreateSurveyForOther = gson.fromJson(xmlToJson.toString(), ResponseCreateSurveyForOther.class);
                            // Only errorCode 00 leads to the form request; any other code reports
                            // the create response's description.
                            if (responseCreateSurveyForOther.getErrorCode().equals("00")) {
                                String surveyIdOther = responseCreateSurveyForOther.getSurveyId();
                                String surveyFormIdOther = responseCreateSurveyForOther.getSurveyFormId();
                                Handler handler = new Handler();
                                // The delayed task runs on the looper of the thread that received
                                // this response, 1000 ms later.
                                handler.postDelayed(() -> {
                                    //delay api
                                    String xmlGetSurveyFormForOther = UtilsChatbotSurvey.xmlGetSurveyFormForOther
                                            (surveyIdOther, surveyFormIdOther, msisdn);

                                    RequestBody requestBodyGetSurveyFormForOther = RequestBody.create(
                                            MediaType.parse("text/xml"), xmlGetSurveyFormForOther);

                                    // Form request for the survey and form ids returned by the
                                    // create call.
                                    Call<ResponseBody> call3 =
                                            BaseRequest.getSurvey(URL).survey(ENDURL, requestBodyGetSurveyFormForOther);
                                    call3.enqueue(new retrofit2.Callback<ResponseBody>() {
                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            iCreateChatBotAdapter.onError(errorMs);
                                        }

                                        @Override
                                        public void onResponse(
                                                Call<ResponseBody> call,
                                                Response<ResponseBody> response) {
                                            if (response.isSuccessful()) {
                                                InputStream is = response
                                                        .body()
                                                        .byteStream();
                                                BufferedReader reader = new BufferedReader
                                                        (new InputStreamReader
                                                                (is));
                                                String line = "";
                                                String output = "";
                                                try {
                                                    while ((line = reader
                                                            .readLine()) != null) {
                                                        //xử lý nội dung ở đây
                                                        output += line;

                                                    }
                                                    int startIndex = output
                                                            .indexOf(RETURN_START);
                                                    int endIndex = output
                                                            .indexOf(RETURN_END);
                                                    if (startIndex != -1
                                                            && endIndex != -1) {
                                                        String convertXml
                                                                = output
                                                                .substring(startIndex
                                                                        + RETURN_START
                                                                        .length(), endIndex);
                                                        XmlToJson xmlToJson
                                                                = new XmlToJson
                                                                .Builder(convertXml).build();
                                                        Gson gson = new Gson();

                                                        ResponseSurveyFormForOther responseSurveyFormForOther
                                                                = gson.fromJson(xmlToJson.toString(), ResponseSurveyFormForOther.class);

                                                        String errorCode = responseSurveyFormForOther.getErrorcode();
                                                        // Uses getErrorcode on this model; 00 hands the
                                                        // parsed form to createChatbotSuveyAdapter.
                                                        if (errorCode.equals("00")) {
                                                            // A new instance is created for each fetched form
                                                            // and given to the caller through onSuccess.
                                                            UtilsChatbotSurvey utilsChatbotSurvey = new UtilsChatbotSurvey();
                                                            UtilsChatbotSurvey.createChatbotSuveyAdapter(activity, errorMs, responseSurveyFormForOther,
                                                                    utilsChatbotSurvey, new CallbackCreateChatBotAdapter() {
                                                                        @Override
                                                                        public void onError(String mess) {
                                                                            iCreateChatBotAdapter.onError(mess);
                                                                        }

                                                                        @Override
                                                                        public void onSuccess(UtilsChatbotSurvey utilsChatbotSurvey, Context context,
                                                                                              ArrayList<Sectiondto> sectiondtos, Sectiondto sectionCurrentDto,
                                                                                              Questiondtos questionCurrentDto) {

                                                                            // As in the campaign chain, the caller's onSuccess
                                                                            // runs before the number and ids are set, so they
                                                                            // read as empty strings inside that callback.
                                                                            iCreateChatBotAdapter.onSuccess(utilsChatbotSurvey, context,
                                                                                    sectiondtos, sectionCurrentDto, questionCurrentDto);
                                                                            utilsChatbotSurvey.setmIsdn(msisdn);
                                                                            utilsChatbotSurvey.setmSurveyId(surveyIdOther);
                                                                            utilsChatbotSurvey.setmSurveyFormId(surveyFormIdOther);
                                                                        }
                                                                    });
                                                        } else {
                                                            // A non-00 form response reports its description
                                                            // text.
                                                            iCreateChatBotAdapter.onError(responseSurveyFormForOther
                                                                    .getDescription());
                                                        }

                                                    } else {
                                                        iCreateChatBotAdapter.onError(errorMs);
                                                    }

                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    iCreateChatBotAdapter.onError(errorMs);
                                                }

                                            } else {
                                                iCreateChatBotAdapter.onError(errorMs);
                                            }
                                        }
                                    });
                                }, 1000);

                            } else {
                                iCreateChatBotAdapter.onError(responseCreateSurveyForOther
                                        .getDescription());
                            }

                        } else {
                            iCreateChatBotAdapter.onError(errorMs);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        iCreateChatBotAdapter.onError(errorMs);
                    }

                } else {
                    iCreateChatBotAdapter.onError(errorMs);
                }
            }
        });
    }

    /**
     * Entry point: stores colors, error text, survey type and the voice flag in static fields,
     * splits urlDomain into URL and ENDURL, then starts apiRestChatbot. These are static, so a
     * second createSurvey call replaces the values that any run still in progress reads when it
     * enqueues its next request.
     */
    public static void createSurvey(AppCompatActivity activity, String errorMs,
                                    Integer colorBackground, Integer layoutBarColor,
                                    Integer progressBarColor, String urlDomain,
                                    String msisdn, String surveyName, String channelSurvey,
                                    String bussinessId, ArrayList<SurveyAtt> listSurveyAtt, boolean isChooseVoice,
                                    Integer surveyType, CallbackCreateChatBotAdapter iCreateChatBotAdapter) {
        mColor = colorBackground;
        mLayoutProgressBar = layoutBarColor;
        mIdProgressBar = progressBarColor;
        mSystemError = errorMs;
        mTypeSurvey = surveyType;
        mNumber = isChooseVoice ? 1 : 0;
        try {
            // Splits at the last slash, keeping the slash in URL: a/b/c gives URL a/b/ and ENDURL
            // c. With no slash lastIndex is -1, so URL becomes empty and ENDURL the whole string;
            // a null urlDomain throws NullPointerException, which this catch does not cover.
            int lastIndex = urlDomain.lastIndexOf("/");
            String url = urlDomain.substring(0, lastIndex + 1);
            String endUrl = urlDomain.substring(lastIndex + 1);
            URL = url;
            ENDURL = endUrl;
            // The caller's callback is wrapped again in a pass-through adapter before being handed
            // to apiRestChatbot.
            apiRestChatbot(activity, errorMs, layoutBarColor, progressBarColor, msisdn, surveyName, channelSurvey, bussinessId,
                    listSurveyAtt, surveyType, new CallbackCreateChatBotAdapter() {
                        @Override
                        public void onError(String mess) {
                            iCreateChatBotAdapter.onError(mess);
                        }

                        @Override
                        public void onSuccess(UtilsChatbotSurvey utilsChatbotSurvey, Context context,
                                              ArrayList<Sectiondto> sectiondtos, Sectiondto sectionCurrentDto,
                                              Questiondtos questionCurrentDto) {
                            iCreateChatBotAdapter.onSuccess(utilsChatbotSurvey, context,
                                    sectiondtos, sectionCurrentDto, questionCurrentDto);

                        }
                    });


        } catch (StringIndexOutOfBoundsException e) {
            // The exception's message is read and discarded; in that case the callback is never
            // called.
            e.getMessage();
        }
    }

    /**
     * Hands the caller all sections, the first section and that section's question, passing
     * activity as the Context. A null section list, a null first section or a null question
     * reports errorMs; an empty list throws IndexOutOfBoundsException at get(0).
     */
    public static void createChatbotSuveyAdapter(AppCompatActivity activity, String errorMs,
                                                 ResponseSurveyFormForOther responseSurveyFormForOther,
                                                 UtilsChatbotSurvey utilsChatbotSurvey, CallbackCreateChatBotAdapter iCreateChatBotAdapter) {
        if (responseSurveyFormForOther.getSectiondtos() != null
                && responseSurveyFormForOther.getSectiondtos().get(0) != null) {
            Sectiondto sectionCurrentDto = responseSurveyFormForOther.getSectiondtos().get(0);
            if (sectionCurrentDto.getQuestiondtos() != null) {
                Questiondtos questionCurrentDto = sectionCurrentDto.getQuestiondtos();
                // Success carries the full section list, so the caller can move on to later
                // sections by their ids.
                iCreateChatBotAdapter.onSuccess(utilsChatbotSurvey, activity,
                        responseSurveyFormForOther.getSectiondtos(), sectionCurrentDto, questionCurrentDto
                );
            } else {
                iCreateChatBotAdapter.onError(errorMs);
            }
        } else {
            iCreateChatBotAdapter.onError(errorMs);
        }
    }
}
