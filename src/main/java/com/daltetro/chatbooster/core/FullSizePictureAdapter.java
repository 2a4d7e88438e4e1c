package com.daltetro.chatbooster.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daltetro.chatbooster.core.model.Picture;

import java.io.IOException;
import java.util.List;

public class FullSizePictureAdapter extends BaseAdapter {

    private final static String TAG = FullSizePictureAdapter.class.getSimpleName();
    
    private final List<Picture> pictures;
    private final Context contextActivity;
    private final LayoutInflater inflater;

    /**
     * The caller's list is kept by reference, not copied.
     */
    public FullSizePictureAdapter(Context contextActivity, List<Picture> pictures) {
        this.contextActivity = contextActivity;
        this.pictures = pictures;
        inflater = (LayoutInflater) contextActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    /**
     * Returns the number of images
     */
    public int getCount() {
        return pictures.size();
    }

    @Override
    /**
     * Returns the picture at the given position
     */
    public Object getItem(int position) {
        return pictures.get(position);
    }
    
    /**
     * Appends to that shared list, which must support add, then refreshes the views.
     */
    private void addItem(Picture pic) {
        pictures.add(pic);
        notifyDataSetChanged();
    }
    
    

    @Override
    /**
     * Return the position. It is only used because we need to implement
     * the method
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    /**
     * Shows the full-size bitmap of the picture at the given position
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;

        if (convertView == null) {
            // With a null root the attach flag has no effect, and the inflated view itself is
            // returned.
            convertView = inflater.inflate(R.layout.fullsizeimage, null, true);

            holder = new ImageHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.fullsizeimage);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

    //Ask the Picture object for the Bitmap and insert it in the View
    Picture item = (Picture) getItem(position);
    // A recycled row must not keep the previous picture when this one cannot be decoded
    holder.imageView.setImageDrawable(null);
    try {
        // The full-resolution bitmap is decoded on every getView, which is why OutOfMemoryError is
        // caught as well.
        Bitmap bitmap = item.getBitmapInHighRes(contextActivity);
        holder.imageView.setImageBitmap(bitmap);
    } catch (IOException e) {
        // On any failure the error is logged and the row is still returned, with its image view
        // left empty.
        Log.e(TAG, "Error while opening the image " + item.getImagePath(), e);
    } catch (OutOfMemoryError e) {
        Log.e(TAG, "Error while opening the image " + item.getImagePath(), e);
    } catch (Exception e) {
        Log.e(TAG, "Unknown error while opening the image " + item.getImagePath(), e);
    }

        return convertView;
    }

    /**
     * Caches the ImageView so recycled rows skip findViewById.
     */
    private static final class ImageHolder {
        public ImageView imageView;
    }

}
