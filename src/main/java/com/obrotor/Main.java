/*
 * Main is the launcher screen. It builds the menu of learning modules and games, shows it through
 * ModuleAdapter, and opens the chosen entry. A paid module in the free version sends the user to a
 * store page instead. The Donate, Rate, Share and promo actions all reach the store through
 * openInStore, which picks a store URI from the isAmazonApp and isSamsungApp flags. Public static
 * flags such as FullVersion and SelectedModule are shared with other classes; ModuleAdapter reads
 * FullVersion to draw lock icons. Startup also stamps lastRun in shared preferences and, in the
 * free version, starts the CheckRecentRun service.
 */
package com.obrotor;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrotor.toddlerworld.games.BouncingBallActivity;
import com.obrotor.toddlerworld.games.ColorBurstActivity;
import com.obrotor.toddlerworld.games.DrawActivity;
import com.obrotor.toddlerworld.games.ObjectTouchGameActivity;
import com.obrotor.toddlerworld.games.model.BaseDialog;
import com.obrotor.toddlerworld.games.model.CheckRecentRun;
import com.obrotor.toddlerworld.games.model.DialogPromo;
import com.obrotor.toddlerworld.modules.ModuleAlphabet;
import com.obrotor.toddlerworld.modules.ModuleAnimalsAustralia;
import com.obrotor.toddlerworld.modules.ModuleAnimalsFarm;
import com.obrotor.toddlerworld.modules.ModuleAnimalsNorthern;
import com.obrotor.toddlerworld.modules.ModuleAnimalsSafari;
import com.obrotor.toddlerworld.modules.ModuleAnimalsSea;
import com.obrotor.toddlerworld.modules.ModuleColors;
import com.obrotor.toddlerworld.modules.ModuleCounting;
import com.obrotor.toddlerworld.modules.ModuleFruits;
import com.obrotor.toddlerworld.modules.ModuleHumanBody;
import com.obrotor.toddlerworld.modules.ModuleInsects;
import com.obrotor.toddlerworld.modules.ModuleOpposites;
import com.obrotor.toddlerworld.modules.ModuleReptiles;
import com.obrotor.toddlerworld.modules.ModuleSeasons;
import com.obrotor.toddlerworld.modules.ModuleVehicles;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Main extends FragmentActivity implements BaseDialog.BaseDialogInterface {
	/**
	 * One menu row. Module is null for the games and for the placeholder row, so those rows are
	 * never locked. A row with Active false ignores taps.
	 */
	public class MenuItem{
		public LearningModule Module = null;
		public Boolean Active = true;
		public Class<?> LaunchActivity;
		public String Title;
		public int Image;
		/**
		 * Defaults Active to true, so only rows built with the five-argument form can be disabled.
		 */
		public MenuItem(LearningModule Module, Class<?> LaunchActivity, String Title, int Image) {
			this(Module, LaunchActivity, Title, Image, true);
		}
		public MenuItem(LearningModule Module, Class<?> LaunchActivity, String Title, int Image, Boolean Active) {
			this.Module = Module;
			this.LaunchActivity = LaunchActivity;
			this.Title = Title;
			this.Image = Image;
			this.Active = Active;
		}		
	}
	/**
	 * Name of the private preferences file that onCreate writes lastRun and enabled into.
	 */
	public static final String PREFS = "AS_TW_PREFS_FILE";
	public static final String FlurryAppKey = "YOUR_FLURRY_API_KEY";
	private DialogPromo exitDialogPromo;
	
	/**
	 * Set by the click handler just before startActivity, so it holds the last module chosen (null
	 * for a game). The launch intent carries no extras.
	 */
	public static LearningModule SelectedModule;
	public static String LogTag;
	/**
	 * Gates the lock check on paid modules, the lock icon in ModuleAdapter, the store buttons, the
	 * Back-key exit dialog and the CheckRecentRun service.
	 */
	public static boolean FullVersion = false;
	public static Boolean MuteAudio = false;
	public static boolean ShowAds = true;
	public static boolean ShowBanner = true;
	public static boolean IsChildDirected = false;
	public static int notificationDays = 14;
	
	/**
	 * List order is the on-screen order. It is filled once in onCreate before the adapter wraps
	 * it.
	 */
	List<MenuItem> Modules = new ArrayList<MenuItem>();
    
	RelativeLayout mainLayout;
    ListView menuList;
    ImageButton ShareButton; 
    ImageButton RateButton;
    ImageButton DonateButton;
    ImageButton PromoButton1;
    ImageButton PromoButton2;
    ImageButton PromoButton3;
    SFXManager sfxManager;
    Prefs prefs;
    
    boolean isAmazonApp = false;
    boolean isSamsungApp = false;
    
    private SharedPreferences settings = null;
	private Editor editor = null;
	    
	@Override
    public void onCreate(Bundle savedInstanceState) {    	
    	super.onCreate(savedInstanceState);
    	FlurryAgent.init(this, FlurryAppKey);
        setContentView(R.layout.main);              
        
        mainLayout = (RelativeLayout) findViewById(R.id.MainLayout);
        
        // The list must be filled before the adapter is created on it, or the menu shows empty.
        createModulesList();
                        
        menuList = (ListView)findViewById(R.id.menuList);
        
        menuList.setAdapter(new ModuleAdapter(this, Modules));            
        
        menuList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
            	MenuItem selectedMenuItem = (MenuItem)av.getItemAtPosition(pos);
            	// Inactive rows such as the "More Coming Soon.." placeholder do nothing when
            	// tapped.
            	if (selectedMenuItem.Active) {
	            	// A paid module in the free version is logged and opens the full app's store
	            	// page. A null Module (a game) always launches its activity.
	            	if (selectedMenuItem.Module != null 
	            			&& selectedMenuItem.Module.Paid 
	            			&& ! FullVersion) {
	            		FlurryAgent.logEvent("LockedContent");
	            		openInStore("com.appledoresoft.toddlerworld", "");
	            	}
	            	else {
	            		Intent myIntent = new Intent(Main.this, selectedMenuItem.LaunchActivity);
	            		// Assigned before startActivity so the value is already in place when the
	            		// new activity starts.
	            		SelectedModule = selectedMenuItem.Module;
	            			                		
	            		startActivity(myIntent);
	            	}
            	}
            }
        });
        
        Drawable alphaDrawable = getResources().getDrawable(R.drawable.main_background);  
        // mutate() gives this drawable its own state, so the alpha change does not reach other
        // uses of the same resource. The value 190 of 255 is about 75% opacity.
        alphaDrawable.mutate().setAlpha(190);
        mainLayout.setBackgroundDrawable(alphaDrawable);
        
        // Makes the hardware volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        LogTag = getPackageName() + ".ToddlerWorld";
                
        sfxManager = new SFXManager(this);
        
        DonateButton = (ImageButton) findViewById(R.id.DonateButton);
        RateButton = (ImageButton) findViewById(R.id.RateButton);
        ShareButton = (ImageButton) findViewById(R.id.ShareButton);
        
        PromoButton1 = (ImageButton) findViewById(R.id.PromoButton1);
        PromoButton2 = (ImageButton) findViewById(R.id.PromoButton2);
        PromoButton3 = (ImageButton) findViewById(R.id.PromoButton3);
        
        PromoButton1.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Promo(1);
			}
		});
        PromoButton2.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Promo(2);
			}
		});
        PromoButton3.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Promo(3);
			}
		});
        
        prefs = new Prefs(Main.this);
        
        // All three promo buttons start hidden whatever the version. Their listeners pass 1, 2 and
        // 3, which match indices in promoURLS.
        PromoButton1.setVisibility(ImageButton.INVISIBLE);
        PromoButton2.setVisibility(ImageButton.INVISIBLE);
        PromoButton3.setVisibility(ImageButton.INVISIBLE);
        
        // The full version turns ads off and hides every store-related button.
        if (FullVersion) {
        	ShowAds = false;
        	DonateButton.setVisibility(ImageButton.INVISIBLE);
    		ShareButton.setVisibility(ImageButton.INVISIBLE);
    		RateButton.setVisibility(ImageButton.INVISIBLE);
    		PromoButton1.setVisibility(ImageButton.INVISIBLE);
            PromoButton2.setVisibility(ImageButton.INVISIBLE);
            PromoButton3.setVisibility(ImageButton.INVISIBLE);
        }
                
        // The Donate button is hidden when either store flag is set.
        if (isSamsungApp || isAmazonApp) {
        	DonateButton.setVisibility(ImageButton.INVISIBLE);
        }
        FlurryAgent.logEvent("IsAmazonApp", isAmazonApp);
        // Created once here because onKeyDown relies on it. Main is passed both as the context and
        // as the BaseDialogInterface, so the dialog can call openInStore.
        exitDialogPromo = new DialogPromo(Main.this, Main.this, prefs);
        
        // The first run records lastRun and sets enabled to true. Later runs only refresh
        // lastRun, so an existing "enabled" value is left untouched.
        settings = getSharedPreferences(PREFS, MODE_PRIVATE);
        editor = settings.edit();
        // On the first run, lastRun is recorded and enabled is set to true. On later runs only
        // lastRun is refreshed.
        if (!settings.contains("lastRun")) {
        	editor.putLong("lastRun", System.currentTimeMillis());
        	editor.putBoolean("enabled", true);
        	editor.commit();
        }
        else {
        	editor.putLong("lastRun", System.currentTimeMillis());
        	editor.commit();
        }
        
        // The service is started only in the free version.
        if (!FullVersion) {
        	startService(new Intent(Main.this, CheckRecentRun.class));  
        }
	}

    private void createModulesList() {
    	Modules.add(new MenuItem(new ModuleCounting(), ModuleView.class, "Counting", R.drawable.module_counting_menu));
        Modules.add(new MenuItem(new ModuleAlphabet(), ModuleView.class, "Alphabet", R.drawable.module_alphabet_menu));
        Modules.add(new MenuItem(new ModuleColors(), ModuleView.class, "Colors", R.drawable.module_color_menu));
        Modules.add(new MenuItem(null, ColorBurstActivity.class, "Color Bursts!", R.drawable.game_colorburst_menu));
        Modules.add(new MenuItem(new ModuleAnimalsFarm(), ModuleView.class, "Animals - Farm", R.drawable.module_animals_farm_menu));
        Modules.add(new MenuItem(new ModuleVehicles(), ModuleView.class, "Vehicles", R.drawable.module_vehicles_menu));
        Modules.add(new MenuItem(new ModuleAnimalsSafari(), ModuleView.class, "Animals - Safari", R.drawable.module_animals_safari_menu));
        Modules.add(new MenuItem(new ModuleAnimalsAustralia(), ModuleView.class, "Animals - Australia!", R.drawable.module_australia_menu));
        Modules.add(new MenuItem(new ModuleAnimalsNorthern(), ModuleView.class, "Animals - Northern!", R.drawable.module_nothern_menu));        
        Modules.add(new MenuItem(new ModuleAnimalsSea(), ModuleView.class, "Animals - Sea", R.drawable.module_animals_sea_menu));
        Modules.add(new MenuItem(new ModuleReptiles(), ModuleView.class, "Reptiles", R.drawable.module_reptile_menu));        
        Modules.add(new MenuItem(new ModuleSeasons(), ModuleView.class, "Seasons", R.drawable.module_seasons_menu));
        Modules.add(new MenuItem(new ModuleOpposites(), ModuleView.class, "Opposites", R.drawable.module_opposites_menu));        
        Modules.add(new MenuItem(null, ObjectTouchGameActivity.class, "Word Catch!", R.drawable.game_wordcatch));
        Modules.add(new MenuItem(null, DrawActivity.class, "Lets draw", R.drawable.game_draw_menu));
        Modules.add(new MenuItem(null, BouncingBallActivity.class, "Shape Game", R.drawable.game_shapegame_menu));
        
        Modules.add(new MenuItem(new ModuleFruits(), ModuleView.class, "Fruits", R.drawable.module_fruit_menu));
        Modules.add(new MenuItem(new ModuleHumanBody(), ModuleView.class, "Human Body", R.drawable.module_humanbody_menu));        
        Modules.add(new MenuItem(new ModuleInsects(), ModuleView.class, "Insects", R.drawable.module_insect_menu));
        // Image 0 makes ModuleAdapter fall back to menu_blank, because it draws only values above
        // 0. Active false makes the row untappable.
        Modules.add(new MenuItem(null, ModuleView.class, "More Coming Soon..", 0, false));
    }
	
	/**
	 * Opens the full app's store page with an empty Samsung product id, which only the Samsung web
	 * fallback would use.
	 */
	public void Donate(View view) {	
    	FlurryAgent.logEvent("Donate");
    	openInStore("com.appledoresoft.toddlerworld", "");
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    switch(id) {
	    case DIALOG_DONATED:
	        dialog = new Dialog(this);
	        dialog.setContentView(R.layout.donatethanks);
	        dialog.setTitle(getString(R.string.DonateThanksTitle));
	        dialog.setCanceledOnTouchOutside(true);
	       
	        TextView text = (TextView) dialog.findViewById(R.id.donate_text);
	        text.setText(getString(R.string.DonateThanks));
	        dialog.show();	        
	        return dialog;
	    default:
	        break;
	    }
	    
	    return super.onCreateDialog(id);
	}
	
	/**
	 * Opens this app's own store page, using getPackageName().
	 */
	public void Rate(View view) {
		FlurryAgent.logEvent("Rate");
    	openInStore(Main.this.getPackageName(), "000000544856");
	}
	
	/**
	 * Index 0 is an empty entry so that the button numbers 1 to 3 index the list directly. For
	 * example, Promo(2) opens the third entry.
	 */
	List<String> promoURLS = Arrays.asList("", "com.appledoresoft.animals3d", "com.appledoresoft.zoohunt", "com.appledoresoft.drawwithshapes");
	
	/**
	 * PromoIndex must be from 1 to 3. Index 0 would pass an empty package name, and anything above
	 * 3 throws IndexOutOfBoundsException.
	 */
	public void Promo(int PromoIndex) {
		FlurryAgent.logEvent("Promo");
    	openInStore(promoURLS.get(PromoIndex), "000000544856");
	}
	
	static final int DIALOG_DONATED = 973210;
	
	@Override
    protected void onStart()
    {
       super.onStart();
       FlurryAgent.onStartSession(this, FlurryAppKey);       
    }
    
    @Override
    protected void onStop()
    {
       super.onStop();
       FlurryAgent.onEndSession(this);
    }
    
	/**
	 * The link is appended directly after the ShareText string, and the Amazon link replaces the
	 * default one when isAmazonApp is set. createChooser lets the user pick the sending app.
	 */
	public void Share(View view) {	
		String shareURL = "https://market.android.com/details?id=com.obrotor";
		String BodyText = (String) getText(R.string.ShareText);
		if (isAmazonApp) {
			shareURL = "http://www.amazon.com/gp/mas/dl/android?p=com.obrotor";
		}
		BodyText += shareURL;
		
		Intent Shareintent = new Intent(Intent.ACTION_SEND);
        Shareintent.setType("text/plain");
        Shareintent.putExtra(android.content.Intent.EXTRA_SUBJECT, getText(R.string.ShareSubject));                        
        Shareintent.putExtra(android.content.Intent.EXTRA_TEXT, BodyText);
        startActivity(Intent.createChooser(Shareintent, getText(R.string.Share)));
        
    	FlurryAgent.logEvent("Share");        
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (!FullVersion && keyCode == KeyEvent.KEYCODE_BACK ) {
	        exitDialogPromo.showDialog();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
    
	@Override
	public void openInStore(String packageName, String samsungPID) {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		if (isSamsungApp) {
			marketIntent.setData(Uri.parse("samsungapps://ProductDetail/" + packageName));
		}
		else if (isAmazonApp) {
			marketIntent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName));
		}
		else {
			marketIntent.setData(Uri.parse("market://details?id=" + packageName));
		}
				
        PackageManager pm = getPackageManager();
        // resolveActivity with MATCH_DEFAULT_ONLY checks that some app can open the URI before
        // startActivity, which would otherwise throw ActivityNotFoundException.
        ResolveInfo resolvedActivity = pm.resolveActivity(marketIntent, 
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resolvedActivity != null) {
            startActivity(marketIntent);
        }
        else {
        	// no store app installed, fall back to the web page
        	if (isSamsungApp) {
        		marketIntent.setData(Uri.parse("http://apps.samsung.com/mercury/topApps/topAppsDetail.as?productId=" + samsungPID));
        	}
        	else {
        		marketIntent.setData(Uri.parse("https://market.android.com/details?id=" + packageName));
        	}

        	resolvedActivity = pm.resolveActivity(marketIntent, 
                    PackageManager.MATCH_DEFAULT_ONLY);
        	// If the web URL cannot be opened either, the call returns without any visible result.
        	if (resolvedActivity != null) {
                startActivity(marketIntent);
            }
        }
	}
}
