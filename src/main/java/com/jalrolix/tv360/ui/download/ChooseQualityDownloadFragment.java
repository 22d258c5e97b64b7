/*
 * Shows the download resolutions stored in preferences as a JSON array of integers and marks the
 * one currently selected. initViews parses the JSON and turns each number into a labelled,
 * unchecked DownloadInfo row. It then ticks the first row whose resolution equals the saved
 * selection and gives the rows, with a handler holding this fragment, to DownloadAdapter. The back
 * button first refreshes ManagerDataFragment when it exists, then leaves through the tablet
 * account container or by popping the parent back stack.
 */
package com.jalrolix.tv360.ui.download;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.base.Presenter;
import butterknife.BindView;

import com.seltevo.tv360.R;
import com.google.gson.Gson;
import com.jalrolix.tv360.common.adapter.DownloadAdapter;
import com.jalrolix.tv360.network.dto.DownloadInfo;
import com.jalrolix.tv360.ui.account.AccountTabletFragment;
import com.jalrolix.tv360.ui.intro.ManagerDataFragment;

import app.helper.LayoutSizes;
import listeners.IntegerListToken;
import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class ChooseQualityDownloadFragment extends BaseFragment {

    @BindView(R.id.rc_choose_quality_download)
    public RecyclerView rc;
    @BindView(R.id.btn_back)
    public ImageView imgBack;

    /**
     * Rebuilt on every initViews call; rows start unchecked and at most one is ticked afterwards.
     */
    public ArrayList<DownloadInfo> qualityList;

    /**
     * Declares no methods; it only types the handler that is passed to DownloadAdapter.
     */
    public interface QualityDownloadListener{

    }

    /** The adapter's listener: knows the fragment whose qualityList the rows show. */
    public static class QualityDownloadHandler implements QualityDownloadListener {
        public final ChooseQualityDownloadFragment fragment;

        public QualityDownloadHandler(ChooseQualityDownloadFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_choose_quality_download;
    }

    @Override
    public final Presenter createPresenter() {
        // Returns null, so this screen has no presenter and all setup happens in initViews.
        return null;
    }

    @Override
    public final void initViews() {
        // Starts as an empty list so that an empty preference string produces no rows rather than
        // a null list.
        List<Integer> resList=new ArrayList<>();
        String rs= AppPrefs.getQualityDownloadList(getHostActivity());
        if(!rs.isEmpty())
        {
            try{
                Gson gson = new Gson();
                // IntegerListToken supplies the List<Integer> target type for Gson; malformed JSON
                // lands in the catch and leaves an empty list.
                resList = gson.fromJson(rs, new IntegerListToken().getType());
            }catch (Exception e){
                resList = new ArrayList<>();
            }
        }
        qualityList = new ArrayList<>();
        // Labels depend on the value: 1080 gives "1080 (Full HD)", 720 gives "720 (HD)", and any
        // other value, such as 480, gives "480P"; the number itself is kept as the row's
        // resolution.
        for (Integer list : resList) {
            if (list == 1080) {
                qualityList.add(new DownloadInfo(
                        list.toString() + " (Full HD)",
                        false,
                        list
                ));
            } else if(list == 720) {
                qualityList.add(new DownloadInfo(
                        list.toString() + " (HD)",
                        false,
                        list
                ));
            } else {
                qualityList.add(new DownloadInfo(
                        list.toString() + "P",
                        false,
                        list));
            }

        }
        // The break means only the first matching row is ticked; when no row matches the saved
        // resolution, none is checked.
        for (DownloadInfo item: qualityList) {
            if(item.getResolution() == AppPrefs.getSelectedResolution(getHostActivity())) {
                item.setCheked(true);
                break;
            }
        }
        // The anonymous subclass has an empty body, so it behaves exactly like
        // QualityDownloadHandler.
        DownloadAdapter adapter = new DownloadAdapter(getHostActivity(), qualityList, new QualityDownloadHandler(this) {
        });
        rc.setAdapter(adapter);

        // On tablets the shared AccountTabletFragment instance handles going back; on phones the
        // parent fragment manager pops its back stack.
        imgBack.setOnClickListener(view -> {
            if(ManagerDataFragment.instance!= null){
                ManagerDataFragment.instance.setupViews();
            }
            if(LayoutSizes.isTablet(getHostActivity())){
                AccountTabletFragment.instance.goBack();
            }else {
                getParentFragmentManager().popBackStack();
            }
        });
    }
}
