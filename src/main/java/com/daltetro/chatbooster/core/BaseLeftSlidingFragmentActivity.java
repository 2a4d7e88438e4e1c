/*
 * Builds the activity base with a left navigation drawer and starts the welcome tutorial on the
 * first launch. onCreate sets the subclass layout and then calls configureDrawer. configureDrawer
 * merges the subclass's first items, three core items and the subclass's last items into one list,
 * and binds that list to the drawer's ListView. Each row carries its DrawerItem as its view tag,
 * so the single onClick handler can find and run the tapped item's action. The action bar home
 * button and the drawer toggle both open and close the same drawer.
 */
package com.daltetro.chatbooster.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetro.chatbooster.core.listener.OnPictureSelectedListener;
import com.daltetro.chatbooster.core.listener.OnSearchRequestedListener;
import com.daltetro.chatbooster.core.ui.welcome.WelcomeActivity;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.daltetro.chatbooster.core.utils.ApplicationVersionHelper;
import com.daltetro.chatbooster.core.utils.UiHelper;
import com.daltetro.core.invitefriends.InviteFriendsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity with a left drawer: the app's first items, the core's own items (share the app,
 * contact us, instructions), then the app's last items. The home button of the action bar opens
 * it.
 */
public abstract class BaseLeftSlidingFragmentActivity extends ActionBarActivity implements WelcomeTutorialAware, View.OnClickListener {

    /**
     * Set once in configureDrawer; onClick and onOptionsItemSelected depend on it and would fail
     * if called before onCreate.
     */
    private DrawerLayout drawerLayout;
    /**
     * The drawer's content view, passed to openDrawer, closeDrawer and isDrawerOpen to name which
     * drawer is meant.
     */
    private ListView drawerList;

    /**
     * A drawer row: its icon, its title and what it does when tapped.
     */
    public static class DrawerItem {
        /**
         * Android drawable id shown at the row's start. Subclass items may use app or platform
         * ids.
         */
        private final int iconResId;
        private final int titleResId;
        /**
         * Runs on the UI thread from onClick, after the drawer has begun closing.
         */
        private final Runnable action;

        public DrawerItem(int iconResId, int titleResId, Runnable action) {
            this.iconResId = iconResId;
            this.titleResId = titleResId;
            this.action = action;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before configureDrawer, because the drawer views are looked up
        // in this layout.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        configureDrawer();

        // The use is saved after this, so no use yet means the first launch
        if (ApplicationVersionHelper.getNumUses(this) == 0) {
            WelcomeActivity.startWelcomeActivity(this, CoreConstants.Flurry.PARAM_COMES_FROM_FIRST_LAUNCH, getWelcomeNumPages());
        }
    }

    private void configureDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        // The subclass list is copied, so adding the core items never changes the list the
        // subclass returned. A null return from either getAppSpecificDrawerItems method throws
        // here or at addAll.
        List<DrawerItem> items = new ArrayList<DrawerItem>(getAppSpecificDrawerItemsFirst());
        items.add(new DrawerItem(android.R.drawable.ic_menu_share, R.string.menu_share_app, new Runnable() {
            @Override
            public void run() {
                actionShare();
            }
        }));
        items.add(new DrawerItem(android.R.drawable.ic_dialog_email, R.string.menu_contact_us, new Runnable() {
            @Override
            public void run() {
                ApplicationHelper.startContactSupportIntent(BaseLeftSlidingFragmentActivity.this);
            }
        }));
        items.add(new DrawerItem(android.R.drawable.ic_menu_help, R.string.menu_instructions, new Runnable() {
            @Override
            public void run() {
                WelcomeActivity.startWelcomeActivity(BaseLeftSlidingFragmentActivity.this, CoreConstants.Flurry.PARAM_COMES_FROM_VALUE_HELP, getWelcomeNumPages());
            }
        }));
        items.addAll(getAppSpecificDrawerItemsLast());

        // The adapter keeps the order built above: first items, share, contact, instructions, last
        // items.
        drawerList.setAdapter(new ArrayAdapter<DrawerItem>(this, R.layout.drawer_list_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as it is, so every field is set again below for the new
                // position. This includes the tag and the listener.
                TextView row = (TextView) (convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.drawer_list_item, parent, false));
                DrawerItem item = getItem(position);
                row.setText(item.titleResId);
                row.setCompoundDrawablesWithIntrinsicBounds(item.iconResId, 0, 0, 0);
                // The tag is the only link from a tapped row back to its DrawerItem; onClick casts
                // it back.
                row.setTag(item);
                // Rows get the activity as their click listener instead of relying on the
                // ListView's item clicks, so taps arrive in onClick with the row as the view.
                row.setOnClickListener(BaseLeftSlidingFragmentActivity.this);
                return row;
            }
        });

        UiHelper.setDisplayHomeAsUpEnabled(this, true);
        // The toggle is registered as a drawer listener so its indicator follows swipes as well as
        // taps. syncState sets the indicator to match the drawer's current state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    /**
     * A tap on a drawer row runs its action and closes the drawer.
     */
    @Override
    public void onClick(View v) {
        // The drawer closes before the action runs, so an action that starts another activity
        // leaves this one with the drawer shut.
        drawerLayout.closeDrawer(drawerList);
        ((DrawerItem) v.getTag()).action.run();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button toggles the drawer. Other items fall through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(drawerList)) {
                drawerLayout.closeDrawer(drawerList);
            } else {
                drawerLayout.openDrawer(drawerList);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares the app with friends.
     */
    protected void actionShare() {
        // Subclasses may override this to share differently; the drawer's share item always goes
        // through this method.
        startActivity(new Intent(this, InviteFriendsActivity.class));
    }

    /**
     * The layout must contain views with the ids drawer_layout and left_drawer, or the casts in
     * configureDrawer fail.
     */
    protected abstract int getLayoutResId();
    protected abstract OnPictureSelectedListener getOnPictureSelectedListener();
    protected abstract OnSearchRequestedListener getOnSearchRequestedListener();
    protected abstract List<DrawerItem> getAppSpecificDrawerItemsFirst();
    protected abstract List<DrawerItem> getAppSpecificDrawerItemsLast();
}
