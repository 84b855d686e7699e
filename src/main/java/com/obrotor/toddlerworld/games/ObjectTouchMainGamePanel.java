/*
 * Runs a touch game in which a few pictures drift and bounce across the surface while
 * text-to-speech names one of them, and the player must tap that one. The constructor gathers
 * every item of the learning modules into one pool, and reset shuffles that pool, builds up to
 * five moving objects from its first entries, marks one as current and speaks it. update moves and
 * bounces the active objects and render draws them with the score, both driven through the
 * MainThread built in surfaceCreated. onTouchEvent checks taps against the current object, changes
 * the score and starts a new round when none remain active. The last touch time it records also
 * decides in update whether the ad view is shown.
 */
package com.obrotor.toddlerworld.games;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.obrotor.ITTS;
import com.obrotor.LearningModule;
import com.obrotor.Main;
import com.obrotor.ModuleItem;
import com.obrotor.R;
import com.obrotor.SFXManager;
import com.obrotor.TTS;
import com.obrotor.toddlerworld.games.model.GameObject;
import com.obrotor.toddlerworld.games.model.GameObjects;
import com.obrotor.toddlerworld.modules.ModuleAlphabet;
import com.obrotor.toddlerworld.modules.ModuleAnimalsFarm;
import com.obrotor.toddlerworld.modules.ModuleAnimalsSafari;
import com.obrotor.toddlerworld.modules.ModuleAnimalsSea;
import com.obrotor.toddlerworld.modules.ModuleColors;
import com.obrotor.toddlerworld.modules.ModuleCounting;
import com.obrotor.toddlerworld.modules.ModuleFruits;
import com.obrotor.toddlerworld.modules.ModuleHumanBody;
import com.obrotor.toddlerworld.modules.ModuleInsects;
import com.obrotor.toddlerworld.modules.ModuleReptiles;
import com.obrotor.toddlerworld.modules.ModuleShapes;
import com.obrotor.toddlerworld.modules.ModuleVehicles;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ObjectTouchMainGamePanel extends SurfaceView implements SurfaceHolder.Callback, IGamePanel, ITTS {

	/**
	 * Pairs a name with an image id; the Integer argument is unboxed into the int field, so a null
	 * would throw.
	 */
	class DisplayImage {
		public String Name;
		public int Image;
		
		public DisplayImage(String name, Integer image) {
			this.Name = name;
			this.Image = image;
		}
	}
	
	/**
	 * Upper bound per round; reset makes fewer objects if the pool holds fewer items.
	 */
	final static int NumObjects = 5; //total number of objects
	
	private static final String TAG = ObjectTouchMainGamePanel.class.getSimpleName();	
	private MainThread thread;

	Random rnd;
	private GameObject gameObject;
	GameObjects gameObjects = new GameObjects();
    
    Display display;
    int ScreenWidth;
    int ScreenHeight;
    float currentSpeed = 1;
    private AdView adView;
    /**
     * Wall-clock time of the last touch; its start value of 0 makes the game count as idle until
     * the first touch.
     */
    long LastTouchTime = 0;
    Context context;
    
	TTS tts;
	SFXManager sfxManager;
	
	int score = 0;
	Paint paint;
	
	/**
	 * Set by the first successful speech-engine init, so onInit speaks the current name at most
	 * once.
	 */
	boolean initialized = false;

	/**
	 * ModuleItems is the flat pool, filled once by addLearningModules, that every round reshuffles
	 * and draws from.
	 */
	List<LearningModule> LearningModules = new ArrayList<LearningModule>();
	List<ModuleItem> ModuleItems = new ArrayList<ModuleItem>();
	
	public ObjectTouchMainGamePanel(Context context, AdView adView) {
		super(context);

		this.adView = adView;
		this.context = context;
		
		// adding the callback (this) to the surface holder to intercept events
		getHolder().addCallback(this);
		rnd = new Random();		
		
		// The context must be an Activity; the display lookup, the speech wrapper and the ad
		// toggling in update all cast it.
		display = ((Activity) context).getWindowManager().getDefaultDisplay(); 
		ScreenWidth = display.getWidth();
		ScreenHeight = display.getHeight();
		
		tts = new TTS((Activity)context, context, this);
		
		addLearningModules();
		
		//Must be done after above definitions and before thread starts!
		reset(rnd, ScreenWidth, ScreenHeight);

		// surfaceCreated builds and starts its own MainThread, replacing this one.
		thread = new MainThread(getHolder(), this);

		// make gamePanel focusable so it can handle events
		setFocusable(true);
		
		currentSpeed = 1;

		sfxManager = new SFXManager(context);
		
	    score = 0;
	    paint = new Paint();
	    paint.setARGB(0xff, 0, 0, 0xff);
	    paint.setTextSize(32);
	}

    /**
     * Only the alphabet and colour modules get SetModulesSpeakName before their items are copied
     * into the pool.
     */
    private void addLearningModules() {
    	
		ModuleAlphabet mAlphabet = new ModuleAlphabet();
		ModuleColors mColors = new ModuleColors();
		    	
		mAlphabet.SetModulesSpeakName();
		mColors.SetModulesSpeakName();
	    
        LearningModules.add(mAlphabet);
        LearningModules.add(new ModuleCounting());
        LearningModules.add(new ModuleAnimalsFarm());
        LearningModules.add(new ModuleAnimalsSafari());
        LearningModules.add(mColors);
        LearningModules.add(new ModuleShapes());
        LearningModules.add(new ModuleAnimalsSea());
        LearningModules.add(new ModuleVehicles());
        LearningModules.add(new ModuleHumanBody());
        LearningModules.add(new ModuleReptiles());
        LearningModules.add(new ModuleInsects());
        LearningModules.add(new ModuleVehicles());
        LearningModules.add(new ModuleFruits());
	    
		for (LearningModule lm : LearningModules) {
			ModuleItems.addAll(lm.GetModuleItems());
		}
	    
    }

    private void reset(Random rnd, int screenWidth, int screenHeight) {
		// Shuffling picks which items reach the first NumObjects slots, so each round shows a
		// different set.
		Collections.shuffle(ModuleItems);

		// For a 1000-pixel width xStart is 201, and objects start at x 201, 402, 603 and so on, on
		// a diagonal with y.
		int xStart = screenWidth / 5 + 1;
		int yStart = screenHeight / 5 + 1;

		for (int i = 0; i < ModuleItems.size() && i < NumObjects; i++) {
			ModuleItem module = ModuleItems.get(i);
						
	       	int x = xStart * (i+1);    	
	       	int y = yStart * (i+1);

	       	final float MAX_SPEED = 2.5f;
	       	// This local hides the field, so after the single multiply below each object starts at
	       	// speed 1.2.
	       	float currentSpeed = 1;
	       		       	
	        if (currentSpeed < MAX_SPEED) {
	        	currentSpeed *= 1.2f;	        	    		        	
	        }	        
	        	        
	        gameObject = new GameObject(
			BitmapFactory.decodeResource(getResources(), module.DisplayImage), x, y, module.Word, module.Speak, currentSpeed);			
		
			// Each axis is flipped with even odds, giving each object one of four diagonal
			// directions.
			if (Math.random() > .5) gameObject.getSpeed().toggleXDirection();
			if (Math.random() > .5) gameObject.getSpeed().toggleYDirection();		
			
			gameObjects.add(gameObject);				
		}        	
        // SetCurrent can return null, so the name is spoken only when a current object exists.
        GameObject currentObject = gameObjects.SetCurrent();
        
        if (currentObject != null) {
        	tts.Say(currentObject.Name);
        }
    }
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A fresh thread is built for each surface creation, and tts.Resume pairs with the Pause
		// in surfaceDestroyed.
		thread = new MainThread(getHolder(), this);
		thread.setRunning(true);
		thread.start();
		tts.Resume();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "Surface is being destroyed");
		// tell the thread to shut down and wait for it to finish
		// this is a clean shutdown
		boolean retry = true;
		// join is retried after each interruption, so this method returns only once the thread has
		// ended.
		while (retry) {
		try {
			thread.setRunning(false);
			thread.join();
			retry = false;
		} catch (InterruptedException e) {
			// try again and again
		}
		}
		
		tts.Pause();
		
		Log.d(TAG, "Thread was shut down cleanly");
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch, even a miss, postpones the ad shown after three idle seconds.
		LastTouchTime = System.currentTimeMillis();
		
		for (GameObject gameObject : gameObjects) {
			if (gameObject.getActive() == false) continue;
		    int maskedAction = event.getActionMasked();
		    int pointerIndex = event.getActionIndex();

		    switch(maskedAction)
		    {
		        case MotionEvent.ACTION_DOWN:
		        case MotionEvent.ACTION_POINTER_DOWN: 
		        {
					// The action index picks the finger that just went down, so a second finger is
					// tested at its own point.
					int x = (int)event.getX(pointerIndex);
					int y = (int)event.getY(pointerIndex);
					gameObject.handleActionDown(x, y, 0);
					if(gameObject.isTouched()) {
						// A touched object that is not current costs a point and the wrong-answer
						// sound, and its touched flag is cleared.
						if (gameObject.Current == false) {
							this.score--;
							gameObject.setTouched(false);
							sfxManager.PlaySound(R.raw.wrong_answer, false);
						} else {
						    // the right object was touched, so remove it
							gameObject.setRemoving(true);
							this.score++;
							
							// When no active objects remain the round ends: the collection is
							// reset and refilled, and the extra point makes the last correct tap
							// worth 2.
							if (gameObjects.ActiveCount() == 0) {
								gameObjects.Reset();
								this.reset(rnd, ScreenWidth, ScreenHeight);
								sfxManager.PlaySound(R.raw.clapping, false);
								this.score++;
							} else {
								// Not all responded, so keep playing this round
								sfxManager.PlaySound(R.raw.pop, false);								
								// Otherwise a new current object is chosen and spoken so the
								// player knows what to tap next.
								GameObject currentObject = gameObjects.SetCurrent();
								if (currentObject != null) tts.Say(currentObject.Speak());
							}

							// Returning here stops the loop, so no other object is tested against
							// this tap.
							return true;
						}
					}
		            break;
		        }
		        case MotionEvent.ACTION_MOVE:
		        case MotionEvent.ACTION_OUTSIDE:
		        case MotionEvent.ACTION_UP:
		        case MotionEvent.ACTION_POINTER_UP:
		        case MotionEvent.ACTION_CANCEL:
		        default:
		        	break;
		    }			
			
		}
		return true;
	}

	@Override
	public void render(Canvas canvas) {
		// Nothing is drawn when no canvas is supplied.
		if (canvas == null) return;
		
		canvas.drawColor(Color.WHITE);
		
		for (GameObject gameObject : gameObjects) {
			if (gameObject.getActive()) {
				gameObject.draw(canvas);
			}
		}
	    // A wrong tap at score 0 leaves -1, which is clamped back to 0 here before it is drawn.
	    if (score < 0) score = 0;
	    canvas.drawText("Score: " + score, 10, 64, paint);
	}

	@Override
	public void update() {

		for (GameObject gameObject : this.gameObjects) {
			if (gameObject == null) return;

			// x and y are the bitmap's centre, so half its width or height is added or subtracted
			// to find its edge; after a flip the object skips its move for that frame.
			if (gameObject.getActive()) {
				// moving right and reached the right edge
				if(gameObject.getSpeed().getxDirection() == 1
						&& gameObject.getX() + gameObject.getBitmap().getWidth() / 2 >= getWidth()) {
					gameObject.getSpeed().toggleXDirection();
					continue;
				}
				// moving left and reached the left edge
				if(gameObject.getSpeed().getxDirection() == -1
						&& gameObject.getX() - gameObject.getBitmap().getWidth() / 2 <= 0)  {
					gameObject.getSpeed().toggleXDirection();
					continue;
				}
				
				// moving down and reached the bottom edge
				if(gameObject.getSpeed().getyDirection() == 1
						&& gameObject.getY() + gameObject.getBitmap().getHeight() / 2 >= this.getHeight()) {
					gameObject.getSpeed().toggleYDirection();
					continue;
				}
				
				// moving up and reached the top edge
				if(gameObject.getSpeed().getyDirection() == -1
						&& gameObject.getY() - gameObject.getBitmap().getHeight() / 2  <= 0) {
					gameObject.getSpeed().toggleYDirection();
					continue;
				}
			}

			gameObject.update();
			
		}
		
        if (Main.ShowAds == true) {
			// The ad check runs only on every 25th frame of the thread's count.
			if ((thread.totalFrameCount % 25) == 0) {
				
				long CurTime = System.currentTimeMillis();
				// With the last touch 5000 ms ago the ad is shown; with it 1000 ms ago it is
				// hidden.
				if (CurTime - LastTouchTime > 3 * 1000 && adView != null) {
					if (adView.getVisibility() == View.GONE) {
						((Activity)context).runOnUiThread(new Runnable() {
					        @Override
					        public void run() {
					        	adView.setVisibility(View.VISIBLE);
					        }
					    });
					}
				} else {
					if (adView != null && adView.getVisibility() == View.VISIBLE) {
						((Activity)context).runOnUiThread(new Runnable() {
					        @Override
					        public void run() {
					        	adView.setVisibility(View.GONE);
					        }
					    });
					}
				}
			}
		}
	}

	@Override
	public void onInit(int status) {
		// Speaks the current name only when the engine starts successfully; on failure initialized
		// stays false.
		if (status == TextToSpeech.SUCCESS) {
			
			GameObject gameObject = gameObjects.GetCurrent(); 
			if (gameObject != null && initialized == false) {
				tts.Say(gameObject.Name);
			}
			initialized = true;
			
		}
	}

	@Override
	public void SayCompleted() {
		
		
	}
}
