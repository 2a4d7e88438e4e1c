/*
 * Everything shown comes from the fragment arguments. Builder fills them one key at a time and
 * build attaches them, and onCreateView reads the content back from that bundle. onCreate picks a
 * full-screen theme without a title, and onStart stretches the window over the whole screen.
 * Besides cancelling, the only way out is the action button, which opens the uri with ACTION_VIEW
 * and dismisses the dialog.
 */
package com.daltetro.smileys.announce;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltetro.smileys.R;

/**
 * Full-screen announcement: an icon, a title, a message and one action button that opens the uri.
 */
public class DialogFullScreen extends DialogFragment {

    private static final String TAG = DialogFullScreen.class.getSimpleName();

    /**
     * Keys into the argument bundle; Builder writes them and onCreateView reads them, so both
     * sides must use these same constants.
     */
    private static final String ARG_ID = "id";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_URI = "uri";
    private static final String ARG_BACKGROUND_COLOR = "backgroundColor";
    private static final String ARG_MESSAGE_TEXT_COLOR = "messageTextColor";
    private static final String ARG_BUTTON_TEXT_COLOR = "actionButtonTextColor";
    private static final String ARG_BUTTON_BACKGROUND_COLOR = "actionButtonBackgroundColor";
    private static final String ARG_ICON = "iconResId";
    private static final String ARG_BUTTON_TITLE = "buttonTitle";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the fragment creates its dialog, for the style and theme to
        // take effect.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        View view = inflater.inflate(R.layout.dialog_full_screen, container, false);
        // Colours and the icon are read with getInt, so any value the Builder never set comes back
        // as 0.
        view.setBackgroundColor(args.getInt(ARG_BACKGROUND_COLOR));

        ((ImageView) view.findViewById(R.id.full_screen_dialog_icon)).setImageResource(args.getInt(ARG_ICON));

        TextView title = (TextView) view.findViewById(R.id.full_screen_dialog_title);
        title.setText(args.getString(ARG_TITLE));
        // The title takes the message text colour; there is no separate key for a title colour.
        title.setTextColor(args.getInt(ARG_MESSAGE_TEXT_COLOR));

        TextView message = (TextView) view.findViewById(R.id.full_screen_dialog_message);
        message.setText(args.getString(ARG_MESSAGE));
        message.setTextColor(args.getInt(ARG_MESSAGE_TEXT_COLOR));

        Button button = (Button) view.findViewById(R.id.full_screen_dialog_button);
        button.setText(args.getString(ARG_BUTTON_TITLE));
        button.setTextColor(args.getInt(ARG_BUTTON_TEXT_COLOR));
        button.setBackgroundColor(args.getInt(ARG_BUTTON_BACKGROUND_COLOR));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // args is captured from onCreateView, so the click reads the same bundle the view
                // was built from; the id is used only in this log line.
                Log.v(TAG, "Announcement accepted {id=" + args.getString(ARG_ID) + "}");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(args.getString(ARG_URI))));
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // A dialog window otherwise sizes itself to its content; both checks are needed
            // because getDialog is null when the fragment is not shown as a dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public static class Builder {
        /**
         * Used only to look up the default button title in build.
         */
        private Context context;
        private Bundle args = new Bundle();
        /**
         * The dialog can be dismissed with back or an outside touch unless cancellable(false) is
         * called.
         */
        private boolean cancellable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder id(String id) {
            args.putString(ARG_ID, id);
            return this;
        }

        public Builder title(String title) {
            args.putString(ARG_TITLE, title);
            return this;
        }

        public Builder message(String message) {
            args.putString(ARG_MESSAGE, message);
            return this;
        }

        public Builder uri(String uri) {
            args.putString(ARG_URI, uri);
            return this;
        }

        public Builder fullScreenDialogBackgroundColor(int color) {
            args.putInt(ARG_BACKGROUND_COLOR, color);
            return this;
        }

        public Builder cancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder messageTextColor(int color) {
            args.putInt(ARG_MESSAGE_TEXT_COLOR, color);
            return this;
        }

        public Builder actionButtonTextColor(int color) {
            args.putInt(ARG_BUTTON_TEXT_COLOR, color);
            return this;
        }

        public Builder actionButtonBackgroundColor(int color) {
            args.putInt(ARG_BUTTON_BACKGROUND_COLOR, color);
            return this;
        }

        public Builder iconResId(int iconResId) {
            args.putInt(ARG_ICON, iconResId);
            return this;
        }

        public Builder buttonTitle(String buttonTitle) {
            args.putString(ARG_BUTTON_TITLE, buttonTitle);
            return this;
        }

        public DialogFullScreen build() {
            // Only a missing button title falls back to the default string; an explicit title,
            // even an empty one, is kept.
            if (args.getString(ARG_BUTTON_TITLE) == null) {
                args.putString(ARG_BUTTON_TITLE, context.getString(R.string.full_screen_dialog_button));
            }
            DialogFullScreen dialog = new DialogFullScreen();
            dialog.setArguments(args);
            // Cancellability is a fragment setting rather than an argument, so it is applied here
            // instead of being stored in the bundle.
            dialog.setCancelable(cancellable);
            return dialog;
        }
    }
}
