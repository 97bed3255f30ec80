/*
 * Starts image selection from the gallery or the camera for either an Activity or a support
 * Fragment, whichever the constructor received, tagging each launch with its own request code so
 * the caller's onActivityResult can tell them apart. For camera capture, captureImage picks a new
 * .jpg file in the temp directory, records its path and hands the camera a Uri to write into;
 * getCapturedImagePath returns that path afterwards and is null until captureImage has run.
 */
package com.velrania.medicalsupplies.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

import xtom.frame.BaseObject;
import xtom.frame.util.FileNameGenerator;
import xtom.frame.util.StorageUtils;

public class ImagePicker extends BaseObject{

    protected int pickRequestCode;
    protected int captureRequestCode;
    private Activity activity;
    private Fragment fragment;
    private String capturedImagePath;

    /**
     * Leaves fragment null; every launch method checks activity first, so this form launches from
     * the Activity.
     */
    public ImagePicker(Activity activity, int pickRequestCode, int captureRequestCode) {
        super();
        this.activity = activity;
        this.pickRequestCode = pickRequestCode;
        this.captureRequestCode = captureRequestCode;
    }

    /**
     * Leaves activity null, so launches go through the fragment and its host Activity supplies the
     * Context.
     */
    public ImagePicker(Fragment fragment, int pickRequestCode, int captureRequestCode) {
        super();
        this.fragment = fragment;
        this.pickRequestCode = pickRequestCode;
        this.captureRequestCode = captureRequestCode;
    }

    public void pickImage() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if(activity != null) {
            activity.startActivityForResult(pickIntent, pickRequestCode);
        } else {
            fragment.startActivityForResult(pickIntent, pickRequestCode);
        }
    }

    public void captureImage() {
        String fileName = FileNameGenerator.generate() + ".jpg";
        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        String dirPath = StorageUtils.getTempFileDir(activity == null ? fragment.getActivity() : activity);
        capturedImagePath = dirPath + fileName;
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            // mkdir creates only the last folder level, so the parent of dirPath must already
            // exist.
            fileDir.mkdir();
        }

        /*获取摄像头拍摄的目标文件*/
        File file = new File(fileDir, fileName);
        if (Build.VERSION.SDK_INT < 24) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        } else {
            /*7.0以上要通过FileProvider将File转化为Uri*/
            Uri contentUri = FileProvider.getUriForFile(activity == null ? fragment.getActivity() : activity, "com.velrania.medicalsupplies.fileprovider", file);
            /*添加这一句表示对目标应用临时授权该Uri所代表的文件*/
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        }

        if(activity != null) {
            activity.startActivityForResult(captureIntent, captureRequestCode);
        } else {
            fragment.startActivityForResult(captureIntent, captureRequestCode);
        }
    }

    public String getCapturedImagePath() {
        return capturedImagePath;
    }
}
