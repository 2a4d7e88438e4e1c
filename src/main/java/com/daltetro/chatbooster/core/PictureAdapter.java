/*
 * Turns a list of Picture models into thumbnail cells, each showing the image with an optional
 * "new" badge, a pack badge and a gray-out overlay with a troll face. getView reuses cells through
 * an ImageHolder stored in the view tag. It first resets every indicator, then picks the image and
 * overlays from the picture's kind and from whether its pack id is in the purchased set. That set
 * is read from BaseApplication when the adapter is built and changes only when
 * refreshPicturePacksPurchased is called.
 */
package com.daltetro.chatbooster.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daltetro.chatbooster.core.model.Picture;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * Adapter that displays the thumbnails than related to every app picture
 */
public class PictureAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Context contextActivity;
    /**
     * Held by reference rather than copied, so changes made by the owner of the list show up in
     * getCount and getView.
     */
    private final List<Picture> pictures;
    private final String badgeNewPictureText;
    /**
     * Every cell decides its purchased state with contains on the picture's pack id.
     */
    private Set<String> picturePacksPurchased;

    private static final String TAG = PictureAdapter.class.getSimpleName();

    public PictureAdapter(Context contextActivity, List<Picture> pictures) {
        super();
        this.contextActivity = contextActivity;
        this.pictures = pictures;
        this.inflater = (LayoutInflater) contextActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.badgeNewPictureText = contextActivity.getResources().getString(R.string.badge_new_picture);
        this.picturePacksPurchased = ((BaseApplication) contextActivity.getApplicationContext()).getInternalIdPackFeaturesPurchased();
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(final int position) {
        return pictures.get(position);
    }

    /** Holds an image view to display a picture and a bagdge. */
    private static final class ImageHolder {
        public ImageView thumb;
        public BadgeView newPictureBadge;
        public BadgeView packBadge;
        public View grayOutEffect;
        public View goProTrollFace;
    }

    /**
     * We will need to modify this variable in the case the user purchased some picture pack
     */
    public void refreshPicturePacksPurchased() {
        // Does not redraw by itself; visible cells pick up the new set only on their next getView.
        this.picturePacksPurchased = ((BaseApplication)contextActivity.getApplicationContext()).getInternalIdPackFeaturesPurchased();
    }

    private void addItem(final Picture pic) {
        pictures.add(pic);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(final int position) {
        // The id is the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View pictureView;
        final ImageHolder holder;
        if (convertView == null) {
            pictureView = inflater.inflate(R.layout.thumbnail, null, true);
            holder = new ImageHolder();
            holder.thumb = (ImageView) pictureView.findViewById(R.id.thumbnail);
            // The new-picture badge hangs on the thumbnail, while the pack badge hangs on the
            // gray-out view.
            holder.newPictureBadge = createNewPictureBadge(holder.thumb);

            holder.grayOutEffect = pictureView.findViewById(R.id.grayOutEffect);
            holder.packBadge = createPackBadge(holder.grayOutEffect);
            holder.goProTrollFace = pictureView.findViewById(R.id.goProTrollFace);

            pictureView.setTag(holder);
        } else {
            pictureView = convertView;
            holder = (ImageHolder) pictureView.getTag();
        }

        final Picture item = (Picture) getItem(position);
        final String packId = item.getInAppPackId();
        final boolean purchased = picturePacksPurchased.contains(packId);

        // Put pack name
        holder.packBadge.setText(formatPackId(packId));

        boolean showPackBadge;
        boolean grayOut;

        // A recycled cell must not keep the previous picture when this one cannot be read
        holder.thumb.setImageDrawable(null);
        // Everything is cleared first, so if getBitmap throws, the returned cell is blank rather
        // than showing the previous picture's image and badges.
        holder.newPictureBadge.hide();
        holder.packBadge.hide();
        holder.grayOutEffect.setVisibility(View.GONE);
        holder.goProTrollFace.setVisibility(View.GONE);

        try {
            final Bitmap bitmap = item.getBitmap(contextActivity);

            // Later layers of a LayerDrawable are drawn on top, so the folder drawable covers the
            // picture's bitmap.
            if (item.isMemeTemplate()) { // meme-specific thumbnail creation
                final Drawable[] layerList = new Drawable[]{new BitmapDrawable(contextActivity.getResources(), bitmap),
                    contextActivity.getResources().getDrawable(R.drawable.folder_yellow)};

                final LayerDrawable layerDrawable = new LayerDrawable(layerList);
                holder.thumb.setImageDrawable(layerDrawable);

                // Show or hide pack if needed e.g. 4 toons
                showPackBadge = showOrHidePackBadge(holder.packBadge, item, purchased);
                // Never show faded effect for memes
                grayOut = false;
            } else if (item.isInAppPicture()) {
                // Both branches show the same bitmap; only grayOut differs, switching on the
                // overlay and troll face when the pack is not owned.
                if (purchased) {
                    holder.thumb.setImageBitmap(bitmap);
                    // Show or hide pack e.g. 4 toons, or 20 memes
                    showPackBadge = showOrHidePackBadge(holder.packBadge, item, purchased);
                    // We show the real image
                    grayOut = false;

                } else {
                    holder.thumb.setImageBitmap(bitmap);
                    // Show or hide pack e.g. 4 toons, or 20 memes
                    showPackBadge = showOrHidePackBadge(holder.packBadge, item, purchased);
                    // Show the image grayed-out
                    grayOut = true;
                }
            }  else {  // normal creation of the normal thumbnails
                holder.thumb.setImageBitmap(bitmap);

                // Show or hide pack if needed e.g. 4 toons
                showPackBadge = showOrHidePackBadge(holder.packBadge, item, purchased);
                // No fade out for normal pictures
                grayOut = false;
            }

            // Badges and overlays are applied only after the bitmap loaded; a failure skips all of
            // them.
            if (item.isNewPicture()) {
                holder.newPictureBadge.show();
            } else {
                holder.newPictureBadge.hide();
            }

            if (showPackBadge) {
                holder.packBadge.show();
            } else {
                holder.packBadge.hide();
            }

            // Show or hide fade on picture if not purchased
            holder.grayOutEffect.setVisibility(grayOut ? View.VISIBLE : View.GONE);

            // By default we are not going to show the troll thing, it is only used in picture packs
            // which have not been purchased
            holder.goProTrollFace.setVisibility(grayOut ? View.VISIBLE : View.GONE);
        } catch (IOException e) {
            Log.e(TAG, "Error while opening the image " + item.getImagePath(), e);
        } catch (OutOfMemoryError outOfMemoryError) {
            Log.e(TAG, "Error while opening the image " + item.getImagePath(), outOfMemoryError);
        } catch (Exception e) {
            Log.e(TAG, "Unknown error while opening the image " + item.getImagePath(), e);
        }

        return pictureView;
    }

    /**
     * The badge shows the fixed "new picture" text in the top-right corner, styled like the pack
     * badge.
     */
    private BadgeView createNewPictureBadge(View image) {
        final BadgeView badge = new BadgeView(contextActivity, image);
        badge.setText(badgeNewPictureText);
        badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badge.setBadgeMargin(0, 0);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setBadgeBackgroundColor(Color.parseColor("#EE2222"));

        return badge;
    }

    private BadgeView createPackBadge(View image) {
        final BadgeView badge = new BadgeView(contextActivity, image);
        badge.bringToFront();
        badge.setBadgePosition(BadgeView.POSITION_TOP_LEFT);
        badge.setBadgeMargin(0, 0);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setBadgeBackgroundColor(Color.parseColor("#EE2222"));

        return badge;
    }

    /**
     * Returns true only for in-app pictures whose pack is not purchased; for example, a purchased
     * pack gives false and getView hides the badge.
     */
    private boolean showOrHidePackBadge(BadgeView packBadge, Picture picture, boolean purchased) {

        boolean showOrHide = false;
        if (picture.isInAppPicture() && !purchased) {
            showOrHide = true;

            // Fallback for a badge with no text yet; getView normally sets the text before calling
            // this.
            if ((packBadge.getText() == null) || packBadge.getText().equals("")) {
                packBadge.setText(formatPackId(picture.getInAppPackId()));
            }
        }

        return showOrHide;
    }

    /**
     * <p>This method replaces '-' with ' ', so it will stays better than a whole dash like: this-is-a-title, the result would be
     * "this is a title".</p>
     *
     * @param internalPackId the package of the picture provided
     * @return the package id without dashes
     */
    private static String formatPackId(final String internalPackId) {
        // Null or empty ids are returned unchanged; "pack-one" becomes "pack one".
        String packId = internalPackId;
        if ((packId != null) && (!packId.equals(""))) {
            packId = packId.replace("-", " ");
        }

        return packId;
    }
}
