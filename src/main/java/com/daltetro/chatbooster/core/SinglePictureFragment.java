/*
 * Displays one Picture in a full-size image view. The picture is kept in a field and also stored
 * in the arguments as a Serializable, so onCreate can restore it after the system recreates the
 * fragment. Once the activity exists, onActivityCreated draws it in one of three ways: a GIF
 * drawable, a two-step Picasso load for a RemotePicture, or a high-resolution bitmap read from the
 * picture itself. getCurrentPicture lets the host find out which picture this page shows.
 */
package com.daltetro.chatbooster.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltetro.chatbooster.core.fetcher.RemotePicture;
import com.daltetro.chatbooster.core.model.Picture;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.io.Serializable;

import pl.droidsonroids.gif.GifImageView;

public class SinglePictureFragment extends Fragment {

    private static final String TAG = SinglePictureFragment.class.getSimpleName();
    private Picture picture;

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public static SinglePictureFragment newInstance(Picture picture) {

        SinglePictureFragment singlePictureFragment = new SinglePictureFragment();
        singlePictureFragment.setPicture(picture);

        Bundle bundle = new Bundle();
        // The picture is cast to Serializable when stored, so an implementation that is not
        // Serializable throws ClassCastException here.
        bundle.putSerializable("picture", (Serializable)picture);

        singlePictureFragment.setArguments(bundle);

        return singlePictureFragment;
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);

        Bundle bundle = getArguments();
        // When arguments are present the bundled copy replaces the field; without them the
        // setter's value is kept.
        this.picture = (Picture)(bundle != null ? bundle.getSerializable("picture") : picture);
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

        return inflater.inflate(R.layout.single_picture_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            Log.i(TAG, "Setting the bitmap for the picture: " + picture.getPicIdentifier());

            // GIFs are checked first, so a remote picture that is a GIF also goes through
            // getGifDrawable.
            if(picture.isGif()) {
                GifImageView gifImageView = (GifImageView) getView().findViewById(R.id.image_single);
                gifImageView.setImageDrawable(picture.getGifDrawable(SinglePictureFragment.this.getActivity()));
            }
            else if (picture instanceof RemotePicture) {
                final RemotePicture remotePicture = (RemotePicture)picture;
                try {
                    // Try to display the thumbnail first
                    remotePicture.getBitmap(getActivity());
                    final ImageView imageView = (ImageView)getView().findViewById(R.id.image_single);
                    // Loads getImagePath first, then replaces it with getImageBigUrl. If the first
                    // load fails, the big image is requested straight away.
                    Picasso.with(getActivity()).load(remotePicture.getImagePath()).noFade().into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            imageView.setImageBitmap(bitmap);

                            // Now, display the full size picture
                            Picasso.with(getActivity()).load(remotePicture.getImageBigUrl()).noFade().into(imageView);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Picasso.with(getActivity()).load(remotePicture.getImageBigUrl()).noFade().into(imageView);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });
                }
                catch (Exception e) {
                    // Failures on the remote path are logged here and never reach the IOException
                    // handler below.
                    Log.e(TAG, "Unknown error while opening the image " + remotePicture.getImagePath(), e);
                }
            }
            else {
                ImageView imageView = (ImageView)getView().findViewById(R.id.image_single);
                // The same image_single view is a GifImageView in the GIF branch and a plain
                // ImageView here, which works because GifImageView extends ImageView.
                imageView.setImageBitmap(picture.getBitmapInHighRes(getActivity()));
            }
        } catch (IOException e) {
            // An IOException while building the image is only printed, and the image view is left
            // without a picture.
            e.printStackTrace();
        }
    }

    /**
     * Returns the restored picture, so it is valid after recreation as well.
     */
    public Picture getCurrentPicture() {
        return picture;
    }
}
