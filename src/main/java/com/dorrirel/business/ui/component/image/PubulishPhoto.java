/*
 * Builds a bottom-anchored popup with an album button and a second button, which opens a video
 * picker or the camera depending on the type given to create. The constructor runs only through
 * create, which stores the newest instance and its popup in static fields, so getInstance, getPop
 * and every listener refer to the latest popup. Chainable setters configure output size, crop and
 * a completion callback before showOn displays it. Album and camera clicks either start
 * PublishPhotoHandler with those settings as intent extras, when isCommon is true, or open
 * PreviewActivity for a result with request code 110. The video button opens PreviewVideoActivity
 * with request code 120.
 */
package com.dorrirel.business.ui.component.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.Application;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.component.Iphoto;
import com.dorrirel.business.ui.module.company.PreviewActivity;
import com.dorrirel.business.ui.module.company.PreviewVideoActivity;

import java.io.Serializable;

@SuppressLint("NewApi")
public class PubulishPhoto implements Serializable {
	private static final long serialVersionUID = 7840900861071229237L;
	/**
	 * The defaults give 800x600 at a 4:3 aspect ratio, and they are sent as intent extras only on
	 * the isCommon path.
	 */
	private int width = 800;
	private int height = 600;
	private int aspectX = 4;
	private int aspectY = 3;
	public static String SER_KEY = "SER_KEY";
	private Activity sourceActivity;
	/**
	 * This field is static, so a later create replaces it, and the listeners of older instances
	 * then dismiss the newer popup.
	 */
	private static PopupWindow popWindow;
	private static PubulishPhoto photo;
	public Iphoto iphoto;
	private boolean crop = true;
	private boolean isCommon;
	private TextView cancleBtn;
	
	private static int positionPhoto;
	private  LinearLayout albumBtn;
	private  ImageView iv;
	private  TextView tv_name;
	
	private  LinearLayout ll_video;
	
	private   int type;
	
	
	/**
	 * The constructor is private, so callers go through create, which also records the instance in
	 * the static photo field.
	 */
	private PubulishPhoto(Activity context, final int type, boolean isCommon) {
		this.isCommon = isCommon;
		this.sourceActivity = context;
		LayoutInflater inflater = sourceActivity.getLayoutInflater();
		View popWindowView = inflater.inflate(R.layout.hx_photo_select, null);
		popWindowView.setAlpha(1f);
		// Any touch on the popup's root view closes it
		popWindowView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (popWindow != null && popWindow.isShowing()) {
					popWindow.dismiss();
				}
				// Returning false leaves the touch unconsumed after the dismiss.
				return false;
			}
		});
		
		albumBtn = (LinearLayout) popWindowView.findViewById(R.id.ll_picture);
		iv = (ImageView) popWindowView.findViewById(R.id.iv);
		tv_name = (TextView) popWindowView.findViewById(R.id.tv_name);
		albumBtn.setOnClickListener(new OnclickListener(ButtonType.ALBUM_BTN));
		
		ll_video = (LinearLayout) popWindowView.findViewById(R.id.ll_video);
		
		
		// type 0: second button picks a video, type 1: second button opens the camera
		switch (type) {
		case 0:
			ll_video.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The shared video list is emptied before the picker opens, and its result
					// comes back with request code 120.
					Application.videoList.clear();
					sourceActivity.startActivityForResult(new Intent(sourceActivity,PreviewVideoActivity.class), 120);
					popWindow.dismiss();
				}
			});
			break;
		case 1:
			// The second slot is reused for the camera: its icon and label are swapped, and clicks
			// route to CAMERA_BTN.
			ll_video.setOnClickListener(new OnclickListener(ButtonType.CAMERA_BTN));
			iv.setImageResource(R.drawable.icon_camera);
			tv_name.setText("拍摄");
		
			break;

		// Any other type leaves the second button with its layout defaults and no click handler.
		default:
			break;
		}
		
		
		// The popup is focusable, as wide as its parent and as tall as its content. It is assigned
		// here, before any click can reach the listeners that dismiss it.
		popWindow = new PopupWindow(popWindowView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popWindow.setOutsideTouchable(true);
		popWindow.setFocusable(true);
	}

	public int getWidth() {
		return width;
	}

	public PubulishPhoto setCrop(boolean value) {
		crop = value;
		return this;
	}

	public PubulishPhoto setWidth(int width) {
		this.width = width;
		return this;
	}

	public int getHeight() {
		return height;
	}

	public PubulishPhoto setHeight(int height) {
		this.height = height;
		return this;
	}

	public int getAspectX() {
		return aspectX;
	}

	/**
	 * Unlike setWidth, setHeight and setCrop, this setter returns void and cannot be chained.
	 */
	public void setAspectX(int aspectX) {
		this.aspectX = aspectX;
	}

	public int getAspectY() {
		return aspectY;
	}

	public void setAspectY(int aspectY) {
		this.aspectY = aspectY;
	}

	public PubulishPhoto setCompleteListener(Iphoto iPhoto) {
		iphoto = iPhoto;
		return this;
	}

	/**
	 * Returns the instance from the most recent create call, or null if create has not run.
	 */
	public static PubulishPhoto getInstance() {
		return photo;
	}

	public static PubulishPhoto create(Activity context, int type, boolean isCommon) {
		photo = new PubulishPhoto(context,type, isCommon);
		return photo;
	}

	/**
	 * Shows the popup centred at the bottom of parent's window with no offset, and requires create
	 * to have run first.
	 */
	public PubulishPhoto showOn(View parent) {
		popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		return this;
	}

	public static PopupWindow getPop() {
		return popWindow;
	}

	/**
	 * A single listener class serves the album, camera and cancel buttons, and each named branch
	 * dismisses the shared popup after acting.
	 */
	class OnclickListener implements OnClickListener {
		private ButtonType buttonType;

		public OnclickListener(ButtonType buttonType) {
			this.buttonType = buttonType;
		}

		@Override
		public void onClick(View arg0) {

			switch (buttonType) {
			case ALBUM_BTN:
				goAlbum();
				popWindow.dismiss();
				break;
			case CAMERA_BTN:
				goCamera();
				popWindow.dismiss();
				break;
			case CANCLE_BTN:
				popWindow.dismiss();
				break;
			default:
				break;
			}

		}

	}

	private void goCamera() {
		goHandlerActivity(ButtonType.CAMERA_BTN);
	}

	private void goAlbum() {
		goHandlerActivity(ButtonType.ALBUM_BTN);
	}

	/**
	 * When isCommon is true, PublishPhotoHandler is started without a result request and receives
	 * the action key (1 for camera, 2 for album) and the caller's class name. Otherwise
	 * PreviewActivity is opened for a result with code 110, whatever buttonType is.
	 */
	private void goHandlerActivity(ButtonType buttonType) {
		if (isCommon) {
			Intent intent = new Intent(sourceActivity, PublishPhotoHandler.class);
			intent.putExtra("actionType", buttonType.getKey());
			intent.putExtra("sourceActivityName", sourceActivity.getComponentName().getClassName());
			// Size, aspect and crop all come from this instance's fields.
			intent.putExtra("width", width);
			intent.putExtra("height", height);
			intent.putExtra("aspectX", aspectX);
			intent.putExtra("aspectY", aspectY);
			intent.putExtra("crop", crop);
			sourceActivity.startActivity(intent);
		} else {
			sourceActivity.startActivityForResult( new Intent(sourceActivity, PreviewActivity.class),110);
		}
	}

	/**
	 * Each constant pairs an int key, sent as the actionType extra, with a text note.
	 */
	public enum ButtonType {
		CAMERA_BTN(1, "相机"), ALBUM_BTN(2, "相册"), CANCLE_BTN(3, "取消");
		private int key;
		private String note;

		private ButtonType(int key, String note) {
			this.key = key;
			this.note = note;
		}

		/**
		 * Maps 1, 2 and 3 back to constants and returns null for any other value, so callers must
		 * check the result.
		 */
		public static ButtonType valueOf(int type) {
			switch (type) {
			case 1:
				return ButtonType.CAMERA_BTN;
			case 2:
				return ButtonType.ALBUM_BTN;
			case 3:
				return ButtonType.CANCLE_BTN;
			default:
				return null;
			}
		}

		public int getKey() {
			return key;
		}

		/**
		 * Enum constants are shared, so this setter changes the key for every user of the
		 * constant.
		 */
		public void setKey(int key) {
			this.key = key;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}
	}

}
