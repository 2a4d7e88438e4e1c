/*
 * Runs the tutorial as a ViewPager of generated pages, each a TextView with the launcher icon
 * above its text. startWelcomeActivity is the entry point: it reports where the request came from
 * and passes the page count as an extra. The single button and the pager share one rule, page
 * index below numPages - 1. Below that the button reads "next" and advances; on the last page it
 * reads "done" and closes the activity. updateButton is run again on every page change.
 */
package com.daltetro.chatbooster.core.ui.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.daltetro.chatbooster.core.R;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;

/**
 * The tutorial: numPages pages of a picture and a text. The button goes to the next page and
 * finishes on the last one.
 */
public class WelcomeActivity extends ActionBarActivity {

    private static final String EXTRA_NUM_PAGES = "numPages";

    private ViewPager pager;
    private Button button;
    private int numPages;

    public static void startWelcomeActivity(Context context, String comesFrom, int numPages) {
        // The report is made before the activity starts, so every opening is counted, whether from
        // the first launch or from the help item.
        ApplicationHelper.Flurry.reportHelp(comesFrom);
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra(EXTRA_NUM_PAGES, numPages);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);

        // Defaults to 1 when the extra is missing, which gives a single page whose button finishes
        // at once.
        numPages = getIntent().getIntExtra(EXTRA_NUM_PAGES, 1);
        pager = (ViewPager) findViewById(R.id.welcome_pager);
        button = (Button) findViewById(R.id.welcome_button);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return numPages;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity comparison
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(WelcomeActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_launcher, 0, 0);
                // Positions are zero-based, so the first of three pages is formatted with 1 and 3.
                page.setText(getString(R.string.welcome_page_text, position + 1, numPages));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are removed from it and built again when needed.
                container.removeView((View) object);
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButton();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 pages, indexes 0 and 1 advance and index 2 finishes the activity.
                if (pager.getCurrentItem() < numPages - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else {
                    finish();
                }
            }
        });
        // onPageSelected does not fire for the starting page, so the first label is set here.
        updateButton();
    }

    private void updateButton() {
        // With numPages 0 or 1 the label is "done" from the start.
        button.setText(pager.getCurrentItem() < numPages - 1 ? R.string.welcome_btn_next : R.string.welcome_btn_done);
    }
}
