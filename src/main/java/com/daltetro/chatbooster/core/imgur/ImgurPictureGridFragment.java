/*
 * Shows a remote category as an endlessly scrolling grid. onActivityCreated takes the category
 * from the fragment arguments, reloads any pages the host activity has cached, and asks for the
 * next page when the list is empty or scrolled to its end. LoadPageTask fetches one gallery page
 * off the UI thread. Its result goes into the activity's page counter and picture cache, the
 * persistent remote cache and this grid, in that order. The loading and lastPageReached flags stop
 * duplicate or useless requests.
 */
package com.daltetro.chatbooster.core.imgur;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.daltetro.chatbooster.core.BaseGridActivity;
import com.daltetro.chatbooster.core.PictureAdapter;
import com.daltetro.chatbooster.core.PictureGridFragment;
import com.daltetro.chatbooster.core.R;
import com.daltetro.chatbooster.core.fetcher.AssetPictureFetcher;
import com.daltetro.chatbooster.core.fetcher.RemotePicture;
import com.daltetro.chatbooster.core.imgur.deserialize.GsonResponseHandler;
import com.daltetro.chatbooster.core.imgur.deserialize.ImgurCategory;
import com.daltetro.chatbooster.core.imgur.deserialize.ImgurImage;
import com.daltetro.chatbooster.core.listener.OnPictureSelectedListener;
import com.daltetro.chatbooster.core.model.Category;
import com.daltetro.chatbooster.core.model.Picture;
import com.squareup.picasso.Picasso;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a remote category. Gallery pages are requested from Imgur in the background and kept in
 * the host activity's cache, so swiping back to this tab needs no request.
 */
public class ImgurPictureGridFragment extends PictureGridFragment {

    private static final String TAG = ImgurPictureGridFragment.class.getSimpleName();
    /**
     * Sent in the Authorization header as "Client-ID " followed by this value.
     */
    private static final String IMGUR_CLIENT_ID = "YOUR_IMGUR_CLIENT_ID";
    /**
     * Filled with the category's directory name and the page number: a directory "funny" and page
     * 3 give ".../gallery/r/funny/time/3".
     */
    private static final String IMGUR_GALLERY_URL = "http://api.imgur.com/3/gallery/r/%s/time/%d";

    /**
     * The adapter's backing list. It is changed only on the UI thread, in onActivityCreated and
     * onPostExecute.
     */
    private final List<Picture> pictures = new ArrayList<Picture>();
    private PictureAdapter adapter;
    private Category category;
    /**
     * True while a LoadPageTask is running. onScroll fires repeatedly at the end of the grid, and
     * this flag turns those calls into a single request.
     */
    private boolean loading = false;
    /**
     * Set once a page comes back empty; after that no further pages are requested.
     */
    private boolean lastPageReached = false;

    public static ImgurPictureGridFragment newInstance(int categoryIndex, OnPictureSelectedListener onPictureSelectedListener) {
        ImgurPictureGridFragment gridFragment = new ImgurPictureGridFragment();
        // Reuses the base fragment's argument bundle, so the "index" key read in onActivityCreated
        // is the one that bundle stores.
        gridFragment.setArguments(PictureGridFragment.newInstance(categoryIndex, onPictureSelectedListener).getArguments());
        return gridFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int categoryIndex = getArguments().getInt("index");
        // The index must point into the same category list that was used to create the fragment. A
        // different order shows another category.
        category = new AssetPictureFetcher(getActivity()).getAllCategories().get(categoryIndex);

        // The host must be a BaseGridActivity; any other activity makes this cast throw.
        BaseGridActivity activity = (BaseGridActivity) getActivity();
        // The activity outlives this fragment, so pages loaded earlier are restored without a
        // request. Otherwise the activity's cache for the category is created empty.
        if (activity.hasImgurCachedImages(category)) {
            pictures.addAll(activity.getImgurCacheList(category));
        } else {
            activity.initImgurCacheList(category);
        }

        adapter = new RemotePictureAdapter(activity, pictures);
        GridView gridView = (GridView) getView().findViewById(R.id.grid);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At the end of the grid, the next page is requested
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });

        if (pictures.isEmpty()) {
            loadNextPage();
        }
    }

    private void loadNextPage() {
        if (loading || lastPageReached) {
            return;
        }
        loading = true;
        BaseGridActivity activity = (BaseGridActivity) getActivity();
        // The page number comes from the activity's counter: if the last stored page is 2, page 3
        // is requested.
        new LoadPageTask(activity, activity.getImgurCurrentPageCacheList(category) + 1).execute();
    }

    /**
     * Requests one gallery page and maps its images to pictures. A failed request gives null.
     */
    private class LoadPageTask extends AsyncTask<Void, Void, List<RemotePicture>> {
        private final BaseGridActivity activity;
        private final int page;
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask makes that write visible
         * on the UI thread.
         */
        private boolean galleryEnded;

        LoadPageTask(BaseGridActivity activity, int page) {
            this.activity = activity;
            this.page = page;
        }

        @Override
        protected List<RemotePicture> doInBackground(Void... params) {
            // Each task uses its own client, and the finally block shuts the client's connections
            // down on every path.
            DefaultHttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(String.format(IMGUR_GALLERY_URL, category.getDirectoryName(), page));
                httpGet.addHeader("Authorization", "Client-ID " + IMGUR_CLIENT_ID);
                ImgurCategory imgurCategory = httpClient.execute(httpGet, new GsonResponseHandler<ImgurCategory>(ImgurCategory.class));
                if (imgurCategory == null || imgurCategory.getGallery() == null) {
                    return null;
                }
                // Decided from the raw gallery before filtering. A page whose images are all NSFW
                // gives an empty result but does not end the gallery.
                galleryEnded = imgurCategory.getGallery().isEmpty();

                List<RemotePicture> result = new ArrayList<RemotePicture>();
                for (ImgurImage imgurImage : imgurCategory.getGallery()) {
                    // NSFW images are dropped here, so they never reach any cache.
                    if (!imgurImage.isNsfw()) {
                        result.add(new RemotePicture(category, imgurImage));
                    }
                }
                return result;
            } catch (Exception e) {
                Log.e(TAG, "Error retrieving the page " + page + " of " + category.getDirectoryName(), e);
                return null;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        }

        @Override
        protected void onPostExecute(List<RemotePicture> remotePictures) {
            // On an error the page stays unread, so the next scroll to the end requests it again
            loading = false;
            if (remotePictures == null) {
                return;
            }
            lastPageReached = galleryEnded;
            // The page number is stored before the pictures are added. If it were not advanced,
            // the next request would fetch the same page again.
            activity.setImgurCurrentPageCacheList(category, page);
            activity.addToImgurCacheList(category, remotePictures);
            // The whole cached list for the category, not just this page, is handed to
            // cacheRemotePics.
            new AssetPictureFetcher(activity).cacheRemotePics(category, activity.getImgurCacheList(category));

            pictures.addAll(remotePictures);
            // The grid refreshes only after the local list has the new page.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the thumbnails with Picasso, which downloads them in the background.
     */
    private static class RemotePictureAdapter extends PictureAdapter {
        private final Context context;

        RemotePictureAdapter(Context context, List<Picture> pictures) {
            super(context, pictures);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every view is built from the thumbnail layout, whether it is new or recycled.
            View pictureView = convertView != null ? convertView : View.inflate(context, R.layout.thumbnail, null);
            // Remote pictures use neither overlay, so both are hidden on every bind.
            pictureView.findViewById(R.id.grayOutEffect).setVisibility(View.GONE);
            pictureView.findViewById(R.id.goProTrollFace).setVisibility(View.GONE);

            ImageView thumb = (ImageView) pictureView.findViewById(R.id.thumbnail);
            // Picasso cancels an earlier load into the same recycled ImageView, so a fast scroll
            // does not show stale thumbnails.
            Picasso.with(context).load(((Picture) getItem(position)).getImagePath()).into(thumb);
            return pictureView;
        }
    }
}
