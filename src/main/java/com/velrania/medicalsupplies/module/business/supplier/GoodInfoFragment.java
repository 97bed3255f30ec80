/*
 * Shows a supplier's goods details and manages up to five goods pictures, which can be added by
 * camera or gallery and removed. onCreate reads the "result" argument, and initData fills the text
 * fields, the two WebViews and the shared imagpaths list that the AddPictureAdapter grid displays.
 * Pictures that came from the server carry a "?identifyId" marker and their id. Pictures that are
 * picked are uploaded at once, and camera shots are cropped first. The server paths that come back
 * are appended to the same list, and the host reads the result through getInfoPaths and
 * getDeleteIds.
 */
package com.velrania.medicalsupplies.module.business.supplier;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.common.adapter.AddPictureAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ImagePicker;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.business_data.GoodsPictures;
import com.velrania.medicalsupplies.data.business_data.SupplierStockDetails;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.other.CheckBigIConActivity;
import com.velrania.medicalsupplies.module.user.NewAlbumActivity;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供应商供货业务-商品详情fragment
 */

public class GoodInfoFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Paths shown by the grid. The adapter is built on this same list, so every change here must
     * be followed by notifyDataSetChanged to appear on screen.
     */
    private ArrayList<String> imagpaths = new ArrayList<>();
    /**
     * Starts the camera or the gallery. It is created in onCreate with request codes 1 and 2, and
     * onActivityResult sends those codes to album and camera.
     */
    private ImagePicker imageWay;
    private AddPictureAdapter imageAdapter;
    private View rootView;

    private PopupWindow popupWindow;
    /**
     * Last captured photo path. camera() keeps the previous value when the picker reports none.
     */
    private String imagePathCamera;

    /**
     * Files queued for the next uploadImage call. album and camera clear it before refilling it,
     * so each upload sends only the latest selection.
     */
    public List<File> bmpFiles = new ArrayList<>();

    private TextView photo;//相机拍照

    private TextView tuku;//选择之前上传照片

    private TextView cancel;//取消按钮

    private View pickpic;//弹窗

    private String result;//从外部获取的商品详情数据


    private TextView tvWeight;//重量

    private TextView tvVolume;//体积

    private TextView tvPackingSpec;//包装

    private TextView tvStorageDemand;//储存要求

    private TextView tvValidDay;//有效期天

    private TextView tvServiceOrganization;//支持单位


    private TextView edGoodIntro;//商品介绍

    private WebView webViewGood;//商品介绍

    private TextView edManufacturerIntro;//生产企业介绍

    private WebView webVieWmanufacturer;//生产企业介绍

    private ImageView imgNo;//无图切换

    private GridView gridView;//图片列表

    /**
     * Server ids taken from deleted pictures that carried the "?identifyId" marker. Pictures added
     * in this session never land here.
     */
    List<String> listDeleteIds = new ArrayList<>();//删除的照片id

    private LoadingDialog loadingDialog;//加载对话框

    @Override
    protected void findView() {

        tvWeight = (TextView) findViewById(R.id.tv_good_weight);
        tvVolume = (TextView) findViewById(R.id.tv_good_volume);
        tvPackingSpec = (TextView) findViewById(R.id.tv_good_packing_spec);
        tvStorageDemand = (TextView) findViewById(R.id.tv_good_storage_demand);
        tvValidDay = (TextView) findViewById(R.id.tv_good_valid_day);
        tvServiceOrganization = (TextView) findViewById(R.id.tv_good_service_organization);

        edGoodIntro = (TextView) findViewById(R.id.ed_good_good_intro);
        edManufacturerIntro = (TextView) findViewById(R.id.ed_good_manufacturer_intro);
        imgNo = (ImageView) findViewById(R.id.img_good_info_no);
        imgNo.setVisibility(View.GONE);
        gridView = (GridView) findViewById(R.id.gridview);
        rootView = findViewById(R.id.rootView);
        webViewGood = (WebView) findViewById(R.id.web_good_good_intro);
        webVieWmanufacturer = (WebView) findViewById(R.id.web_good_manufacturer_intro);

        // The popup content is inflated once and reused by every PopupWindow that initPop creates.
        pickpic = getActivity().getLayoutInflater().inflate(R.layout.popup_pick_pic, null);

        photo = (TextView) pickpic
                .findViewById(R.id.pic_photo);
        tuku = (TextView) pickpic.findViewById(R.id.pic_tuku);
        cancel = (TextView) pickpic
                .findViewById(R.id.pic_cancel);


    }

    /**
     * 得到删除的id
     *
     * @return
     */
    public List<String> getDeleteIds() {
        // Returns the live list, not a copy, so changes made by the caller affect later deletions.
        return listDeleteIds;
    }

    /**
     * 得到传入到保存的照片地址
     */
    public List<GoodsPictures> getInfoPaths() {
        // Keeps only paths without the "?identifyId" marker, meaning the paths returned by
        // uploadImage. Pictures loaded from the server details are skipped, because they already
        // exist there.
        List<GoodsPictures> list = new ArrayList<>();
        for (int i = 0; i < imagpaths.size(); i++) {
            GoodsPictures pictures = new GoodsPictures();
            if (!imagpaths.get(i).contains("?identifyId")) {
                pictures.setPath(imagpaths.get(i));
                list.add(pictures);
            }
        }
        return list;
    }


    @Override
    public void onClick(View view) {

        // Drops clicks that come too quickly after the previous one, so a double tap cannot open
        // two popups or two viewers.
        if (CommonUtils.getInstance().isRapidRepeat()) {
            return;
        }
        switch (view.getId()) {
            case R.id.share_addimg3:
                initPop();
                //弹出popupWindow

                break;

            case R.id.share_addimg4:
                // The adapter stores the image url and its grid position as view tags. The viewer
                // is only opened when a url is present.
                String url = (String) view.getTag(R.id.TAG);
                Integer index = (Integer) view
                        .getTag(R.integer.TAG_POSITION);
                if (!TextUtils.isEmpty(url)) {

                    Intent intent = new Intent(getActivity(),
                            CheckBigIConActivity.class);
                    // Passes a copy, so the viewer gets a snapshot of the current list.
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(imagpaths);
                    intent.putExtra("pos",
                            index);
                    intent.putStringArrayListExtra("list", list);
                    startActivity(intent);//图片查看
                }
                break;
            // 拍照
            case R.id.pic_photo:
                // 如果没有权限
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 申请用户获取相机权限
                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                            1);
                } else {// 有权限
                    // Permission request code 1 is answered in onRequestPermissionsResult, which
                    // then calls captureImage. The popup is dismissed in either branch.
                    imageWay.captureImage();// 跳转获取相机的图片
                }
                popupWindow.dismiss();
                break;
            // 图库
            case R.id.pic_tuku:
                // 如果没有权限
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 申请 外部存储读写权限
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            2);
                } else {// 说明有权限
                    // Gallery access goes through permission request code 2, which
                    // onRequestPermissionsResult answers by calling pickImage.
                    imageWay.pickImage();// 跳转调用系统图库
                }
                popupWindow.dismiss();
                break;

            case R.id.pic_delete:

                // The delete button's tag is the full path. The marker is "?identifyId", which is
                // 11 characters long, so the substring after the '?' plus 11 is the server id. For
                // example, "a.jpg?identifyId42" adds "42".
                String path = (String) view.getTag();
                if (path.contains("?identifyId")) {
                    String substring = path.substring(path.indexOf("?") + 11, path.length());
                    listDeleteIds.add(substring);
                }
                new File(path).delete();
                // Removes the path from the shared list, so the grid loses the item and the pick
                // limit in pickImage rises by one.
                imagpaths.remove(path);
                imageAdapter.notifyDataSetChanged();
                break;
            case R.id.pic_cancel:
                popupWindow.dismiss();
                break;

            default:
                break;
        }

    }

    /**
     * 初始化popupWindow
     */
    public void initPop() {
        // A new window is built on every open around the same inflated view. The focusable flag
        // (true) lets back and outside taps close it.
        popupWindow = new PopupWindow(pickpic, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // popupWindow消失的监听事件
        popupWindow.setOnDismissListener(new DismissListener());

        // A background drawable is set so that outside touches can dismiss the window. Each
        // dismissal runs DismissListener, which restores the brightness.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 弹出popupwindow时背景变暗
        backgroundAlpha(0.5f);
        popupWindow.setAnimationStyle(R.style.customAnimation);
        // 在根布局底部显示PopupWindow
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /*
        pop消失的监听器
     */
    public class DismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
          /*   popupWindow消失的时候,背景要变亮回来*/
            backgroundAlpha(1f);
        }
    }

    /**
     * 弹出popupWindow的时候亮度模糊度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. A value of 0.5 dims the screen behind
        // the popup, and 1 restores it. FLAG_DIM_BEHIND is added on every call and never cleared.
        WindowManager.LayoutParams lp;
        lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * 拍照后调用图片裁剪方法
     */
    private void camera() {

        // If the picker reports no path, the last stored camera path is used. The photo is queued
        // as the only upload file and then cropped with request code 3.
        String fileAbsolutePath = imageWay.getCapturedImagePath();
        if (!isNull(fileAbsolutePath)) {
            imagePathCamera = fileAbsolutePath;//获取调用相机的照片地址
        }
        bmpFiles.clear();
        bmpFiles.add(new File(imagePathCamera));
        editImage(imagePathCamera, 3);
    }

    /**
     * 图片编辑裁剪总方法
     */
    private void editImage(String path, int requestCode) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= 24) {
            // 7.0及以上不再允许直接使用文件Uri，改用FileProvider
            Uri uriForFile = FileProvider.getUriForFile(getActivity(),
                    "com.velrania.medicalsupplies.fileprovider", file);
            startPhotoZoom(uriForFile, requestCode);
        } else {
            startPhotoZoom(Uri.fromFile(file), requestCode);
        }
    }

    //根据返回数据源初始化控件
    private void initData(String result) {

        try {
            JSONObject object = new JSONObject(result);
            // The status field decides the branch. "200" fills the views, "515" closes every
            // activity and opens login, and any other value shows the server message as a toast.
            String status = object.optString("status");

            if (status.equals("200")) {
                if (object.optJSONObject("retData") != null) {
                    JSONObject object1 = object.optJSONObject("retData");
                    // retData is re-serialised and mapped by Gson onto SupplierStockDetails.
                    // Fields missing from it are left null, which is why each group is
                    // null-checked.
                    SupplierStockDetails stockDetails = new Gson().fromJson(object1.toString(), SupplierStockDetails.class);
                    if (stockDetails != null && stockDetails.getData() != null) {
                        SupplierStockDetails.DataBean data = stockDetails.getData();
                        String goodsInfo = data.getGoodsInfo();//商品介绍
                        String manufacturerIntro = data.getManufacturerIntro();//生产企业介绍
                        // Non-empty HTML is wrapped and rendered in the WebView. Otherwise the
                        // WebView is hidden and the plain TextView shows "无".
                        if (goodsInfo != null && !"".equals(goodsInfo)) {
                            webViewGood.loadData(CommonUtils.wrapHtml(goodsInfo), "text/html;charset=utf-8", "UTF-8");
                        } else {
                            webViewGood.setVisibility(View.GONE);
                            edGoodIntro.setVisibility(View.VISIBLE);
                            edGoodIntro.setText("无");
                        }
                        if (manufacturerIntro != null && !"".equals(manufacturerIntro)) {
                            webVieWmanufacturer.loadData(CommonUtils.wrapHtml(manufacturerIntro), "text/html;charset=utf-8", "UTF-8");
                        } else {
                            webVieWmanufacturer.setVisibility(View.GONE);
                            edManufacturerIntro.setVisibility(View.VISIBLE);
                            edManufacturerIntro.setText("无");
                        }
                        if (data.getBaseStandardGoods() != null) {
                            SupplierStockDetails.DataBean.BaseStandardGoods standardGoods = data.getBaseStandardGoods();
                            String weight = standardGoods.getWeight();
                            String volume = standardGoods.getVolume();
                            String packingModels = standardGoods.getPackingModels();
                            String storageDemand = standardGoods.getStorageDemand();
                            String validDay = standardGoods.getValidDay();
                            String serviceOrganization = standardGoods.getServiceOrganization();

                            tvWeight.setText(weight);
                            tvVolume.setText(volume);
                            tvPackingSpec.setText(packingModels);
                            tvStorageDemand.setText(storageDemand);
                            // A validity of "0" is shown as empty. Any other value gets the day
                            // suffix, so "30" shows as "30天".
                            if ("0".equals(validDay)) {
                                tvValidDay.setText("");
                            } else {
                                tvValidDay.setText(validDay + "天");
                            }
                            tvServiceOrganization.setText(serviceOrganization);
                        }
                        if (data.getSupplierGoodsPictrueses() != null) {
                            List<SupplierStockDetails.DataBean.SupplierGoodsPictrueses> pictrueses = data.getSupplierGoodsPictrueses();

                            for (int i = 0; i < pictrueses.size(); i++) {
                                // Existing pictures get the marker and their id appended, such as
                                // "x.jpg?identifyId7". This is how getInfoPaths skips them and how
                                // pic_delete recovers the id.
                                imagpaths.add(pictrueses.get(i).getPath() + "?identifyId" + pictrueses.get(i).getId());
                            }
                        }
                    }
                }

            } else if (status.equals("515")) {
                AppManager.getInstance().finishAllActivities();
                ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
            } else {
                String message = object.optString("message");
                ToastUtils.makeText(getActivity(), message).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

            // This runs even after a parse error. The grid shows when there is at least one
            // picture; otherwise the no-picture image shows.
            if (imagpaths != null && imagpaths.size() > 0) {
                gridView.setVisibility(View.VISIBLE);
                imgNo.setVisibility(View.GONE);
            } else {
                gridView.setVisibility(View.GONE);
                imgNo.setVisibility(View.VISIBLE);
            }

            imageAdapter.notifyDataSetChanged();
        }
    }


    // 1：图库选图，2：拍照，3：裁剪
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so a cancelled pick, capture or crop leaves bmpFiles
        // and the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    album(data);
                    break;
                case 2:
                    camera();
                    break;
                // Code 3 is the crop started from camera(). The crop writes into the captured file
                // itself, so uploading bmpFiles sends the cropped image.
                case 3:
                    uploadImage();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 进行照片裁剪
     */
    private void startPhotoZoom(Uri uri, int requestCode) {
        // Asks a crop activity for a square 640x640 JPEG. The output is the same Uri as the input,
        // so the source file is overwritten. With return-data false, no bitmap comes back in the
        // result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Read and write grants are needed so the crop app can open and overwrite a FileProvider
        // content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("output", uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册选取照片
     */
    private void album(Intent data) {

        // NewAlbumActivity returns the chosen file paths under "images". Gallery picks skip
        // cropping and are uploaded straight away.
        if (data != null) {
            final ArrayList<String> currentSelectedPathList = data
                    .getStringArrayListExtra("images");
            if (currentSelectedPathList != null) {
                // 说明已经选中了图片
                bmpFiles.clear();
                for (String path : currentSelectedPathList) {
                    bmpFiles.add(new File(path));
                }
                uploadImage();// 上传选取图库的图片
            }
        }
    }

    /**
     * 上传图片
     * <p>
     * 文件参数依次为 Filedata1、Filedata2、Filedata3 ...
     */
    private void uploadImage() {
        RequestParams p = new RequestParams();
        p.put("name", "upload_img");
        // The stored token is sent with the request, and an empty string is sent if none is saved.
        // Files are named Filedata1, Filedata2 and so on, in bmpFiles order.
        p.put("token", SpUtils.getString(getActivity(), "token", ""));
        try {
            // If put throws for a missing file, the loop stops there. The request is still sent
            // with the files added before it.
            for (int i = 0; i < bmpFiles.size(); i++) {
                p.put("Filedata" + (i + 1), bmpFiles.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClientHelper.postParams(getActivity(),
                "https://api.medicalsupplies.example:8801/home/api100", p, new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog is created in setListener, which must run before any
                        // upload.
                        loadingDialog.showLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingDialog.dismissLoading();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        try {
                            String result = new String(responseBody, "UTF-8");
                            JSONObject object;
                            try {
                                // On status "200", every string in the "path" array is appended to
                                // imagpaths without the marker. That makes them new pictures for
                                // getInfoPaths.
                                object = new JSONObject(result);
                                String status = object.optString("status");
                                if ("200".equals(status)) {
                                    JSONArray array = object.getJSONArray("path");
                                    List<String> paths = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        String paty = array.getString(i);
                                        paths.add(paty);
                                    }
                                    // The list is changed on the response callback and the adapter
                                    // is notified right after, keeping the grid in step with its
                                    // data.
                                    imagpaths.addAll(paths);
                                    imageAdapter.notifyDataSetChanged();
                                } else {
                                    String message = object.optString("message");
                                    ToastUtils
                                            .makeText(getActivity(), message).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }

                    // Network and HTTP failures are ignored here. The dialog is still closed by
                    // onFinish.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {

                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate.
        super.setContentView(R.layout.fragment_good_info);
        super.onCreate(savedInstanceState);


        // The gallery pick is overridden to open NewAlbumActivity. That activity's result comes
        // back through onActivityResult.
        imageWay = new ImagePicker(this, 1,
                2) {
            @Override
            public void pickImage() {
                Intent intent = new Intent(GoodInfoFragment.this.getActivity(),
                        NewAlbumActivity.class);// 选取照片跳转到新的相册
                // Limits the selection to the room left out of five pictures. For example, with
                // three pictures already in the list, at most two more can be picked.
                intent.putExtra("limitCount", 5 - imagpaths.size());
                GoodInfoFragment.this.startActivityForResult(intent, RESULT_PICK_IMAGE);
            }
        };
        // The adapter receives imagpaths itself and a maximum of 5, with editing initially off. It
        // also receives this fragment as its click listener, so the add, view and delete taps
        // arrive in onClick.
        imageAdapter = new AddPictureAdapter(getActivity(), rootView, imagpaths, 0, 5,
                this, false);
        gridView.setAdapter(imageAdapter);
        // The "result" argument must be present and hold the details JSON. initData fills
        // imagpaths before the grid first draws.
        result = getArguments().getString("result");
        initData(result);
    }


    /**
     * 打开指定→可编辑或不可编辑
     *
     * @param flags 标志：true可编辑，false不可编辑
     */
    public void changeState(boolean flags) {
        // In edit mode the grid is always shown, even when empty, so the add button stays
        // reachable. In view mode it is shown only when there is at least one picture.
        if (flags) {
            edGoodIntro.setHint("请填写产品介绍");
            edManufacturerIntro.setHint("请填写生产企业介绍");
            gridView.setVisibility(View.VISIBLE);
            imgNo.setVisibility(View.GONE);
        } else {
            edGoodIntro.setText(edGoodIntro.getText().toString());
            edManufacturerIntro.setText(edManufacturerIntro.getText().toString());
            if (imagpaths != null && imagpaths.size() > 0) {
                gridView.setVisibility(View.VISIBLE);
                imgNo.setVisibility(View.GONE);
            } else {
                gridView.setVisibility(View.GONE);
                imgNo.setVisibility(View.VISIBLE);
            }
        }
        // The adapter's edit state controls what the grid shows, and the adapter is notified so
        // the change appears.
        imageAdapter.setEditable(flags);
        imageAdapter.notifyDataSetChanged();
    }


    @SuppressWarnings("NullableProblems")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // 相机权限申请结果
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 用户同意使用权限
                    imageWay.captureImage();
                } else {// 用户不同意，提示权限未开启
                    ToastUtils
                            .makeHintText(getActivity(), (getResources().getString(R.string.permission_no_open)))
                            .show();
                }
                break;

            case 2:
                // 如果有权限
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 用户同意
                    imageWay.pickImage();// 调用图库
                } else {// 用户不同意发送权限
                    ToastUtils
                            .makeHintText(getActivity(), (getResources().getString(R.string.permission_no_open)))
                            .show();
                }
                break;
            default:
                break;

        }
    }


    @Override
    protected void setListener() {

        // The dialog is created here rather than in onCreate. The popup's three buttons are routed
        // to onClick.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setLoadingText("图片正在上传 ...");
        photo.setOnClickListener(this);
        tuku.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }
}
