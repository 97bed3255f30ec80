/*
 * Lets the user pick an image from the gallery or take a photo, and starts the matching activity
 * for a result from the Activity or Fragment it was built with. show() builds a two-item dialog
 * and passes the tapped index to click, which calls album() for 0 and camera() for 1. camera()
 * stores the target file path before launching, so the host can read it with getCameraImage() when
 * the result for cameraRequestCode arrives.
 */
package com.welvatro.hm_FrameWork;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

import xtom.frame.FrameObject;
import xtom.frame.util.FileNameGenerator;
import xtom.frame.util.StorageUtils;

/**
 * 选择来自相册的图片或拍照工具
 */
public class HemaImageWay extends FrameObject {
	/**
	 * Set by each camera() call before the capture starts, and null until the first call.
	 */
	private String imagePathByCamera;
	private static final String IMAGE_TYPE = ".jpg";
	private Activity mContext;
	private Fragment mFragment;
	/**
	 * The host's onActivityResult compares against these two codes to tell a gallery result from a
	 * camera result.
	 */
	protected int albumRequestCode;
	protected int cameraRequestCode;
	/**
	 * Created on the first show() and reused afterwards.
	 */
	private AlertDialog.Builder mBuilder;

	public HemaImageWay(Activity activity, int albumRequestCode,
			int cameraRequestCode) {
		super();
		this.mContext = activity;
		this.albumRequestCode = albumRequestCode;
		this.cameraRequestCode = cameraRequestCode;
	}

	public HemaImageWay(Fragment fragment, int albumRequestCode,
			int cameraRequestCode) {
		super();
		mFragment = fragment;
		this.albumRequestCode = albumRequestCode;
		this.cameraRequestCode = cameraRequestCode;
	}

	/**
	 * which is the tapped index in R.array.imgway, and any index other than 0 or 1 does nothing.
	 */
	private void click(int which) {
		switch (which) {
		case 0:
			album();
			break;
		case 1:
			camera();
			break;
		}
	}

	public void album() {
		Intent intent = new Intent(
				Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// An Activity host wins; otherwise the fragment starts the picker, so the result goes to
		// the fragment's onActivityResult.
		if (null != mContext) {
			mContext.startActivityForResult(intent, albumRequestCode);
		} else {
			mFragment.startActivityForResult(intent, albumRequestCode);
		}
	}

	public void camera() {
		// For example, a generated name "abc" gives "abc.jpg".
		String filename = FileNameGenerator.generateFileName() + IMAGE_TYPE;
		Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		String cachepath = StorageUtils.getDirectory(mContext == null ? mFragment
				.getActivity() : mContext);

		// Stored before launching so it is still available when the result comes back.
		imagePathByCamera = cachepath + filename;
		File folder = new File(cachepath);
		// mkdir creates only the last directory level, not missing parents.
		if(!folder.exists()){
			folder.mkdir();
		}
		// EXTRA_OUTPUT makes the camera app write the full image to this file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(cachepath, filename)));
		if (null != mContext) {
			mContext.startActivityForResult(intent, cameraRequestCode);
		} else {
			mFragment.startActivityForResult(intent, cameraRequestCode);
		}

	}

	public String getCameraImage() {
		// The path is set when the capture starts, so it is returned even if no photo was taken.
		return imagePathByCamera;
	}

	public void show() {
		if (null == mBuilder) {
			mBuilder = new AlertDialog.Builder(mContext == null ? mFragment
					.getActivity() : mContext);
			mBuilder.setTitle("请选择");
			// The item order in R.array.imgway must match click: index 0 opens the album and index
			// 1 the camera.
			mBuilder.setItems(R.array.imgway,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							click(which);
						}
					});
		}
		mBuilder.show();
	}

}
