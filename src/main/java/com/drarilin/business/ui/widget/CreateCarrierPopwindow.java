/*
 * Shows a full-screen popup of a layout inflated once, dropped below an anchor view, then closes
 * it and finishes the activity two seconds later. showDropView toggles: it dismisses a popup that
 * is showing, otherwise builds a new one and starts a thread that sleeps and then posts that popup
 * to the handler, which dismisses it and finishes the activity.
 */
package com.drarilin.business.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorrirel.business.R;

public class CreateCarrierPopwindow {
    public static final String SUCESS = "pop_show";
    PopupWindow popupWindow;
    private Activity activity;

    public CreateCarrierPopwindow(Context context,
			Activity activity) {
        this.activity=activity;
        // Inflated once with no parent, so every popup built later in showDropView wraps this same
        // view.
        popView = LayoutInflater.from(context).inflate(
                R.layout.create_sucess_layout, null);
        

    }

    private View popView;

   
    /**
     * 显示view
     *
     * @param dropView
     */
    public void showDropView(View dropView) {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            BitmapDrawable drawable = new BitmapDrawable();
            popupWindow.setBackgroundDrawable(drawable);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                }
            });
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(dropView, 0, 0);
            // Captured so the delayed message names this exact instance, not whatever popupWindow
            // holds two seconds later.
            final PopupWindow shown = popupWindow;
            
            new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
						handler.sendMessage(handler.obtainMessage(0, shown));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
        }
    }
    
    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates this
     * object, so handleMessage, and the dismiss and finish, run there rather than on the timer
     * thread.
     */
    private Handler handler=new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		// If the popup was toggled closed and a new one shown within two seconds, the old
    		// message's obj differs and nothing happens.
    		if(msg.obj==popupWindow&&popupWindow!=null&&popupWindow.isShowing()){
    			popupWindow.dismiss();
    			activity.finish();
    		}
    	};
    };

}
