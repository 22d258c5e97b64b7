/*
 * Shows a popup for choosing a video quality, an audio language or a subtitle track for one
 * renderer type of an ExoPlayer DefaultTrackSelector. createInstance builds a fresh dialog, counts
 * the rows to size its pager, and gives each renderer of that type a TrackSelectionFragment seeded
 * with that renderer's current selection override. The fragment turns the mapped tracks into
 * TrackOption rows plus a key-to-group map for a TrackListAdapter whose callback is the dialog.
 * onTrackSelected then updates the host PlayerController, preferences and selector, and for a
 * concrete track builds a TrackClickListener and clicks OK, which dismisses the dialog and runs
 * that listener.
 */
package player.trackdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.helper.ScreenUtils;
import app.prefs.AppPrefs;
import com.seltevo.tv360.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.material.tabs.TabLayout;
import player.PlayerController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class TrackSelectionDialog extends DialogFragment implements
        TrackListAdapter.TrackSelectionCallback {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Pages keyed by renderer index. SparseArray keeps its keys in ascending order, so
     * TrackPagerAdapter's valueAt(0) is the fragment of the lowest matching renderer index,
     * whatever order createInstance inserted them in.
     */
    public final SparseArray<TrackSelectionFragment> fragments;
    /**
     * Kept only as the marker interface type, but onTrackSelected casts it to PlayerController on
     * every path, so the host given to the constructor has to be a PlayerController before any row
     * is tapped.
     */
    public final TrackSelectionHost host;
    /**
     * Filled on the dialog that createInstance is called on, and refreshed from trackSelector on
     * each branch of onTrackSelected; the fragments read their own copy set by createInstance.
     */
    public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    public DefaultTrackSelector trackSelector;
    /**
     * Renderer types appended in the same loop that fills fragments, one entry per matching
     * renderer; getPageTitle reads it by page position.
     */
    public final ArrayList<Integer> rendererTypes;
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Bound in onCreateView and also clicked from code by onTrackSelected, so a track selection
     * can only be handled after the view has been inflated.
     */
    public Button okButton;
    /**
     * Chooses the title and the height formula in onCreateView, and in createInstance decides
     * which renderers get a fragment and whether video filtering applies to the row count.
     */
    public int rendererType;
    /**
     * Assigned in onTrackSelected immediately before the programmatic OK click that consumes it,
     * so each click applies the most recent choice.
     */
    public TrackClickListener clickListener;
    /**
     * Row count worked out in createInstance from the matching renderer's tracks; onCreateView
     * multiplies it by the row height to size the pager.
     */
    public int trackCount;

    /**
     * Returns true once any renderer has at least one track group and is of audio, video or text
     * type. Example: renderers [video with 0 groups, audio with 2 groups] gives false for video
     * because it is empty, then true for audio, so the method returns true. Without mapped track
     * info the loop never runs.
     */
    public static boolean hasSelectableTracks(DefaultTrackSelector defaultTrackSelector) {
        final MappingTrackSelector.MappedTrackInfo mappedTrackInfo = defaultTrackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            boolean found = false;
            int i = 0;
            while (true) {
                if (i < mappedTrackInfo.getRendererCount()) {
                    boolean selectable;
                    // A renderer with no groups never counts, even when its type matches, since
                    // there would be nothing to list.
                    if (mappedTrackInfo.getTrackGroups(i).length == 0) {
                        selectable = false;
                    } else {
                        int rendererType = mappedTrackInfo.getRendererType(i);
                        if (rendererType == C.TRACK_TYPE_AUDIO || rendererType == C.TRACK_TYPE_VIDEO) {
                            selectable = true;
                        } else {
                            selectable = rendererType == C.TRACK_TYPE_TEXT ? true : false;
                        }
                    }
                    if (selectable) {
                        found = true;
                        // The first qualifying renderer ends the scan; later renderers are not
                        // inspected.
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            if (found) {
                return true;
            }
        }
        // Reached when the selector has no mapped track info yet or when every renderer is empty
        // or of another type.
        return false;
    }

    /**
     * Stores the host and allocates the page collections; retaining the instance keeps the fields
     * that createInstance fills in across a configuration change instead of losing them with a
     * recreated fragment.
     */
    public TrackSelectionDialog(TrackSelectionHost trackSelectionHost) {
        this.fragments = new SparseArray<>();
        this.rendererTypes = new ArrayList<>();
        this.host = trackSelectionHost;
        setRetainInstance(true);
    }

    /**
     * Builds and returns a new dialog; the receiver only keeps the mapped track info. The selector
     * must already have mapped track info, or checkNotNull throws, and bool must be non-null
     * because it is unboxed. groupIndex, trackIndex, selectionMode and language are handed
     * unchanged to every fragment, where they decide which row starts out selected.
     */
    public final TrackSelectionDialog createInstance(TrackSelectionHost trackSelectionHost, Boolean bool,
                                               DefaultTrackSelector defaultTrackSelector,
                                               DialogInterface.OnDismissListener dismissListener, int rendererType, int groupIndex,
                                               int trackIndex, int selectionMode, String language) {
        this.mappedTrackInfo = Assertions.checkNotNull(defaultTrackSelector.getCurrentMappedTrackInfo());
        final TrackSelectionDialog trackSelectionDialog = new TrackSelectionDialog(trackSelectionHost);
        final DefaultTrackSelector.Parameters parameters = defaultTrackSelector.getParameters();
        bool.booleanValue();
        final MappingTrackSelector.MappedTrackInfo mappedTrackInfo = this.mappedTrackInfo;
        trackSelectionDialog.rendererType = rendererType;
        trackSelectionDialog.trackSelector = defaultTrackSelector;
        trackSelectionDialog.dismissListener = dismissListener;
        // Every renderer whose type equals the requested one gets its own fragment and an entry in
        // rendererTypes.
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (mappedTrackInfo.getRendererType(i) == rendererType) {
                int rendererType2 = mappedTrackInfo.getRendererType(i);
                // The count is reset per matching renderer, so with several matching renderers the
                // height reflects the last one scanned.
                trackSelectionDialog.trackCount = 0;
                // Video counting applies the same filters the fragment uses: trick-play tracks
                // never count; imaging technology value 2 counts only tracks whose codecs start
                // with "dvh", any other value counts only the rest, including null codecs.
                // Example: avc1 720p, avc1 1080p, dvh1 1080p and one trick-play avc1 give 1 for
                // value 2 and 2 otherwise.
                if (rendererType == C.TRACK_TYPE_VIDEO) {
                    for (int groupPos = 0; groupPos < mappedTrackInfo.getTrackGroups(i).length; groupPos++) {
                        for (int trackPos = 0; trackPos < mappedTrackInfo.getTrackGroups(i).get(groupPos).length; trackPos++) {
                            Format format = mappedTrackInfo.getTrackGroups(i).get(groupPos).getFormat(trackPos);
                            if (AppPrefs.getImagingTechnology(trackSelectionDialog.getContext()) == 2) {
                                if (format.codecs != null && format.codecs.startsWith("dvh")) {
                                    if ((format.roleFlags & C.ROLE_FLAG_TRICK_PLAY) == 0) {
                                        trackSelectionDialog.trackCount++;
                                    }
                                }
                            } else if ((format.codecs == null || !format.codecs.startsWith("dvh")) && (format.roleFlags & C.ROLE_FLAG_TRICK_PLAY) == 0) {
                                trackSelectionDialog.trackCount++;
                            }
                        }
                    }
                } else {
                    // Audio and text count every track of every group with no filtering, so three
                    // groups of one track each give trackCount 3.
                    for (int groupPos = 0; groupPos < mappedTrackInfo.getTrackGroups(i).length; groupPos++) {
                        trackSelectionDialog.trackCount += mappedTrackInfo.getTrackGroups(i).get(groupPos).length;
                    }
                }
                trackSelectionDialog.trackCount = trackSelectionDialog.trackCount;
                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
                TrackSelectionFragment trackSelectionFragment = new TrackSelectionFragment(rendererType,
                        groupIndex, trackIndex, selectionMode);
                parameters.getRendererDisabled(i);
                // Null when no override is stored for this renderer and these exact groups, which
                // the fragment reads as nothing chosen yet.
                DefaultTrackSelector.SelectionOverride selectionOverride = parameters.getSelectionOverride(i, trackGroups);
                trackSelectionFragment.dialog = trackSelectionDialog;
                trackSelectionFragment.mappedTrackInfo = mappedTrackInfo;
                trackSelectionFragment.rendererIndex = i;
                trackSelectionFragment.language = language;
                // The fragment treats a non-empty list as an explicit earlier choice and only ever
                // reads element 0.
                trackSelectionFragment.selectionOverrides = selectionOverride == null ? Collections.emptyList() : Collections.singletonList(selectionOverride);
                // Keyed by renderer index, so the pager order follows renderer order rather than
                // insertion order.
                trackSelectionDialog.fragments.put(i, trackSelectionFragment);
                trackSelectionDialog.rendererTypes.add(rendererType2);
            }
        }
        trackSelectionDialog.setRetainInstance(true);
        setRetainInstance(true);
        return trackSelectionDialog;
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle bundle) {
        // The dialog window itself is a plain AppCompatDialog in the popup theme; all content
        // comes from onCreateView.
        return new AppCompatDialog(getActivity(), R.style.MyPoupTheme);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        View custInflater = layoutInflater
                .inflate(R.layout.track_selection_dialog, container, false);
        final TextView tv = custInflater.findViewById(R.id.dialog_title_setting);
        final TabLayout tabLayout = custInflater.findViewById(R.id.track_selection_dialog_tab_layout);
        final ViewPager viewPager = custInflater.findViewById(R.id.track_selection_dialog_view_pager);
        final ImageView imageView = custInflater.findViewById(R.id.img_close_quality);
        final Button button = custInflater.findViewById(R.id.track_selection_dialog_cancel_button);
        this.okButton = custInflater.findViewById(R.id.track_selection_dialog_ok_button);
        // Child fragment manager nests the page fragments inside this dialog, so they live and die
        // with it.
        viewPager.setAdapter(new TrackPagerAdapter(getChildFragmentManager()));
        if (rendererType == C.TRACK_TYPE_VIDEO) {
            tv.setText(getResources().getString(R.string.title_quality));
            // The height is one row per track plus one extra row for "Auto" (video) or "Off"
            // (text), plus 10 px. For example, trackCount 3 with a dialog_height of 48 px gives 10
            // + 4 * 48 = 202. Audio has no extra row.
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10 + ((trackCount + 1) * ((int) getResources().getDimension(R.dimen.dialog_height)))));
        } else if (rendererType == C.TRACK_TYPE_AUDIO) {
            tv.setText(getString(R.string.title_trackaudio));
            // Audio adds no extra row: trackCount 2 with a dialog_height of 48 px gives 10 + 2 *
            // 48 = 106.
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10 + (trackCount * ((int) getResources().getDimension(R.dimen.dialog_height)))));
        } else {
            tv.setText(getString(R.string.title_subtitles));
            // Text uses the video formula because the fragment always appends an "Off" row after
            // the subtitle rows.
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10 + ((trackCount + 1) * ((int) getResources().getDimension(R.dimen.dialog_height)))));
        }
        // The tabs are linked to the pager but hidden, since the adapter exposes a single page.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.GONE);
        // Cancel and the close image only dismiss; no selection is applied and clickListener is
        // not run.
        button.setOnClickListener(view -> dismiss());
        // Dismisses first and then runs the listener that onTrackSelected prepared, passing null
        // and 0 as the click arguments.
        this.okButton.setOnClickListener(view -> {
            dismiss();
            clickListener.onClick(null, 0);
        });
        imageView.setOnClickListener(view -> dismiss());
        return custInflater;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        // The base class handles its own dismissal first; then the listener given to
        // createInstance is told, on every dismissal path including cancel and close.
        super.onDismiss(dialog);
        this.dismissListener.onDismiss(dialog);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The window size is set once the dialog window exists. The width comes from dialog_width,
        // and the window is centred.
        final Window window = getDialog().getWindow();
        // Without a window there is nothing to size, so the default layout is kept.
        if (window == null) {
            return;
        }
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // The dimension is read in pixels and truncated to an int for the window width.
        attributes.width = (int) getResources().getDimension(R.dimen.dialog_width);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    /**
     * Has no members; onTrackSelected casts the host straight to PlayerController, so that class
     * is what has to be passed in.
     */
    public interface TrackSelectionHost {
    }

    /**
     * Adapter callback for a tapped row. The label is matched against the localized Auto and Off
     * strings, so a real track whose label equals one of them takes that branch. Auto and Off
     * close the dialog directly; any other row is applied through a TrackClickListener run by the
     * OK button.
     */
    public final void onTrackSelected(int trackIndex, int groupIndex, int type, String label) {
        ((PlayerController) this.host).autoPlayEnabled = label.equals(getResources().getString(R.string.auto));

        // Auto saves the index with the flag set and removes manual choices so the selector adapts
        // again.
        if (label.equals(getResources().getString(R.string.auto))) {
            ((PlayerController) this.host).saveTrackIndex(trackIndex, type, true);
            this.mappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
            // clearSelectionOverrides without a renderer index removes overrides on every
            // renderer, not only the one this dialog shows.
            this.trackSelector.setParameters(this.trackSelector.buildUponParameters().clearSelectionOverrides().build());
            this.trackSelector.buildUponParameters();
            // Closes without a TrackClickListener; dismissing the dialog still reaches onDismiss
            // and the caller's listener.
            getDialog().dismiss();
        } else if (label.equals(getResources().getString(R.string.off))) {
            ((PlayerController) this.host).saveTrackIndex(trackIndex, type, false);
            this.mappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
            Context context = getContext();
            if (context != null) {
                SharedPreferences prefs = AppPrefs.getPrefs(context);
                if (prefs != null) {
                    // Written with apply, so the preference is stored asynchronously while the
                    // dialog closes.
                    prefs.edit().putBoolean("subtitle_closed", true).apply();
                }
            }
            ((PlayerController) this.host).setTextTrackDisabled(true);
            ((PlayerController) this.host).isAdsEnabled = false;
            // Turning subtitles off also clears the host's ads flag; the text branch below sets it
            // back to true when a subtitle is picked.
            getDialog().dismiss();
        } else {
            ((PlayerController) this.host).saveTrackIndex(trackIndex, type, false);
            this.mappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
            // Only text and audio have side effects here; video goes straight on to the listener.
            if (type == C.TRACK_TYPE_TEXT) {
                Context context2 = getContext();
                if (context2 != null) {
                    SharedPreferences prefs2 = AppPrefs.getPrefs(context2);
                    if (prefs2 != null) {
                        prefs2.edit().putBoolean("subtitle_closed", false).apply();
                    }
                }
                ((PlayerController) this.host).isAdsEnabled = true;
                ((PlayerController) this.host).setTextTrackDisabled(false);
            } else if (type == C.TRACK_TYPE_AUDIO) {
                ((PlayerController) this.host).isTrackingProgress = true;
            }
            // Built fresh for each selection, carrying the dialog, renderer type and the chosen
            // track and group indices.
            this.clickListener = new TrackClickListener(this, type, trackIndex, groupIndex);
            // Runs the OK handler from code, which dismisses and then calls the listener just
            // built.
            this.okButton.performClick();
        }
    }

    /**
     * One page of rows for a single renderer. onCreateView builds the option list once and keeps
     * it for recreated views, then hands it to a TrackListAdapter with codecToIndex, a map from
     * row key to track group index. Keys are codec strings or "null" for video, "audio" plus group
     * for audio, and "subtitle" plus group for text.
     */
    public static final class TrackSelectionFragment extends Fragment implements
            TrackSelectionView.TrackSelectionListener {
        /**
         * Later puts overwrite earlier ones: two video groups with the same codec string, or
         * several with null codecs, end up mapped to the last group seen.
         */
        public final HashMap codecToIndex;
        public TrackListAdapter adapter;
        public TrackSelectionDialog dialog;
        public String language;
        public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
        /**
         * Video rows, built only when still null, so a view recreated on the retained fragment
         * reuses the same list.
         */
        public ArrayList qualityOptions;
        public int rendererIndex;
        public final int rendererType;
        public final int groupIndex;
        public final int trackIndex;
        public final int selectionMode;
        public List<DefaultTrackSelector.SelectionOverride> selectionOverrides;
        /**
         * Audio or text rows, built once; a recreated view rewires the adapter only when the list
         * is non-empty.
         */
        public ArrayList trackOptions;

        /**
         * The four ints come from createInstance; groupIndex, trackIndex and selectionMode are
         * compared with loop positions to mark the preselected row.
         */
        public TrackSelectionFragment(int rendererType, int groupIndex, int trackIndex,
                                      int selectionMode) {
            this.codecToIndex = new HashMap();
            this.rendererType = rendererType;
            this.groupIndex = groupIndex;
            this.trackIndex = trackIndex;
            this.selectionMode = selectionMode;
            setRetainInstance(true);
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
            View custInflater = layoutInflater
                    .inflate(R.layout.exo_track_selection_dialog, container, false);
            // A new adapter is made for every view, so its fields must be wired again below even
            // when the rows already exist.
            adapter = new TrackListAdapter(requireContext());
            if (rendererType == C.TRACK_TYPE_VIDEO) {
                if (qualityOptions == null) {
                    qualityOptions = new ArrayList();
                    int imagingTech = AppPrefs.getImagingTechnology(getContext());
                    // With an override, the row whose track position equals the override's first
                    // track and whose group position equals the groupIndex passed in is marked
                    // selected, and Auto is not.
                    if (selectionOverrides.size() != 0) {
                        int overrideTrack = selectionOverrides.get(0).tracks[0];
                        // Auto always comes first, with track index 0 and an empty codec key.
                        TrackOption trackOption = new TrackOption(0, getResources().getString(R.string.auto), "", false);
                        this.qualityOptions.add(trackOption);
                        // set once a Dolby Vision option was listed; later plain options are then skipped
                        boolean allowed = false;
                        for (int groupPos = 0; groupPos < mappedTrackInfo.getTrackGroups(rendererIndex).length; groupPos++) {
                            try {
                                TrackGroup trackGroup = mappedTrackInfo.getTrackGroups(rendererIndex).get(groupPos);
                                for (int trackPos = 0; trackPos < mappedTrackInfo.getTrackGroups(rendererIndex).get(groupPos).length; trackPos++) {
                                    Format format = trackGroup.getFormat(trackPos);
                                    // trick-play tracks are not offered
                                    if ((format.roleFlags & C.ROLE_FLAG_TRICK_PLAY) == 0) {
                                        // Every other track is built here unselected; the else
                                        // branch builds the same kinds of rows marked selected.
                                        if (overrideTrack != trackPos || groupIndex != groupPos) {
                                            // Any imaging technology value other than 2 and -1
                                            // lists only non-dvh tracks; -1 acts like 2 when
                                            // ScreenUtils reports Dolby Vision support and like
                                            // the plain filter otherwise. Value 2 lists dvh tracks
                                            // as "p dolby" rows plus non-dvh tracks seen before
                                            // the first one. Example: groups [avc1 720p, dvh1
                                            // 1080p, avc1 1080p] give Auto, 720p, 1080p dolby.
                                            if (imagingTech != 2) {
                                                if (imagingTech != -1) {
                                                    // A track without codecs is labelled by height alone
                                                    // and stored under the key "null".
                                                    if (format.codecs == null) {
                                                        trackOption = new TrackOption(trackPos,
                                                                mappedTrackInfo.getTrackGroups(rendererIndex)
                                                                        .get(groupPos).getFormat(trackPos).height + "p",
                                                                "null", false);
                                                        this.qualityOptions.add(trackOption);
                                                        this.codecToIndex.put("null", groupPos);
                                                    } else {
                                                        if (!format.codecs.startsWith("dvh")) {
                                                            trackOption = new TrackOption(trackPos, format.height + "p", format.codecs, false);
                                                            this.qualityOptions.add(trackOption);
                                                            this.codecToIndex.put(format.codecs, groupPos);
                                                        }
                                                    }
                                                } else if (ScreenUtils.isDolbyVisionSupported(getContext())) {
                                                    if (format.codecs == null || !format.codecs.startsWith("dvh")) {
                                                        if (!allowed) {
                                                            if (format.codecs == null) {
                                                                trackOption = new TrackOption(trackPos, trackGroup.getFormat(trackPos).height + "p", "null", false);
                                                                this.codecToIndex.put("null", groupPos);
                                                                this.qualityOptions.add(trackOption);
                                                            } else if (!format.codecs.startsWith("dvh")) {
                                                                trackOption = new TrackOption(trackPos, format.height + "p", format.codecs, false);
                                                                this.qualityOptions.add(trackOption);
                                                                this.codecToIndex.put(format.codecs, groupPos);
                                                            }
                                                        }
                                                    } else {
                                                        // On this override path a dolby row records no
                                                        // codecToIndex entry, unlike the path with no
                                                        // override.
                                                        trackOption = new TrackOption(trackPos, format.height + "p dolby", format.codecs, false);
                                                        this.qualityOptions.add(trackOption);
                                                        allowed = true;
                                                    }
                                                } else {
                                                    if (format.codecs == null) {
                                                        trackOption = new TrackOption(trackPos, trackGroup.getFormat(trackPos).height + "p", "null", false);
                                                        this.qualityOptions.add(trackOption);
                                                        this.codecToIndex.put("null", groupPos);
                                                    } else if (!format.codecs.startsWith("dvh")) {
                                                        trackOption = new TrackOption(trackPos, format.height + "p", format.codecs, false);
                                                        this.qualityOptions.add(trackOption);
                                                        this.codecToIndex.put(format.codecs, groupPos);
                                                    }
                                                }
                                            } else if (format.codecs == null || !format.codecs.startsWith("dvh")) {
                                                if (!allowed) {
                                                    if (format.codecs == null) {
                                                        trackOption = new TrackOption(trackPos, trackGroup.getFormat(trackPos).height + "p", "null", false);
                                                        this.qualityOptions.add(trackOption);
                                                        this.codecToIndex.put("null", groupPos);
                                                    } else if (!format.codecs.startsWith("dvh")) {
                                                        trackOption = new TrackOption(trackPos, format.height + "p", format.codecs, false);
                                                        this.qualityOptions.add(trackOption);
                                                        this.codecToIndex.put(format.codecs, groupPos);
                                                    }
                                                }
                                            } else {
                                                trackOption = new TrackOption(trackPos, format.height + "p dolby", format.codecs, false);
                                                this.qualityOptions.add(trackOption);
                                                allowed = true;
                                            }
                                        } else {
                                            // Only the overridden track reaches here, built with
                                            // the same filters as above but marked selected.
                                            if (imagingTech != 2) {
                                                if (imagingTech != -1) {
                                                    if (format.codecs == null) {
                                                        trackOption = new TrackOption(trackPos,
                                                                mappedTrackInfo.getTrackGroups(rendererIndex)
                                                                        .get(groupPos).getFormat(trackPos).height + "p",
                                                                "null", true);
                                                        this.qualityOptions.add(trackOption);
                                                        this.codecToIndex.put("null", groupPos);
                                                    } else {
                                                        if (!format.codecs.startsWith("dvh")) {
                                                            trackOption = new TrackOption(trackPos, format.height + "p", format.codecs, true);
                                                            this.qualityOptions.add(trackOption);
                                                            this.codecToIndex.put(format.codecs, groupPos);
                                                        }
                                                    }
                                                } else if (ScreenUtils.isDolbyVisionSupported(getContext())) {
                                                    if (format.codecs == null || !format.codecs.startsWith("dvh")) {
                                                        if (!allowed) {
                                                            if (format.codecs == null) {
                                                                trackOption = new TrackOption(trackPos, mappedTrackInfo.getTrackGroups(rendererIndex).get(groupPos).getFormat(trackPos).height + "p", "null", true);
                                                                this.qualityOptions.add(trackOption);
                                                                this.codecToIndex.put("null", groupPos);
                                                            } else if (!format.codecs.startsWith("dvh")) {
                                                                trackOption = new TrackOption(trackPos, format.height + "p", format.codecs, true);
                                                                this.qualityOptions.add(trackOption);
                                                                this.codecToIndex.put(format.codecs, groupPos);
                                                            }
                                                        }
                                                    } else {
                                                        trackOption = new TrackOption(trackPos, format.height + "p dolby", format.codecs, true);
                                                        this.qualityOptions.add(trackOption);
                                                        allowed = true;
                                                    }
                                                } else {
                                                    if (format.codecs == null) {
                                                        trackOption = new TrackOption(trackPos, mappedTrackInfo.getTrackGroups(rendererIndex).get(groupPos).getFormat(trackPos).height + "p", "null", true);
                                                        this.qualityOptions.add(trackOption);
                                                        this.codecToIndex.put("null", groupPos);
                                                    } else if (!format.codecs.startsWith("dvh")) {
                                                        trackOption = new TrackOption(trackPos, format.height + "p", format.codecs, true);
                                                        this.qualityOptions.add(trackOption);
                                                        this.codecToIndex.put(format.codecs, groupPos);
                                                    }
                                                }
                                            } else if (format.codecs == null || !format.codecs.startsWith("dvh")) {
                                                if (!allowed) {
                                                    if (format.codecs == null) {
                                                        trackOption = new TrackOption(trackPos, mappedTrackInfo.getTrackGroups(rendererIndex).get(groupPos).getFormat(trackPos).height + "p", "null", true);
                                                        this.qualityOptions.add(trackOption);
                                                        this.codecToIndex.put("null", groupPos);
                                                    } else if (!format.codecs.startsWith("dvh")) {
                                                        trackOption = new TrackOption(trackPos, format.height + "p", format.codecs, true);
                                                        this.qualityOptions.add(trackOption);
                                                        this.codecToIndex.put(format.codecs, groupPos);
                                                    }
                                                }
                                            } else {
                                                trackOption = new TrackOption(trackPos, format.height + "p dolby", format.codecs, true);
                                                this.qualityOptions.add(trackOption);
                                                allowed = true;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    } else {
                        // With no override, Auto is the selected row and every track row below is
                        // unselected.
                        TrackOption trackOption = new TrackOption(0, getResources().getString(R.string.auto), "", true);
                        this.qualityOptions.add(trackOption);
                        boolean allowed = false;
                        for (int groupPos = 0; groupPos < mappedTrackInfo.getTrackGroups(rendererIndex).length; groupPos++) {
                            try {
                                TrackGroup trackGroup = mappedTrackInfo.getTrackGroups(rendererIndex).get(groupPos);
                                for (int trackPos = 0; trackPos < mappedTrackInfo.getTrackGroups(rendererIndex).get(groupPos).length; trackPos++) {
                                    Format format = trackGroup.getFormat(trackPos);
                                    if ((format.roleFlags & C.ROLE_FLAG_TRICK_PLAY) == 0) {
                                        if (imagingTech != 2) {
                                            if (imagingTech != -1) {
                                                if (format.codecs == null) {
                                                    trackOption = new TrackOption(trackPos,
                                                            mappedTrackInfo.getTrackGroups(rendererIndex)
                                                                    .get(groupPos).getFormat(trackPos).height + "p",
                                                            "null", false);
                                                    this.qualityOptions.add(trackOption);
                                                    this.codecToIndex.put("null", groupPos);
                                                } else if (!format.codecs.startsWith("dvh")) {
                                                    trackOption = new TrackOption(trackPos, format.height + "p", format.codecs, false);
                                                    this.qualityOptions.add(trackOption);
                                                    this.codecToIndex.put(format.codecs, groupPos);
                                                }
                                            } else if (ScreenUtils.isDolbyVisionSupported(getContext())) {
                                                if (format.codecs == null || !format.codecs.startsWith("dvh")) {
                                                    if (!allowed) {
                                                        if (format.codecs == null) {
                                                            trackOption = new TrackOption(trackPos, mappedTrackInfo.getTrackGroups(rendererIndex).get(groupPos).getFormat(trackPos).height + "p", "null", false);
                                                            this.qualityOptions.add(trackOption);
                                                            this.codecToIndex.put("null", groupPos);
                                                        } else if (!format.codecs.startsWith("dvh")) {
                                                            trackOption = new TrackOption(trackPos, format.height + "p", format.codecs, false);
                                                            this.qualityOptions.add(trackOption);
                                                            this.codecToIndex.put(format.codecs, groupPos);
                                                        }
                                                    }
                                                } else {
                                                    trackOption = new TrackOption(trackPos, format.height + "p dolby", format.codecs, false);
                                                    this.qualityOptions.add(trackOption);
                                                    // Dolby rows on this path also map their codec to
                                                    // the group.
                                                    this.codecToIndex.put(format.codecs, groupPos);
                                                    allowed = true;
                                                }
                                            } else {
                                                if (format.codecs == null) {
                                                    trackOption = new TrackOption(trackPos, mappedTrackInfo.getTrackGroups(rendererIndex).get(groupPos).getFormat(trackPos).height + "p", "null", false);
                                                    this.qualityOptions.add(trackOption);
                                                    this.codecToIndex.put("null", groupPos);
                                                } else if (!format.codecs.startsWith("dvh")) {
                                                    trackOption = new TrackOption(trackPos, format.height + "p", format.codecs, false);
                                                    this.qualityOptions.add(trackOption);
                                                    this.codecToIndex.put(format.codecs, groupPos);
                                                }
                                            }
                                        } else if (format.codecs == null || !format.codecs.startsWith("dvh")) {
                                            if (!allowed) {
                                                if (format.codecs == null) {
                                                    trackOption = new TrackOption(trackPos, mappedTrackInfo.getTrackGroups(rendererIndex).get(groupPos).getFormat(trackPos).height + "p", "null", false);
                                                    this.qualityOptions.add(trackOption);
                                                    this.codecToIndex.put("null", groupPos);
                                                } else if (!format.codecs.startsWith("dvh")) {
                                                    trackOption = new TrackOption(trackPos, format.height + "p", format.codecs, false);
                                                    this.qualityOptions.add(trackOption);
                                                    this.codecToIndex.put(format.codecs, groupPos);
                                                }
                                            }
                                        } else {
                                            trackOption = new TrackOption(trackPos, format.height + "p dolby", format.codecs, false);
                                            this.qualityOptions.add(trackOption);
                                            this.codecToIndex.put(format.codecs, groupPos);
                                            allowed = true;
                                        }
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                // The adapter shares the same list and map objects, so later changes to them show
                // after notifyDataSetChanged.
                adapter.context = requireContext();
                adapter.options = this.qualityOptions;
                adapter.indexMap = this.codecToIndex;
                adapter.rendererType = this.rendererType;
                adapter.notifyDataSetChanged();
            }
            // Audio rows come from the first audio renderer in the mapping, with index 0 used when
            // none exists.
            if (rendererType == C.TRACK_TYPE_AUDIO) {
                if (trackOptions == null) {
                    trackOptions = new ArrayList();
                    int index = 0;
                    while (true) {
                        if (index < mappedTrackInfo.getRendererCount()) {
                            if (mappedTrackInfo.getRendererType(index) == rendererType) {
                                break;
                            }
                            index++;
                        } else {
                            index = 0;
                            break;
                        }
                    }
                    // Rows are built only for more than one audio group; with one group or none
                    // the list stays empty and the adapter is never given options.
                    if (mappedTrackInfo.getTrackGroups(index).length > 1) {
                        if (selectionOverrides.size() != 0) {
                            // Here a row is selected only when both the override's group index and
                            // the trackIndex passed in equal its position. Example: override group
                            // 1 and trackIndex 1 select "audio1"; trackIndex 0 selects nothing.
                            int groupIndex = selectionOverrides.get(0).groupIndex;
                            TrackGroupArray groupArray = mappedTrackInfo.getTrackGroups(index);
                            for (int trackGroup = 0; trackGroup < groupArray.length; trackGroup++) {
                                try {
                                    TrackGroup group = groupArray.get(trackGroup);
                                    if (groupIndex == trackGroup && this.trackIndex == trackGroup) {
                                        // One row per group, labelled with the language of its
                                        // first format, shown in the language that
                                        // AppPrefs.getLanguageSelected names.
                                        trackOptions.add(new TrackOption(0, new Locale(group.getFormat(0).language).getDisplayName(new Locale(
                                                AppPrefs.getLanguageSelected(getContext()))), "audio" + trackGroup, true));
                                        this.codecToIndex.put("audio" + trackGroup, trackGroup);
                                    } else {
                                        trackOptions.add(new TrackOption(0, new Locale(group.getFormat(0).language).getDisplayName(new Locale(
                                                AppPrefs.getLanguageSelected(getContext()))), "audio" + trackGroup, false));
                                        this.codecToIndex.put("audio" + trackGroup, trackGroup);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        } else {
                            // Without an override there is one row per track instead of per group,
                            // and several rows can be selected at once.
                            TrackGroupArray groupArray = mappedTrackInfo.getTrackGroups(index);
                            for (int trackGroup = 0; trackGroup < groupArray.length; trackGroup++) {
                                try {
                                    TrackGroup group = groupArray.get(trackGroup);
                                    for (int trackPos = 0; trackPos < group.length; trackPos++) {
                                        Format format = group.getFormat(trackPos);
                                        // When the stored audio language is the empty string, only
                                        // the fragment's language decides; otherwise a track
                                        // matching either the stored language or the fragment's
                                        // language is selected. Example: stored "fr" and language
                                        // "en" mark both French and English rows.
                                        if ("".equals(AppPrefs.getAudioLanguage(getContext()))) {
                                            // A track with a null language throws here, and the
                                            // catch then skips the rest of that group.
                                            if (format.language.equals(this.language)) {
                                                trackOptions.add(new TrackOption(0, new Locale(format.language).getDisplayName(new Locale(
                                                        AppPrefs.getLanguageSelected(getContext()))), "audio" + trackGroup, true));
                                            } else {
                                                trackOptions.add(new TrackOption(0, new Locale(format.language).getDisplayName(new Locale(
                                                        AppPrefs.getLanguageSelected(getContext()))), "audio" + trackGroup, false));
                                            }
                                        } else if (AppPrefs.getAudioLanguage(getContext()).equals(format.language)) {
                                            trackOptions.add(new TrackOption(0, new Locale(format.language).getDisplayName(new Locale(
                                                    AppPrefs.getLanguageSelected(getContext()))), "audio" + trackGroup, true));
                                        } else if (format.language.equals(this.language)) {
                                            trackOptions.add(new TrackOption(0, new Locale(format.language).getDisplayName(new Locale(
                                                    AppPrefs.getLanguageSelected(getContext()))), "audio" + trackGroup, true));
                                        } else {
                                            trackOptions.add(new TrackOption(0, new Locale(format.language).getDisplayName(new Locale(
                                                    AppPrefs.getLanguageSelected(getContext()))), "audio" + trackGroup, false));
                                        }
                                        // All tracks of one group share the key "audio" plus that
                                        // group.
                                        this.codecToIndex.put("audio" + trackGroup, trackGroup);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        adapter.context = requireContext();
                        adapter.options = this.trackOptions;
                        adapter.indexMap = this.codecToIndex;
                        adapter.rendererType = this.rendererType;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!trackOptions.isEmpty()) {
                    adapter.context = requireContext();
                    adapter.options = trackOptions;
                    adapter.indexMap = codecToIndex;
                    adapter.rendererType = rendererType;
                    adapter.notifyDataSetChanged();
                }
            }

            // Text rows come from the first text renderer, with index 0 used when none exists, and
            // are built only once.
            if (rendererType == C.TRACK_TYPE_TEXT && trackOptions == null) {
                trackOptions = new ArrayList();
                int textRendererIndex = 0;
                for (int rendererPos = 0; rendererPos < mappedTrackInfo.getRendererCount(); rendererPos++) {
                    if (mappedTrackInfo.getRendererType(rendererPos) == rendererType) {
                        textRendererIndex = rendererPos;
                        break;
                    }
                }
                // Without text groups no rows are built and the adapter stays empty.
                if (mappedTrackInfo.getTrackGroups(textRendererIndex).length > 0) {
                    // With subtitles closed, every track is listed unselected and the trailing
                    // "Off" row is the selected one.
                    if (AppPrefs.isSubtitleClosed(getContext())) {
                        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(textRendererIndex);
                        for (int groupPos = 0; groupPos < trackGroups.length; groupPos++) {
                            try {
                                TrackGroup trackGroup = trackGroups.get(groupPos);
                                for (int trackPos = 0; trackPos < trackGroup.length; trackPos++) {
                                    this.trackOptions.add(new TrackOption(0, new Locale(trackGroup.getFormat(trackPos).language).getDisplayName(new Locale(
                                            AppPrefs.getLanguageSelected(getContext()))), "subtitle" + groupPos, false));
                                    // Tracks of one group share the key "subtitle" plus the group
                                    // position.
                                    this.codecToIndex.put("subtitle" + groupPos, groupPos);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        // "Off" always goes last, under the key "off_sub", so it matches the extra
                        // row in the dialog's height.
                        trackOptions.add(new TrackOption(0, getResources().getString(R.string.off),
                                "off_sub", true));
                        adapter.context = requireContext();
                        adapter.options = this.trackOptions;
                        adapter.indexMap = this.codecToIndex;
                        adapter.rendererType = this.rendererType;
                        adapter.notifyDataSetChanged();
                    } else {
                        // Here the override's group index is compared with the track position and
                        // selectionMode with the group position. Example: override group index 0
                        // and selectionMode 2 select the first track of group 2.
                        if (selectionOverrides.size() != 0) {
                            int groupIndex = selectionOverrides.get(0).groupIndex;
                            TrackGroupArray groupArray = mappedTrackInfo.getTrackGroups(textRendererIndex);
                            for (int groupPos = 0; groupPos < groupArray.length; groupPos++) {
                                try {
                                    TrackGroup group = groupArray.get(groupPos);
                                    for (int trackPos = 0; trackPos < group.length; trackPos++) {
                                        if (groupIndex == trackPos && this.selectionMode == groupPos) {
                                            if (groupPos == 0) {
                                                trackOptions.add(new TrackOption(0, new Locale(group.getFormat(trackPos).language).getDisplayName(new Locale(
                                                        AppPrefs.getLanguageSelected(getContext()))), "subtitle" + groupPos, true));
                                                this.codecToIndex.put("subtitle" + groupPos, groupPos);
                                            } else {
                                                trackOptions.add(new TrackOption(0, new Locale(group.getFormat(trackPos).language).getDisplayName(new Locale(
                                                        AppPrefs.getLanguageSelected(getContext()))), "subtitle" + groupPos, true));
                                                this.codecToIndex.put("subtitle" + groupPos, groupPos);
                                            }
                                        } else {
                                            if (groupPos == 0) {
                                                trackOptions.add(new TrackOption(0, new Locale(group.getFormat(trackPos).language).getDisplayName(new Locale(
                                                        AppPrefs.getLanguageSelected(getContext()))), "subtitle" + groupPos, false));
                                                this.codecToIndex.put("subtitle" + groupPos, groupPos);
                                            } else {
                                                trackOptions.add(new TrackOption(0, new Locale(group.getFormat(trackPos).language).getDisplayName(new Locale(
                                                        AppPrefs.getLanguageSelected(getContext()))), "subtitle" + groupPos, false));
                                                this.codecToIndex.put("subtitle" + groupPos, groupPos);
                                            }
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        } else {
                            // Without an override, selection follows the same language rule as
                            // audio, using the stored subtitle language instead.
                            TrackGroupArray groupArray = mappedTrackInfo.getTrackGroups(textRendererIndex);
                            for (int groupPos = 0; groupPos < groupArray.length; groupPos++) {
                                try {
                                    TrackGroup group = groupArray.get(groupPos);
                                    for (int trackPos = 0; trackPos < group.length; trackPos++) {
                                        Format format = group.getFormat(trackPos);
                                        if ("".equals(AppPrefs.getSubtitleLanguage(getContext()))) {
                                            if (format.language.equals(this.language)) {
                                                trackOptions.add(new TrackOption(0, new Locale(format.language).getDisplayName(new Locale(
                                                        AppPrefs.getLanguageSelected(getContext()))), "subtitle" + groupPos, true));
                                            } else {
                                                trackOptions.add(new TrackOption(0, new Locale(format.language).getDisplayName(new Locale(
                                                        AppPrefs.getLanguageSelected(getContext()))), "subtitle" + groupPos, false));
                                            }
                                        } else if (AppPrefs.getSubtitleLanguage(getContext()).equals(format.language)) {
                                            trackOptions.add(new TrackOption(0, new Locale(format.language).getDisplayName(new Locale(
                                                    AppPrefs.getLanguageSelected(getContext()))), "subtitle" + groupPos, true));
                                        } else if (format.language.equals(this.language)) {
                                            trackOptions.add(new TrackOption(0, new Locale(format.language).getDisplayName(new Locale(
                                                    AppPrefs.getLanguageSelected(getContext()))), "subtitle" + groupPos, true));
                                        } else {
                                            trackOptions.add(new TrackOption(0, new Locale(format.language).getDisplayName(new Locale(
                                                    AppPrefs.getLanguageSelected(getContext()))), "subtitle" + groupPos, false));
                                        }
                                        this.codecToIndex.put("subtitle" + groupPos, groupPos);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // While subtitles are on, "Off" is still appended, unselected.
                        trackOptions.add(new TrackOption(0, getResources().getString(R.string.off),
                                "off_sub", false));
                        adapter.context = requireContext();
                        adapter.options = this.trackOptions;
                        adapter.indexMap = this.codecToIndex;
                        adapter.rendererType = this.rendererType;
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (rendererType == C.TRACK_TYPE_TEXT && !trackOptions.isEmpty()) {
                adapter.context = requireContext();
                adapter.options = trackOptions;
                adapter.indexMap = codecToIndex;
                adapter.rendererType = rendererType;
                adapter.notifyDataSetChanged();
            }

            // The owning dialog becomes the row callback, so a tap reaches onTrackSelected;
            // createInstance sets dialog before any view exists.
            adapter.setCallback(this.dialog);
            ((ListView) custInflater.findViewById(R.id.exo_track_selection_view)).setAdapter(this.adapter);
            return custInflater;
        }

        /**
         * Stores the new overrides only; the rows are already built and are not rebuilt from them.
         */
        @Override
        public final void onTrackSelectionChanged(boolean isDisabled, @NonNull List<DefaultTrackSelector.SelectionOverride> selectionOverrides) {
            this.selectionOverrides = selectionOverrides;
        }
    }

    /**
     * Serves the dialog's fragments to the pager; with a count of one, only fragments.valueAt(0)
     * is ever shown.
     */
    public final class TrackPagerAdapter extends FragmentPagerAdapter {

        public TrackPagerAdapter(FragmentManager fragmentManager) {
            // Only the visible page reaches RESUMED.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        @NonNull
        public final Fragment getItem(int i) {
            return fragments.valueAt(i);
        }

        /**
         * Returns the base width, one full page.
         */
        @Override
        public final float getPageWidth(int position) {
            return super.getPageWidth(position);
        }

        /**
         * Fixed at one page whatever the number of fragments.
         */
        @Override
        public final int getCount() {
            return 1;
        }

        /**
         * Titles come from rendererTypes at the same position; any type other than audio, video or
         * text throws IllegalArgumentException.
         */
        @Override
        public final CharSequence getPageTitle(int i) {
            getResources();
            int rendererType = rendererTypes.get(i);
            if (rendererType == C.TRACK_TYPE_AUDIO) {
                return "AUDIO";
            }
            if (rendererType == C.TRACK_TYPE_VIDEO) {
                return "VIDEO";
            }
            if (rendererType == C.TRACK_TYPE_TEXT) {
                return "TXT";
            }
            throw new IllegalArgumentException();
        }
    }
}
