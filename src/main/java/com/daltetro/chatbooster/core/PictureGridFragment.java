/*
 * Shows the pictures of one category as a grid, choosing the category by its index in the
 * fetcher's category list, and hands each tap to an OnPictureSelectedListener together with the
 * host activity and that index. The index and the listener live in fields and are also copied into
 * the arguments bundle, so a fragment recreated by the system gets them back in onCreate.
 * BaseApplication decides per category whether a top bar with a message and a button is inflated.
 * updateTopBarMessage fills that bar once the activity is created and again on each resume, when
 * the adapter's pack state is also refreshed.
 */
package com.daltetro.chatbooster.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.daltetro.chatbooster.core.fetcher.AssetPictureFetcher;
import com.daltetro.chatbooster.core.fetcher.PictureFetcher;
import com.daltetro.chatbooster.core.listener.OnPictureSelectedListener;
import com.daltetro.chatbooster.core.model.Category;
import com.daltetro.chatbooster.core.model.Picture;

import java.util.List;

public class PictureGridFragment extends Fragment {

    private static final String TAG = PictureGridFragment.class.getSimpleName();
    private ListAdapter gridAdapter;
    private GridView gridView;

    /**
     * Index into AssetPictureFetcher.getAllCategories(); it must be in range there, or
     * createPictureAdapter fails.
     */
    private int categoryIndex = 0;
    private OnPictureSelectedListener onPictureSelectedListener;

    /**
     * Use this factory rather than the constructor. The listener is stored with putSerializable,
     * so its type has to be Serializable, and its serialized state is what survives recreation.
     */
    public static PictureGridFragment newInstance(int categoryIndex, OnPictureSelectedListener onPictureSelectedListener) {

        PictureGridFragment gridFragment = new PictureGridFragment();
        gridFragment.setCategoryIndex(categoryIndex);
        gridFragment.setOnPictureSelectedListener(onPictureSelectedListener);

        Bundle bundle = new Bundle();
        bundle.putInt("index", categoryIndex);
        bundle.putSerializable("onPictureSelectedListener", onPictureSelectedListener);

        gridFragment.setArguments(bundle);

        return gridFragment;
    }

    public void setCategoryIndex(int categoryIndex) {
        this.categoryIndex = categoryIndex;

    }

    public void setOnPictureSelectedListener(OnPictureSelectedListener onPictureSelectedListener) {
        this.onPictureSelectedListener = onPictureSelectedListener;
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);

        Bundle bundle = getArguments();
        // Arguments take precedence over the setter values when present; a missing "index" key
        // reads as 0.
        this.categoryIndex = bundle != null ? bundle.getInt("index") : this.categoryIndex;
        this.onPictureSelectedListener = (OnPictureSelectedListener)(bundle != null ? bundle.getSerializable("onPictureSelectedListener") : onPictureSelectedListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // gridView is set only in onActivityCreated, so a resume before that skips the refresh;
        // the cast relies on createPictureAdapter having built a PictureAdapter.
        if (gridView != null) {
            ((PictureAdapter)gridView.getAdapter()).refreshPicturePacksPurchased();
            ((PictureAdapter)gridView.getAdapter()).notifyDataSetChanged();
        }

        // The view or the activity can be null here, and the resulting NullPointerException is
        // logged instead of crashing.
        try {
            updateTopBarMessage();
        }
        catch (NullPointerException npe) {
            Log.e(TAG, "Cannot update the topbar message");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        final String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
        final String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
        outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Any failure, such as no activity or an application of another type, falls through to
            // the plain layout without the top bar.
            BaseApplication app = (BaseApplication)getActivity().getApplicationContext();
            if (app.showInAppTopBar(categoryIndex)) {
                return inflater.inflate(R.layout.grid_fragment_with_topbar, container, false);
            }
        }
        catch (Exception e) {
            Log.w(TAG, "Could not check the current category when creating the view", e);
        }

        return inflater.inflate(R.layout.grid_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Set the grid adapter for this view
        gridAdapter = createPictureAdapter();
        // getView() returns whichever layout onCreateView inflated, so both layouts must contain
        // R.id.grid.
        gridView = (GridView) getView().findViewById(R.id.grid);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent,
                                    View v, int position, long id) {
                final Picture pic = (Picture) parent.getAdapter().getItem(position);
                Log.i(TAG, "Clicked on the picture " + pic.getImagePath() + " (cagegory " + categoryIndex + ")");
                // Selection handling is left to the listener, which receives the activity rather
                // than this fragment.
                onPictureSelectedListener.onPictureSelected(getActivity(), pic, categoryIndex);
            }
        });

        try {
            updateTopBarMessage();
        }
        catch (NullPointerException npe) {
            Log.e(TAG, "Cannot update the topbar message");
        }
    }

    private void updateTopBarMessage() {

        // TopBar message
        TextView checkExtraFeaturesTxt = (TextView) getView().findViewById(R.id.grid_inapp_topbar_textview);
        // This text view exists only in the top-bar layout, so with the plain grid layout both
        // this block and the button block are skipped.
        if (checkExtraFeaturesTxt != null) {
            BaseApplication app = (BaseApplication)getActivity().getApplicationContext();
            String msg = app.getTopBarMessage(categoryIndex);
            // A null or empty message string falls back to the string resource id for the same
            // category.
            if (msg == null || msg.equals("")) {
                checkExtraFeaturesTxt.setText(app.getTopBarMessageResId(categoryIndex));
            }
            else {
                checkExtraFeaturesTxt.setText(app.getTopBarMessage(categoryIndex));
            }
        }

       // TopBar button message
          Button checkExtraFeaturesBtn = (Button) getView().findViewById(R.id.grid_inapp_topbar_button);
          if (checkExtraFeaturesBtn != null) {
              BaseApplication app = (BaseApplication)getActivity().getApplicationContext();
              checkExtraFeaturesBtn.setText(app.getTopBarButtonMessageResId(categoryIndex));
              // The visibility value comes from the application per category, so the button can be
              // hidden while the message stays.
              checkExtraFeaturesBtn.setVisibility(app.getTopBarVisibilityButton(categoryIndex));
              checkExtraFeaturesBtn.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // The activity is looked up again at click time, and any exception is only
                      // logged, since getActivity() returns null once the fragment is detached.
                      try {
                          BaseApplication app = (BaseApplication)getActivity().getApplicationContext();
                          app.onClickTopBarButton(getActivity(), categoryIndex);
                      }
                      catch (Exception e) {
                          Log.e(TAG, "Most likely an inconsitency after a change in the UI");
                      }
                  }
              });
          }
    }

    private BaseAdapter createPictureAdapter() {
        //Get the images in that category
        AssetPictureFetcher assetPicsFetcher = new AssetPictureFetcher(getActivity());

        // The category to show is given in the argument
        Category category = assetPicsFetcher.getAllCategories().get(categoryIndex);
        // FETCH_METHOD_GRID is the fetch mode for grid listings, unlike the meme fetch keyed by
        // base name in PictureCollectionActivity.
        List<Picture> picturesForCategory = assetPicsFetcher.getPicsByCategory(category, PictureFetcher.FETCH_METHOD_GRID);
        return new PictureAdapter(getActivity(), picturesForCategory);
    }
}
