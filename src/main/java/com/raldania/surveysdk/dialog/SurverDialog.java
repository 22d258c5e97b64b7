/*
 * Shows one survey section per dialog, with the question type read from the arguments: "1" single
 * choice, "2" multiple choice, "3" free text, "4" a point or star scale. Each continue tap writes
 * this section's answer into the answer list shared through UtilsSurvey. It then either opens a
 * new SurverDialog for the next section, keeping this one hidden so back can re-show it, or posts
 * every collected answer as XML and parses the reply. UtilsSurvey also holds the shared step
 * counter and the list of open dialogs, which the dialogs use to hide each other and unwind on
 * back.
 */
package com.raldania.surveysdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.raldania.surveysdk.R;
import com.raldania.surveysdk.Utils.UtilsSurvey;
import com.raldania.surveysdk.adapter.ChooseWhyAdapter;
import com.raldania.surveysdk.api.BaseRequest;
import com.raldania.surveysdk.api.GetSurveyFormForOtherAPI;
import com.raldania.surveysdk.dialogUtils.DialogUtils;
import com.raldania.surveysdk.inter.onBackDialog;
import com.raldania.surveysdk.inter.onClick;
import com.raldania.surveysdk.inter.onClickDialog;
import com.raldania.surveysdk.model.ChooseNumber;
import com.raldania.surveysdk.model.ChooseWhy;
import com.raldania.surveysdk.model.CreateSurveyForOther.ResponseCreateSurveyForOther;
import com.raldania.surveysdk.model.SectionAnswerDTO;
import com.raldania.surveysdk.model.SurveyFormForOther.Answerdto;
import com.raldania.surveysdk.model.SurveyFormForOther.Questiondtos;
import com.raldania.surveysdk.model.SurveyFormForOther.Sectiondto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every clickable control, including the number and star items that UtilsSurvey builds with this
 * instance as their listener, goes through onClick. The touch listener drives drag-to-dismiss on
 * the scroll view.
 */
public class SurverDialog extends DialogFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Argument keys shared by switchDialog, which fills the bundle for the next dialog, and
     * onCreate, which reads it back.
     */
    public static final String GETSURVEYFORMFOROTHERAPI = "getSurveyFormForOtherAPI";
    public static final String SECTIONDTO = "sectionDTO";
    public static final String SECTIONDTOS = "sectionDTOs";
    public static final String TYPE = "type";
    public static final String DESCRIPTION = "description";
    public static final String REQUIRE = "require";
    public static final String TITLECHOOOSE = "titleChooose";
    private ScrollView nsSurvey;
    private TextView txtDescription;
    private RecyclerView rvChooseNumber;
    private RecyclerView rvChooseWhy;
    private TextView btnContinue;
    private EditText inputWhy;
    private TextView txtTitleChoose;
    private TextView txtTitleNumber;
    private TextView txtContentNumber;
    private ImageView imgBack;
    private RelativeLayout rlChooseNumber;
    private RelativeLayout rlChooseWhy;
    private TextView txtDescriptionInput;
    private RelativeLayout rlEdt;
    private ImageView imgClose, imgClear;
    /**
     * Set in onClickNumber when the tapped value maps to an answer. When it is non-null, sumit
     * takes the point-scale branch.
     */
    private ChooseNumber mChooseNumber;
    private ChooseWhy mChooseWhy;
    /**
     * mSectiondTos is the whole form, searched by section id to find the next section. mSectiondTo
     * is the section this dialog shows. mSectiondToInput is a free-text section that
     * checkShowInput displays inline under the choices.
     */
    private ArrayList<Sectiondto> mSectiondTos;
    private Sectiondto mSectiondTo, mSectiondToInput;
    /**
     * Question type string for mSectiondTo, one of "1" to "4"; it selects the layout in
     * checkShowView and the answer format in sumit.
     */
    private String mType;
    private GetSurveyFormForOtherAPI getSurveyFormForOther;
    private ChooseWhyAdapter chooseWhyAdapter;
    private LinearLayout llChooseRow;
    private LinearLayout llRowOne, llRowTwo;
    private LinearLayout llStar;
    /**
     * "0" means the answer is optional and valiBtn enables continue at once; any other non-empty
     * value keeps it disabled until something is chosen or typed.
     */
    private String mRequire;
    /**
     * Read from the "surveyTypeOrBusinessId" argument. Value 1 makes close call the blacklist API,
     * and value 2 blanks the point-scale title.
     */
    private int mTypeSurvey = 0;
    private onClickDialog mListener;
    /**
     * Next section id of the answer picked on the point scale; empty or null makes sumit submit
     * instead of opening another dialog.
     */
    private String mSectionnextid;
    /**
     * Currently selected choices. The click handler re-sorts it by numeric id, highest first,
     * after every tap.
     */
    private ArrayList<ChooseWhy> sectionnextidSelects = new ArrayList<>();
    /**
     * Point-scale bands for type "4". Each band's getIntegers() holds its range as [from, to], for
     * example [0,6], [7,8], [9,10].
     */
    private ArrayList<Answerdto> answerdtos = new ArrayList<>();
    /**
     * Item views created by UtilsSurvey, one per scale value. mRelativeLayouts is used in
     * number-box mode and mImgViewLayouts in star mode.
     */
    private ArrayList<View> mRelativeLayouts = new ArrayList<>();
    private ArrayList<ImageView> mImgViewLayouts = new ArrayList<>();
    private String mContentDescription, mContentTitleNumber, mContentTitleChoose;
    private Integer mColorDescription, mColorTitleNumber, mColorTitleChoose;
    private Drawable mDrawableBtn, mDrawableSurvey, mDrawableSurveyMain;
    private Float mTextSizeDescription, mTextSizeTitleNumber, mTextSizeTitleChoose;
    private Typeface mTypefaceDescription, mTypefaceTitleNumber, mTypefaceTitleChoose;
    private onBackDialog mOnBackDialog;
    private int mPosition = Gravity.BOTTOM;
    private onClick mOnClickListener;
    /**
     * Item count of the scale: the upper bound of the last band, plus one when the first band
     * starts at 0. Ranges 0..10 give 11 and ranges 1..5 give 5.
     */
    private int numMax = 0;
    /**
     * Positions in the shared answer list where this dialog wrote its own answer and the inline
     * text answer; -1 means not written yet. Keeping them lets a resubmit after coming back
     * overwrite entries instead of appending duplicates.
     */
    private int mPosiSectionAnswerDTO = -1;
    private int mPosiSectionAnswerInputDTO = -1;
    /**
     * Id of the inline text section shown last, so the typed text is cleared only when a different
     * section takes its place.
     */
    private String idNext = "";
    private LinearLayout llSurveyMain;
    private LinearLayout llSurvey;
    private FrameLayout frSurvey;
    private int mColor;
    /**
     * Drag state for onTouch: finger Y at the last event, layout height and Y at ACTION_DOWN, and
     * flags for direction and for a close already started.
     */
    private int oldFingerPosition = 0;
    private int defaultViewHeight = 0;
    private int baseLayoutPosition = 0;
    private boolean isClosing = false;
    private boolean isScrollingUp = false;
    private boolean isScrollingDown = false;
    private boolean isBackProgress = true;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments come in through the bundle instead.
     */
    public SurverDialog() {
    }

    /**
     * The bundle carries the keys read in onCreate; switchDialog builds it for each following
     * section.
     */
    public static SurverDialog newInstance(Bundle bundle) {
        SurverDialog fragment = new SurverDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments onCreate leaves every section field at its default, so checkShowView
     * builds no question layout.
     */
    public static SurverDialog newInstance() {
        SurverDialog fragment = new SurverDialog();
        return fragment;
    }

    /**
     * Builder-style setters return this so they can be chained as switchDialog does. onViewCreated
     * reads the values once, so they must be set before the dialog is shown.
     */
    public SurverDialog setContentDescription(String contentDescription) {
        this.mContentDescription = contentDescription;
        return this;
    }

    public SurverDialog setContentTitleChoose(String mContentTitleChoose) {
        this.mContentTitleChoose = mContentTitleChoose;
        return this;
    }

    public SurverDialog setBackgroundBtn(Drawable mDrawableBtn) {
        this.mDrawableBtn = mDrawableBtn;
        return this;
    }

    public SurverDialog setBackgroundSurvey(Drawable mDrawableSurvey) {
        this.mDrawableSurvey = mDrawableSurvey;
        return this;
    }

    public SurverDialog setBackgroundSurveyMain(Drawable mDrawableSurveyMain) {
        this.mDrawableSurveyMain = mDrawableSurveyMain;
        return this;
    }

    /**
     * Called after the server answers with error code "00". switchDialog passes the same listener
     * to each following dialog, so the last dialog in the chain triggers it.
     */
    public SurverDialog setListener(onClickDialog mListener) {
        this.mListener = mListener;
        return this;
    }

    /**
     * Runs after this dialog closes through the back arrow or the system back key. switchDialog
     * uses it to re-show the previous, hidden dialog.
     */
    public SurverDialog setOnBack(onBackDialog listener) {
        this.mOnBackDialog = listener;
        return this;
    }

    /**
     * setPositionOnScreen only acts on Gravity.CENTER and Gravity.BOTTOM; any other value leaves
     * the window gravity as it was.
     */
    public SurverDialog setPosition(int position) {
        this.mPosition = position;
        return this;
    }

    public SurverDialog setCofirmDialogListener(onClick onClick) {
        this.mOnClickListener = onClick;
        return this;
    }

    public SurverDialog setColor(int color) {
        this.mColor = color;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSectiondTos = getArguments().getParcelableArrayList(SECTIONDTOS);
            mSectiondTo = getArguments().getParcelable(SECTIONDTO);
            getSurveyFormForOther = getArguments().getParcelable(GETSURVEYFORMFOROTHERAPI);
            mType = getArguments().getString(TYPE);
            mRequire = getArguments().getString(REQUIRE);
            mTypeSurvey = getArguments().getInt("surveyTypeOrBusinessId", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_surver_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        checkShowView();
        UtilsSurvey.setTextview(txtDescription, mContentDescription, mColorDescription, mTextSizeDescription, mTypefaceDescription);
        UtilsSurvey.setTextview(txtTitleChoose, mContentTitleChoose, mColorTitleChoose, mTextSizeTitleChoose, mTypefaceTitleChoose);
        UtilsSurvey.setTextview(txtTitleNumber, mContentTitleNumber, mColorTitleNumber, mTextSizeTitleNumber, mTypefaceTitleNumber);
        UtilsSurvey.setBackground(frSurvey, UtilsSurvey.mColor);
        UtilsSurvey.setChangeSolidColorXml(btnContinue);
        UtilsSurvey.setChangeSolidColorXml(llSurvey);
        initOn();
        edtListener();
        valiBtn();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses a plain Dialog subclass so every touch can close the keyboard and the back key can
        // chain to the previous dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
                // Lấy View đang được focus hiện tại
                if (getCurrentFocus() != null) {
                    // Ẩn bàn phím khỏi View
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Any touch while a view holds focus hides the keyboard and drops focus from
                    // the text box. The event is still dispatched, so the tapped view gets it too.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    inputWhy.clearFocus();
                }
                return super.dispatchTouchEvent(ev);
            }

            @Override
            public void onBackPressed() {
                // Runs the same back chain as the back arrow in onClick, ending in mOnBackDialog
                // so the dialog that opened this one can show itself again.
                dismiss();
                if (!UtilsSurvey.getDialogFragments().isEmpty()) {
                    UtilsSurvey.getDialogFragments().remove(this);
                }
                if (mOnBackDialog != null) {
                    mOnBackDialog.onBack(getDialog());
                }
            }
        };
    }

    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume because the window and the dialog stack can change while the dialog
        // is in the background.
        Window window = getDialog().getWindow();
        // Tạo rỗng Background
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setPositionOnScreen();
        // ẩn dialog trước đó để show dialog mới, thay vì chồng dialog
        for (int i = 0; i < UtilsSurvey.getDialogFragments().size() - 1; i++) {
            if (UtilsSurvey.getDialogFragments().get(i) != null && UtilsSurvey.getDialogFragments().get(i).getDialog() != null) {
                UtilsSurvey.getDialogFragments().get(i).getDialog().hide();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Applied from onResume, after the window exists, using the value given to setPosition, which
     * defaults to BOTTOM.
     */
    private void setPositionOnScreen() {
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        switch (mPosition) {
            case Gravity.CENTER:
                layoutParams.gravity = Gravity.CENTER;
                break;
            case Gravity.BOTTOM:
                layoutParams.gravity = Gravity.BOTTOM;
                break;
            default:
                break;
        }
        getDialog().getWindow().setAttributes(layoutParams);
    }

    /**
     * Builds the layout for the question type and sets the choose title before onViewCreated
     * writes it.
     */
    private void checkShowView() {
        // UtilsSurvey.step is shared by all dialogs: only the first dialog of a flow finds 0,
        // hides the back arrow and increments it, so later dialogs show the arrow.
        if (UtilsSurvey.step == 0) {
            UtilsSurvey.step++;
            imgBack.setVisibility(View.GONE);
        } else {
            imgBack.setVisibility(View.VISIBLE);
        }
        if (mType != null && !mType.isEmpty()) {
            switch (mType) {
                case "1":
                    rlChooseWhy.setVisibility(View.VISIBLE);
                    mContentTitleChoose = getString(R.string.sv_choose_one);
                    setDataChooseWhy(false);
                    break;
                case "2":
                    rlChooseWhy.setVisibility(View.VISIBLE);
                    mContentTitleChoose = getString(R.string.sv_choose_two);
                    setDataChooseWhy(true);
                    break;
                case "3":
                    mContentTitleChoose = getString(R.string.sv_input_why);
                    rlChooseWhy.setVisibility(View.VISIBLE);
                    rlEdt.setVisibility(View.VISIBLE);
                    inputWhy.setVisibility(View.VISIBLE);
                    // The width is known only after layout, so the height is set in a posted task:
                    // height = width / 2.45, for example 980 px wide gives 400 px.
                    inputWhy.post(() -> {
                        ViewGroup.LayoutParams layoutParams = inputWhy.getLayoutParams();
                        layoutParams.height = (int) (inputWhy.getWidth() / 2.45);
                        inputWhy.setLayoutParams(layoutParams);
                    });
                    break;
                case "4":
                    // The first band's lower bound tells whether the scale starts at 0. The last
                    // band's upper bound gives the top value, which becomes the item count after
                    // the increment below.
                    answerdtos = UtilsSurvey.checkColorPoint(mSectiondTo.getQuestiondtos().getAnswerdtos());
                    int compareSmiles = answerdtos.get(0).getIntegers().get(0);
                    numMax = answerdtos.get(answerdtos.size() - 1).getIntegers().get(1);
                    // getNumber() 0 selects number boxes, which wrap to two rows above 6 items;
                    // otherwise stars, which wrap above 7. A 0..10 scale (numMax 11) therefore
                    // always uses two rows.
                    if (UtilsSurvey.getNumber() == 0) {
                        if (compareSmiles == 0) {
                            numMax++;
                        }
                        rvChooseNumber.setVisibility(View.GONE);
                        if (answerdtos.isEmpty() || numMax > 6) {
                            llChooseRow.setVisibility(View.VISIBLE);
                        } else {
                            llStar.setVisibility(View.VISIBLE);
                        }
                        setDataChooseNumber(answerdtos, compareSmiles, numMax);
                    } else {
                        if (compareSmiles == 0) {
                            numMax++;
                        }
                        rvChooseNumber.setVisibility(View.GONE);
                        if (answerdtos.isEmpty() || numMax > 7) {
                            llChooseRow.setVisibility(View.VISIBLE);
                        } else {
                            llStar.setVisibility(View.VISIBLE);
                        }
                        setDataStarNumber(answerdtos, compareSmiles, numMax);
                    }
                    rlChooseNumber.setVisibility(View.VISIBLE);
                    // Survey type 2 shows no title above the scale.
                    if (mTypeSurvey == 2) {
                        mContentTitleChoose = "";
                    } else {
                        mContentTitleChoose = getString(R.string.sv_choose_point);
                    }
                    // The band description stays empty until a value is tapped and onClickNumber
                    // fills it.
                    txtContentNumber.setText("");
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * isChose true builds a multiple-choice list and false a single-choice list. Each answer
     * becomes a ChooseWhy whose next section id is "" instead of null.
     */
    private void setDataChooseWhy(boolean isChose) {
        rvChooseWhy.setVisibility(View.VISIBLE);
        ArrayList<ChooseWhy> chooseWhies = new ArrayList<>();
        if (isChose) {
            for (Answerdto answerdto : mSectiondTo.getQuestiondtos().getAnswerdtos()) {
                String sectionNextId = answerdto.getSectionnextid() == null ? "" : answerdto.getSectionnextid();
                // The multiple-choice constructor gets an extra true flag. The literal
                // two-character sequence backslash-t in answer text is shown as a space.
                chooseWhies.add(new ChooseWhy(answerdto.getContent().replace("\\t", " "), answerdto.getId(), false, true, sectionNextId));
            }
        } else {
            for (Answerdto answerdto : mSectiondTo.getQuestiondtos().getAnswerdtos()) {
                String sectionNextId = answerdto.getSectionnextid() == null ? "" : answerdto.getSectionnextid();
                chooseWhies.add(new ChooseWhy(answerdto.getContent().replace("\\t", " "), answerdto.getId(), false, sectionNextId));
            }
        }
        // The list wraps its content with a 26 dp bottom margin. checkShowInput later replaces
        // these params with a 12 dp margin when the inline text box appears.
        rvChooseWhy.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams) rvChooseWhy.getLayoutParams()).setMargins(0, 0, 0, UtilsSurvey.convertDpToPixel(getContext(), 26));
        // More than four choices fix the list height to 3.1/4 of the screen width, for example
        // 1080 px gives 837 px, so the list scrolls instead of growing.
        if (chooseWhies.size() > 4) {
            ((RelativeLayout.LayoutParams) rvChooseWhy.getLayoutParams()).height = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 3.1 / 4);
        }
        chooseWhyAdapter = new ChooseWhyAdapter(getContext(), chooseWhies, (position, chooseWhy) -> {
            // In single-choice mode the selection list is rebuilt on each tap. Tapping the
            // selected item clears every selection and resets the adapter's remembered position.
            // Tapping another item selects it and clears the rest, so at most one entry remains.
            if (!isChose) {
                sectionnextidSelects.clear();
                if (chooseWhy.isSelect()) {
                    chooseWhyAdapter.setPositionOld(-1);
                    for (int i = 0; i < chooseWhies.size(); i++) {
                        chooseWhies.get(i).setSelect(false);
                    }
                } else {
                    chooseWhy.setSelect(!chooseWhy.isSelect());
                    if (chooseWhy.isSelect()) {
                        sectionnextidSelects.add(chooseWhy);
                        for (ChooseWhy choose : chooseWhies) {
                            if (!chooseWhy.getId().equals(choose.getId())) {
                                choose.setSelect(false);
                            }
                        }
                    }
                }
            } else {
                // In multiple-choice mode the tap toggles the item, adding it to the list or
                // removing entries whose content equals its content.
                chooseWhy.setSelect(!chooseWhy.isSelect());
                if (chooseWhy.isSelect()) {
                    sectionnextidSelects.add(chooseWhy);
                } else {
                    for (int i = 0; i < sectionnextidSelects.size(); i++) {
                        if (chooseWhy.getContent().equals(sectionnextidSelects.get(i).getContent())) {
                            sectionnextidSelects.remove(i);
                        }
                    }
                }
            }

            chooseWhyAdapter.notifyDataSetChanged();
            // Sorts by numeric id, highest first, so ids "3", "10", "7" become 10, 7, 3. Ids must
            // parse as integers, or parseInt throws NumberFormatException inside the click.
            Collections.sort(sectionnextidSelects, (quote1, quote2) -> {
                int number1 = Integer.parseInt(quote1.getId().trim());
                int number2 = Integer.parseInt(quote2.getId().trim());
                return number2 - number1;
            });
            // Runs after every tap so the inline text box follows the current selection.
            checkShowInput();
        });
        rvChooseWhy.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvChooseWhy.setAdapter(chooseWhyAdapter);
    }

    /**
     * Star mode. More than 7 stars are split over two rows, with the second row 15 dp below the
     * first; otherwise one row in llStar. An empty band list adds nothing.
     */
    private void setDataStarNumber(ArrayList<Answerdto> answerdtos, int compareSmiles, int numMax) {
        if (!answerdtos.isEmpty()) {
            if (numMax > 7) {
                mImgViewLayouts = UtilsSurvey.addImgViewTwoRows(getContext(), this, llRowOne, llRowTwo, compareSmiles, numMax);
                ((ViewGroup.MarginLayoutParams) llRowTwo.getLayoutParams()).topMargin = UtilsSurvey.convertDpToPixel(getContext(), 15);
            } else {
                mImgViewLayouts = UtilsSurvey.addImgViewOneRow(getContext(), this, llStar, numMax);
            }
        }
    }

    /**
     * Number-box mode. More than 6 boxes go in two rows with 50 dp top padding; otherwise one row
     * in llStar. The returned views are kept for itemOnClickDefault.
     */
    private void setDataChooseNumber(ArrayList<Answerdto> answerdtos, int compareSmiles, int numMax) {
        if (!answerdtos.isEmpty()) {
            if (numMax > 6) {
                llChooseRow.setPadding(0, UtilsSurvey.convertDpToPixel(getContext(), 50), 0, 0);
                this.mRelativeLayouts = UtilsSurvey.addView(getContext(), this, llRowOne, llRowTwo, compareSmiles, numMax);
            } else {
                this.mRelativeLayouts = UtilsSurvey.addViewOneRow(getContext(), this, llStar, compareSmiles, numMax);
            }
        }
    }

    /**
     * Shows the free-text box under the choices when a selected choice leads to a text question
     * ("3") that has its own next section. Selections are scanned in sorted order and the first
     * match wins. Text sections without a next id are not shown inline; switchDialog submits when
     * it reaches one.
     */
    private void checkShowInput() {
        //check show view input
        AtomicBoolean isShowInput = new AtomicBoolean(false);
        for (int j = 0; j < sectionnextidSelects.size(); j++) {
            if (isShowInput.get()) {
                break;
            }
            for (int i = 0; i < mSectiondTos.size(); i++) {
                if (mSectiondTos.get(i).getId().equals(sectionnextidSelects.get(j).getSectionNextId())) {
                    if (mSectiondTos.get(i).getQuestiondtos().getType().equals("3")) {
                        if (mSectiondTos.get(i).getSectionNextId() != null && !mSectiondTos.get(i).getSectionNextId().isEmpty()) {
                            // The typed text is kept when the same section matches again and
                            // cleared only when a different section takes its place.
                            if (!idNext.equals(mSectiondTos.get(i).getId())) {
                                idNext = mSectiondTos.get(i).getId();
                                inputWhy.setText("");
                            }
                            isShowInput.set(true);
                            txtDescriptionInput.setText(mSectiondTos.get(i).getQuestiondtos().getContent());
                            mSectiondToInput = mSectiondTos.get(i);
                            break;
                        }
                    }
                }
            }
        }
        if (isShowInput.get()) {
            inputWhy.setVisibility(View.VISIBLE);
            rlEdt.setVisibility(View.VISIBLE);
            txtDescriptionInput.setVisibility(View.VISIBLE);
            // Posted so the width is known: height = width / 3.81, for example 1000 px gives 262
            // px, and the top margin is dropped.
            inputWhy.post(new Runnable() {
                @Override
                public void run() {
                    ((ViewGroup.MarginLayoutParams) inputWhy.getLayoutParams()).topMargin = 0;
                    ViewGroup.LayoutParams layoutParams = inputWhy.getLayoutParams();
                    layoutParams.height = (int) (inputWhy.getWidth() / 3.81);
                    inputWhy.setLayoutParams(layoutParams);
                    inputWhy.requestLayout();
                }
            });
            rvChooseWhy.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            ((RelativeLayout.LayoutParams) rvChooseWhy.getLayoutParams()).setMargins(0, 0, 0, UtilsSurvey.convertDpToPixel(getContext(), 12));
            // Continue follows the inline section's require flag, not this dialog's: "0" enables
            // it, any other value disables it until text is typed.
            if (mSectiondToInput.getQuestiondtos().getRequire().equals("0")) {
                enableBtn();
            } else {
                disableBtn();
            }
        } else {
            rlEdt.setVisibility(View.GONE);
            inputWhy.setVisibility(View.GONE);
            // Clearing the text fires afterTextChanged, which calls valiBtn and may disable
            // continue for a required question. The branch below then re-enables it when any
            // choice is still selected.
            inputWhy.setText("");
            txtDescriptionInput.setVisibility(View.GONE);
            if (sectionnextidSelects.isEmpty()) {
                valiBtn();
            } else if (!btnContinue.isEnabled()) {
                enableBtn();
            }
        }
    }

    /**
     * A null or empty require leaves the button as it is; "0" enables it, anything else disables
     * it.
     */
    private void valiBtn() {
        if (mRequire != null && !mRequire.isEmpty()) {
            if (mRequire.equals("0")) {
                btnContinue.setEnabled(true);
                UtilsSurvey.setChangeSolidColorXml(btnContinue);
            } else {
                disableBtn();
            }
        }
    }

    private void disableBtn() {
        btnContinue.setEnabled(false);
        btnContinue.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_ripple_border_disable));
    }

    /**
     * The active drawable is set first so UtilsSurvey can recolour it afterwards.
     */
    private void enableBtn() {
        btnContinue.setEnabled(true);
        btnContinue.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_ripple_border_active));
        UtilsSurvey.setChangeSolidColorXml(btnContinue);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initOn() {
        // The scroll view's touches feed onTouch for drag-to-dismiss; the item views built by
        // UtilsSurvey get their click listener there.
        nsSurvey.setOnTouchListener(this);
        btnContinue.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        imgClear.setOnClickListener(this);
    }

    private void initView(View view) {
        nsSurvey = view.findViewById(R.id.nsSurvey);
        rvChooseNumber = view.findViewById(R.id.rvChooseNumber);
        rvChooseWhy = view.findViewById(R.id.rvChooseWhy);
        btnContinue = view.findViewById(R.id.btnContinue);
        inputWhy = view.findViewById(R.id.inputWhy);
        txtDescription = view.findViewById(R.id.txtDescription);
        txtTitleChoose = view.findViewById(R.id.txtTitleChoose);
        txtTitleNumber = view.findViewById(R.id.txtTitleNumber);
        txtContentNumber = view.findViewById(R.id.txtContentNumber);
        imgBack = view.findViewById(R.id.imgBack);
        rlChooseNumber = view.findViewById(R.id.rlChooseNumber);
        rlChooseWhy = view.findViewById(R.id.rlChooseWhy);
        txtDescriptionInput = view.findViewById(R.id.txtDescriptionInput);
        rlEdt = view.findViewById(R.id.rlEdt);
        imgClose = view.findViewById(R.id.imgClose);
        imgClear = view.findViewById(R.id.imgClear);
        llSurveyMain = view.findViewById(R.id.llSurveyMain);
        llSurvey = view.findViewById(R.id.llSurvey);
        frSurvey = view.findViewById(R.id.frSurvey);
        llChooseRow = view.findViewById(R.id.llChooseRow);
        llRowOne = view.findViewById(R.id.llRowOne);
        llRowTwo = view.findViewById(R.id.llRowTwo);
        llStar = view.findViewById(R.id.llStar);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onClick(View v) {
        if (v.getId() == R.id.btnContinue) {
            // Disabled at once so a second tap cannot submit twice. The dialog is hidden, not
            // dismissed, so the next dialog's back callback can show it again and re-enable the
            // button.
            btnContinue.setEnabled(false);
            getDialog().hide();
            sumit();
        } else if (v.getId() == R.id.imgClose) {
            // Close ends the whole flow: all confirm dialogs and this one are dismissed, and
            // survey type 1 also reports the number to the blacklist API.
            ConfirmSurveyDialog.dimissAllDialog();
            dismiss();
            if (mTypeSurvey == 1) {
                UtilsSurvey.apiAddIsdnToSurveyIsdnBlacklistCampaign(getActivity());
            }
        } else if (v.getId() == R.id.imgBack) {
            dismiss();
            if (!UtilsSurvey.getDialogFragments().isEmpty()) {
                UtilsSurvey.getDialogFragments().remove(this);
            }
            if (mOnBackDialog != null) {
                mOnBackDialog.onBack(getDialog());
            }
        } else if (v.getId() == R.id.imgClear) {
            inputWhy.setText("");
        } else {
            // Any other view id is a scale item, whose id is its value; it is handled only while a
            // number or star container is visible.
            if (llChooseRow.getVisibility() == View.VISIBLE || llStar.getVisibility() == View.VISIBLE) {
                onClickNumber(v);
                enableBtn();
            }
        }
    }

    /**
     * The view id is the scale value. It selects a band colour and text, updates the other items,
     * and records the matching answer.
     */
    private void onClickNumber(View v) {
        int id = v.getId();
        String color = "";
        // With more than two bands the value is tested against the first three ranges, red, orange
        // and green. With bands [0,6], [7,8], [9,10], a tap on 8 gives orange. A value in none of
        // them leaves the text unchanged and color "".
        if (answerdtos.size() > 2) {
            if (id >= answerdtos.get(0).getIntegers().get(0) && id <= answerdtos.get(0).getIntegers().get(1)) {
                txtContentNumber.setText(answerdtos.get(0).getDescription());
                txtContentNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ee0033));
                color = "red";
                if (UtilsSurvey.getNumber() == 0) {
                    v.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_red));
                }
            } else if (id >= answerdtos.get(1).getIntegers().get(0) && id <= answerdtos.get(1).getIntegers().get(1)) {
                txtContentNumber.setText(answerdtos.get(1).getDescription());
                txtContentNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE9A00));
                color = "orange";
                if (UtilsSurvey.getNumber() == 0) {
                    v.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_orange));
                }
            } else if (id >= answerdtos.get(2).getIntegers().get(0) && id <= answerdtos.get(2).getIntegers().get(1)) {
                txtContentNumber.setText(answerdtos.get(2).getDescription());
                txtContentNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_00D408));
                color = "green";
                if (UtilsSurvey.getNumber() == 0) {
                    v.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_green));
                }
            }
        } else {
            // With two or fewer bands, values in the first range are red and all others orange.
            if (id >= answerdtos.get(0).getIntegers().get(0) && id <= answerdtos.get(0).getIntegers().get(1)) {
                txtContentNumber.setText(answerdtos.get(0).getDescription());
                txtContentNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ee0033));
                color = "red";
                if (UtilsSurvey.getNumber() == 0) {
                    v.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_red));
                }
            } else {
                txtContentNumber.setText(answerdtos.get(1).getDescription());
                txtContentNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE9A00));
                color = "orange";
                if (UtilsSurvey.getNumber() == 0) {
                    v.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_orange));
                }
            }
        }
        itemOnClickDefault(v);
        // UtilsSurvey resolves the tapped value to an answer of the section. Only a match stores
        // the choice and next section id that sumit reads.
        Answerdto answerdto = UtilsSurvey.sectionNextId(mSectiondTo, id);
        if (answerdto != null) {
            mChooseNumber = new ChooseNumber(answerdto.getId(), answerdto.getContent(), String.valueOf(id), color);
            mSectionnextid = answerdto.getSectionnextid();
            enableBtn();
        }
    }


    /**
     * Redraws the other items after a tap. List index equals the value when numMax is 11 (scale
     * 0..10); otherwise the scale is taken to start at 1 and the index is value - 1.
     */
    @SuppressLint("ResourceType")
    private void itemOnClickDefault(View view) {
        // Number mode resets every other box to the default background, and onClickNumber has
        // already coloured the tapped one. On a 1..5 scale, tapping 3 resets indices 0, 1, 3 and
        // 4.
        if (UtilsSurvey.getNumber() == 0) {
            if (numMax == 11) {
                for (int i = 0; i < answerdtos.get(answerdtos.size() - 1).getIntegers().get(1) + 1; i++) {
                    if (i != view.getId()) {
                        mRelativeLayouts.get(i).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_default));
                    }
                }
            } else {
                for (int i = 1; i < answerdtos.get(answerdtos.size() - 1).getIntegers().get(1) + 1; i++) {
                    if (i != view.getId()) {
                        mRelativeLayouts.get(i - 1).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_default));
                    }
                }
            }
        } else {
            // Star mode fills every star up to and including the tapped value and empties the
            // rest. On a 1..5 scale, tapping 3 enables indices 0 to 2 and disables 3 and 4.
            if (numMax == 11) {
                for (int i = 0; i < answerdtos.get(answerdtos.size() - 1).getIntegers().get(1) + 1; i++) {
                    if (i <= view.getId()) {
                        mImgViewLayouts.get(i).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_star_enable));
                    } else {
                        mImgViewLayouts.get(i).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_star_disable));
                    }
                }
            } else {
                for (int i = 1; i < answerdtos.get(answerdtos.size() - 1).getIntegers().get(1) + 1; i++) {
                    if (i <= view.getId()) {
                        mImgViewLayouts.get(i - 1).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_star_enable));
                    } else {
                        mImgViewLayouts.get(i - 1).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_star_disable));
                    }
                }
            }
        }
    }

    /**
     * Writes this section's answer into the shared list, at the remembered position if one exists,
     * then opens the next section or submits.
     */
    private void sumit() {
        // Position 0 means this dialog owns the first answer; resubmitting from it drops every
        // later entry, because the path after it is being answered again.
        if (mPosiSectionAnswerDTO == 0) {
            // keep only the first answer
            for (int i = UtilsSurvey.getSectionAnswerDTOS().size() - 1; i >= 1; i--) {
                UtilsSurvey.getSectionAnswerDTOS().remove(i);
            }
        }
        // A visible text box means either an inline text section under the choices
        // (mSectiondToInput set) or a question that is itself free text.
        if (inputWhy.getVisibility() == View.VISIBLE) {
            // show khung input
            if (mSectiondToInput != null) {
                String content = "";
                String id = "";
                // Joins the selections in list order with "||" between them. Sorted ids 10 and 7
                // give id "10||7" and their contents joined the same way.
                for (int i = sectionnextidSelects.size() - 1; i >= 0; i--) {
                    content += sectionnextidSelects.get(sectionnextidSelects.size() - 1 - i).getContent();
                    id += sectionnextidSelects.get(sectionnextidSelects.size() - 1 - i).getId();
                    if (i != 0) {
                        content += "||";
                        id += "||";
                    }
                }
                // Both positions known: both entries are overwritten in place.
                if (mPosiSectionAnswerDTO != -1 && mPosiSectionAnswerInputDTO != -1) {
                    UtilsSurvey.getSectionAnswerDTOS().set(mPosiSectionAnswerDTO,
                            new SectionAnswerDTO(content, id, mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    UtilsSurvey.getSectionAnswerDTOS().set(mPosiSectionAnswerInputDTO,
                            new SectionAnswerDTO(inputWhy.getText().toString().trim(), "", mSectiondToInput.getQuestiondtos().getContent(), mSectiondToInput.getQuestiondtos().getId(), mSectiondToInput.getQuestiondtos().getType()));
                } else if (mPosiSectionAnswerDTO != -1) {
                    UtilsSurvey.getSectionAnswerDTOS().set(mPosiSectionAnswerDTO,
                            new SectionAnswerDTO(content, id, mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    if (mPosiSectionAnswerDTO != UtilsSurvey.getSectionAnswerDTOS().size() - 1) {
                        UtilsSurvey.removeSectionAnswerDTOS(mPosiSectionAnswerDTO + 1);
                    }
                    UtilsSurvey.getSectionAnswerDTOS().add(
                            new SectionAnswerDTO(inputWhy.getText().toString().trim(), "", mSectiondToInput.getQuestiondtos().getContent(), mSectiondToInput.getQuestiondtos().getId(), mSectiondToInput.getQuestiondtos().getType()));
                    mPosiSectionAnswerInputDTO = UtilsSurvey.getSectionAnswerDTOS().size() - 1;
                } else {// Chưa nhập
                    UtilsSurvey.getSectionAnswerDTOS().add(
                            new SectionAnswerDTO(content, id, mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    mPosiSectionAnswerDTO = UtilsSurvey.getSectionAnswerDTOS().size() - 1;

                    UtilsSurvey.getSectionAnswerDTOS().add(
                            new SectionAnswerDTO(inputWhy.getText().toString().trim(), "", mSectiondToInput.getQuestiondtos().getContent(), mSectiondToInput.getQuestiondtos().getId(), mSectiondToInput.getQuestiondtos().getType()));
                    mPosiSectionAnswerInputDTO = UtilsSurvey.getSectionAnswerDTOS().size() - 1;
                }
                // The route follows the inline text section's next id; without one the answers are
                // submitted.
                if (!TextUtils.isEmpty(mSectiondToInput.getSectionNextId())) {
                    switchDialog(mSectiondToInput.getSectionNextId());
                } else {
                    getUpdateSurveyCustomerAnswerForOtherAPI();
                }
            } else {
                // Free-text question on its own: the typed text is the answer, with an empty id.
                if (mPosiSectionAnswerDTO != -1) {
                    UtilsSurvey.getSectionAnswerDTOS().set(mPosiSectionAnswerDTO,
                            new SectionAnswerDTO(inputWhy.getText().toString().trim(), "", mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                } else {
                    UtilsSurvey.getSectionAnswerDTOS().add(
                            new SectionAnswerDTO(inputWhy.getText().toString().trim(), "", mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    mPosiSectionAnswerDTO = UtilsSurvey.getSectionAnswerDTOS().size() - 1;
                }
                if (!TextUtils.isEmpty(mSectiondTo.getSectionNextId())) {
                    switchDialog(mSectiondTo.getSectionNextId());
                } else {
                    getUpdateSurveyCustomerAnswerForOtherAPI();
                }
            }

        } else if (mChooseNumber != null) {
            if (mChooseNumber != null) {
                if (mPosiSectionAnswerDTO != -1) {
                    UtilsSurvey.getSectionAnswerDTOS().set(mPosiSectionAnswerDTO,
                            new SectionAnswerDTO(mChooseNumber.getNumberSelect(), mChooseNumber.getId(), mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    if (mPosiSectionAnswerInputDTO != -1) {
                        UtilsSurvey.removeSectionAnswerDTOS(mPosiSectionAnswerInputDTO);
                    }
                } else {
                    UtilsSurvey.getSectionAnswerDTOS().add(
                            new SectionAnswerDTO(mChooseNumber.getNumberSelect(), mChooseNumber.getId(), mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    mPosiSectionAnswerDTO = UtilsSurvey.getSectionAnswerDTOS().size() - 1;

                }
            }
            // Routes to the next section of the chosen answer, or submits when it has none.
            if (mSectionnextid != null && !mSectionnextid.isEmpty()) {
                switchDialog(mSectionnextid);
            } else {
                getUpdateSurveyCustomerAnswerForOtherAPI();
            }
        } else if (!sectionnextidSelects.isEmpty()) {
            // Single choice: the list holds at most one entry, so its last element is the
            // selection and its next id decides the route.
            if (mType.equals("1")) {
                if (mPosiSectionAnswerDTO != -1) {
                    UtilsSurvey.getSectionAnswerDTOS().set(mPosiSectionAnswerDTO,
                            new SectionAnswerDTO(sectionnextidSelects.get(sectionnextidSelects.size() - 1).getContent(), sectionnextidSelects.get(sectionnextidSelects.size() - 1).getId(), mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    if (mPosiSectionAnswerInputDTO != -1) {
                        UtilsSurvey.removeSectionAnswerDTOS(mPosiSectionAnswerInputDTO);
                        mPosiSectionAnswerInputDTO = -1;
                    }
                } else {
                    UtilsSurvey.getSectionAnswerDTOS().add(
                            new SectionAnswerDTO(sectionnextidSelects.get(sectionnextidSelects.size() - 1).getContent(), sectionnextidSelects.get(sectionnextidSelects.size() - 1).getId(), mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    mPosiSectionAnswerDTO = UtilsSurvey.getSectionAnswerDTOS().size() - 1;
                }
                if (!sectionnextidSelects.get(sectionnextidSelects.size() - 1).getSectionNextId().isEmpty()) {
                    switchDialog(sectionnextidSelects.get(sectionnextidSelects.size() - 1).getSectionNextId());
                } else {
                    getUpdateSurveyCustomerAnswerForOtherAPI();
                }
            } else {
                // Multiple choice: answers are joined with "||" as in the inline case.
                String content = "";
                String id = "";
                String nextId = "";
                boolean isExistNextId = false;
                for (int i = sectionnextidSelects.size() - 1; i >= 0; i--) {
                    content += sectionnextidSelects.get(sectionnextidSelects.size() - 1 - i).getContent();
                    id += sectionnextidSelects.get(sectionnextidSelects.size() - 1 - i).getId();
                    if (i != 0) {
                        content += "||";
                        id += "||";
                    }
                    // The scan runs from the end of the descending list, so the selection with the
                    // smallest id that has a next section wins. Sorted ids 10, 7, 3 with next ids
                    // "", S7, S3 route to S3.
                    if (!sectionnextidSelects.get(i).getSectionNextId().isEmpty()) {
                        if (nextId.isEmpty()) {
                            nextId = sectionnextidSelects.get(i).getSectionNextId();
                            isExistNextId = true;
                        }
                    }
                }
                if (mPosiSectionAnswerDTO != -1) {
                    UtilsSurvey.getSectionAnswerDTOS().set(mPosiSectionAnswerDTO,
                            new SectionAnswerDTO(content, id, mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    if (mPosiSectionAnswerInputDTO != -1) {
                        UtilsSurvey.removeSectionAnswerDTOS(mPosiSectionAnswerInputDTO);
                        mPosiSectionAnswerInputDTO = -1;
                    }
                } else {
                    UtilsSurvey.getSectionAnswerDTOS().add(
                            new SectionAnswerDTO(content, id, mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    mPosiSectionAnswerDTO = UtilsSurvey.getSectionAnswerDTOS().size() - 1;

                }
                if (isExistNextId) {
                    switchDialog(nextId);
                } else {
                    getUpdateSurveyCustomerAnswerForOtherAPI();
                }
            }
        } else {
            // Nothing selected, no value tapped and no text box visible: the answers already
            // collected are submitted.
            getUpdateSurveyCustomerAnswerForOtherAPI();
        }
    }

    /**
     * Posts every collected answer and closes the flow. The progress dialog's back callback
     * dismisses all confirm dialogs and this one.
     */
    private void getUpdateSurveyCustomerAnswerForOtherAPI() {
        DialogUtils.showProgressDialog(getActivity(), UtilsSurvey.mLayoutProgressBar, UtilsSurvey.mIdProgressBar, new onBackDialog() {
            @Override
            public void onBack(Dialog dialog) {
                isBackProgress = false;
                ConfirmSurveyDialog.dimissAllDialog();
                SurverDialog.this.dismiss();
            }
        });
        String surveyId = "";
        String surveyFormId = "";
        String msisdn = "";
        // Without form data the XML is built with empty survey, form and subscriber ids.
        if (getSurveyFormForOther != null) {
            surveyId = getSurveyFormForOther.getSurveyId();
            surveyFormId = getSurveyFormForOther.getSurveyFormId();
            msisdn = getSurveyFormForOther.getIsdn();
        }

        String xml = UtilsSurvey.xmlUpdateSurveyCustomerAnswerForOther(surveyId, surveyFormId, msisdn, UtilsSurvey.getSectionAnswerDTOS());
        // The answers go as a text/xml body to UtilsSurvey.URL plus ENDURL. enqueue runs the call
        // asynchronously, and on Android Retrofit delivers the callbacks on the main thread, so
        // the toasts and dismisses below run there.
        RequestBody xmlBody = RequestBody.create(MediaType.parse("text/xml"), xml);

        //Create the API Service
        BaseRequest.getSurvey(UtilsSurvey.URL)
                .survey(UtilsSurvey.ENDURL, xmlBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String output = "";
                    // The body is read line by line and joined without line breaks, so the tag
                    // search below works on one string.
                    InputStream inputStream = response.body().byteStream();
                    BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder total = new StringBuilder();
                    String line = "";
                    while (true) {
                        try {
                            //*** TÁCH CHUỖI XML

                            if (!((line = r.readLine()) != null)) break;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        total.append(line);
                    }
                    String returnXML = total.toString();
                    // Only the text between the first <return> and the first </return> is kept:
                    // "x<return><errorCode>00</errorCode></return>y" becomes
                    // "<errorCode>00</errorCode>". Missing tags end the flow with the system
                    // error.
                    int startIndex = returnXML.indexOf("<return>");
                    int endIndex = returnXML.indexOf("</return>");

                    if (startIndex != -1 && endIndex != -1) {
                        returnXML = returnXML.substring(startIndex + "<return>".length(), endIndex);
                        output = returnXML;
                    } else {
                        Toast.makeText(getActivity(), UtilsSurvey.getmSystemError(), Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissProgressDialog();
                        ConfirmSurveyDialog.dimissAllDialog();
                        SurverDialog.this.dismiss();
                        return;
                    }

                    //*** Chuyển chuổi sang JSON
                    xml.json.XmlToJson xmlToJson = new xml.json.XmlToJson.Builder(output).build();
                    //*** CHUYỂN JSON SANG OBJECT
                    ResponseCreateSurveyForOther services = new Gson().fromJson(xmlToJson.toString(), ResponseCreateSurveyForOther.class);
                    DialogUtils.dismissProgressDialog();
                    if (services.getErrorCode().equals("00")) {
                        if (mListener != null) {
                            mListener.onClick();
                        }
                    } else {
                        Toast.makeText(getActivity(), services.getDescription(), Toast.LENGTH_SHORT).show();
                        ConfirmSurveyDialog.dimissAllDialog();
                    }
                } else {
                    Toast.makeText(getActivity(), UtilsSurvey.getmSystemError(), Toast.LENGTH_SHORT).show();
                    DialogUtils.dismissProgressDialog();
                    ConfirmSurveyDialog.dimissAllDialog();
                }
                // Every response path ends by dismissing this dialog.
                SurverDialog.this.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failure: the same error handling as an HTTP error.
                Toast.makeText(getActivity(), UtilsSurvey.getmSystemError(), Toast.LENGTH_SHORT).show();
                DialogUtils.dismissProgressDialog();
                ConfirmSurveyDialog.dimissAllDialog();
                SurverDialog.this.dismiss();
            }

        });
    }

    /**
     * Opens a new dialog for the section whose id matches, passing the whole form, the form data
     * and the listener along.
     */
    private void switchDialog(String sectionNextId) {
        for (int i = 0; i < mSectiondTos.size(); i++) {
            if (mSectiondTos.get(i).getId().equals(sectionNextId)) {
                Questiondtos question = mSectiondTos.get(i).getQuestiondtos();
                int m = i;
                // A text question with no next section is not shown as its own dialog; the answers
                // are submitted directly.
                if (question.getType().equals("3")) {
                    if (mSectiondTos.get(m).getSectionNextId() == null || mSectiondTos.get(m).getSectionNextId().isEmpty()) {
                        getUpdateSurveyCustomerAnswerForOtherAPI();
                        return;
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(SECTIONDTOS, mSectiondTos);
                bundle.putParcelable(SECTIONDTO, mSectiondTos.get(m));
                bundle.putParcelable(GETSURVEYFORMFOROTHERAPI, getSurveyFormForOther);
                bundle.putString(TYPE, question.getType());
                bundle.putString(REQUIRE, question.getRequire());
                bundle.putString(DESCRIPTION, question.getContent());
                // The back callback re-shows this hidden dialog and re-enables its continue
                // button, which onClick disabled before sumit.
                SurverDialog fragmentDialog = newInstance(bundle).
                        setContentDescription(question.getContent()).
                        setOnBack(new onBackDialog() {
                            @Override
                            public void onBack(Dialog dialog) {
                                getDialog().show();
                                btnContinue.setEnabled(true);
                            }
                        }).
                        setListener(mListener);
                // Added to the shared list before showing, so the new dialog's onResume finds
                // itself last and hides every earlier one.
                UtilsSurvey.getDialogFragments().add(fragmentDialog);
                fragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "16");
                break;
            }
        }
    }


    /**
     * Ties the continue button and the clear icon to the typed text, and lets the text box scroll
     * inside the scroll view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void edtListener() {
        inputWhy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text hides the clear icon and re-applies this dialog's
                // require rule through valiBtn; any text shows the icon and enables continue.
                if (s.toString().trim().isEmpty()) {
                    imgClear.setVisibility(View.GONE);
                    valiBtn();
                } else {
                    imgClear.setVisibility(View.VISIBLE);
                    if (!btnContinue.isEnabled()) {
                        enableBtn();
                    }
                }
            }
        });
        inputWhy.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // While the finger is down, the parent is asked not to intercept, so the text box
                // scrolls its own text instead of the scroll view. ACTION_UP hands control back.
                // Returning false leaves normal text handling to the EditText.
                if (v.getId() == R.id.inputWhy) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Drag-to-dismiss for the sheet. It is skipped, returning false so the scroll view scrolls
     * normally, when the sheet is at least as tall as the screen. Otherwise every event is
     * consumed.
     */
    @Override
    public boolean onTouch(View v, final MotionEvent motionEvent) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        if (llSurveyMain.getHeight() >= heightPixels) return false;
        int fingerPosition = (int) motionEvent.getRawY(); // finger position on screen
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            // Stores the height, finger Y and sheet Y at the start of a gesture; the move and
            // release steps measure against them.
            case MotionEvent.ACTION_DOWN:
                defaultViewHeight = this.llSurveyMain.getHeight();
                oldFingerPosition = fingerPosition;
                baseLayoutPosition = (int) llSurveyMain.getY();
                break;
            // On release the sheet snaps back to Y 0. After a downward drag its starting height is
            // restored as well.
            case MotionEvent.ACTION_UP:
                if (isScrollingUp) {
                    llSurveyMain.setY(0); // y pos to default
                    isScrollingUp = false; // reset the scroll up flag
                }
                if (isScrollingDown) {
                    llSurveyMain.setY(0); // y pos 0
                    llSurveyMain.getLayoutParams().height = defaultViewHeight; // resetting the layout height
                    llSurveyMain.requestLayout(); // refresh the UI
                    isScrollingDown = false; // reset the scroll down flag
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // isClosing stops further moves once a close has started.
                if (!isClosing) {
                    int currentYPosition = (int) llSurveyMain.getY(); // current Y location of layout
                    float dragDistance = 0;

                    if (oldFingerPosition > fingerPosition) { // if scrolling up
                        if (!isScrollingUp) {
                            isScrollingUp = true;
                        }
                        // if vertical position is less then 0, means no space is left to scroll up
                        // so no need to move the layout up more
                        if (currentYPosition < 0) {
                            break;
                        }
                        if (llSurveyMain.getHeight() < defaultViewHeight) {
                            // The finger moved up, so the difference is negative and the height
                            // grows back toward the starting height.
                            llSurveyMain.getLayoutParams().height = llSurveyMain.getHeight() - (fingerPosition - oldFingerPosition);
                            llSurveyMain.requestLayout();
                        }
                        // Y location to be placed after scrolling up
                        dragDistance = llSurveyMain.getY() + (fingerPosition - oldFingerPosition);
                        llSurveyMain.setY(dragDistance); // update the Y position, layout scrolled up
                    } else { // if list is scrolling down

                        if (!isScrollingDown) {
                            isScrollingDown = true;
                        }
                        int movingDistanceFromBasePosition = 0;
                        movingDistanceFromBasePosition = Math.abs(baseLayoutPosition - currentYPosition);
                        // A drag farther than the starting height / 1.3 closes the flow: a 780 px
                        // sheet closes after 600 px. Shorter drags move the sheet down and shrink
                        // it by the same amount.
                        if (movingDistanceFromBasePosition > (defaultViewHeight / 1.3)) {
                            isClosing = true;
                            ConfirmSurveyDialog.dimissAllDialog();
                            dismiss();
                            return true;
                        } else {
                            // Y location to be placed after scrolling down
                            dragDistance = llSurveyMain.getY() + (fingerPosition - oldFingerPosition);
                            llSurveyMain.setY(dragDistance); // update the Y position, layout scrolled down
                            llSurveyMain.getLayoutParams().height = llSurveyMain.getHeight() - (fingerPosition - oldFingerPosition); // changing the Height of layout
                            llSurveyMain.requestLayout(); // refresh the layout
                        }
                    }
                    oldFingerPosition = fingerPosition; // update the finger Pos
                }
                break;
        }
        return true;
    }
}
