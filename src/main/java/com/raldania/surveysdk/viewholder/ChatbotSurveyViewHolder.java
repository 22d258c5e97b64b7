/*
 * Binds one interactive survey message in a RecyclerView and passes each user action, with the
 * item's adapter position, to an IChatbotSurvey listener. A question appears as number boxes or
 * star images in one or two rows, as a reason list in a nested RecyclerView, or as a text field.
 * The box and star views come from UtilsChatbotSurvey and are kept here so that later taps can
 * restyle them. The Continue button follows valiBtn, typed text and option taps. setContext and
 * setIChatbotSurvey must come before binding or input, because drawables load from mContext and
 * events go to the listener.
 */
package com.raldania.surveysdk.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldania.surveysdk.R;
import com.raldania.surveysdk.Utils.UtilsChatbotSurvey;
import com.raldania.surveysdk.adapter.ChooseWhyChatbotAdapter;
import com.raldania.surveysdk.inter.IChatbotSurvey;
import com.raldania.surveysdk.model.ChooseWhy;
import com.raldania.surveysdk.model.SurveyFormForOther.Answerdto;
import com.raldania.surveysdk.model.SurveyFormForOther.Questiondtos;
import com.raldania.surveysdk.model.SurveyFormForOther.Sectiondto;

import java.util.ArrayList;

public class ChatbotSurveyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Used for every drawable lookup and by the reason adapter. It is null until setContext runs.
     */
    private Context mContext;
    public NestedScrollView nsSurvey;
    public RecyclerView rvChooseNumber, rvChooseWhy;
    public TextView btnContinue;
    public EditText inputWhy;
    public TextView txtDescription;
    public TextView txtTitleChoose, txtTitleNumber, txtContentNumber;
    public RelativeLayout rlChooseNumber, rlChooseWhy;
    public TextView txtDescriptionInput, txtTime, txtSurvey;
    public RelativeLayout rlEdt;
    public ImageView imgClear;
    public LinearLayout llSurveyMain, llSurvey;
    public FrameLayout frSurvey;
    public LinearLayout llChooseRow, llRowOne, llRowTwo, llStar;

    /**
     * Number boxes from the last setDataChooseNumber call. disableBtn switches them off and
     * getmRelativeLayouts exposes them.
     */
    private ArrayList<View> mRelativeLayouts = new ArrayList<>();
    /**
     * Star images from the last setDataStarNumber call, which disableBtn also switches off.
     */
    private ArrayList<ImageView> mImgViewLayouts = new ArrayList<>();
    private ChooseWhyChatbotAdapter mChooseWhyAdapter;
    /**
     * The question last passed to valiBtn. It is reused when the text field is emptied, so
     * Continue goes back to what that question's require flag demands.
     */
    private Questiondtos mQuestiondtos = null;

    public ChatbotSurveyViewHolder(@NonNull View itemView) {
        super(itemView);
        nsSurvey = itemView.findViewById(R.id.nsSurvey);
        rvChooseNumber = itemView.findViewById(R.id.rvChooseNumber);
        rvChooseWhy = itemView.findViewById(R.id.rvChooseWhy);
        btnContinue = itemView.findViewById(R.id.btnContinue);
        inputWhy = itemView.findViewById(R.id.inputWhy);
        txtDescription = itemView.findViewById(R.id.txtDescription);
        txtTitleChoose = itemView.findViewById(R.id.txtTitleChoose);
        txtTitleNumber = itemView.findViewById(R.id.txtTitleNumber);
        txtContentNumber = itemView.findViewById(R.id.txtContentNumber);
        rlChooseNumber = itemView.findViewById(R.id.rlChooseNumber);
        rlChooseWhy = itemView.findViewById(R.id.rlChooseWhy);
        txtDescriptionInput = itemView.findViewById(R.id.txtDescriptionInput);
        txtTime = itemView.findViewById(R.id.txtTime);
        txtSurvey = itemView.findViewById(R.id.txtSurvey);
        rlEdt = itemView.findViewById(R.id.rlEdt);
        imgClear = itemView.findViewById(R.id.imgClear);
        llSurveyMain = itemView.findViewById(R.id.llSurveyMain);
        llSurvey = itemView.findViewById(R.id.llSurvey);
        frSurvey = itemView.findViewById(R.id.frSurvey);

        llChooseRow = itemView.findViewById(R.id.llChooseRow);
        llRowOne = itemView.findViewById(R.id.llRowOne);
        llRowTwo = itemView.findViewById(R.id.llRowTwo);
        llStar = itemView.findViewById(R.id.llStar);

        // onClick tells these two apart by view id.
        btnContinue.setOnClickListener(this);
        imgClear.setOnClickListener(this);

        inputWhy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String textInput = s.toString().trim();
                if (textInput.isEmpty()) {
                    imgClear.setVisibility(View.GONE);
                    // Emptying the field reapplies the last stored question's rule, so a required
                    // question disables Continue again. With no stored question the button is left
                    // as it is.
                    valiBtn(mQuestiondtos);
                } else {
                    // Every non-empty edit is sent to the listener, so the listener sees each
                    // keystroke and not only the final text.
                    mIChatbotSurvey.addTextChangedListener(textInput, getAdapterPosition());
                    imgClear.setVisibility(View.VISIBLE);
                    if (!btnContinue.isEnabled()) enableBtn();
                }
            }
        });

        inputWhy.setOnTouchListener(new View.OnTouchListener() {//hàm choán scroll sự kiện
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.inputWhy) {
                    // While a finger is on the field, its parents may not intercept the gesture,
                    // so a drag scrolls the field's own text instead of the outer scroll view.
                    // ACTION_UP hands interception back.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false lets the EditText still handle the touch for focus and cursor.
                return false;
            }
        });

        // Once a move begins, this asks rvChooseWhy's parent not to intercept, so a drag scrolls
        // the reason list and not the enclosing view. Returning false leaves the event to the
        // RecyclerView.
        RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        };
        rvChooseWhy.addOnItemTouchListener(onItemTouchListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnContinue) {
            mIChatbotSurvey.onSumit(getAdapterPosition());
        } else if (v.getId() == R.id.imgClear) {
            // Emptying the field fires afterTextChanged, which hides this icon and reruns valiBtn.
            inputWhy.setText("");
        } else {
            // Other views count as picks only while the number or star row is visible. A pick
            // enables Continue whatever the require flag says.
            if (llChooseRow.getVisibility() == View.VISIBLE || llStar.getVisibility() == View.VISIBLE) {
                mIChatbotSurvey.onClick(v, getAdapterPosition());
                enableBtn();
            }
        }
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Rebuilds the number boxes and returns them. With an empty answer list nothing is rebuilt and
     * the previous boxes come back. Type 6 puts every box in llStar; any other type splits them
     * over llRowOne and llRowTwo.
     */
    public ArrayList<View> setDataChooseNumber(Context mContext, ArrayList<Answerdto> mAnswerdtos, int anser, int type) {
        if (!mAnswerdtos.isEmpty()) {
            if (type == 6) {//numberco 1 dong
                llStar.removeAllViews();
                mRelativeLayouts = UtilsChatbotSurvey.addViewOneRow(mContext, this, llStar, anser, type);
            } else {//numberco 2 dong
                llRowOne.removeAllViews();
                llRowTwo.removeAllViews();
                // Only the two-row path sets this 50dp top padding; the one-row path leaves
                // padding untouched.
                llChooseRow.setPadding(0, UtilsChatbotSurvey.convertDpToPixel(mContext, 50), 0, 0);
                mRelativeLayouts = UtilsChatbotSurvey.addView(mContext, this, llRowOne, llRowTwo, anser, type);
            }
        }
        return mRelativeLayouts;
    }

    /**
     * Builds the star images and returns them, or returns the previous ones when the answer list
     * is empty. A maxanser of 7 or less gives one row in llStar, so 5 gives five stars in a row. A
     * maxanser of 8 or more, such as 10, splits the stars over two rows with 15dp between them.
     */
    public ArrayList<ImageView> setDataStarNumber(Context mContext, ArrayList<Answerdto> mAnswerdtos, int anser, int maxanser) {
        if (!mAnswerdtos.isEmpty()) {
            if (maxanser <= 7) {//numberco 1 dong
                llStar.removeAllViews();
                mImgViewLayouts = UtilsChatbotSurvey.addImgViewOneRow(mContext, this, llStar, maxanser);
            } else {//numberco 2 dong
                llRowOne.removeAllViews();
                llRowTwo.removeAllViews();
                mImgViewLayouts = UtilsChatbotSurvey.addImgViewTwoRows(mContext, this, llRowOne, llRowTwo, anser, maxanser);
                ((ViewGroup.MarginLayoutParams) llRowTwo.getLayoutParams()).topMargin = UtilsChatbotSurvey.convertDpToPixel(mContext, 15);
            }
        }
        return mImgViewLayouts;
    }

    /**
     * Fills the reason list from the section's answers, each starting unchecked. The two
     * characters backslash and t in an answer are shown as a space, and a missing next-section id
     * becomes an empty string. isShowSection chooses the ChooseWhy constructor that takes the
     * extra true flag. Each call replaces the adapter and layout manager.
     */
    public void setDataChooseWhy(Sectiondto sectiondto, boolean isShowSection) {

        ArrayList<ChooseWhy> mChooseWhys = new ArrayList<>();
        if (isShowSection) {
            for (Answerdto mAnswerdto : sectiondto.getQuestiondtos().getAnswerdtos()) {
                String nextId = mAnswerdto.getSectionnextid() == null ? "" : mAnswerdto.getSectionnextid();
                mChooseWhys.add(new ChooseWhy(mAnswerdto.getContent().replace("\\t", " "), mAnswerdto.getId(), false, true, nextId));
            }
        } else {
            for (Answerdto mAnswerdto : sectiondto.getQuestiondtos().getAnswerdtos()) {
                String nextId = mAnswerdto.getSectionnextid() == null ? "" : mAnswerdto.getSectionnextid();
                mChooseWhys.add(new ChooseWhy(mAnswerdto.getContent().replace("\\t", " "), mAnswerdto.getId(), false, nextId));
            }
        }


        // A tapped reason goes through itemChooseWhy to the listener, along with this list and the
        // adapter the field holds at tap time.
        mChooseWhyAdapter = new ChooseWhyChatbotAdapter(mContext, mChooseWhys, (index, chooseWhy) -> {
            itemChooseWhy(this, mChooseWhys, chooseWhy, index, isShowSection, mChooseWhyAdapter);
        });

        LinearLayoutManager mManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rvChooseWhy.setLayoutManager(mManager);
        rvChooseWhy.setAdapter(mChooseWhyAdapter);
    }

    /**
     * Needs a prior setDataChooseWhy, which creates the adapter this calls.
     */
    public void setPositionOldAdater(int position) {
        mChooseWhyAdapter.setPositionOld(position);
    }

    public void itemChooseWhy(ChatbotSurveyViewHolder holder,
                               ArrayList<ChooseWhy> mChooseWhys,
                               ChooseWhy item,
                               int position, boolean isShowSection,
                               ChooseWhyChatbotAdapter mChooseWhyAdapter) {
        mIChatbotSurvey.onItemSelected(holder, mChooseWhys, item, position, isShowSection, mChooseWhyAdapter, getAdapterPosition());
    }

    /**
     * Restyles the options after a tap by comparing each option value with v.getId(), so each
     * option view's id must equal its value. The loop bound is the second integer of the last
     * answer. When UtilsChatbotSurvey.getNumber() is 0, every number box except the tapped one
     * gets the default background. Otherwise, stars up to and including the tapped value light up
     * and the rest go dark.
     */
    @SuppressLint("ResourceType")
    public void itemOnClickDefault(View v, int type, ArrayList<Answerdto> mAnswerdtos, ArrayList<View> mRelativeLayouts, ArrayList<ImageView> mImgViewLayouts) {
        int maxDefaultOpnion = UtilsChatbotSurvey.getNumber();
        if (maxDefaultOpnion == 0) {
            if (type == 11) {
                // Type 11 counts from 0, so value i sits at index i. Other types count from 1 and
                // use index i - 1.
                for (int i = 0; i < (int) mAnswerdtos.get(mAnswerdtos.size() - 1).getIntegers().get(1) + 1; i++) {//tinh tu 0 ->10
                    if (i != v.getId()) {
                        mRelativeLayouts.get(i).setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_default));
                    }
                }
            } else {
                for (int i = 1; i < (int) mAnswerdtos.get(mAnswerdtos.size() - 1).getIntegers().get(1) + 1; i++) {//tinh tu 1 ->10
                    if (i != v.getId()) {
                        mRelativeLayouts.get(i - 1).setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_default));
                    }
                }
            }
        } else {
            if (type == 11) {
                for (int i = 0; i < (int) mAnswerdtos.get(mAnswerdtos.size() - 1).getIntegers().get(1) + 1; i++) {//tinh tu 0 ->10
                    // Example: with type 11, a bound of 10 and a tapped id of 3, stars 0 to 3
                    // light and 4 to 10 go dark. For other types, a tapped id of 3 lights indexes
                    // 0 to 2.
                    if (i <= v.getId()) {
                        mImgViewLayouts.get(i).setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_star_enable));
                    } else {
                        mImgViewLayouts.get(i).setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_star_disable));
                    }
                }
            } else {
                for (int i = 1; i < (int) mAnswerdtos.get(mAnswerdtos.size() - 1).getIntegers().get(1) + 1; i++) {//tinh tu 1 ->10
                    if (i <= v.getId()) {
                        mImgViewLayouts.get(i - 1).setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_star_enable));
                    } else {
                        mImgViewLayouts.get(i - 1).setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_star_disable));
                    }
                }
            }
        }
    }


    /**
     * Redraws every reason row. It needs a prior setDataChooseWhy.
     */
    public void notifyDataSetChanged() {
        mChooseWhyAdapter.notifyDataSetChanged();
    }

    /**
     * Locks the question: every number box, every star image and Continue stop taking input, and
     * the button shows the disabled border.
     */
    public void disableBtn(View v) {
        for (int i = 0; i < mRelativeLayouts.size(); i++) {
            mRelativeLayouts.get(i).setEnabled(false);
        }

        for (int i = 0; i < mImgViewLayouts.size(); i++) {
            mImgViewLayouts.get(i).setEnabled(false);
        }

        btnContinue.setEnabled(false);
        btnContinue.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_ripple_border_disable));
    }

    /**
     * Enables Continue with the active border; UtilsChatbotSurvey then recolors its fill.
     */
    public void enableBtn() {
        btnContinue.setEnabled(true);
        btnContinue.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_ripple_border_active));
        UtilsChatbotSurvey.setChangeSolidColorXml(btnContinue);

    }

    public ArrayList<View> getmRelativeLayouts() {
        return mRelativeLayouts;
    }

    /**
     * Receives every submit, pick, reason tap and text change, so it must be set before any of
     * these happen.
     */
    private IChatbotSurvey mIChatbotSurvey;

    public void setIChatbotSurvey(IChatbotSurvey mIChatbotSurvey) {
        this.mIChatbotSurvey = mIChatbotSurvey;
    }

    /**
     * Stores the question and sets Continue from its require flag. "0" enables the button and
     * recolors it without setting the active border. Any other non-empty value disables it with
     * the disabled border. An empty flag or a null question leaves the button unchanged.
     */
    public void valiBtn(Questiondtos mQuestiondto) {
        this.mQuestiondtos = mQuestiondto;
        if (mQuestiondto != null) {
            if (!mQuestiondto.getRequire().isEmpty()){//1 bat buoc tl  0 khong
                if (mQuestiondto.getRequire().equals("0")) {//khong bat buoc
                    btnContinue.setEnabled(true);
                    UtilsChatbotSurvey.setChangeSolidColorXml(btnContinue);
                } else {
                    btnContinue.setEnabled(false);
                    btnContinue.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_ripple_border_disable));
                }
            }

        }
    }

}
