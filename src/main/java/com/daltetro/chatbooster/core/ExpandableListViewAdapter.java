/*
 * Feeds an ExpandableListView from a list of FeatureHeadline groups, each expanding into the child
 * rows its getChildItemList builds. Group rows show the headline text and price, and reuse
 * recycled views through a tag holder. Child rows are inflated from each detail's layout and, when
 * that layout has a purchase button, are wired to buy the group's feature either through
 * InAppManager or by spending TapJoy coins. Each buy click is logged to Flurry with a "method"
 * parameter. replaceItemList only swaps the backing reference and sends no change notification
 * itself.
 */
package com.daltetro.chatbooster.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetro.chatbooster.core.inapp.InAppFeature;
import com.daltetro.chatbooster.core.inapp.InAppManager;
import com.daltetro.chatbooster.core.inapp.tapjoy.TapJoyManager;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic ExpandableListView Adapter backed by a List of FeatureHeadline objects
 */
class ExpandableListViewAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    private final LayoutInflater inflater;
    /**
     * Group positions index straight into this list, so every position passed in must be below its
     * size.
     */
    private List<FeatureHeadline> featureList;
    /**
     * Also cast to InAppProductListActivity when coins are spent, so a coin click needs that
     * activity as the context.
     */
    private Context context;
    private InAppManager inAppManager;
    private Resources resources;
    private TapJoyManager tapjoyManager;
    /**
     * When true, the coin button is hidden on every child row and the Flurry method becomes
     * "inapp-tapjoy-off".
     */
    private boolean hideTapjoy;

    public ExpandableListViewAdapter(Context context, List<FeatureHeadline> itemList, InAppManager inAppManager,
            ExpandableListView featureExpandableList, TapJoyManager tapjoyManager, boolean hideTapjoy) {
        this.tapjoyManager = tapjoyManager;
        this.hideTapjoy = hideTapjoy;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.featureList = itemList;
        this.resources = context.getResources();
        this.inAppManager = inAppManager;
    }

    public void replaceItemList(List<FeatureHeadline> itemList) {
        this.featureList = itemList;
    }

    @Override
    public FeatureDetail getChild(int groupPosition, int childPosition) {
        // The child list is rebuilt on each call and, for FeatureHeadline as shown, holds one
        // element, so only childPosition 0 is valid.
        return featureList.get(groupPosition).getChildItemList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the child's index inside its group, so children of different groups share
        // ids.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return featureList.get(groupPosition).getChildItemList().size();
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        FeatureDetail item = getChild(groupPosition, childPosition);
        // convertView is ignored: a new view is inflated from the child's own layout id on every
        // call.
        View resultView = inflater.inflate(item.getLayoutId(), null);
        
        // Any of these three views may be missing from a given layout; only the purchase button is
        // null-checked before use.
        Button purchaseButton = (Button) resultView.findViewById(R.id.in_app_btn_purchase);
        TextView numCoins = (TextView) resultView.findViewById(R.id.in_app_btn_coins_text);
        LinearLayout btnCoins = (LinearLayout) resultView.findViewById(R.id.in_app_btn_coins);
        
        if(hideTapjoy){
        	btnCoins.setVisibility(View.GONE);
        }
        
        if (purchaseButton != null) {
        	FeatureHeadline fhl = getGroup(groupPosition);
        	// A purchased feature gets a disabled button drawn as pressed, and both coin views are
        	// hidden.
        	if (fhl.isPurchased()) {
        		purchaseButton.setText(resources.getString(R.string.in_app_btn_purchased_yes));
        		purchaseButton.setEnabled(false);
        		purchaseButton.setPressed(true);
        		numCoins.setVisibility(View.GONE);
        		btnCoins.setVisibility(View.GONE);
        	}
        	else {
        		purchaseButton.setText(resources.getString(R.string.in_app_btn_purchased_no));
        		purchaseButton.setEnabled(true);
        		// The coin price is shown as plain digits, e.g. 50 becomes "50".
        		numCoins.setText(""+fhl.getFeature().getNumCoins());
        	}
            	
        	// groupPosition is captured here but the feature is looked up again at click time, so
        	// it reflects the list current when clicked.
        	purchaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InAppFeature feature = getGroup(groupPosition).getFeature();
                    inAppManager.purchase(feature);
                    Map<String, String> params = new HashMap<String, String>();
                    // For example, hideTapjoy false gives the method value "inapp-tapjoy-on".
                    params.put("method", "inapp"+(hideTapjoy?"-tapjoy-off":"-tapjoy-on"));
                    FlurryAgent.logEvent(String.format("Button buy feature %s", feature.getInternalId()), params);
                }
            });
            
            btnCoins.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InAppFeature feature = getGroup(groupPosition).getFeature();

                    // Uses the locally cached point balance: with 120 points and a 100-coin
                    // feature the points are spent and the purchase saved; with 80 points the
                    // dialog is shown instead.
                    if (tapjoyManager.getCachedPoints() >= feature.getNumCoins()) {
                		tapjoyManager.spendPoints(feature.getNumCoins(), ((InAppProductListActivity)context), feature);
                		// The purchase is saved right after the spend request, without waiting for
                		// any result from it.
                		InAppManager.savePurchase(((InAppProductListActivity)context), feature);
                	}
                	else {
                		// The dialog reports both the balance and the cost; its positive button
                		// opens the TapJoy offer wall and both buttons close it.
                		new AlertDialog.Builder(context)
                        .setTitle("Get FREE coins")  
                        .setMessage("You have " + tapjoyManager.getCachedPoints() + " coins, and this feature requires " + feature.getNumCoins())  
                        .setPositiveButton("Get free coins",  
                                new DialogInterface.OnClickListener() {  
                            public void onClick(DialogInterface dialog, int which)   
                            {  
                            	tapjoyManager.showOfferwall();
                            	
                                dialog.cancel();  
                            }  
                        })  
                        .setNegativeButton(android.R.string.no,   
                                new DialogInterface.OnClickListener() {   
                            public void onClick(DialogInterface dialog, int which) {   
                                dialog.cancel();   
                            }  
                        })  
                        .setIcon(R.drawable.coins_icon_small)  
                        .show(); 
                	}
                    
                    // Logged on both branches, whether coins were spent or the dialog shown.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("method", "tapjoy");
                    FlurryAgent.logEvent(String.format("Button buy feature %s", feature.getInternalId()), params);
                }
            });
        }
        
        return resultView;
    }

    @Override
    public FeatureHeadline getGroup(int groupPosition) {
        return featureList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return featureList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View theConvertView, ViewGroup parent) {
        FeatureHeadlineHolder holder;
        View resultView = theConvertView;

        if (resultView == null) {
        	resultView = inflater.inflate(R.layout.in_app_list_generic_group, null);
            holder = new FeatureHeadlineHolder();
            holder.headLine = (TextView) resultView.findViewById(R.id.featureHeadline);
            holder.price = (TextView) resultView.findViewById(R.id.featurePrice);
            holder.groupPosition = groupPosition;
            resultView.setTag(holder);
        }
        else {
            holder = ((FeatureHeadlineHolder) resultView.getTag());
        }

        FeatureHeadline item = getGroup(groupPosition);
        // getHeadLine returns a string resource id, not text, so it is resolved here.
        holder.headLine.setText(resources.getString(item.getHeadLine()));
        String price = "";
        String priceInButton = " (%s)";
        // A null or empty price leaves the price text blank.
        if (item.getPrice() != null && !item.getPrice().equals("")) {
            price = item.getPrice();
            String.format(priceInButton, item.getPrice());
        } 
        // Purchased groups show the fixed text "0,0" whatever their stored price.
        if (getGroup(groupPosition).isPurchased()) {
        	price = "0,0";
        }
            
        holder.price.setText(price);     
        
        return resultView;
    }

    @Override
    public boolean hasStableIds() {
        // Declares ids stable even though they are plain positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    /**
     * Expects the clicked view's tag to be a FeatureHeadlineHolder and buys the feature of the
     * group recorded in it.
     */
    @Override
    public void onClick(View v) {
        Log.i("InAppProductListActivity", "onclic");
        FeatureHeadlineHolder holder = (FeatureHeadlineHolder) v.getTag();

        inAppManager.purchase(getGroup(holder.groupPosition).getFeature());
    }

    /**
     * groupPosition is written only when the holder is first created with its view.
     */
    private static final class FeatureHeadlineHolder {
    	TextView headLine;
    	TextView price;
    	int groupPosition;
    }
}
