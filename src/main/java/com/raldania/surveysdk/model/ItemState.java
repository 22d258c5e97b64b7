/*
 * Bundles the working state of one survey item into a single object: a next-section id, a position
 * index and a maximum count, the question and two section DTOs, a ChooseNumber value, lists of
 * answers, option choices, row views and image views, and the view holder that shows the item. It
 * holds no logic; every field is read and replaced through its getter and setter, so the object
 * mainly carries these references between the code that builds it and the code that uses it.
 */
package com.raldania.surveysdk.model;

import android.view.View;
import android.widget.ImageView;

import com.raldania.surveysdk.model.SurveyFormForOther.Answerdto;
import com.raldania.surveysdk.model.SurveyFormForOther.Questiondtos;
import com.raldania.surveysdk.model.SurveyFormForOther.Sectiondto;
import com.raldania.surveysdk.viewholder.ChatbotSurveyViewHolder;

import java.util.ArrayList;

public class ItemState {
    private String mSectionnextid;
    private int mPosiSectionAnswerDTO;
    private int mNumMax;
    private Questiondtos mQuestiondtos;
    private Sectiondto mSectiondto;
    private Sectiondto mSectiondToInput;
    private ChooseNumber mChooseNumber;
    /**
     * These empty lists are overwritten by the constructor, so after construction the fields hold
     * exactly the passed lists, null included.
     */
    private ArrayList<Answerdto> mAnswerdtos = new ArrayList<>();
    private ArrayList<ChooseWhy> sectionnextidSelects = new ArrayList<>();
    private ArrayList<View> mRelativeLayouts = new ArrayList<>();
    /**
     * Unlike the other lists, this one has no initial value.
     */
    private ArrayList<ImageView> mImgViewLayouts;
    private ChatbotSurveyViewHolder mHolder;

    /**
     * Stores every argument by reference, without copying; a list the caller changes later is
     * changed here too, and the reverse.
     */
    public ItemState(String sectionnextid, int posiSectionAnswerDTO, int numMax,
                     Questiondtos questiondtos,
                     Sectiondto sectiondto, Sectiondto sectiondToInput,
                     ChooseNumber chooseNumber,
                     ArrayList<Answerdto> answerdtos, ArrayList<ChooseWhy> sectionnextidSelects,
                     ArrayList<View> relativeLayouts,
                     ArrayList<ImageView> imgViewLayouts,
                     ChatbotSurveyViewHolder holder) {
        this.mSectionnextid = sectionnextid;
        this.mPosiSectionAnswerDTO = posiSectionAnswerDTO;
        // Numbers are stored as given; no range is checked, and nothing relates the position to
        // the maximum.
        this.mNumMax = numMax;
        this.mQuestiondtos = questiondtos;
        this.mSectiondto = sectiondto;
        this.mSectiondToInput = sectiondToInput;
        this.mChooseNumber = chooseNumber;
        this.mAnswerdtos = answerdtos;
        this.sectionnextidSelects = sectionnextidSelects;
        this.mRelativeLayouts = relativeLayouts;
        this.mImgViewLayouts = imgViewLayouts;
        this.mHolder = holder;
    }

    /**
     * List getters return the stored list itself, so adding or removing through them alters this
     * state directly.
     */
    public ArrayList<ChooseWhy> getSectionnextidSelects() {
        return sectionnextidSelects;
    }

    public ArrayList<Answerdto> getmAnswerdtos() {
        return mAnswerdtos;
    }

    public ChooseNumber getmChooseNumber() {
        return mChooseNumber;
    }

    /**
     * The holder is kept as a plain strong reference for as long as this object lives.
     */
    public ChatbotSurveyViewHolder getmHolder() {
        return mHolder;
    }

    public ArrayList<ImageView> getmImgViewLayouts() {
        return mImgViewLayouts;
    }

    public int getmNumMax() {
        return mNumMax;
    }

    public int getmPosiSectionAnswerDTO() {
        return mPosiSectionAnswerDTO;
    }

    public Questiondtos getmQuestiondtos() {
        return mQuestiondtos;
    }

    public ArrayList<View> getmRelativeLayouts() {
        return mRelativeLayouts;
    }

    public Sectiondto getmSectiondToInput() {
        return mSectiondToInput;
    }

    public Sectiondto getmSectiondto() {
        return mSectiondto;
    }

    public String getmSectionnextid() {
        return mSectionnextid;
    }

    /**
     * List setters replace the reference rather than the contents, so other holders of the old
     * list stop seeing updates.
     */
    public void setSectionnextidSelects(ArrayList<ChooseWhy> sectionnextidSelects) {
        this.sectionnextidSelects = sectionnextidSelects;
    }

    public void setmAnswerdtos(ArrayList<Answerdto> mAnswerdtos) {
        this.mAnswerdtos = mAnswerdtos;
    }

    public void setmChooseNumber(ChooseNumber mChooseNumber) {
        this.mChooseNumber = mChooseNumber;
    }

    public void setmHolder(ChatbotSurveyViewHolder mHolder) {
        this.mHolder = mHolder;
    }

    public void setmImgViewLayouts(ArrayList<ImageView> mImgViewLayouts) {
        this.mImgViewLayouts = mImgViewLayouts;
    }

    public void setmNumMax(int mNumMax) {
        this.mNumMax = mNumMax;
    }

    public void setmPosiSectionAnswerDTO(int mPosiSectionAnswerDTO) {
        this.mPosiSectionAnswerDTO = mPosiSectionAnswerDTO;
    }

    public void setmQuestiondtos(Questiondtos mQuestiondtos) {
        this.mQuestiondtos = mQuestiondtos;
    }

    public void setmRelativeLayouts(ArrayList<View> mRelativeLayouts) {
        this.mRelativeLayouts = mRelativeLayouts;
    }

    public void setmSectiondToInput(Sectiondto mSectiondToInput) {
        this.mSectiondToInput = mSectiondToInput;
    }

    public void setmSectiondto(Sectiondto mSectiondto) {
        this.mSectiondto = mSectiondto;
    }

    public void setmSectionnextid(String mSectionnextid) {
        this.mSectionnextid = mSectionnextid;
    }
}
