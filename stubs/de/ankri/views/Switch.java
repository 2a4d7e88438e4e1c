// Small working replacement for the ankri Switch backport: a two-state on/off switch (a CompoundButton) usable from layouts, built on Android's own Switch.
package de.ankri.views;

import android.content.Context;
import android.util.AttributeSet;

public class Switch extends android.widget.Switch {

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
