/*
 * Picks two cross-promotion entries from a fixed catalogue and shows them in an exit dialog. Each
 * entry's button calls openInStore with that entry's package; "Not now" closes the activity. The
 * constructor restores a rotation index from Prefs. Each showDialog call advances that index twice
 * through getCurrentItem, saving it at every step, and passes the two items to
 * ExitDialog.newInstance. newInstance stores the activity and item list in static fields, which
 * onCreateView reads to fill two title/image/button slots. sortItemsByMonth can reorder the
 * catalogue by month relative to a given month before showDialog runs.
 */
package com.obrotor.toddlerworld.games.model;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrotor.Prefs;
import com.obrotor.R;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DialogPromo  {

	/**
	 * Dialog fragment whose content comes from static fields set by newInstance rather than from
	 * fragment arguments, so all instances share one item list.
	 */
	public static class ExitDialog extends BaseDialog 
	{
		static List<PromoItem> PromoItems = null;
	    /**
	     * Create a new instance 
	     */
	    static ExitDialog newInstance(FragmentActivity activity, List<PromoItem> pi) 
	    {
	        // baseActivity is assigned from a static method, so it is a static field; both
	        // onCreateView and the "Not now" handler finish this activity.
	        baseActivity = activity;
	        final ExitDialog frag = new ExitDialog();
	        // The list is kept by reference, and DialogPromo reuses the same currentItems list,
	        // clearing and refilling it on every showDialog.
	        PromoItems = pi;
	        return frag;
	    }
	    
	    /**
	     * Create a view that is shown in the dialog
	     */
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	    {
	    	if (PromoItems == null) {
	    		try {
	    			baseActivity.finish();
	    		}
	    		catch (NullPointerException ex) {
	    			Log.e("ToddlerWorld", ex.getMessage());
	    		}
	    	}
	    	
	        final View v = inflater.inflate(R.layout.dialog_exit, container, false);
	        TextView tv = (TextView)v.findViewById(R.id.txtTitle);
	        // The title gets the typeface and exit text only when tf, which comes from BaseDialog,
	        // is set; otherwise the layout's own title text stays.
	        if (tv != null && tf != null) {
	            tv.setTypeface(tf);
	            tv.setText(R.string.dialog_exit);
	        }
	        
	        // Slots 1 and 2 show list entries 0 and 1, so the list needs at least two items;
	        // showDialog supplies exactly two.
	        final PromoItem CurrentPromoItem = PromoItems.get(0);
	        
            TextView txtAppTitle = (TextView)v.findViewById(R.id.txtAppTitle1);
            txtAppTitle.setText(CurrentPromoItem.name);
            
            ImageView imgTitle = (ImageView)v.findViewById(R.id.imgTitle1);
            imgTitle.setImageResource(CurrentPromoItem.imageId);
            
            final Button buttonYes = (Button)v.findViewById(R.id.btnYes1);
            // Each Yes button carries its PromoItem as the view tag, so one listener can serve
            // both buttons.
            buttonYes.setTag(CurrentPromoItem);
            
            final PromoItem secondPromoItem = PromoItems.get(1);
            
            TextView txtAppTitle2 = (TextView)v.findViewById(R.id.txtAppTitle2);
            txtAppTitle2.setText(secondPromoItem.name);
            
            ImageView imgTitle2 = (ImageView)v.findViewById(R.id.imgTitle2);
            imgTitle2.setImageResource(secondPromoItem.imageId);
            
            final Button buttonYes2 = (Button)v.findViewById(R.id.btnYes2);
            buttonYes2.setTag(secondPromoItem);

            // The shared listener dismisses, logs, then reads the clicked button's tag and passes
            // its package to openInStore on the static baseDialogInterface set by the DialogPromo
            // constructor.
            View.OnClickListener cl = new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					FlurryAgent.logEvent("ExitDialogYes");
					
					final PromoItem item = (PromoItem)v.getTag();
					
					baseDialogInterface.openInStore(item.packageName, "000000544856");
				}
            };
            
            buttonYes.setOnClickListener(cl);
            buttonYes2.setOnClickListener(cl);
            
            final Button buttonNotNow = (Button)v.findViewById(R.id.btnNotNow);
            // Declining also exits: the dialog is dismissed and the activity finished before the
            // event is logged.
            buttonNotNow.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();					
					baseActivity.finish();
					FlurryAgent.logEvent("ExitDialogNo");
				}
            });
            
			v.setBackgroundDrawable(new ColorDrawable(3276));
	        return v;
	    }
	}
    
    /**
     * Prefs key under which the rotation index is kept between runs.
     */
    final String CURRENT_ITEM_INDEX_STR = "current_item_index";
    /**
     * -1 means nothing has been shown yet, so the first getCurrentItem returns entry 0.
     */
    int currentItemIndex = -1;
    
    /**
     * Non-static inner class, so each PromoItem needs an enclosing DialogPromo; month is its only
     * sort key, and entries built without one get 0.
     */
    public class PromoItem implements Comparable<PromoItem> {
    	public PromoItem(String name, int imageId, String packageName, int month) {
    		this.name = name;
    		this.imageId = imageId;
    		this.packageName = packageName;
    		this.month = month;
    	}
    	
    	public PromoItem(String name, int imageId, String packageName) {
    		this(name, imageId, packageName, 0);
    	}
    	
       	public String name;
    	public int imageId;
    	public String packageName;
    	public int month = 0;

		@Override
		public int compareTo(PromoItem pi) {
			// Ascending by month; for example, 4 against 12 gives -8.
			return month - pi.month;
		}
    }
 
    
    /**
     * Static so the static ExitDialog can reach it; each new DialogPromo replaces it.
     */
    static BaseDialog.BaseDialogInterface baseDialogInterface;
    private FragmentActivity activity;		
    private Prefs prefs;
    
    public DialogPromo(FragmentActivity activity, BaseDialog.BaseDialogInterface dialogInterface, Prefs prefs) {
        this.activity = activity;
    	this.prefs = prefs;       	
    	// Restores the last shown index so the rotation continues across launches instead of
    	// restarting.
    	this.currentItemIndex = prefs.ReadInt(CURRENT_ITEM_INDEX_STR, -1);    	
    	// Arrays.asList gives a fixed-size list backed by the array, so sortItemsByMonth can
    	// reorder it in place but nothing can be added or removed. It holds 19 entries, and only
    	// the Easter (4) and Xmas (12) ones carry a month.
    	this.items = Arrays.asList(new PromoItem[] { 
                new PromoItem("3D\nAnimals", R.drawable.promo_icon1, 
                        "com.appledoresoft.animals3d"),
                 new PromoItem("Learn\nTo\nRead 2", R.drawable.promo_kltr2_icon128x128, 
                        "air.com.appledoresoft.kltr2"),
                new PromoItem("Color\nMixing\nFun", R.drawable.promo_cmf_icon128x128, 
                        "air.com.appledoresoft.cmf"),
               new PromoItem("Xylophone\nToy", R.drawable.promo_xylo_icon128x128, 
                        "air.com.appledoresoft.xylo"),
                new PromoItem("Kids\nToy\nPiano", R.drawable.promo_kids_piano_icon128x128, 
                        "air.com.appledoresoft.kidspiano"),
                new PromoItem("Seasons\nAnd\nMonths", R.drawable.promo_sam_icon128x128, 
                        "air.com.appledoresoft.sam"),
                new PromoItem("Kids\nColoring\nBook HD", R.drawable.promo_coloring_book_icon128x128, 
                        "air.com.appledoresoft.coloringbook"),
                new PromoItem("Kids\nMemory\nGame HD", R.drawable.promo_kids_memory_game_icon128x128, 
                        "com.appledoresoft.kidsmemorygame"),
                new PromoItem("Kids\nJigsaw\nGame HD", R.drawable.promo_kids_jigsaw_game_icon128x128, 
                        "com.appledoresoft.kidsjigsawgame"),
                  new PromoItem("Kids\nMaze", R.drawable.promo_kids_maze_icon128x128, 
                        "air.com.appledoresoft.kidsmaze"),
                  new PromoItem("Learn\nTo\nWrite", R.drawable.promo_learn_to_write_icon128x128, 
                        "com.appledoresoft.learntowrite"),
                 new PromoItem("Learn\nTo\nRead", R.drawable.promo_learn_to_read_icon128x128, 
                        "com.appledoresoft.learntoread"),
                 new PromoItem("Pre\nschool\nGames", R.drawable.promo_preschool_games128x128, 
                        "com.appledoresoft.preschoolgames"),
                 new PromoItem("Telling\nTime", R.drawable.promo_tellingtime_icon128x128, 
                        "com.appledoresoft.tellingtime"),

                 new PromoItem("Kids\nPuzzle", R.drawable.promo_ship_icon128x128, 
                        "com.appledoresoft.kidspuzzlegame"),
                 new PromoItem("Easter\nPuzzle", R.drawable.promo_easter_puzzle_game_icon,
                        "com.appledoresoft.kidseasterpuzzlegame", 4),
                 new PromoItem("Xmas\nPuzzle", R.drawable.promo_snowman128x128, 
                        "com.appledoresoft.kidschristmaspuzzle", 12),

                  new PromoItem("Trace Numbers", R.drawable.promo_learn_to_write_numbers_icon128x128, 
                        "air.com.appledoresoft.learntowritenumbers"),
                  new PromoItem("Trace Letters", R.drawable.promo_trace_letters_icon128x128, 
                          "air.com.appledoresoft.traceletters")
        });
    	baseDialogInterface = dialogInterface;
    	
    	currentItems = new ArrayList<PromoItem>();
    }
    
    /**
     * Buffer reused for every dialog, holding the two entries shown.
     */
    List<PromoItem> currentItems;
    List<PromoItem> items;
    
    /**
     * Months before currentMonth gain 12, and 0 becomes 144 only when currentMonth is 0 or less,
     * since otherwise the first test already raised it to 12. Example with currentMonth 5: Easter
     * 4 becomes 16, Xmas stays 12 and the month-less entries become 12. The stable sort then keeps
     * Xmas among the month-less entries in list order and moves Easter last. Months change in
     * place, so a second call starts from the shifted values.
     */
    public void sortItemsByMonth(int currentMonth) {
    	for (PromoItem pi:items) {
    		if (pi.month < currentMonth)
    			pi.month += 12;
    		
    		if (pi.month == 0)
    			pi.month += 12 * 12;
    	}
    	Collections.sort(items);
    }
    
    public void showDialog() {
    	final String dialogName = "exit_dialog";
    	    
	        // Fills both slots from consecutive rotation steps; for example, stored index 3 shows
	        // entries 4 and 5 and saves 5.
	        currentItems.clear();
	        currentItems.add(getCurrentItem());
	        currentItems.add(getCurrentItem());
    	    DialogFragment newFragment = ExitDialog.newInstance(activity, currentItems);
    	        
    	    newFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogTheme);
    	    newFragment.show(activity.getSupportFragmentManager(), dialogName);    	    
    }
    
    public PromoItem CurrentPromoItem = null;
    
    /**
     * Pre-increments and wraps past the last entry: with 19 items, index 18 becomes 19 and then 0.
     * The index is written to Prefs before returning, and the item is also kept in the public
     * CurrentPromoItem field.
     */
    public PromoItem getCurrentItem() {
        if (++currentItemIndex > items.size() - 1)
        	currentItemIndex = 0;
        
        prefs.WriteInt(CURRENT_ITEM_INDEX_STR, currentItemIndex);
        CurrentPromoItem = items.get(currentItemIndex);
        return CurrentPromoItem;
    }
    
    /**
     * Removes any fragment tagged name in a back-stacked transaction and commits it; the returned
     * transaction is already committed.
     */
    FragmentTransaction removeDialog(String name)
    {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(name);
        if (prev != null)
            ft.remove(prev);
        ft.addToBackStack(null);
        ft.commit();
        return ft;
    }

}
