/*
 * Lets the user attach up to 8 feedback images, taken with the camera or picked from an album, and
 * shows them in a grid. A bottom popup offers camera, album or cancel; each choice first asks for
 * a runtime permission, and the result callback starts capture or album picking. Album results are
 * compressed one by one in background tasks before their paths join the list. Camera results are
 * cropped to a square, and the crop output path is added to the list beforehand and removed again
 * if the crop fails. imagePaths is the single list shared with the grid adapter, so every change
 * must be followed by notifyDataSetChanged.
 */
package com.velrania.medicalsupplies.module.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.adapter.AddPicAdapter;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ImagePicker;
import com.velrania.medicalsupplies.permissionutils.PermissionCallback;
import com.velrania.medicalsupplies.permissionutils.PermissionEnum;
import com.velrania.medicalsupplies.permissionutils.PermissionListener;
import com.velrania.medicalsupplies.permissionutils.PermissionManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import xtom.frame.util.FileNameGenerator;
import xtom.frame.util.ImageCompressor;
import xtom.frame.util.StorageUtils;

/*
*    意  见  反   馈
* */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, PermissionCallback {
    private View rootView;
    private GridView gridView;
    private PopupWindow popupWindow;
    private View popupView;
    private TextView photoButton;//相机
    private TextView albumButton;//相册
    private TextView cancelButton;//取消
    private AddPicAdapter imageAdapter;
    /**
     * The same list object is given to AddPicAdapter, so adding or removing here changes what the
     * grid shows once it is notified.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();//用于存放图片路径的集合
    private ImagePicker albumPicker;
    /**
     * Path of the crop output file created by createPhotoFile; onActivityResult uses it to undo a
     * failed crop.
     */
    private String photoPath;
    /**
     * Index the crop output took in imagePaths: with 2 images already listed it is 2.
     */
    private int photoIndex;
    /**
     * Last captured photo path; it is kept when a new capture reports no path, so the earlier
     * photo is cropped again.
     */
    private String cropSourcePath;
    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        setTitle("意见反馈");
        gridView = findViewById(R.id.gridview);
        rootView = findViewById(R.id.rootView);
        // 加载弹出菜单布局
        popupView = getLayoutInflater().inflate(R.layout.popup_pick_pic, null);
        photoButton = popupView.findViewById(R.id.pic_photo);
        albumButton = popupView.findViewById(R.id.pic_tuku);
        cancelButton = popupView.findViewById(R.id.pic_cancel);
    }

    @Override
    protected void setListener() {
        photoButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
    /**
     * A null intent or a missing "images" extra adds nothing; otherwise each path starts its own
     * CompressTask, and the compressed file, not the original, is what reaches imagePaths.
     */
    private void addPickedImages(Intent intent) {
        if (intent != null) {
            ArrayList<String> paths = intent.getStringArrayListExtra("images");
            if (paths != null) {
                for (String path : paths) {
                    log_i(path);
                    new CompressTask().execute(new String[]{path});
                }
            }
        }
    }
    /**
     * 裁剪
     *
     * @param uri
     * @param code 返回码
     */
    private void cropImage(Uri uri, int code) {
        // The crop asks for a 1:1 frame scaled to a 640 by 640 JPEG written to a file, with
        // return-data false so no bitmap comes back in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // Calling createCropOutputUri here already adds the output path to imagePaths, before the
        // crop screen has even opened.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropOutputUri());
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", false);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, except that a path already added by
        // createPhotoFile for a crop is taken out of the list again.
        if (resultCode != RESULT_OK && requestCode == 3 && imagePaths.remove(photoPath)) {
            new File(photoPath).delete();
            imageAdapter.notifyDataSetChanged();
        }
        // Request code 1 carries album results, 2 camera results and 3 crop results; any other
        // code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    addPickedImages(data);// 相册
                    break;
                case 2:
                    handleCameraResult();// 相机
                    break;
                case 3:// 裁剪结束后的返回
                    // The output path is already in imagePaths, so only the grid needs refreshing.
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
    private void handleCameraResult() {
        String focusPath = albumPicker.getCapturedImagePath();
        if (!isNull(focusPath)) {
            cropSourcePath = focusPath;
        }
        // The camera photo is not added directly; it goes through cropping, and only the crop
        // output ends up in the list.
        cropImageFile(cropSourcePath, 3);
    }
    private void cropImageFile(String path, int code) {
        File imgFile = new File(path);
        if (Build.VERSION.SDK_INT >= 24) { // android7.0+
            Uri uri = FileProvider.getUriForFile(
                    mContext, "com.velrania.medicalsupplies.fileprovider", imgFile);
            cropImage(uri, code);
        } else {
            cropImage(Uri.fromFile(imgFile), code);
        }
    }
    /**提示框
     * @param responder
     */
    private void showPermissionDialog(final PermissionListener.PermissionResponder responder) {
        /**说明对话框*/
        new AlertDialog.Builder(this)
                .setTitle("权限需要")
                .setMessage("这个程序真的需要这个权限，你不会授权吗？")
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        responder.respond(true);
                    }
                })
                .setNegativeButton("不是现在", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        responder.respond(false);
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // Taps that isRapidRepeat reports as quick repeats are dropped, so one double tap cannot
        // start two permission requests.
        if (!CommonUtils.getInstance().isRapidRepeat()) {
            switch (v.getId()) {
                case R.id.pic_photo:// 相机
                    // Request code 9000 marks the camera request; result() reads it back to decide
                    // that capture should start.
                    PermissionManager.with(this)
                            .requestCode(9000)
                            .permission(PermissionEnum.CAMERA)
                            .setShowRationale(true) //是否显示提示框
                            .setListener(new PermissionListener() {
                                @Override
                                public void onPermission(PermissionResponder responder) {
                                    showPermissionDialog(responder);
                                }
                            })
                            .setCallback(this)
                            .request();// 相机
                    // popupWindow is created only in showPopupWindow, and these buttons live
                    // inside that popup, so it already exists whenever they are clicked.
                    popupWindow.dismiss();
                    break;
                case R.id.pic_tuku:// 相册
                    // Request code 8000 marks the storage request that leads to album picking in
                    // result().
                    PermissionManager.with(this)
                            .requestCode(8000)
                            .permission(PermissionEnum.WRITE_EXTERNAL_STORAGE)
                            .setShowRationale(true) //是否显示提示框
                            .setListener(new PermissionListener() {
                                @Override
                                public void onPermission(PermissionResponder responder) {
                                    showPermissionDialog(responder);
                                }
                            })
                            .setCallback(this)
                            .request();
                    popupWindow.dismiss();
                    break;
                case R.id.pic_cancel:
                    popupWindow.dismiss();
                    break;
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
        // onActivityResult handles request code 1 as album results and 2 as camera results, the
        // same numbers passed here.
        albumPicker = new ImagePicker(this, 1, 2) {

            // 从相册选择
            @Override
            public void pickImage() {
                Intent intent = new Intent(FeedbackActivity.this.mContext, NewAlbumActivity.class);
                // Caps the album selection at the room left of the 8 image limit: with 3 images
                // already chosen, at most 5 more can be picked.
                intent.putExtra("limitCount", 8 - imagePaths.size());
                startActivityForResult(intent, albumRequestCode);
            }
        };
        // 图片网格适配器
        imageAdapter = new AddPicAdapter(this, rootView, imagePaths, 0, 8);
        gridView.setAdapter(imageAdapter);
    }

    /**
     * Raw AsyncTask: execute receives a String[], which becomes the Object[] params as it is, so
     * the cast in doInBackground holds and params[0] is the source path.
     */
    public class CompressTask extends AsyncTask {
        String compressedPath;

        /**
         * Returns 0 after a successful compression, storing the output in compressedPath, and 1
         * when an IOException occurs.
         */
        protected Integer compressImage(String... params) {
            try {
                compressedPath = ImageCompressor.compress(params[0], 3000, 640, 100, StorageUtils.getDir(mContext), mContext);
                return 0;
            } catch (IOException e) {
                return 1;
            }
        }

        /**
         * Runs on the main thread, so touching imagePaths and the adapter is allowed here; a
         * failed image is reported and left out of the list.
         */
        protected void onCompressed(Integer result) {
            cancelProgressDialog();
            switch (result) {
                case 0:
                    imagePaths.add(compressedPath);
                    imageAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    showTextDialog("图片压缩失败");
                    break;
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return compressImage((String[]) params);
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("正在压缩图片");
        }

        @Override
        protected void onPostExecute(Object o) {
            onCompressed((Integer) o);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to PermissionManager, which then reports them back through
        // result().
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void result(boolean isPermissionAllGranted) {
        // Reads the code of the latest request to tell the camera request (9000) from the storage
        // request (8000); a denial of either shows the same toast.
        if (PermissionManager.with(this).getRequestCode() == 9000) {
            if (isPermissionAllGranted) {
                albumPicker.captureImage();
            } else {
                Toast.makeText(this, getResources().getString(R.string.permission_no_open), Toast.LENGTH_SHORT).show();
            }
        }
        if (PermissionManager.with(this).getRequestCode() == 8000) {
            if (isPermissionAllGranted) {
                albumPicker.pickImage();
            } else {
                Toast.makeText(this, getResources().getString(R.string.permission_no_open), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Uri
     */
    private Uri createCropOutputUri() {
        return Uri.fromFile(createPhotoFile());
    }

    /**
     * 创建图片
     */
    private File createPhotoFile() {
        // Makes sure the storage directory exists before the file is created in it.
        String path = StorageUtils.getDir(mContext);
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = FileNameGenerator.generate();
        // Records the new path in photoPath and photoIndex and adds it to imagePaths right away,
        // so a later failed crop has to take it out again.
        photoPath = path + name + ".jpg";
        photoIndex = imagePaths.size();
        imagePaths.add(photoPath);
        File file = new File(photoPath);
        try {
            // A failure to create the file is ignored and the File is still returned for the crop
            // output.
            file.createNewFile();
        } catch (IOException e) {
        }
        return file;
    }

    public void showPopupWindow() {

        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // The background drawable together with outside touchability lets taps outside the popup
        // dismiss it.
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new DismissListener());
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The screen behind is dimmed to half while the popup is open; DismissListener sets it
        // back to full when the popup closes by any route.
        setWindowAlpha(0.5f);
        popupWindow.setAnimationStyle(R.style.customAnimation);

        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

    }
    //点击其他区域弹出框消失时的实现的方法
    public class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }

    }
    /**
     * 给window设置alpha值，使产生背景渐变显示的效果
     */
    public void setWindowAlpha(float alpha) {
        // Changes the whole activity window's alpha; FLAG_DIM_BEHIND is added before the
        // attributes are applied again.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }

}
