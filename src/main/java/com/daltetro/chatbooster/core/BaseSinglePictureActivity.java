/*
 * Hosts a swipeable preview of the pictures in one category. onCreate reads the picture and flags
 * from the Intent extras, then builds the pager, the draw and HD mode switches, and the title. The
 * optional arrow hints are added last. currentPicture starts as the launched picture and is
 * replaced on each page change, so the menu actions work on whatever is on screen. Subclasses
 * supply the layout, the menu, the mode defaults and handlers, and the share and gallery actions.
 */
package com.daltetro.chatbooster.core;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;

import com.daltetro.chatbooster.core.fetcher.AssetPictureFetcher;
import com.daltetro.chatbooster.core.fetcher.PictureFetcher;
import com.daltetro.chatbooster.core.model.Category;
import com.daltetro.chatbooster.core.model.Picture;
import com.daltetro.chatbooster.core.ui.welcome.WelcomeActivity;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.daltetro.chatbooster.core.utils.ApplicationVersionHelper;
import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;
import com.daltetro.chatbooster.core.utils.UiHelper;
import com.flurry.android.FlurryAgent;

import de.ankri.views.Switch;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity does almost nothing by itself. It contains the fragment and deals with the menu and a few
 * other things like the draw mode/HD switches.
 *
 * This class has the pager logic. SinglePictureFragment shows one image at a time and should NOT
 * be used without the pager.
 */
public abstract class BaseSinglePictureActivity extends ActionBarActivity implements WelcomeTutorialAware {

    /**
     * These are the extra keys. Only the picture is required; show-arrows and allow-navigation
     * fall back to true when absent.
     */
    public static String EXTRA_PARAM_PICTURE = "picture";
    public static String EXTRA_PARAM_SHOW_ARROWS = "showarrows";
    public static String EXTRA_PARAM_ALLOW_NAVIGATION = "allownavigation";
    public static boolean EXTRA_PARAM_DEFAULT_SHOW_ARROWS = true;
    public static boolean EXTRA_PARAM_DEFAULT_ALLOW_NAVIGATION = true;

    /**
     * Tracks the picture on the visible page. It is set from the extras and then updated by the
     * pager listener.
     */
    protected Picture currentPicture;

    private boolean showArrows;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());

        // The launching Intent must carry extras with a Picture under EXTRA_PARAM_PICTURE, because
        // currentPicture is dereferenced a few lines below.
        Bundle extras = getIntent().getExtras();

        // Picture param
        currentPicture = (Picture)(extras.getSerializable(EXTRA_PARAM_PICTURE));
        showArrows = extras.getBoolean(EXTRA_PARAM_SHOW_ARROWS, EXTRA_PARAM_DEFAULT_SHOW_ARROWS);
        boolean allowNavigation = extras.getBoolean(EXTRA_PARAM_ALLOW_NAVIGATION, EXTRA_PARAM_DEFAULT_ALLOW_NAVIGATION);

        // Must run after setContentView, since it looks up R.id.pager. It also relies on
        // currentPicture already being assigned.
        configurePagerAdapter(currentPicture, allowNavigation);
        configureModeBar();
        configureActionBarTitle(currentPicture.getCategory());

        // To display the arrow at the top left in the action bar
        UiHelper.setDisplayHomeAsUpEnabled(this, true);
        // Arrows
        if (showArrows) {
            // The arrows only pulse during the first few app starts, up to
            // NUM_APP_USES_TO_SHOW_LEFT_RIGHT_INDICATOR uses.
            if(ApplicationVersionHelper.getNumUses(this) <= CoreConstants.NUM_APP_USES_TO_SHOW_LEFT_RIGHT_INDICATOR){
                animateIndicator(findViewById(R.id.left_indicator));
                animateIndicator(findViewById(R.id.right_indicator));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        int menuLayoutResId = getMenuResId();
        // A subclass returns -1 to show no menu items. Returning true still lets the menu be
        // displayed.
        if (menuLayoutResId != -1) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(menuLayoutResId, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share and gallery handlers get a null View because they are triggered from the menu,
        // not a button. Every branch still falls through to super.
        if(item.getItemId() == android.R.id.home){
            finish();
        } else if (item.getItemId() == R.id.menu_share){
            onShare(null);
        } else if (item.getItemId() == R.id.menu_instructions){
            WelcomeActivity.startWelcomeActivity(this, "Preview", getWelcomeNumPages());
        } else if (item.getItemId() == R.id.menu_add_to_gallery){
            onAddToGallery(null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Workaround for bug 19917
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * With navigation, the pager holds every picture of the category; without it, the list starts
     * empty. In both cases an empty list gets the single launched picture, so the pager never has
     * zero pages.
     */
    private void configurePagerAdapter(final Picture pic, boolean allowNavigation) {
        List<Picture> categoryPictures = null;
        if(allowNavigation) {
            AssetPictureFetcher picsFetcher = new AssetPictureFetcher(this);
            categoryPictures = picsFetcher.getPicsByCategory(pic.getCategory(), PictureFetcher.FETCH_METHOD_SINGLE_PICTURE);
        } else {
            categoryPictures = new ArrayList<Picture>();
        }
        if(categoryPictures.size() == 0){
            categoryPictures.add(pic);
        }
        final CategoryPicturesFragmentPagerAdapter pageAdapter = new CategoryPicturesFragmentPagerAdapter(getSupportFragmentManager(), categoryPictures);
        ViewPager pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(pageAdapter);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // getItem builds a fresh SinglePictureFragment for the selected position. The picture
            // read back from it keeps currentPicture in step with swipes.
            @Override
            public void onPageSelected(int arg0) {
                // keep track of the picture being shown
                currentPicture = ((SinglePictureFragment) pageAdapter.getItem(arg0)).getCurrentPicture();
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });

        // set the current item by finding the actual index in the category
        int pictureIndexInCategory = 0;
        // The search matches by image path, not object identity. For example, if the launched
        // picture is the third of five, the count stops at 2.
        for (Picture p : categoryPictures) {
            if (currentPicture.getImagePath().equals(p.getImagePath())){
                break;
            }
            pictureIndexInCategory++;
        }
        // If no path matches, the count ends equal to the list size, so the pager is left on page
        // 0.
        if(pictureIndexInCategory < categoryPictures.size()){
            pager.setCurrentItem(pictureIndexInCategory);
        }

    }

    private void configureActionBarTitle(Category category) {
        setTitle(category.getDirectoryName());
    }

    /**
     * Both switches are optional in a subclass layout, which is why each one is null-checked.
     */
    private void configureModeBar() {
        Switch drawModeSwitch = (Switch) findViewById(R.id.grid_footer_switch_drawmode);
        if(drawModeSwitch != null) {
            SharedPreferences catchTheDotPrefs = getSharedPreferences(SharedPreferencesHelper.PREFS_NAME, MODE_PRIVATE);
            boolean isDrawModeEnabled = catchTheDotPrefs.getBoolean(CoreConstants.SHARED_PREFS_DRAW_MODE_ENABLED, getDefaultValueDrawMode());
            // Writing back the value just read means the preference exists from now on, so the
            // subclass default only decides it on the very first run.
            SharedPreferencesHelper.saveBooleanValue(this, CoreConstants.SHARED_PREFS_DRAW_MODE_ENABLED, isDrawModeEnabled);
            drawModeSwitch.setChecked(isDrawModeEnabled);
            drawModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onDrawModeSelected(isChecked);
                }
            });
        }

        Switch hdModeSwitch = (Switch) findViewById(R.id.grid_footer_switch_hd);
        if(hdModeSwitch != null) {
            // The HD state comes from ApplicationHelper under the "HDModeEnabled" key; this method
            // does not write it back here.
            boolean isHdModeEnabled = ApplicationHelper.getModeState(this, "HDModeEnabled");
            hdModeSwitch.setChecked(isHdModeEnabled);
            hdModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onHDModeSelected(isChecked);
                }
            });
        }
    }

    /**
     * Fades the view from transparent to opaque over 500 ms after a 500 ms delay. Five reversed
     * repeats give three fade-ins and three fade-outs, and fillAfter holds the last frame, so the
     * view ends transparent even though it is VISIBLE.
     */
    private void animateIndicator(final View view) {
        view.setVisibility(View.VISIBLE);
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        anim.setStartOffset(500);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(5);
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    //Flurry
    @Override
    protected void onStart() {
        super.onStart();
        // Passing true starts a timed event. onStop ends it by the same name, so the two strings
        // must stay identical.
        FlurryAgent.logEvent("Preview image", true);

    }

    @Override
    protected void onStop(){
        super.onStop();
        FlurryAgent.endTimedEvent("Preview image");
    }

    abstract protected int getLayoutResId();
    abstract protected int getMenuResId();
    abstract protected boolean getDefaultValueDrawMode();
    abstract protected void onDrawModeSelected(boolean isDrawModeEnabled);
    abstract protected void onHDModeSelected(boolean enabled);
    abstract protected void onShare(View v);
    abstract protected void onAddToGallery(View v);
}
