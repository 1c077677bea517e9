/*
 * Hosts the Cocos2d-x game activity and connects it to login, payment, exit and video playback.
 * Calls from native code (through brahmaHelper) store their arguments in static fields and post a
 * message to mHandler, so the real work runs on the handler's thread, where dialogs and views can
 * be created. Results travel back the other way: SDK and player callbacks queue Runnables on the
 * GL surface view, so native callbacks such as onLoginSuccessNew run on the game's render thread.
 * brahmaInstance, set in onCreate, is the context that every static method uses, so those methods
 * depend on onCreate having run.
 */
package com.solmetro.zhanshen.uc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.VideoView;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.solmetro.zhanshen.brahmaHelper;

import java.io.File;

import net.lanralor.sdk.AppInfo;
import net.lanralor.sdk.CallbackHandler;
import net.lanralor.sdk.GoodOpenApi;
import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.charge.vo.ChargeChannel;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxVideo;

public class brahma extends Cocos2dxActivity {

    /**
     * Message codes for mHandler; each selects the action that one JNI entry point requests.
     */
    public static final int SHOW_LOGIN_MSG = 1;
    public static final int SHOW_VIDEO_MSG = 2;
    public static final int EXIT_GAME_MSG = 3;
    public static final int SHOW_PAY_MSG = 4;

    
    /**
     * Compile-time switch; it is a final true constant, so every guarded SDK call runs.
     */
    private static final boolean USE_GOOD_SDK = true;
    
    private static brahma brahmaInstance;
    private static final String TAG = brahma.class.getSimpleName();   

    /**
     * Set while a login dialog is open so that ShowGoodLogin does not open a second one; either
     * login callback clears it.
     */
    public static boolean sGoodLoginShowing = false;
    /**
     * Becomes true only in the init success callback; until then, login requests are counted
     * instead of shown.
     */
    public static boolean sGoodSDKSuccess   = false;
    public static boolean sLoginSuccess     = false;
    /**
     * Used with lastShowPayTimer to throttle doPayJNI. It is true from doPay until the charge
     * result arrives or the activity pauses or resumes.
     */
    public static boolean sPayShow          = false;
    /**
     * Counts login requests made before init finished; any nonzero value makes the init success
     * callback open the login once.
     */
    private static int sCallShowLoginTimes = 0;
    private static long lastShowPayTimer = 0;
	/**
	 * Arguments handed from the JNI calls to the handler, because the posted Message carries only
	 * its what code.
	 */
	public static String sPayRoleName;
	public static double sPayMoney;
	public static String sGameServerParam;
	public static String sVideoName;
    /**
     * Sent to the SDK in AppInfo and passed back to native code with each successful login.
     */
    public static int sChannel = 4;
    public static int sChildChannel = 1;
    public static int sPlatformId = GoodSDK.PLATFORM_UC;
    
    
    /**
     * Bound to the looper of the thread that first loads this class. The JNI methods post here so
     * that SDK and view work runs on that thread rather than on the caller's thread.
     */
    public static Handler mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
          switch (msg.what){
              case SHOW_LOGIN_MSG: {
            	  if (USE_GOOD_SDK)
            		  ShowGoodLogin();
                  break;
              }
              case SHOW_VIDEO_MSG: {
            	  showVideo(sVideoName);
                  break;
              }
              case EXIT_GAME_MSG: {
    				doExitGame();
                  break;
              }
              case SHOW_PAY_MSG: {
            	  // Reads the static pay fields when the message is handled, so a second doPayJNI
            	  // before this runs overwrites the first request's values.
            	  doPay(sPayRoleName, sPayMoney, sGameServerParam);
                  break;
              }
              
              default:
                  break;
          }
      }
    };
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Prefer an updated native library downloaded into the files directory
    	File newso = new File(getFilesDir().getAbsolutePath()+"/update/libcocos2dcpp_new.so");
    	File curso = new File(getFilesDir().getAbsolutePath()+"/update/libcocos2dcpp.so");
    	// A downloaded new library replaces the current one. The current file is deleted first,
    	// then the new file takes its name, so this and later launches load it from curso.
    	if(newso.exists())
    	{
    		if(curso.exists())
    			curso.delete();
    		newso.renameTo(curso);
    	}
    	if(curso.exists())
    	{
    		try{   	    		
        		// If the downloaded library cannot be linked, the app falls back to the library
        		// bundled with it.
        		System.load(curso.getAbsolutePath());
        	}
        	catch (UnsatisfiedLinkError e) {
        		System.loadLibrary("cocos2dcpp");
    		}   
    	}
    	else
    	{
    		System.loadLibrary("cocos2dcpp");
    	}
    	
        // Library loading happens before super.onCreate, so the native code is available once the
        // Cocos2dx activity starts its own setup.
        super.onCreate(savedInstanceState);

        // Static methods and SDK callbacks use this instance as their context; it is set only
        // after the base activity has been created.
        brahmaInstance = this;
        
        /**
         * Good SDK
         */
    	if (USE_GOOD_SDK)
    		InitGoodSDK();
    }

    /**
     * Builds the app description, starts the SDK init with result callbacks, then registers the
     * logout listener. A login requested earlier is opened from the success callback.
     */
    private void InitGoodSDK() {

        AppInfo appInfo = new AppInfo();
        appInfo.setGameId(5);
        appInfo.setChannel(sChannel);
        appInfo.setChildChannel(sChildChannel);
        appInfo.setPublicKey("7ca3245c3d13f4aec721127736628ea7");
        appInfo.setPlatformId(sPlatformId);

        GoodSDK.setDebugMode(false, false);
        GoodSDK.setScreenOrientation(GoodSDK.SCREEN_ORIENTATION_PORTRAIT);
        GoodSDK.init(this, appInfo, new CallbackHandler.OnInitCallback() {

			@Override
			public void onSuccess() {
				sGoodSDKSuccess = true;
				// A login requested before init completed is opened now, so the request is not
				// lost.
				if (sCallShowLoginTimes > 0)
				{
					ShowGoodLogin();
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				// The failure callback is not assumed to run on the UI thread, so the dialog is
				// built through runOnUiThread; its only button ends the process.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog dlg = new AlertDialog.Builder(brahma.this).setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								System.exit(0);
							}
						}).create();
						dlg.setMessage("\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5");
						dlg.show();		
					}
				});												
			}
		});


        GoodSDK.setLogoutListener(new CallbackHandler.OnLogoutListener() {

            @Override
            public void onSuccess() {
                Toast.makeText(brahmaInstance, "\u767b\u51fa\u6210\u529f", Toast.LENGTH_SHORT).show();
                // Native logout handling is queued on the GL thread, like the login result.
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        brahmaHelper.onLogout();
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Toast.makeText(brahmaInstance, "\u767b\u51fa\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        });

        GoodSDK.onCreate();

    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        
        // Requests RGB565 colour, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }
    
    /**
     * Called from the login success callback; passes the token and user id, plus the channel
     * settings, to native code on the GL thread.
     */
    public static void runOnLoginSuccess(final String token, final String userID) {
    	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
            	brahmaHelper.onLoginSuccessNew(token, userID, brahma.sChannel, brahma.sChildChannel, brahma.sPlatformId);
            }
        });
    }
    
    /**
     * JNI entry point that only posts SHOW_LOGIN_MSG, so the login UI opens later on the handler
     * thread.
     */
    public static void doGoodLogin() {
        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_LOGIN_MSG;
        msg.sendToTarget();
    }

    /**
     * Either defers the login until init succeeds or opens a single login dialog; repeated calls
     * while a dialog is showing do nothing.
     */
    public static void ShowGoodLogin() {
    	if (!sGoodSDKSuccess)
    	{
    		// SDK not ready yet; login is shown once init succeeds
    		sCallShowLoginTimes++;
    	}
    	else
    	{
    		// The flag is set before doLogin, so a second request during the dialog returns
    		// without action.
    		if (!sGoodLoginShowing) {
                sGoodLoginShowing = true;
        		GoodOpenApi.doLogin(brahmaInstance, new CallbackHandler.OnLoginListener() {
        			
        			@Override
        			public void onSuccess(String uid, String userName, String t) {
        				Toast.makeText(brahmaInstance, "\u767b\u5f55\u6210\u529f\u3002", Toast.LENGTH_SHORT).show();
        				// Passes t as the token and uid as the user id, matching the parameter
        				// order of runOnLoginSuccess.
        				runOnLoginSuccess(t, uid);
        				sGoodLoginShowing = false;
        			}
        			
        			@Override
        			public void onFailure(int errorCode, String errorMsg) {
        				Toast.makeText(brahmaInstance, "\u767b\u5f55\u5931\u8d25\u3002", Toast.LENGTH_SHORT).show();
        				sGoodLoginShowing = false;
        			}
        		}, true);
            }
    	}

    }

	@Override
	protected void onResume() {
		super.onResume();
		if (USE_GOOD_SDK) {
			GoodSDK.onResume();       
			// Pausing or resuming clears the pay throttle, so the next doPayJNI is accepted at
			// once.
			sPayShow = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (USE_GOOD_SDK) {
			GoodSDK.onPause();
			sPayShow = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (USE_GOOD_SDK)
			GoodSDK.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (USE_GOOD_SDK)
			GoodSDK.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pKeyEvent) {
		boolean flag = false; 
	    switch (pKeyCode) { 
	    // Back always goes to the SDK exit flow and is reported as handled, so the default back
	    // behaviour is skipped.
	    case KeyEvent.KEYCODE_BACK: 
	    	doExitGame();	    	
	        flag = true; 
	        break; 
	    default: 
	        flag = super.onKeyDown(pKeyCode, pKeyEvent); 
	        break; 
	    } 
	    return flag; 
	}
	
    /**
     * JNI entry point; stores the path in sVideoName, which the handler reads when it handles
     * SHOW_VIDEO_MSG.
     */
    public static void playVideoPlayer(String videoName) {
    	sVideoName = videoName;
        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_VIDEO_MSG;
        msg.sendToTarget();
    }

    // Plays the video full screen over the game; the game hears of it on its own thread.
    public static void showVideo(String videoPath) {
    	// A new view is created for each call and removed from its parent again on completion or
    	// error.
    	final VideoView videoView = new VideoView(brahmaInstance);
    	videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Tells the game the video is prepared; all three notifications run on the GL
				// thread.
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						Cocos2dxVideo.onVideoRead();
					}
				});
			}
		});
    	videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				((ViewGroup) videoView.getParent()).removeView(videoView);
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						Cocos2dxVideo.onVideoEnd();
					}
				});
			}
		});
    	videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				((ViewGroup) videoView.getParent()).removeView(videoView);
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						Cocos2dxVideo.onVideoError();
					}
				});
				// Returning true marks the error as handled, so VideoView shows no error dialog of
				// its own and the completion listener is not called.
				return true;
			}
		});
    	// Adds the view over the existing content at full size; playback starts after the path is
    	// set.
    	brahmaInstance.addContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
    			ViewGroup.LayoutParams.MATCH_PARENT));
    	videoView.setVideoPath(videoPath);
    	videoView.start();
    }

    public static void doExitGameJNI() {
        Message msg = mHandler.obtainMessage();
        msg.what = EXIT_GAME_MSG;
        msg.sendToTarget();
    }

    public static void doExitGame() {

    	if(USE_GOOD_SDK){
	        UCGameSDK.defaultSDK().exitSDK(brahmaInstance, new UCCallbackListener<String>() {
				@Override
				public void callback(int code, String msg) {
					// -703: continue the game, -702: exit
					if (-703 == code) {
						return;
					}
					// Any code other than -702 returns without action and leaves the game running.
					if (-702 == code) {
						System.exit(0);
					}
				}
	        });
		}    	
    }
    
    /**
     * JNI entry point; stores the payment arguments and posts SHOW_PAY_MSG unless a pay view was
     * marked open too recently.
     */
    public static void doPayJNI(String roleName,double money,String server) {

    	// Ignore repeated requests while the pay view was opened less than 1.5s ago
    	if (sPayShow)
    	{
    		// Example: doPay runs at 10000 ms and a new request comes at 11200 ms; 1200 < 1500, so
    		// the request is dropped. A request at 11600 ms passes even though sPayShow is still
    		// true.
    		if (System.currentTimeMillis() - lastShowPayTimer < 1500)
    		{
    			return;    			
    		}
    	}
    	sPayRoleName = roleName;
		sPayMoney = money;
		sGameServerParam = server;
        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_PAY_MSG;
        msg.sendToTarget();
    }
    
    public static void doPay(String roleName,double money,String server) {
    	// Marks the pay view open and records the time before the SDK call; the throttle in
    	// doPayJNI compares against this time.
    	sPayShow = true;
    	lastShowPayTimer = System.currentTimeMillis();
    	
    	if (USE_GOOD_SDK)
    	{
    		// roleName goes to the itemId parameter of GoodOpenApi.doPay, and server goes to its
    		// channelCode parameter.
    		GoodOpenApi.doPay(brahmaInstance, roleName, "\u5168\u6c11\u6218\u795e", money, server,  new CallbackHandler.OnChargeListener() {
    			
    			@Override
    			public void onSuccess(ChargeChannel chargeChannel) {
    				Toast.makeText(brahmaInstance, "\u5145\u503c\u6210\u529f", Toast.LENGTH_SHORT).show();
    				sPayShow = false;
    			}
    			
    			@Override
    			public void onFailure(int errorCode, String errorMsg) {
    				// Failure shows no message; it only reopens payment requests.
    				sPayShow = false;
    			}
    		});
    	}
    }
}
