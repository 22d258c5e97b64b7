/*
 * Drives a chat-style survey in a RecyclerView, where each question row (view type 0) is shown as
 * single choice, multiple choice, free text or a number scale, and all rows are replaced by one
 * success row (type 1) when no next section follows. Row holders call back through IChatbotSurvey:
 * picks reach onClick or onItemSelected, and the continue button reaches onSumit. onSumit records
 * the answer in the shared UtilsChatbotSurvey list, then calls switchDialog for the next section
 * or ends the survey. The last row is live and keeps its picks in adapter fields; when it is left,
 * those fields are saved as an ItemState at the row's index and reset, so earlier rows read their
 * own state through getItemState().get(position). Submitting an earlier row again cuts the answers
 * back to that row and, when a next section follows, removes the later rows and states first.
 */
package com.raldania.surveysdk.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.raldania.surveysdk.R;
import com.raldania.surveysdk.Utils.UtilsChatbotSurvey;
import com.raldania.surveysdk.inter.IChatbotSurvey;
import com.raldania.surveysdk.model.ChatbotSurvey;
import com.raldania.surveysdk.model.ChooseNumber;
import com.raldania.surveysdk.model.ChooseWhy;
import com.raldania.surveysdk.model.ItemState;
import com.raldania.surveysdk.model.SectionAnswerDTO;
import com.raldania.surveysdk.model.SurveyFormForOther.Answerdto;
import com.raldania.surveysdk.model.SurveyFormForOther.Questiondtos;
import com.raldania.surveysdk.model.SurveyFormForOther.Sectiondto;
import com.raldania.surveysdk.viewholder.ChatbotSuccessSurveyViewHolder;
import com.raldania.surveysdk.viewholder.ChatbotSurveyViewHolder;

import java.util.ArrayList;
import java.util.Collections;

public class ChatbotSurveyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IChatbotSurvey {

    /**
     * Separator placed between the contents, and between the ids, of several picks when a
     * multiple-choice answer is joined into one SectionAnswerDTO in onSumit.
     */
    private static final String HLS_TYPE = "||";

    /**
     * One entry per row; a row's index here is the position passed to every callback and the index
     * of its ItemState in the helper's list.
     */
    private ArrayList<ChatbotSurvey> mChatbotSurveys = new ArrayList<>();
    /**
     * Choices picked on the live row, kept sorted by numeric id with the highest first;
     * onItemSelectedChooseWhy edits it and switchDialog hands it to the row's ItemState.
     */
    private ArrayList<ChooseWhy> sectionnextidSelects;
    /**
     * Number picked on the live scale row, set by onClick only when the number maps to an answer
     * of the section; null until then.
     */
    private ChooseNumber mChooseNumber;
    /**
     * Score bands of the scale question bound last by prepareChoose; each band's getIntegers()
     * holds its lower and upper bound.
     */
    private ArrayList<Answerdto> mAnswerdtos = new ArrayList<>();
    private ChooseWhyChatbotAdapter chooseWhyAdapter;
    /**
     * Number boxes of the live scale row as built by the holder, indexed by value minus the lowest
     * value of the scale.
     */
    private ArrayList<View> mRelativeLayouts = new ArrayList<>();
    private ArrayList<ImageView> mImgViewLayouts = new ArrayList<>();
    private Context mContext;
    /**
     * Section of the live row; switchDialog replaces it with the next section after the old one
     * has been copied into an ItemState.
     */
    private Sectiondto mSectiondto;
    private Sectiondto mSectiondToInput;
    /**
     * Question of the current section; switchDialog sets it to the question of the section it
     * moves to.
     */
    private Questiondtos mQuestiondtos;
    /**
     * Highest value of the scale bound last, raised by one in box mode when the scale starts at 0.
     */
    private int mNumMax = 0;
    private int mPosiSectionAnswerDTO = -1;
    private int mPosiSectionAnswerInputDTO = -1;
    /**
     * Next section chosen by the live row's number pick; onSumit follows it for scale questions.
     */
    private String mSectionnextid;
    /**
     * All sections of the survey, searched by id in switchDialog.
     */
    private ArrayList<Sectiondto> mSectiondtos;
    private ChatbotSuccessSurveyViewHolder mSuccessSurveyHolder;
    /**
     * Holder of the most recently bound last question row, which is the live row. It is used for
     * scrolling and as the fallback holder for the live row.
     */
    private ChatbotSurveyViewHolder mSurveyHolder;
    /**
     * Shared helper holding the item-state list and the answer list, plus the time text and scale
     * mode read while binding.
     */
    private UtilsChatbotSurvey utilsChatbotSurvey;
    private ISaveLayout mISaveLayout;

    /**
     * Callback fired from onClick once a scale pick has been recorded; the adapter field holding
     * it may be null.
     */
    public interface ISaveLayout {
        void onSave();
    }

    /**
     * Builds an adapter holding only a hidden placeholder row (type -1); helper, context and
     * sections stay null until setData, so no question row may be bound before it runs.
     */
    public ChatbotSurveyAdapter(ISaveLayout iSaveLayout) {
        this.mISaveLayout = iSaveLayout;
        this.mChatbotSurveys = new ArrayList<>();
        this.mChatbotSurveys.add(new ChatbotSurvey(-1));
    }

    /**
     * Stores the survey data and adds the first question row, making the given section the live
     * one.
     */
    public ChatbotSurveyAdapter(UtilsChatbotSurvey utilsChatbotSurvey, Context context, ArrayList<Sectiondto> listSectionAnswerDTO, Sectiondto objectDoanhnghiep,
                                Questiondtos first) {
        this.utilsChatbotSurvey = utilsChatbotSurvey;
        this.mContext = context;
        this.mSectiondtos = listSectionAnswerDTO;
        this.mSectiondto = objectDoanhnghiep;
        this.mQuestiondtos = first;
        firstSurvey();
    }

    /**
     * Appends a question row for mSectiondto and mQuestiondtos, so callers set both first.
     */
    private void firstSurvey() {
        mChatbotSurveys.add(new ChatbotSurvey(mSectiondto, mQuestiondtos));

    }

    /**
     * Keeps the typed text on the row model at index holder, so prepareInput can put it back when
     * the row is bound again.
     */
    @Override
    public void addTextChangedListener(String text, int holder) {
        mChatbotSurveys.get(holder).setmTxtInput(text);
    }

    public static void logSectionAnswer(SectionAnswerDTO sectionAnswerDTO) {
        sectionAnswerDTO.toString();
    }

    @Override
    public int getItemCount() {
        return mChatbotSurveys.size();
    }

    /**
     * The model's type picks the layout in onCreateViewHolder and the branch in onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return mChatbotSurveys.get(position).getmType();
    }

    /**
     * Binds a row by its model type; question rows get shared text and time, then a setup per
     * question type, while success and placeholder rows share one layout and only the placeholder
     * is hidden.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatbotSurvey chatbotSurvey = mChatbotSurveys.get(position);
        if (chatbotSurvey == null) {
            return;
        }
        switch (chatbotSurvey.getmType()) {
            case 0:
                ChatbotSurveyViewHolder mHolder = (ChatbotSurveyViewHolder) holder;
                // Earlier rows bound again while scrolling leave mSurveyHolder alone, so
                // switchDialog still scrolls through the live row.
                if (position == mChatbotSurveys.size() - 1) {
                    mSurveyHolder = mHolder;
                }

                mHolder.setIChatbotSurvey(this);
                mHolder.setContext(mContext);
                mHolder.txtTime.setText(utilsChatbotSurvey.getFormatTime());
                mHolder.txtDescription.setText(chatbotSurvey.getQuestiondtos().getContent());
                // Sets the continue button for this question before the type setup, which may
                // enable it again when a saved answer is restored.
                mHolder.valiBtn(chatbotSurvey.getQuestiondtos());
                // A missing or empty type, or one other than 1 to 4, gets only the shared text and
                // time.
                if (chatbotSurvey.getQuestiondtos().getType() != null
                        && !chatbotSurvey.getQuestiondtos().getType().isEmpty()) {
                    // 1 is single choice, 2 multiple choice, 3 free text and 4 a number scale;
                    // each prepare method hides the controls of the other kinds, since holders are
                    // recycled between rows of different types.
                    switch (chatbotSurvey.getQuestiondtos().getType()) {
                        case "1":
                            prepareChooseOne(mHolder, chatbotSurvey, position);
                            break;
                        case "2":
                            prepareChooseMutiple(mHolder, chatbotSurvey, position);
                            break;
                        case "3":
                            prepareInput(mHolder, chatbotSurvey, position);
                            break;
                        case "4":
                            prepareChoose(mHolder, chatbotSurvey, position);
                            break;
                    }
                }
                break;
            case 1:
                ChatbotSuccessSurveyViewHolder successSurveyViewHolder = (ChatbotSuccessSurveyViewHolder) holder;
                mSuccessSurveyHolder = successSurveyViewHolder;
                successSurveyViewHolder.txtTime.setText(utilsChatbotSurvey.getFormatTime());
                break;
            // The placeholder row from the ISaveLayout constructor is bound but kept GONE.
            case -1:
                ChatbotSuccessSurveyViewHolder hiddenHolder = (ChatbotSuccessSurveyViewHolder) holder;
                hiddenHolder.itemView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Sets up a number-scale row. The scale runs from the first band's lower bound to the last
     * band's upper bound; box mode (getNumber() == 0) builds clickable boxes, any other mode
     * builds stars.
     */
    private void prepareChoose(ChatbotSurveyViewHolder mHolder, ChatbotSurvey chatbotSurvey, int position) {
        mHolder.rlChooseWhy.setVisibility(View.GONE);
        mHolder.rlEdt.setVisibility(View.GONE);
        mHolder.inputWhy.setVisibility(View.GONE);
        mHolder.txtSurvey.setVisibility(View.VISIBLE);

        mHolder.txtDescription.setGravity(Gravity.CENTER);
        mHolder.btnContinue.setText(mContext.getText(R.string.sv_text_continue));

        // Overwrites the shared band list with this row's bands, so mAnswerdtos and mNumMax follow
        // the row bound last, whatever its position.
        mAnswerdtos = UtilsChatbotSurvey.checkColorPoint(chatbotSurvey.getQuestiondtos().getAnswerdtos());

        // Example: bands [0,6], [7,8] and [9,10] give min 0 and mNumMax 10.
        int min = mAnswerdtos.get(0).getIntegers().get(0);
        mNumMax = mAnswerdtos.get(mAnswerdtos.size() - 1).getIntegers().get(1);

        ItemState itemState = null;
        // Stays the live box list unless box mode builds new boxes below; used to find the box to
        // highlight.
        ArrayList<View> rowLayouts = mRelativeLayouts;
        try {
            // A row already left has its ItemState at its own index; pointing that state at this
            // holder lets clicks on an old row reach the view now showing it. The live row has no
            // entry yet, so the lookup throws and is caught.
            itemState = utilsChatbotSurvey.getItemState().get(position);
            if (itemState != null) {
                itemState.setmHolder(mHolder);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        if (UtilsChatbotSurvey.getNumber() == 0) {
            // A scale starting at 0 has one value more than its top, so 0 to 10 gives 11. A result
            // of exactly 6, from 0 to 5 or 1 to 6, shows llStar; any other shows llChooseRow.
            if (min == 0) {
                mNumMax = mNumMax + 1;
            }
            mHolder.rvChooseNumber.setVisibility(View.GONE);
            if (!mAnswerdtos.isEmpty() && mNumMax == 6) {
                mHolder.llStar.setVisibility(View.VISIBLE);
            } else {
                mHolder.llChooseRow.setVisibility(View.VISIBLE);
            }
            ArrayList<View> views = mHolder.setDataChooseNumber(mContext, mAnswerdtos, min, mNumMax);
            rowLayouts = views;
            // New boxes go to the row's ItemState when it has one, else to the live field.
            if (itemState != null) {
                itemState.setmRelativeLayouts(views);
            } else {
                mRelativeLayouts = views;
            }
        } else {
            mHolder.rvChooseNumber.setVisibility(View.GONE);
            // In star mode a top of up to 7 shows llStar, a higher one llChooseRow.
            if (!mAnswerdtos.isEmpty() && mNumMax <= 7) {
                mHolder.llStar.setVisibility(View.VISIBLE);
            } else {
                mHolder.llChooseRow.setVisibility(View.VISIBLE);
            }
            ArrayList<ImageView> viewsImg = mHolder.setDataStarNumber(mContext, mAnswerdtos, min, mNumMax);
            // The star images always go to the live field, and also to the ItemState when there is
            // one.
            mImgViewLayouts = viewsImg;
            if (itemState != null) {
                itemState.setmImgViewLayouts(viewsImg);
            }
        }

        mSurveyHolder.getmRelativeLayouts().size();

        mHolder.rlChooseNumber.setVisibility(View.VISIBLE);
        // Cleared first so a recycled holder does not keep another row's band text.
        mHolder.txtContentNumber.setText("");
        // Restores the highlight saved by onClick, so a recycled or rebound row shows its earlier
        // choice again. The button for a value is taken at index id - min in the button list.
        if (mChatbotSurveys.get(position).getViewNum() != null) {
            View viewNum = mChatbotSurveys.get(position).getViewNum();
            int id = mChatbotSurveys.get(position).getViewNum().getId();

            // Same colour rules as onClick: with three or more bands, band 0 is red, band 1 orange
            // and band 2 green; with fewer, anything outside band 0 is orange.
            if (mAnswerdtos.size() > 2) {
                if (id >= mAnswerdtos.get(0).getIntegers().get(0) && id <= mAnswerdtos.get(0).getIntegers().get(1)) {
                    mHolder.txtContentNumber.setText(mAnswerdtos.get(0).getDescription());
                    mHolder.txtContentNumber.setTextColor(ContextCompat.getColor(mContext, R.color.color_ee0033));
                    if (UtilsChatbotSurvey.getNumber() == 0) {
                        rowLayouts.get(id - min).setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_red));
                    }
                } else if (id >= mAnswerdtos.get(1).getIntegers().get(0) && id <= mAnswerdtos.get(1).getIntegers().get(1)) {
                    mHolder.txtContentNumber.setText(mAnswerdtos.get(1).getDescription());
                    mHolder.txtContentNumber.setTextColor(ContextCompat.getColor(mContext, R.color.color_FE9A00));
                    if (UtilsChatbotSurvey.getNumber() == 0) {
                        rowLayouts.get(id - min).setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_orange));
                    }
                } else if (id >= mAnswerdtos.get(2).getIntegers().get(0) && id <= mAnswerdtos.get(2).getIntegers().get(1)) {
                    mHolder.txtContentNumber.setText(mAnswerdtos.get(2).getDescription());
                    mHolder.txtContentNumber.setTextColor(ContextCompat.getColor(mContext, R.color.color_00D408));
                    if (UtilsChatbotSurvey.getNumber() == 0) {
                        rowLayouts.get(id - min).setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_green));
                    }
                }
            } else {
                if (id >= mAnswerdtos.get(0).getIntegers().get(0) && id <= mAnswerdtos.get(0).getIntegers().get(1)) {
                    mHolder.txtContentNumber.setText(mAnswerdtos.get(0).getDescription());
                    mHolder.txtContentNumber.setTextColor(ContextCompat.getColor(mContext, R.color.color_ee0033));
                    if (UtilsChatbotSurvey.getNumber() == 0) {
                        rowLayouts.get(id - min).setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_red));
                    }
                } else {
                    mHolder.txtContentNumber.setText(mAnswerdtos.get(1).getDescription());
                    mHolder.txtContentNumber.setTextColor(ContextCompat.getColor(mContext, R.color.color_FE9A00));
                    if (UtilsChatbotSurvey.getNumber() == 0) {
                        rowLayouts.get(id - min).setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_orange));
                    }
                }
            }

            // Replays the holder's default handling for the saved pick, then enables continue
            // since an answer already exists.
            mHolder.itemOnClickDefault(viewNum, mNumMax, mAnswerdtos, rowLayouts, mImgViewLayouts);
            mHolder.enableBtn();
        }
    }

    /**
     * Sets up a multiple-choice row: hides input and scale parts, clears text left in the recycled
     * holder and shows the choice list with checkbox behaviour (true).
     */
    private void prepareChooseMutiple(ChatbotSurveyViewHolder mHolder, ChatbotSurvey chatbotSurvey, int position) {
        mHolder.rlEdt.setVisibility(View.GONE);
        mHolder.inputWhy.setVisibility(View.GONE);
        mHolder.rlChooseNumber.setVisibility(View.GONE);
        mHolder.txtSurvey.setVisibility(View.GONE);
        mHolder.txtDescriptionInput.setVisibility(View.GONE);

        mHolder.inputWhy.setText("");
        mHolder.inputWhy.clearFocus();
        mHolder.rlChooseWhy.setVisibility(View.VISIBLE);
        mHolder.rvChooseWhy.setVisibility(View.VISIBLE);

        mHolder.btnContinue.setText(mContext.getText(R.string.sv_text_rate));

        // Only the live (last) row starts a new selection list, so binding a row already left
        // keeps the picks the live row holds in the adapter fields.
        if (position == mChatbotSurveys.size() - 1) {
            sectionnextidSelects = new ArrayList<>();
        }

        mHolder.txtDescription.setGravity(Gravity.LEFT);
        // rowSection gives an old row its own section, so its list shows its own choices rather
        // than the live ones.
        mHolder.setDataChooseWhy(rowSection(position), true);
    }

    /** The section whose choices a row shows: a row already left keeps its own, the live row the current one. */
    private Sectiondto rowSection(int position) {
        // Only rows left through switchDialog's snapshot path have an entry at their index; the
        // live row's index lies past the end, so the caught exception is the normal route to the
        // fallback.
        try {
            ItemState itemState = utilsChatbotSurvey.getItemState().get(position);
            if (itemState != null) {
                return itemState.getmSectiondto();
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return mSectiondto;
    }

    /**
     * Same setup as prepareChooseMutiple, but the list runs as single choice (false), so
     * onItemSelectedChooseWhy keeps at most one pick.
     */
    private void prepareChooseOne(ChatbotSurveyViewHolder mHolder, ChatbotSurvey chatbotSurvey, int position) {
        mHolder.rlEdt.setVisibility(View.GONE);
        mHolder.inputWhy.setVisibility(View.GONE);
        mHolder.rlChooseNumber.setVisibility(View.GONE);
        mHolder.txtSurvey.setVisibility(View.GONE);
        mHolder.txtDescriptionInput.setVisibility(View.GONE);

        mHolder.inputWhy.setText("");
        mHolder.inputWhy.clearFocus();
        mHolder.rlChooseWhy.setVisibility(View.VISIBLE);
        mHolder.rvChooseWhy.setVisibility(View.VISIBLE);

        mHolder.btnContinue.setText(mContext.getText(R.string.sv_text_rate));

        // A fresh list for the live row, which onItemSelected fills until switchDialog moves it
        // into an ItemState.
        if (position == mChatbotSurveys.size() - 1) {
            sectionnextidSelects = new ArrayList<>();
        }

        mHolder.txtDescription.setGravity(Gravity.LEFT);
        mHolder.setDataChooseWhy(rowSection(position), false);

    }

    /**
     * Sets up a free-text row. The field is cleared, then refilled from the row model if
     * addTextChangedListener saved text, and only then is continue enabled; an empty saved text
     * leaves the button as valiBtn set it.
     */
    private void prepareInput(ChatbotSurveyViewHolder mHolder, ChatbotSurvey chatbotSurvey, int position) {
        mHolder.rlChooseNumber.setVisibility(View.GONE);
        mHolder.rvChooseWhy.setVisibility(View.GONE);
        mHolder.txtSurvey.setVisibility(View.GONE);
        mHolder.txtDescriptionInput.setVisibility(View.GONE);

        mHolder.rlChooseWhy.setVisibility(View.VISIBLE);
        mHolder.rlEdt.setVisibility(View.VISIBLE);
        mHolder.inputWhy.setVisibility(View.VISIBLE);

        mHolder.inputWhy.setText("");
        mHolder.inputWhy.clearFocus();


        mHolder.txtDescription.setGravity(Gravity.LEFT);
        mHolder.btnContinue.setText(mContext.getText(R.string.sv_text_advice));

        if (!TextUtils.isEmpty(mChatbotSurveys.get(position).getmTxtInput())) {
            mHolder.inputWhy.setText(mChatbotSurveys.get(position).getmTxtInput());
            mHolder.enableBtn();
        }

    }

    /**
     * Like the data constructor but callable again: clears all rows, adds the first question row
     * and redraws. The adapter fields and the shared item-state list are left as they are.
     */
    public void setData(UtilsChatbotSurvey utilsChatbotSurvey, Context context, ArrayList<Sectiondto> listSectionAnswerDTO,
                        Sectiondto objectDoanhnghiep, Questiondtos first) {
        this.utilsChatbotSurvey = utilsChatbotSurvey;
        this.mContext = context;
        this.mSectiondtos = listSectionAnswerDTO;
        this.mSectiondto = objectDoanhnghiep;
        this.mQuestiondtos = first;
        mChatbotSurveys.clear();
        firstSurvey();
        notifyDataSetChanged();
    }

    /**
     * Resets the live-row fields after switchDialog has copied them into an ItemState. New lists
     * are assigned rather than cleared, so the lists just passed to ItemState are not emptied from
     * here.
     */
    private void initData() {
        sectionnextidSelects = null;
        mRelativeLayouts = new ArrayList<>();
        mImgViewLayouts = new ArrayList<>();
        mNumMax = 0;
        mPosiSectionAnswerDTO = -1;
        mPosiSectionAnswerInputDTO = -1;
        mSectionnextid = null;
        mChooseNumber = null;
    }

    /**
     * Scale pick from a holder. A row already left uses its saved holder, bands and section; the
     * live row, having no entry, uses the adapter fields.
     */
    @Override
    public void onClick(View view, int position) {
        try {
            ItemState itemState = utilsChatbotSurvey.getItemState().get(position);
            if (itemState != null) {
                onClick(view, itemState.getmHolder(), itemState.getmNumMax(), itemState.getmSectionnextid(), itemState.getmChooseNumber(), itemState.getmSectiondto(), itemState.getmAnswerdtos(), itemState);
            } else {
                onClick(view, mSurveyHolder, mNumMax, mSectionnextid, mChooseNumber, mSectiondto, mAnswerdtos, null);
            }
        } catch (IndexOutOfBoundsException e) {
            onClick(view, mSurveyHolder, mNumMax, mSectionnextid, mChooseNumber, mSectiondto, mAnswerdtos, null);
        }
    }

    /**
     * Types 1 and -1 share the success layout and 0 uses the question layout; any other type
     * returns null.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = null;
        switch (viewType) {
            case 1:
            case -1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_success_survey, viewGroup, false);
                return new ChatbotSuccessSurveyViewHolder(view);
            case 0:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_survey, viewGroup, false);
                return new ChatbotSurveyViewHolder(view);
            default:
                return null;
        }
    }

    /**
     * Choice tap from a holder, passed on with the row's ItemState when the row has been left,
     * else with null so the live list is used.
     */
    @Override
    public void onItemSelected(ChatbotSurveyViewHolder view, ArrayList<ChooseWhy> chooseWhys, ChooseWhy chooseWhy, int positionHolder, boolean onChange, ChooseWhyChatbotAdapter chooseWhyChatbotAdapter, int position) {
        try {
            ItemState itemState = utilsChatbotSurvey.getItemState().get(position);
            if (itemState != null) {
                onItemSelectedChooseWhy(view, chooseWhys, chooseWhy, positionHolder, onChange, position, itemState);
            } else {
                onItemSelectedChooseWhy(view, chooseWhys, chooseWhy, positionHolder, onChange, position, null);
            }
        } catch (IndexOutOfBoundsException e) {
            onItemSelectedChooseWhy(view, chooseWhys, chooseWhy, positionHolder, onChange, position, null);
        }
    }

    /**
     * Updates the pick list for a choice tap. With isCheckbox false the list is cleared first:
     * tapping the selected item deselects all and resets the holder's old position to -1, while
     * tapping another selects it alone. With isCheckbox true a tap toggles one item, adding it, or
     * removing entries with the same content.
     */
    private void onItemSelectedChooseWhy(ChatbotSurveyViewHolder view, ArrayList<ChooseWhy> listdto, ChooseWhy itemdto, int positionHolder, boolean isCheckbox, int position, ItemState itemState) {
        if (!isCheckbox) {
            if (itemState != null) {
                itemState.getSectionnextidSelects().clear();
            } else {
                sectionnextidSelects.clear();
            }
            // Example in single mode: with B selected, tapping B leaves no pick and an empty list;
            // tapping C selects C, clears B and leaves the list [C].
            if (itemdto.isSelect()) {
                view.setPositionOldAdater(-1);
                for (int i = 0; i < listdto.size(); i++) {
                    listdto.get(i).setSelect(false);
                }
            } else {
                itemdto.setSelect(!itemdto.isSelect());
                if (itemdto.isSelect()) {
                    if (itemState != null) {
                        itemState.getSectionnextidSelects().add(itemdto);
                    } else {
                        sectionnextidSelects.add(itemdto);
                    }

                    for (int i = 0; i < listdto.size(); i++) {
                        if (!itemdto.getId().equals(listdto.get(i).getId())) {
                            listdto.get(i).setSelect(false);
                        }
                    }
                }
            }
        } else {
            itemdto.setSelect(!itemdto.isSelect());
            if (itemdto.isSelect()) {
                if (itemState != null) {
                    itemState.getSectionnextidSelects().add(itemdto);
                } else {
                    sectionnextidSelects.add(itemdto);
                }
            } else {
                // Removal matches entries by content, not by id.
                if (itemState != null) {
                    for (int i = 0; i < itemState.getSectionnextidSelects().size(); i++) {
                        if (itemdto.getContent().equals(itemState.getSectionnextidSelects().get(i).getContent())) {
                            itemState.getSectionnextidSelects().remove(i);
                        }
                    }
                } else {
                    for (int i = 0; i < sectionnextidSelects.size(); i++) {
                        if (itemdto.getContent().equals(sectionnextidSelects.get(i).getContent())) {
                            sectionnextidSelects.remove(i);
                        }
                    }
                }
            }
        }

        // Redraws the holder's choice list so the new select flags show.
        view.notifyDataSetChanged();

        // Sorts picks by numeric id, highest first, so onSumit meets them in that order; an id
        // that does not parse as an integer makes the sort throw NumberFormatException. Example:
        // ids 3, 10 and 7 sort as 10, 7, 3.
        if (itemState != null) {
            Collections.sort(itemState.getSectionnextidSelects(), (o1, o2) -> {
                Integer type = Integer.parseInt(o1.getId().trim());
                Integer type1 = Integer.parseInt(o2.getId().trim());
                return type1 - type;
            });
        } else {
            Collections.sort(sectionnextidSelects, (o1, o2) -> {
                Integer type = Integer.parseInt(o1.getId().trim());
                Integer type1 = Integer.parseInt(o2.getId().trim());
                return type1 - type;
            });
        }

        // An empty list lets valiBtn set the button from the question; any pick enables it.
        if (itemState != null) {
            if (itemState.getSectionnextidSelects().isEmpty()) {
                view.valiBtn(mChatbotSurveys.get(position).getQuestiondtos());
            } else {
                if (!view.btnContinue.isEnabled()) {
                    view.enableBtn();
                }
            }
        } else {
            if (sectionnextidSelects.isEmpty()) {
                view.valiBtn(mChatbotSurveys.get(position).getQuestiondtos());
            } else {
                if (!view.btnContinue.isEnabled()) {
                    view.enableBtn();
                }
            }
        }

    }

    /**
     * Continue press. As with onClick, a left row submits with its saved state and holder and the
     * live row with the adapter fields; passing the ItemState also makes onSumit redo the answers
     * from this row onward.
     */
    @Override
    public void onSumit(int position) {
        try {
            ItemState itemState = utilsChatbotSurvey.getItemState().get(position);
            utilsChatbotSurvey.getItemState().get(position).getmRelativeLayouts().size();
            if (itemState != null) {
                onSumit(itemState.getmHolder(), itemState.getSectionnextidSelects(), itemState.getmSectiondto(),
                        itemState.getmSectionnextid(), itemState.getmQuestiondtos(), itemState.getmChooseNumber(), position, itemState);
            } else {
                onSumit(mSurveyHolder, sectionnextidSelects, mSectiondto, mSectionnextid, mQuestiondtos, mChooseNumber, position, null);
            }
        } catch (IndexOutOfBoundsException e) {
            onSumit(mSurveyHolder, sectionnextidSelects, mSectiondto, mSectionnextid, mQuestiondtos, mChooseNumber, position, null);
        }

    }

    private void onClick(View view, ChatbotSurveyViewHolder holder, int mNumMax, String mSectionnextid, ChooseNumber mChooseNumber, Sectiondto mSectiondto,
                         ArrayList<Answerdto> mAnswerdtos, ItemState itemState) {
        int id = view.getId();
        String color = "";

        // Stores the tapped view on the row model so prepareChoose can restore the highlight on
        // rebinding; the row is found from the holder's adapter position.
        mChatbotSurveys.get(holder.getAdapterPosition()).setViewNum(view);

        // The view id is the picked number and selects the band. Example: bands [0,6], [7,8] and
        // [9,10] with id 8 give orange.
        if (mAnswerdtos.size() > 2) {
            if (id >= mAnswerdtos.get(0).getIntegers().get(0)
                    && id <= mAnswerdtos.get(0).getIntegers().get(1)) {
                holder.txtContentNumber.setText(mAnswerdtos.get(0).getDescription());
                holder.txtContentNumber.setTextColor(ContextCompat.getColor(mContext, R.color.color_ee0033));
                color = "red";
                if (UtilsChatbotSurvey.getNumber() == 0) {
                    view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_red));
                }
            } else if (id >= mAnswerdtos.get(1).getIntegers().get(0)
                    && id <= mAnswerdtos.get(1).getIntegers().get(1)) {
                holder.txtContentNumber.setText(mAnswerdtos.get(1).getDescription());
                holder.txtContentNumber.setTextColor(ContextCompat.getColor(mContext, R.color.color_FE9A00));
                color = "orange";
                if (UtilsChatbotSurvey.getNumber() == 0) {
                    view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_orange));
                }
            } else if (id >= mAnswerdtos.get(2).getIntegers().get(0)
                    && id <= mAnswerdtos.get(2).getIntegers().get(1)) {
                holder.txtContentNumber.setText(mAnswerdtos.get(2).getDescription());
                holder.txtContentNumber.setTextColor(ContextCompat.getColor(mContext, R.color.color_00D408));
                color = "green";
                if (UtilsChatbotSurvey.getNumber() == 0) {
                    view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_green));
                }
            }
        } else {
            if (id >= mAnswerdtos.get(0).getIntegers().get(0)
                    && id <= mAnswerdtos.get(0).getIntegers().get(1)) {
                holder.txtContentNumber.setText(mAnswerdtos.get(0).getDescription());
                holder.txtContentNumber.setTextColor(ContextCompat.getColor(mContext, R.color.color_ee0033));
                color = "red";
                if (UtilsChatbotSurvey.getNumber() == 0) {
                    view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_red));
                }
            } else {
                holder.txtContentNumber.setText(mAnswerdtos.get(1).getDescription());
                holder.txtContentNumber.setTextColor(ContextCompat.getColor(mContext, R.color.color_FE9A00));
                color = "orange";
                if (UtilsChatbotSurvey.getNumber() == 0) {
                    view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_orange));
                }
            }
        }

        // Lets the holder update the other boxes or stars, using the row's saved views when it has
        // a state.
        holder.itemOnClickDefault(view, mNumMax, mAnswerdtos, itemState == null ? mRelativeLayouts : itemState.getmRelativeLayouts(),
                itemState == null ? mImgViewLayouts : itemState.getmImgViewLayouts());

        // Only a number that maps to an answer of the section is kept; otherwise the colour shows
        // but no pick is stored and continue is not enabled here.
        Answerdto sectionNextId = UtilsChatbotSurvey.sectionNextId(mSectiondto, id);
        if (sectionNextId != null) {
            // Built from the answer's id and content, the picked number as text and the colour
            // name; onSumit later saves the number and the answer id.
            ChooseNumber chooseNumber = new ChooseNumber(sectionNextId.getId(),
                    sectionNextId.getContent(), String.valueOf(id), color);
            String sectionnextid = sectionNextId.getSectionnextid();

            if (itemState != null) {
                itemState.setmChooseNumber(chooseNumber);
                itemState.setmSectionnextid(sectionnextid);
            } else {
                this.mChooseNumber = new ChooseNumber(sectionNextId.getId(),
                        sectionNextId.getContent(), String.valueOf(id), color);
                this.mSectionnextid = sectionNextId.getSectionnextid();
            }

            holder.enableBtn();

            if (mISaveLayout != null) {
                mISaveLayout.onSave();
            }
        }

    }

    /**
     * Records this row's answer and moves on. Free text (3) and scale (4) have their own branches;
     * every other type is read as a choice list, with type 1 taking one pick and the rest joining
     * several.
     */
    private void onSumit(ChatbotSurveyViewHolder holder, ArrayList<ChooseWhy> listdto, Sectiondto itemdo, String sectionnextid,
                         Questiondtos questiondto, ChooseNumber numberdto, int position, ItemState itemState) {
        String txt = "";
        String id = "";
        boolean needTo = false;

        // Resubmitting a left row keeps only the first position answers, one per earlier row.
        // Example: position 2 with four answers keeps answers 0 and 1, and this row's answer
        // becomes the third.
        if (itemState != null && utilsChatbotSurvey.getSectionAnswerDTOS().size() != 0) {
            ArrayList<SectionAnswerDTO> list = new ArrayList<>();
            if (position != 0) {
                for (int i = 0; i < position; i++) {
                    list.add(utilsChatbotSurvey.getSectionAnswerDTOS().get(i));
                }
            }

            utilsChatbotSurvey.getSectionAnswerDTOS().clear();
            utilsChatbotSurvey.getSectionAnswerDTOS().addAll(list);
        }

        // Text is saved trimmed with an empty answer id; the next section comes from the section
        // itself, not from any answer.
        if (itemdo.getQuestiondtos().getType().equals("3") && holder.inputWhy.getVisibility() == View.VISIBLE) {
            utilsChatbotSurvey.getSectionAnswerDTOS().add(new SectionAnswerDTO(holder.inputWhy.getText().toString().trim(), "",
                    itemdo.getQuestiondtos().getContent(), itemdo.getQuestiondtos().getId(), itemdo.getQuestiondtos().getType()));

            if (!TextUtils.isEmpty(itemdo.getSectionNextId())) {
                switchDialog(itemdo.getSectionNextId(), position, itemState);
            } else {
                getUpdateSurveyCustomerAnswerForOtherAPI(position, itemState);
            }
            return;
        } else if (itemdo.getQuestiondtos().getType().equals("4")) {
            if (numberdto != null) {
                utilsChatbotSurvey.getSectionAnswerDTOS().add(new SectionAnswerDTO(numberdto.getNumberSelect(), numberdto.getId(),
                        itemdo.getQuestiondtos().getContent(), itemdo.getQuestiondtos().getId(), itemdo.getQuestiondtos().getType()));
            }
            if (sectionnextid != null && !sectionnextid.isEmpty()) {
                switchDialog(sectionnextid, position, itemState);
            } else {
                getUpdateSurveyCustomerAnswerForOtherAPI(position, itemState);
            }
            return;
        } else {
            if (!listdto.isEmpty()) {
                if (!itemdo.getQuestiondtos().getType().equals("1")) {
                    // Joins picks in sorted order and stops at the first pick with a next section,
                    // which then decides where to go; later picks are left out. Example: picks 5
                    // (A), 3 (B) and 2 (C), with 3 leading to S2, give text A||B, id 5||3 and next
                    // section S2.
                    for (int i = 0; i < listdto.size(); i++) {
                        if (i != 0) {
                            txt += HLS_TYPE;
                            id += HLS_TYPE;
                        }
                        txt = txt + (listdto.get(i).getContent());
                        id = id + listdto.get(i).getId();
                        if (!listdto.get(i).getSectionNextId().isEmpty()) {
                            sectionnextid = listdto.get(i).getSectionNextId();
                            needTo = true;
                            break;
                        }
                    }

                    utilsChatbotSurvey.getSectionAnswerDTOS().add(new SectionAnswerDTO(txt, id, itemdo.getQuestiondtos().getContent(),
                            itemdo.getQuestiondtos().getId(), itemdo.getQuestiondtos().getType()));

                    // When no pick leads anywhere, the survey ends after the joined answer is
                    // stored.
                    if (needTo) {
                        switchDialog(sectionnextid, position, itemState);

                    } else {
                        getUpdateSurveyCustomerAnswerForOtherAPI(position, itemState);

                    }
                    return;

                } else {
                    // Single choice uses the one selected item. If it has no next section, the
                    // survey ends after the choice is added to the answers.
                    utilsChatbotSurvey.getSectionAnswerDTOS().add(new SectionAnswerDTO(listdto.get(listdto.size() - 1).getContent(), listdto.get(listdto.size() - 1).getId(),
                            itemdo.getQuestiondtos().getContent(), itemdo.getQuestiondtos().getId(), itemdo.getQuestiondtos().getType()));
                    if (!listdto.get(listdto.size() - 1).getSectionNextId().isEmpty()) {
                        switchDialog(listdto.get(listdto.size() - 1).getSectionNextId(), position, itemState);

                    } else {
                        getUpdateSurveyCustomerAnswerForOtherAPI(position, itemState);
                    }

                    return;
                }
            } else {
                // With no pick the survey ends and nothing is added for this row.
                getUpdateSurveyCustomerAnswerForOtherAPI(position, itemState);

            }
        }
    }

    /**
     * Ends the survey view: every row is replaced by one success row and the collected answers go
     * to log. The helper's answer list is kept.
     */
    private void getUpdateSurveyCustomerAnswerForOtherAPI(int position, ItemState itemState) {
        mChatbotSurveys.clear();
        mChatbotSurveys.add(new ChatbotSurvey(1));
        notifyDataSetChanged();
        log();
    }

    private void log() {
        // Iterable.forEach is only available from API 24, so older devices skip the walk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            utilsChatbotSurvey.getSectionAnswerDTOS().forEach(ChatbotSurveyAdapter::logSectionAnswer);
        }
    }


    /**
     * Finds the section whose id is sectionNextId and shows its question; if no section has that
     * id, nothing changes and no row is added.
     */
    private void switchDialog(String sectionNextId, int position, ItemState itemState) {
        for (int i = 0; i < mSectiondtos.size(); i++) {
            if (mSectiondtos.get(i).getId().equals(sectionNextId)) {
                final Questiondtos questiondtos = mSectiondtos.get(i).getQuestiondtos();
                mQuestiondtos = questiondtos;

                // A target text question whose section has no next section is not shown; the
                // survey ends at once.
                if (questiondtos.getType().equals("3")) {
                    if (mSectiondtos.get(i).getSectionNextId() == null || mSectiondtos.get(i).getSectionNextId().isEmpty()) {
                        getUpdateSurveyCustomerAnswerForOtherAPI(position, itemState);
                        return;
                    }
                }

                // A left row (itemState set) replaces everything after it; the live row instead
                // moves forward through a snapshot.
                if (itemState != null) {
                    mSectiondto = mSectiondtos.get(i);
                    switchDialogWithState(position, mSectiondtos.get(i), questiondtos, itemState);
                } else {
                    // The snapshot must come before initData resets the fields and before
                    // mSectiondto is replaced, since it stores the section being left. Its index
                    // equals the row's position because rows and snapshots grow together.
                    utilsChatbotSurvey.getItemState().add(new ItemState(mSectionnextid, mPosiSectionAnswerDTO,
                            mNumMax, mQuestiondtos, mSectiondto, mSectiondToInput, mChooseNumber, mAnswerdtos,
                            sectionnextidSelects, mRelativeLayouts, mImgViewLayouts, mSurveyHolder));
                    initData();
                    mSectiondto = mSectiondtos.get(i);
                    mChatbotSurveys.add(new ChatbotSurvey(mSectiondto, questiondtos));
                    notifyItemInserted(mChatbotSurveys.size() - 1);
                    // mSurveyHolder still holds the row just left here; the 200 ms delay lets the
                    // inserted row lay out before scrolling to the bottom.
                    mSurveyHolder.nsSurvey.postDelayed(() -> {
                        mSurveyHolder.nsSurvey.fullScroll(View.FOCUS_DOWN);
                        mSurveyHolder.nsSurvey.requestLayout();

                    }, 200);
                }
                return;
            }
        }
    }

    /**
     * Cuts the list back to the resubmitted row and appends the next question. Example: rows 0 to
     * 3, states 0 to 2 and position 1 remove rows 2 and 3 and state 2; the new row lands at index
     * 2 with no state, so it uses the live fields.
     */
    private void switchDialogWithState(int position, Sectiondto sectiondto, Questiondtos questiondtos, ItemState itemState) {
        while (mChatbotSurveys.size() > position + 1) {
            mChatbotSurveys.remove(position + 1);
            notifyItemRemoved(position + 1);
            notifyItemRangeChanged(position + 1, mChatbotSurveys.size());
        }

        // The state at position itself stays, so the resubmitted row can still be edited.
        while (utilsChatbotSurvey.getItemState().size() > position + 1) {
            utilsChatbotSurvey.getItemState().remove(position + 1);
        }

        mChatbotSurveys.add(new ChatbotSurvey(sectiondto, questiondtos));
        notifyItemInserted(mChatbotSurveys.size() - 1);

        mSurveyHolder.nsSurvey.postDelayed(() -> {
            mSurveyHolder.nsSurvey.fullScroll(View.FOCUS_DOWN);
            mSurveyHolder.nsSurvey.requestLayout();

        }, 200);

    }

    /** Scrolls the survey to its newest row, as the delayed scroll after an insert does. */
    public static void runPendingUpdate(ChatbotSurveyAdapter adapter) {
        // mSurveyHolder stays null until a last question row has been bound, so this needs one
        // bound first.
        adapter.mSurveyHolder.nsSurvey.fullScroll(View.FOCUS_DOWN);
        adapter.mSurveyHolder.nsSurvey.requestLayout();
    }
}
