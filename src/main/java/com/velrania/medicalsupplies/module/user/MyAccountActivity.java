/*
 * Runs the account screen, where the user views their profile and can change the avatar, the sex
 * field or the password. The avatar goes either camera, then system crop, then upload, or album,
 * then background compression, then upload; after a successful upload, updateUserField saves the
 * returned path to the user record. The password change is a chain of dialogs and requests: fetch
 * a temporary token, send an SMS code, check the code, then submit the encrypted new password with
 * that same token. Views, pop-ups, dialogs, the picked image lists and the token live in fields
 * shared by all of these callbacks.
 */
package com.velrania.medicalsupplies.module.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.CountdownButton;
import com.velrania.medicalsupplies.common.dialog.PassSendCodeDialog;
import com.velrania.medicalsupplies.common.dialog.SetNewPassDialog;
import com.velrania.medicalsupplies.common.dialog.SetPasswordDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.Constants;
import com.velrania.medicalsupplies.common.utils.CryptoUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.ImagePicker;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.RolesInfo;
import com.velrania.medicalsupplies.data.UserInfo;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.permissionutils.PermissionCallback;
import com.velrania.medicalsupplies.permissionutils.PermissionEnum;
import com.velrania.medicalsupplies.permissionutils.PermissionListener;
import com.velrania.medicalsupplies.permissionutils.PermissionManager;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.util.ImageCompressor;
import xtom.frame.util.StorageUtils;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener, PermissionCallback {

    /**
     * Shows the avatar with a circle crop; it is also the click target that opens the photo-source
     * pop-up.
     */
    private ImageView logoImage;
    private TextView groupNameText;
    private TextView userNameText;
    private TextView roleText;
    private TextView sexText;
    private TextView phoneText;
    private LinearLayout sexLayout;
    private LinearLayout passwordLayout;
    /**
     *user 所用类
     */
    private UserInfo userInfo;
    //涉及到网络请求，需要初始化
    private BBase baseResult;
    /**
     * Created in onCreate; its album pick is overridden to open NewAlbumActivity with a limit of
     * one image.
     */
    private ImagePicker photoPicker;
    /**
     * Holds whichever pop-up was built most recently, the photo one or the sex one, so both cancel
     * buttons dismiss through this same field.
     */
    private PopupWindow popupWindow;
    /**
     * Keeps the last good camera path, so a capture that reports an empty path reuses the previous
     * file.
     */
    private String cameraImagePath;
    /**
     * Inflated once in findView and reused as the content of every new photo-source PopupWindow;
     * pickSexView works the same way for the sex pop-up.
     */
    private View pickPicView;
    private View pickSexView;
    private View rootLayout;
    private TextView picPhotoText;
    private TextView picTukuText;
    private TextView picCancelText;
    private TextView picSecrecyText;
    private TextView picMaleText;
    private TextView picFemaleText;
    private TextView picCancelSexText;
    /**
     * Always cleared and refilled with exactly one entry before an upload, because uploadHead
     * sends only element 0 of imageFiles.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    public List<File> imageFiles = new ArrayList<>();
    //setNewPassDialog 输入新密码，修改密码
    private SetNewPassDialog passwordDialog;
    //修改成功跳转登录
    private SetPasswordDialog successDialog;
    //    短信验证码对话框
    private PassSendCodeDialog codeDialog;
    /**
     * Taken from the SMS dialog each time the password row is tapped, so it always belongs to the
     * dialog currently shown.
     */
    private CountdownButton countdownButton;
    /**
     * Temporary token from get_tmp_token. The SMS send, code check and password update all use it,
     * unlike the avatar and sex updates, which use the saved "token" preference.
     */
    private String token = "";
    /**
     * Set when the send-code button is pressed and reset each time the dialog opens, so "next" is
     * refused until a code has been requested in the current dialog.
     */
    private boolean codeSent = false;

    /**
     * 选择图片
     */
    private void handlePickedImages(Intent data) {
        // Album results carry paths under "images". Each path gets its own PhotoCompressTask,
        // which uploads when compression finishes. With limitCount 1, this is normally a single
        // image.
        if (data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("images");
            if (images != null) {
                for (String image : images) {
                    log_i(image);
                    new PhotoCompressTask().execute(new String[]{image});
                }
            }
        }
    }
    /**
     * 调用系统裁切图片功能
     */
    private void startCrop(Uri imageUri,int requestCode) {
        // Opens the system crop screen for a square 640 by 640 JPEG. EXTRA_OUTPUT is the same Uri
        // as the input, so the crop overwrites the source file, and "return-data" false keeps the
        // bitmap out of the result Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Needed so the crop app can read and overwrite a FileProvider content Uri; a bare file
        // Uri does not rely on these grants.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", false);
        startActivityForResult(intent,requestCode);
    }
    /**
     * 调用系统裁切图片功能
     */
    private void cropFile(String cameraImagePath,int requestCode) {
        // On API 24 and above, a content Uri comes from the FileProvider authority named here,
        // which must match the provider the app declares; older versions get a plain file Uri.
        File file = new File(cameraImagePath);
        // Android 7.0 及以上需通过 FileProvider 提供 Uri
        if (Build.VERSION.SDK_INT >= 24) {
            startCrop(FileProvider.getUriForFile(mContext, "com.velrania.medicalsupplies.fileprovider", file),requestCode);
        } else {
            startCrop(Uri.fromFile(file),requestCode);
        }
    }
    /**
     * Called when the permission manager wants to ask again. The chosen button is passed back
     * through responder.result, true to ask once more and false to give up.
     */
    private void showPermissionRationale(final PermissionListener.PermissionResponder responder) {
        new AlertDialog.Builder(this)
                .setTitle("权限需要")
                .setMessage("这个程序真的需要这个权限，你不会授权吗？")
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        responder.result(true);
                    }
                })
                .setNegativeButton("不是现在", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        responder.result(false);
                    }
                }).show();
    }
    /**
     * 上传图片
     * */
    private void uploadHead(){
        // Posts the first entry of imageFiles as multipart field "Filedata", with the saved login
        // token. For example, a reply of {"status":"200","path":["/a.jpg"]} leads to
        // updateUserField("头像", "/a.jpg").
        RequestParams params=new RequestParams();
        params.put("name", "upload_img");
        params.put("token", SpUtils.getString(mContext,"token",""));
        try {
            params.put("Filedata", imageFiles.get(0));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpClientHelper.postParams(mContext, "https://server.example:8801/home/api100", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // Unlike the other failure toasts in this class, this one appends the HTTP status
                // code to the message.
                ToastUtils.error(mContext, ErrorMessages.serverRequestFailed+statusCode).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    String strData = new String(bytes, "UTF-8");
                    try {
                        JSONObject mResult = new JSONObject(strData);
                        if ("200".equals(mResult.optString("status"))) {
                            // Only the first element of the "path" array is used, which matches
                            // the single file sent.
                            String head = mResult.getJSONArray("path").getString(0);
                            Log.d("tag", "onSuccess: strData---"+head);
                            updateUserField("头像",head);
                        } else {
                            ToastUtils.error(mContext, mResult.optString("message")).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @return Whether the camera can be opened and configured.
     */
    public boolean isCameraAvailable() {
        // Checks that the camera works by opening it and writing back its own parameters; any
        // exception means false. The finally block releases the camera on every path, including
        // the early return false, so it is not left locked.
        Camera camera = null;
        try {
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                try {
                    camera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
    /**
     * 回到拍照的回调
     * */
    private void onCameraPhotoTaken() {
        // Called for request code 2. It resets the image lists to the captured file and then
        // starts cropping with request code 3, whose result triggers uploadHead on that same file,
        // now overwritten by the crop.
        String path = photoPicker.getCapturedImagePath();
        if (!isNull(path))
            cameraImagePath = path;
        log_i("imagePathCamera=" + cameraImagePath);

        imagePaths.clear();
        imageFiles.clear();
        imagePaths.add(cameraImagePath);
        imageFiles.add(new File(cameraImagePath));

        cropFile(cameraImagePath, 3);
    }
    /**
     * 更新头像或性别的网络请求
     * */
    private void updateUserField(final String type, final String headImage){
        // Sends one change to modify_user. The type "头像" puts the value under headImagesPath, and
        // any other type puts it under sex as "0", "1" or "2". The saved username and password are
        // sent with it in the "para" map.
        Map<String, Object> pars = new HashMap<String, Object>();
        pars.put("name", "update_user");
        pars.put("methodName", "modify_user");
        pars.put("token", SpUtils.getString(mContext,"token",""));
        Map<String,Object> parms=new HashMap<>();
        if("头像".equals(type)){
            parms.put("headImagesPath",headImage);
        }else {
            parms.put("sex",headImage);
        }
        String username = SpUtils.getString(mContext, "username", "");
        String password = SpUtils.getString(mContext, "password", "");
        parms.put("username", username);
        parms.put("password", password);
        parms.put("userType","ordinaryUser");
        pars.put("para", parms);
        // The nested para map is turned into the JSON body by CommonUtils, so the server receives
        // { name, methodName, token, para: {...} }.
        StringEntity bodyEntity = CommonUtils.getInstance().buildJsonBody(pars);
        HttpClientHelper.postJson(mContext, "https://server.example:8801/home/api100", bodyEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtils.error(mContext, ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String resultString = new String(bytes, "UTF-8");
                    // getStatus is given the response and the shared baseResult, and the branches
                    // below read the outcome from baseResult's flags.
                    ADataManager.getInstance().getStatus(resultString, baseResult);
                    if (baseResult.isSuccess()) {
                        if("头像".equals(type)){
                            // Saves the new path in preferences as well as showing it, so other
                            // screens reading "headimage" see the change.
                            SpUtils.putValue(getApplicationContext(), "headimage", headImage);
                            Glide.with(getApplicationContext())
                                    .load("http://images.example"+headImage)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.ic_user_default_circle))
                                    .into(logoImage);
                        }else {
                            // Sex codes map to labels: "0" is 男 and "1" is 女. Anything else is
                            // saved and shown as "2", 保密, matching the three sex pop-up buttons.
                            if("0".equals(headImage)){
                                SpUtils.putValue(getApplicationContext(), "sex", "0");
                                sexText.setText("男");
                            }else if("1".equals(headImage)){
                                SpUtils.putValue(getApplicationContext(), "sex", "1");
                                sexText.setText("女");
                            }else {
                                SpUtils.putValue(getApplicationContext(), "sex", "2");
                                sexText.setText("保密");
                            }
                        }
                    } else if(baseResult.isLoseEfficacy()){    //会话失效 建议重新登录
                        // An expired session closes every activity and restarts at login, so no
                        // stale screens are left in the back stack.
                        AppManager.getInstance().finishAllActivity();
                        ActivityLauncher.startActivityFromContext(mContext,LoginActivity.class,null);
                    }else{
                        ToastUtils.error(mContext, baseResult.getExtraData()).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置窗口透明度
     *
     * */
    public void setWindowAlpha(float float1) {
        // Sets the alpha of the activity window itself. The pop-ups call this with 0.5 to dim the
        // screen behind them, and RestoreAlphaListener sets it back to 1 on dismiss.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = float1;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Shared by both pop-ups, so however a pop-up closes (cancel, an option or an outside tap),
     * the window returns to full opacity.
     */
    public class RestoreAlphaListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    }
    /**
     * 选择图片或者修改栏目
     *
     * */
    public void showPickPicPopup() {
        // A new PopupWindow is built on every call around the reused pickPicView and stored in
        // popupWindow for the cancel and option handlers.
        popupWindow = new PopupWindow(pickPicView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置点击窗口外边窗口消失
        popupWindow.setTouchable(true);
        // 设置此参数获得焦点
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(new RestoreAlphaListener());
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.5f);
        // 设置PopupWindow的显示和隐藏动画
        popupWindow.setAnimationStyle(R.style.customAnimation);
        // Anchored to the root view at the bottom edge, so the sheet slides up over the screen.
        popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Same setup as showPickPicPopup, but around pickSexView; the dimming is undone by the same
     * dismiss listener.
     */
    public void showPickSexPopup() {
        popupWindow = new PopupWindow(pickSexView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置点击窗口外边窗口消失
        popupWindow.setTouchable(true);
        // 设置此参数获得焦点
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new RestoreAlphaListener());
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.5f);
        // 设置PopupWindow的显示和隐藏动画
        popupWindow.setAnimationStyle(R.style.customAnimation);
        popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Binds the views, fills them from userInfo and preferences, and inflates the two pop-up
     * layouts whose buttons setListener wires later. userInfo must already be set when this runs.
     */
    @Override
    protected void findView() {
        setTitle("我的账户");
        logoImage= (ImageView) findViewById(R.id.my_logo);
        groupNameText= (TextView) findViewById(R.id.tv_group_name);
        userNameText= (TextView) findViewById(R.id.tv_user_name);
        roleText= (TextView) findViewById(R.id.tv_role);
        sexText= (TextView) findViewById(R.id.tv_sex_name);
        phoneText= (TextView) findViewById(R.id.tv_phone);
        sexLayout= (LinearLayout) findViewById(R.id.ll_sex);
        passwordLayout= (LinearLayout) findViewById(R.id.ll_password);

        Glide.with(this)
                .load("http://images.example"+userInfo.getHeadImagesPath())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.ic_user_default_circle))
                .into(logoImage);
         //设置相关的信息
        if(userInfo.getCompanyInfo()!=null){
            groupNameText.setText(userInfo.getCompanyInfo().getCompanyName());
        }
        // The displayed name comes from the "usernameNoMd5" preference, not from userInfo.
        userNameText.setText(SpUtils.getString(mContext,"usernameNoMd5",""));
        // A missing or empty sex shows 保密, the same label used for code "2" and any unknown value.
        if(!TextUtils.isEmpty(userInfo.getSex())){
            if("0".equals(userInfo.getSex())){
                sexText.setText("男");
            }else if("1".equals(userInfo.getSex())){
                sexText.setText("女");
            }else {
                sexText.setText("保密");
            }
        }else {
            sexText.setText("保密");
        }
        phoneText.setText(userInfo.getMobilePhone());
//        列表弹框布局
        rootLayout=findViewById(R.id.rootView);
        pickPicView = getLayoutInflater().inflate(
                R.layout.popup_pick_pic, null);
        pickSexView = getLayoutInflater().inflate(
                R.layout.popup_pick_sex, null);
        picPhotoText = (TextView) pickPicView.findViewById(R.id.pic_photo);
        picTukuText = (TextView) pickPicView.findViewById(R.id.pic_tuku);
        picCancelText = (TextView) pickPicView.findViewById(R.id.pic_cancel);
        picSecrecyText= (TextView) pickSexView.findViewById(R.id.pic_secrecy);
        picMaleText= (TextView) pickSexView.findViewById(R.id.pic_male);
        picFemaleText= (TextView) pickSexView.findViewById(R.id.pic_female);
        picCancelSexText= (TextView) pickSexView.findViewById(R.id.pic_cancel_sex);

        String string="";
        // Joins role names with commas and then removes the trailing comma: roles A and B build
        // "A,B," and show "A,B". No roles leaves an empty string, and the substring is skipped so
        // it cannot go below zero.
        if(userInfo.getRoles()!=null){
            for (int i=0;i<userInfo.getRoles().size();i++){
                string+=((RolesInfo) userInfo.getRoles().get(i)).getName()+",";
            }
        }
        // 去掉末尾的逗号，没有角色时为空
        roleText.setText(string.isEmpty() ? string : string.substring(0,string.length()-1));
    }

    @Override
    protected void getExras() {

    }

    /**
     * Request codes are fixed by this class: 1 is the album result, 2 the camera capture and 3 the
     * crop. Results that are not RESULT_OK, such as a cancelled crop, are ignored, so nothing is
     * uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // photos pick callback, it could be both single and multiple
                    handlePickedImages(data);
                    break;
                case 2:
                    // camera photo taken callback
                    onCameraPhotoTaken();
                    break;
                case 3:
                    uploadHead();
                    break;
            }
        }
    }
    /**
     * Single handler for the page rows, both pop-ups and the three password dialogs, each of which
     * is given this activity as its listener. Clicks that isRapidRepeat flags are dropped before
     * the switch.
     */
    @Override
    public void onClick(View view) {
        if(CommonUtils.getInstance().isRapidRepeat()){
            return;
        }
        switch (view.getId()){
            //修改密码，弹出短信验证码对话框
            case R.id.ll_password:
                codeSent = false;
                codeDialog = new PassSendCodeDialog(this);
                // Masks the middle of the phone number, which needs at least 11 characters:
                // 13812345678 shows as 138****5678.
                String phone = userInfo.getMobilePhone().substring(0, 3) + "****" + userInfo.getMobilePhone().substring(7, 11);
                codeDialog.setPhone(phone);
                countdownButton = codeDialog.getSendCodeButton();
                codeDialog.getCodeEdit().setText("");
                codeDialog.setClickListener(this);
                codeDialog.show();
                break;
            case R.id.tv_next:
                // The code is trimmed before both the empty check and the server check.
                if(TextUtils.isEmpty(codeDialog.getCodeInput().getText().toString().trim())){
                    ToastUtils.warning(mContext,getResources().getString(R.string.warn_message_code_notnull)).show();
                }else {
                    if(codeSent){
                        checkVerifyCode(codeDialog.getCodeInput().getText().toString().trim());
                    }else {
                        ToastUtils.warning(mContext,"短信验证码失效，请重新获取").show();
                    }
                }
                break;
            case R.id.bt_send_code:   //发送验证码按钮
                // Sets codeSent and starts the countdown before the token request returns, so
                // "next" is allowed even if the later SMS request fails.
                codeSent =true;
                countdownButton.startDown();
                requestSmsToken();
                break;
            case R.id.tv_complete:
                if(validatePasswords()){
                    submitNewPassword();
                }
                break;
            case R.id.tv_set_pass_ensure://登录
                // Reached only from the success dialog, which cannot be cancelled, so after a
                // password change the user must log in again with everything else closed.
                successDialog.dismiss();
                AppManager.getInstance().finishAllActivity();
                //跳转登录界面
                ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
                break;
            case R.id.my_logo:
                showPickPicPopup();
                break;
            case R.id.ll_sex:
            case R.id.tv_sex_name:
                showPickSexPopup();
                break;
            case R.id.pic_cancel:
            case R.id.pic_cancel_sex:
                popupWindow.dismiss();
                break;
            case R.id.pic_photo:
                // From API 23, the camera permission goes through PermissionManager with request
                // code 9000, and result() starts the capture. Older versions only check that the
                // camera opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
                    //判断是否具有权限
                    final PermissionManager permissionManager = PermissionManager.with(this);
                    permissionManager
                            .requestCode(9000)
                            .permission(PermissionEnum.CAMERA)
                            .askAgain(true)
                            .askAgainCallback(new PermissionListener() {
                                @Override
                                public void onAskAgain(PermissionResponder permissionResponder) {
                                    showPermissionRationale(permissionResponder);
                                }
                            }).callback(this)
                            .ask();
                } else {
                    //开放了调用照相机的权限
                    if (isCameraAvailable()) {
                        photoPicker.takePhoto();
                    } else {
                        ToastUtils.warning(mContext,getResources().getString(R.string.permission_no_open)).show();
                    }
                }
                // The pop-up is dismissed at once, whatever the permission flow does later.
                popupWindow.dismiss();
                break;
            case R.id.pic_tuku:
                //判断是否具有权限
                PermissionManager.with(this)
                        .requestCode(8000)
                        .permission(PermissionEnum.WRITE_EXTERNAL_STORAGE)
                        .askAgain(true)
                        .askAgainCallback(new PermissionListener() {
                            @Override
                            public void onAskAgain(PermissionResponder permissionResponder) {
                                showPermissionRationale(permissionResponder);
                            }
                        }).callback(this)
                        .ask();
                popupWindow.dismiss();
                break;
            case R.id.pic_secrecy:
                // Each sex option sends its code straight to the server; the label changes only
                // after a successful reply.
                updateUserField("性别","2");
                popupWindow.dismiss();
                break;
            case R.id.pic_male:
                updateUserField("性别","0");
                popupWindow.dismiss();
                break;
            case R.id.pic_female:
                updateUserField("性别","1");
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout, userInfo and baseResult are set before super.onCreate, so they already exist
        // if the base class runs findView or setListener during its own onCreate.
        setContentView(R.layout.user_my_account);
//        获取用户信息
        userInfo = getApplicationContext().getUserInfo();
        baseResult =new BBase();
        super.onCreate(savedInstanceState);
        // onActivityResult handles 1 as an album result and 2 as a camera result, the same two
        // numbers given to the picker here.
        photoPicker = new ImagePicker(this, 1, 2) {
            @Override
            public void pickFromAlbum() {
                Intent intent = new Intent(MyAccountActivity.this.mContext, NewAlbumActivity.class);
                intent.putExtra("limitCount", 1); // 允许选择图片最大数
                MyAccountActivity.this.startActivityForResult(intent, pickRequestCode);
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to PermissionManager, which reports back through result() on
        // this activity.
        PermissionManager.handleResult(requestCode, permissions, grantResults);
    }

    @Override
    public void result(boolean isPermissionOpen) {
        // Uses the request code kept by PermissionManager to tell the camera request (9000) from
        // the album request (8000). Each branch either starts its action or shows the permission
        // warning.
        if (PermissionManager.with(this).getRequestCode() == 9000) {
            if (isPermissionOpen) {
                photoPicker.takePhoto();
            } else {
                ToastUtils.warning(mContext,getResources().getString(R.string.permission_no_open)).show();
            }
        }
        if (PermissionManager.with(this).getRequestCode() == 8000) {
            if (isPermissionOpen) {
                photoPicker.pickFromAlbum();
            } else {
                ToastUtils.warning(mContext,getResources().getString(R.string.permission_no_open)).show();
            }
        }
    }

    @Override
    protected void setListener() {
        logoImage.setOnClickListener(this);
        picPhotoText.setOnClickListener(this);
        picTukuText.setOnClickListener(this);
        picCancelText.setOnClickListener(this);
        picSecrecyText.setOnClickListener(this);
        picMaleText.setOnClickListener(this);
        picFemaleText.setOnClickListener(this);
        picCancelSexText.setOnClickListener(this);

        sexText.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        //dialog初始化
        passwordDialog=new SetNewPassDialog(this);
        successDialog=new SetPasswordDialog(this);
        successDialog.setEnsureText("重新登录");
        successDialog.setHintText("密码修改成功");
        successDialog.setIconResource(R.mipmap.set_pass_success);
        successDialog.setCancelable(false);

        passwordDialog.setCompleteListener(this);
        successDialog.setEnsureListener(this);
    }
    /**
     * 压缩图片后上传
     */
    public class PhotoCompressTask extends AsyncTask {
        /**
         * Written in doInBackground and read in onCompressResult on the UI thread; AsyncTask runs
         * onPostExecute only after the background step has finished.
         */
        String compressedPath;

        @Override
        protected void onPreExecute() {
            showProgressDialog("正在压缩图片");
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            String[] params = (String[]) objects;
            // Execute is given a String[], so the array cast holds, and only element 0 is
            // compressed.
            return compressImage(params);
        }

        /**
         * Returns 0 when compression succeeds and 1 on IOException; onCompressResult switches on
         * these two codes.
         */
        protected Integer compressImage(String... p) {
            try {
                compressedPath = ImageCompressor.compress(p[0], 3000,
                        640, 100, StorageUtils.getTempFileDir(mContext), mContext);
                return 0;
            } catch (IOException e) {
                return 1;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            Integer compressCode = (Integer) o;
            onCompressResult(compressCode);
        }

        protected void onCompressResult(Integer compressCode) {
            // The progress dialog from onPreExecute is closed before either outcome is handled.
            cancelProgressDialog();
            switch (compressCode) {
                case 0:
                    // On success, the compressed file replaces the image lists and is uploaded at
                    // once; on failure, nothing is uploaded.
                    imagePaths.clear();
                    imageFiles.clear();
                    imagePaths.add(compressedPath);
                    imageFiles.add(new File(compressedPath));
                    uploadHead();
                    break;
                case 1:
                    showTextDialog("图片压缩失败");
                    break;
            }
        }
    }

    /**
     * 验证修改密码的 短信验证码
     * */
    private void checkVerifyCode(String strCode){
        // Sends compare_sms with the typed code, the user's mobile number and the token from
        // requestSmsToken. On status "200", the SMS dialog is swapped for the new-password dialog.
        Map<String, Object> pars = new HashMap<String, Object>();
        pars.put("name", "compare_sms");
        pars.put("token", token);
        Map<String, Object> parm = new HashMap<String, Object>();
        parm.put("mobile", userInfo.getMobilePhone());
        parm.put("verifyCode", strCode);
        pars.put("para", parm);

        StringEntity bodyEntity = CommonUtils.getInstance().buildJsonBody(pars);
        HttpClientHelper.postJson(this, "https://server.example:8801/home/api100", bodyEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                try {
                    String resultString = new String(response, "utf-8");
                    JSONObject mResult=new JSONObject(resultString);
                    if(mResult != null && mResult.optString("status") != null){
                        String status = mResult.optString("status");
                        if("200".equals(status)){
                            codeDialog.dismiss();
                            passwordDialog.show();
                        }else{
                            String errorMsg = mResult.optString("message");
                            ToastUtils.error(mContext,errorMsg).show();
                        }
                    }else{
                        ToastUtils.error(mContext,getResources().getString(R.string.error_message_verification)).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtils.error(mContext, ErrorMessages.serverRequestFailed).show();
            }
        });
    }


    /**
     * Checks in a fixed order and stops at the first failure, each failure with its own toast:
     * both fields non-empty, each 8 to 20 characters after trimming, each passing isValidPassword,
     * then an exact match. For example, "abc" fails the length check before the content rule is
     * tried.
     */
    private boolean validatePasswords() {
        String newPass = passwordDialog.getFirstPassEdit().getText().toString();
        String confirmPass = passwordDialog.getSecondPassEdit().getText().toString();
        if (TextUtils.isEmpty(newPass)) {
            ToastUtils.warning(mContext, getResources().getString(R.string.warn_message_new_pass_notnull)).show();
            return false;
        } else if (TextUtils.isEmpty(confirmPass)) {
            ToastUtils.warning(mContext, getResources().getString(R.string.warn_message_confirm_pass_notnull)).show();
            return false;
        } else if (!TextUtils.isEmpty(newPass.trim()) && (newPass.trim().length() < 8||newPass.trim().length()>20)) {
            ToastUtils.warning(mContext, getResources().getString(R.string.warn_message_pass_length)).show();
            return false;
        } else if (!TextUtils.isEmpty(confirmPass.trim()) && (confirmPass.trim().length() < 8||confirmPass.trim().length()>20)) {
            ToastUtils.warning(mContext, getResources().getString(R.string.warn_message_confirm_pass_length)).show();
            return false;
        } else if (!CommonUtils.getInstance().isValidPassword(newPass)) {
            ToastUtils.warning(mContext, getResources().getString(R.string.warn_message_pass_contain)).show();
            return false;
        } else if (!CommonUtils.getInstance().isValidPassword(confirmPass)) {
            ToastUtils.warning(mContext, getResources().getString(R.string.warn_message_confirm_pass_contain)).show();
            return false;
        } else if (!confirmPass.equals(newPass)) {
            ToastUtils.warning(mContext, getResources().getString(R.string.warn_message_two_pass_no_equal)).show();
            return false;
        } else {
            return true;
        }

    }
    /**
     * 获取webToken
     */
    private void requestSmsToken(){
        // Requests a temporary token. On status "200", it stores retData in token and then calls
        // sendSmsCode, so the SMS is never requested before a token exists.
        Map<String, Object> pars = new HashMap<String, Object>();
        pars.put("name", "get_tmp_token");
        StringEntity bodyEntity = CommonUtils.getInstance().buildJsonBody(pars);
        HttpClientHelper.postJson(this, "https://server.example:8801/home/api100", bodyEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                try {
                    String resultString = new String(response, "utf-8");
                    JSONObject mResult=new JSONObject(resultString);
                    if(mResult != null && mResult.optString("status") != null){
                        String status = mResult.optString("status");
                        if("200".equals(status)){
                            String resultString1 = mResult.optString("retData");
                            if(resultString1 != null){
                                token=resultString1;
                                sendSmsCode();
                            }
                        }else{
                            String errorMsg = mResult.optString("message");
                            ToastUtils.error(mContext,errorMsg).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                ToastUtils.error(mContext, ErrorMessages.serverRequestFailed).show();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode(){
        // Asks the server to text a code to the user's mobile number with the temporary token; the
        // toast shows whether sending succeeded.
        Map<String, Object> pars = new HashMap<String, Object>();
        pars.put("name", "post_sms");
        pars.put("token", token);
        Map<String, Object> parm = new HashMap<String, Object>();
        parm.put("mobile", userInfo.getMobilePhone());
        pars.put("para", parm);
        StringEntity bodyEntity = CommonUtils.getInstance().buildJsonBody(pars);
        HttpClientHelper.postJson(this, "https://server.example:8801/home/api100", bodyEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                try {
                    String resultString = new String(response, "utf-8");
                    Log.d("tag", "onSuccess:onSuccess: 发送验证码 "+resultString);
                    JSONObject mResult=new JSONObject(resultString);
                    if(mResult != null && mResult.optString("status") != null){
                        String status = mResult.optString("status");
                        if("200".equals(status)){
                            ToastUtils.success(mContext,getResources().getString(R.string.suc_message_send_code)).show();
                        }else{
                            ToastUtils.error(mContext,getResources().getString(R.string.error_message_send_code)).show();
                        }
                    }else{
                        ToastUtils.error(mContext,getResources().getString(R.string.error_message_send_code)).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                ToastUtils.error(mContext, ErrorMessages.serverRequestFailed).show();
            }
        });
    }

    /**
     * The trimmed new password goes through CryptoUtils.encrypt before sending, so the server gets
     * the encrypted value together with the mobile number and the temporary token.
     */
    private void submitNewPassword(){
        String newPass = passwordDialog.getFirstPassEdit().getText().toString().trim();
        String encryNewPass = CryptoUtils.encrypt(newPass);

        Map<String, Object> pars = new HashMap<String, Object>();
        pars.put("name", "update_user");
        pars.put("methodName","update_user_password_by_user");
        pars.put("token", token);
        Map<String,Object> parms=new HashMap<>();
        parms.put("mobilePhone", userInfo.getMobilePhone());
        parms.put("password", encryNewPass);
        pars.put("para",parms);
        StringEntity bodyEntity = CommonUtils.getInstance().buildJsonBody(pars);
        HttpClientHelper.postJson(this, "https://server.example:8801/home/api100", bodyEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                try {
                    String resultString = new String(response, "utf-8");
                    JSONObject mResult=new JSONObject(resultString);
                    if(mResult != null && mResult.optString("status") != null){
                        String status = mResult.optString("status");
                        if("200".equals(status)){
                            passwordDialog.dismiss();
                            successDialog.show();
                            // Success sets the shared Constants.defaultFlag to "1" before the
                            // session data is cleared.
                            Constants.defaultFlag="1";
                            // 清空保存的cookie信息
                            CookieStore cookieStore = (CookieStore) HttpClientHelper.getClient().getHttpContext()
                                    .getAttribute("http.cookie-store");
                            if (cookieStore != null) {
                                cookieStore.clear();
                            }
                            //保留帐号名，清除其余保存的信息
                            String username = SpUtils.getString(mContext, "accountName", "");
                            // 清除用户信息
                            SpUtils.clearAll(mContext.getApplicationContext());
                            SpUtils.putValue(mContext, "is_first_in", true);
                            SpUtils.putValue(mContext, "accountName", username);
                        }else{
                            // A failure reason inside retData takes priority over the top-level
                            // message.
                            if (mResult.optJSONObject("retData") != null && mResult.optJSONObject("retData").optString("reason") != null) {
                                String resultData = mResult.optJSONObject("retData").optString("reason");
                                ToastUtils.error(mContext, resultData).show();
                            } else {
                                ToastUtils.error(mContext, mResult.optString("message")).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                ToastUtils.error(mContext, ErrorMessages.serverRequestFailed).show();
            }
        });
    }
}
