/*
 * Shows a product's grant records and lets the user manage a set of up to five pictures for it.
 * onCreate parses the server JSON passed in the "result" argument into listData (grant rows, each
 * with an optional nested chain list) and imagpaths (saved pictures tagged with "?identifyId" plus
 * their id), and reports status and audit reason to the host activity through
 * StatusReasonListener. New pictures come from the album screen, or from the camera followed by a
 * square crop; each batch is posted to the upload endpoint and the returned server paths are
 * appended to imagpaths. The host reads back the new paths with getGrantPaths and the ids of
 * removed saved pictures with getDeleteIds, and switches editing with changeState.
 */
package com.velrania.medicalsupplies.module.business.supplier;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.velrania.medicalsupplies.common.rv_adapter.CommonAdapter;
import com.velrania.medicalsupplies.common.rv_adapter.ViewHolder;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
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
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***   特权授
 */
public class GoodGrantFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView listView;
    /**
     * Grant rows shown by commonAdapter; filled once in initData from the "supplierGoodsRights"
     * data and shared by reference with the adapter, so later changes need notifyDataSetChanged.
     */
    private ArrayList<SupplierStockDetails.DataBean.SupplierGoodsRightsBean> listData = new ArrayList<>();
    private CommonAdapter<SupplierStockDetails.DataBean.SupplierGoodsRightsBean> commonAdapter;
    /**
     * Reassigned on every main-row bind, so it ends up holding the child adapter of whichever row
     * was bound most recently.
     */
    private CommonAdapter<SupplierStockDetails.DataBean.SupplierGoodsRightsBean.GoodsRightChains> commonAdapterChild;
    private ImageView imgNo;
    private View rootView;
    private GridView gridView;
    private AddPictureAdapter imageAdapter;
    private ImagePicker imageWay;
    /**
     * Picture paths shown in the grid, shared with imageAdapter: saved pictures carry a
     * "?identifyId<id>" suffix, while paths returned by uploadImage have none, which is how
     * getGrantPaths and the delete handler tell them apart.
     */
    private ArrayList<String> imagpaths = new ArrayList<>();
    /**
     * Last captured camera image path; camera() keeps the previous value when the picker returns
     * no path.
     */
    private String imagePathCamera;
    private PopupWindow popupWindow;
    private View pickpic;
    private TextView photo, tuku, cancel;
    /**
     * Local files queued for the next uploadImage call; cleared and refilled by album() and
     * camera() before each upload.
     */
    public List<File> bmpFiles = new ArrayList<File>();
    /**
     * Raw JSON string taken from the fragment arguments under the key "result".
     */
    private String result;
    private LoadingDialog loadingDialog;

    /**
     * The host activity itself, cast in findView; initData calls it, so the activity must
     * implement StatusReasonListener or the cast fails with ClassCastException.
     */
    private StatusReasonListener getListener;

    /**
     * Creates the upload progress dialog and routes the three popup buttons to onClick; photo,
     * tuku and cancel must already have been found by findView.
     */
    @Override
    protected void setListener() {
        loadingDialog  = new LoadingDialog(getActivity());
        loadingDialog.setMessage("图片正在上传 ...");
        photo.setOnClickListener(this);
        tuku.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Builds the picker and the picture grid, then fills both lists from the "result" argument.
     * gridView, rootView and commonAdapter are assigned in findView and must be set before these
     * lines run, or the adapter setup and initData hit null fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_good_grant);
        super.onCreate(savedInstanceState);
        // Overrides album picking to open NewAlbumActivity, so the result comes back in
        // onActivityResult as a "images" string list handled by album().
        imageWay = new ImagePicker(this, 1, 2) {
            @Override
            public void pickImage() {
                Intent intent = new Intent(GoodGrantFragment.this.getActivity(), NewAlbumActivity.class);
                // Asks the album for only as many images as still fit under five; with 2 pictures
                // already present it allows 3 more.
                intent.putExtra("limitCount",5 - imagpaths.size());
                GoodGrantFragment.this.startActivityForResult(intent, pickRequestCode);
            }
        };
        // The adapter gets this fragment as click listener, so its add, view and delete buttons
        // land in onClick; 5 is the picture limit it is given.
        imageAdapter = new AddPictureAdapter(getActivity(),rootView,imagpaths,0,5,this,false);
        gridView.setAdapter(imageAdapter);
        result = getArguments().getString("result");
        initData(result);
    }

    /**
     * Handles three response cases: "200" fills the grant rows and saved pictures, "515" drops all
     * activities and opens the login screen, anything else shows the server message as a toast. A
     * missing retData, data or list is silently skipped, and the finally block still updates the
     * grid visibility and adapters even when parsing throws.
     */
    private void initData(String result) {
        try {
            final JSONObject json = new JSONObject(result);
            String status = json.optString("status");
            if (status.equals("200")) {
                if (json.optJSONObject("retData") != null) {
                    JSONObject retData = json.optJSONObject("retData");
                    SupplierStockDetails supplierStockDetails = new Gson().fromJson(retData.toString(), SupplierStockDetails.class);
                    if (supplierStockDetails != null) {
                        if (supplierStockDetails.getData() != null) {
                            SupplierStockDetails.DataBean data = supplierStockDetails.getData();
                            if (data.getSupplierGoodsRights() != null) {
                                List<SupplierStockDetails.DataBean.SupplierGoodsRightsBean> r = data.getSupplierGoodsRights();
                                listData.addAll(r);
                                // With a non-null but empty rights list the listener is not called
                                // at all; only a null list reports an empty reason.
                                if(listData.size() > 0)
                                getListener.getStatusReason(data.getStatus(),listData.get(0).getAuditReason());
                            }else {
                                getListener.getStatusReason(data.getStatus(),"");
                            }
                            if (data.getProductNoPictures() != null) {
                                List<SupplierStockDetails.DataBean.ProductNoPictures> productNoPicturesList = data.getProductNoPictures();
                                for (int i = 0;i < productNoPicturesList.size(); i++) {
                                    // Tags each saved picture with its id; path "/p/x.jpg" with id
                                    // 7 becomes "/p/x.jpg?identifyId7", which the delete handler
                                    // later parses back to "7".
                                    imagpaths.add(productNoPicturesList.get(i).getPath()+"?identifyId"+productNoPicturesList.get(i).getId());
                                }
                            }
                        }
                    }
                }
            } else if (status.equals("515")) {
                // Status "515" clears the whole activity stack before opening LoginActivity, so
                // the user cannot navigate back to this screen.
                AppManager.getInstance().finishAllActivities();
                ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
            } else {
                String message = json.optString("message");
                ToastUtils.makeToast(getActivity(), message).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Shows the grid only when there are pictures and otherwise the placeholder image,
            // matching changeState(false).
            if (imagpaths != null && imagpaths.size() > 0) {
                gridView.setVisibility(View.VISIBLE);
                imgNo.setVisibility(View.GONE);
            } else {
                gridView.setVisibility(View.GONE);
                imgNo.setVisibility(View.VISIBLE);
            }
            commonAdapter.notifyDataSetChanged();
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the views and wires the grant list adapter; it must run before onCreate's body and
     * setListener, because both use the views and the popup buttons it assigns here.
     */
    @Override
    protected void findView() {
        getListener = (StatusReasonListener) getActivity();
        listView = (RecyclerView) findViewById(R.id.lv_good_grant);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        // Each main row shows authorizer, date range and the first certificate image, plus a
        // collapsible nested list of GoodsRightChains entries with its own adapter built per bind.
        commonAdapter = new CommonAdapter<SupplierStockDetails.DataBean.SupplierGoodsRightsBean>(getActivity(), listData, R.layout.item_good_grant_main) {
            @Override
            public void convert(ViewHolder holder, SupplierStockDetails.DataBean.SupplierGoodsRightsBean supplierGoodsRightsBean, int position) {
                bindMainItem(holder,supplierGoodsRightsBean,position);
            }

            public void bindMainItem(ViewHolder holder, SupplierStockDetails.DataBean.SupplierGoodsRightsBean supplierGoodsRightsBean, int position) {
                TextView authorizer = holder.getView(R.id.tv_grant_main_authorizer);
                TextView time = holder.getView(R.id.tv_grant_main_time);
                ImageView img = holder.getView(R.id.img_grant_main_path);
                authorizer.setText(supplierGoodsRightsBean.getAuthorizer());
                String startTime = supplierGoodsRightsBean.getStartTime();
                String endTime = supplierGoodsRightsBean.getEndTime();
                time.setText(CommonUtils.formatDateOnly(startTime) + "  至  " + CommonUtils.formatDateOnly(endTime));
                // The path field may hold several image paths separated by "|"; "a.jpg|b.jpg"
                // shows "a.jpg" as thumbnail and opens the viewer with both, starting at index 0.
                String path = supplierGoodsRightsBean.getPath();
                String realPath = "";
                List<String> list;
                if (path != null) {
                    list = Arrays.asList(path.split("\\|"));
                    realPath = list.get(0);
                } else {
                    list = new ArrayList<>();
                }
                // A null path leaves realPath empty, so only the fixed host prefix is requested
                // and the default certificate drawable is what the loader falls back to.
                ImageLoader.displayImage(img, "http://cdn.example" + realPath,R.mipmap.ic_common_certificate_long_default);
                // The tap-to-enlarge listener is attached only when there is a first path to show.
                if (!TextUtils.isEmpty(realPath)) {
                    final List<String> finalList = list;
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), CheckBigIConActivity.class);
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.addAll(finalList);
                            intent.putExtra("pos", 0);
                            intent.putStringArrayListExtra("list", arrayList);
                            startActivity(intent);
                        }
                    });
                }

                final TextView openView = holder.getView(R.id.img_open);
                final LinearLayout ll_child = holder.getView(R.id.ll_good_grant_open_child);
                final RecyclerView childList = holder.getView(R.id.lv_more_list);
                // The expand section is shown whenever the chain list is non-null, even if it is
                // empty.
                if (supplierGoodsRightsBean.getGoodsRightChains() != null) {
                    ll_child.setVisibility(View.VISIBLE);
                }else {
                    ll_child.setVisibility(View.GONE);
                }
                // A new listener is created on each bind, so its state flag starts as collapsed
                // each time a row is rebound.
                openView.setOnClickListener(new View.OnClickListener() {
                    // Tracks whether the child list is expanded; each tap flips it and swaps the
                    // label and the trailing arrow drawable.
                    boolean state = false;
                    @Override
                    public void onClick(View v) {
                        if (!state) {
                            childList.setVisibility(View.VISIBLE);
                            openView.setText("收起");
                            Drawable img = getResources().getDrawable(R.mipmap.ic_b_close_more);
                            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                            openView.setCompoundDrawables(null, null, img, null);
                            state = true;
                        } else {
                            childList.setVisibility(View.GONE);
                            openView.setText("展开");
                            Drawable img = getResources().getDrawable(R.mipmap.ic_b_open_more);
                            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                            openView.setCompoundDrawables(null, null, img, null);
                            state = false;
                        }
                    }
                });
                childList.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
                // Binds the row's own chain list, so each nested RecyclerView shows only that
                // grant's chain of authorizer to authorizerTo entries.
                commonAdapterChild = new CommonAdapter<SupplierStockDetails.DataBean.SupplierGoodsRightsBean.GoodsRightChains>(getActivity(), supplierGoodsRightsBean.getGoodsRightChains(), R.layout.item_good_grant_child) {
                    @Override
                    public void convert(ViewHolder holder, SupplierStockDetails.DataBean.SupplierGoodsRightsBean.GoodsRightChains goodsRightChains, int position) {
                        bindChildItem(holder,goodsRightChains,position);
                    }

                    public void bindChildItem(ViewHolder holder, SupplierStockDetails.DataBean.SupplierGoodsRightsBean.GoodsRightChains goodsRightChains, int position) {
                        TextView authorizerFirst = holder.getView(R.id.tv_grant_child_authorizer);
                        TextView authorizerLast = holder.getView(R.id.tv_grant_child_authorizer_cover);
                        ImageView imgChild = holder.getView(R.id.img_grant_child_path);
                        authorizerFirst.setText(goodsRightChains.getAuthorizer());
                        authorizerLast.setText(goodsRightChains.getAuthorizerTo());
                        // Same "|" split as the main row: the first path is the thumbnail and the
                        // full list goes to the viewer.
                        String childPath = goodsRightChains.getPath();
                        List<String> childList1;
                        String realPathChild = "";
                        if (childPath != null) {
                            childList1 = Arrays.asList(childPath.split("\\|"));
                            realPathChild = childList1.get(0);
                        } else {
                            childList1 = new ArrayList<>();
                        }
                        // Unlike the main row, no default drawable is passed for the child image.
                        ImageLoader.displayImage(imgChild, "http://cdn.example" + realPathChild);
                        if (!TextUtils.isEmpty(realPathChild)) {
                            final List<String> finalChildList = childList1;
                            imgChild.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), CheckBigIConActivity.class);
                                    ArrayList<String> arrayList = new ArrayList<>();
                                    arrayList.addAll(finalChildList);
                                    intent.putExtra("pos", 0);
                                    intent.putStringArrayListExtra("list", arrayList);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                };
                childList.setAdapter(commonAdapterChild);
                commonAdapterChild.notifyDataSetChanged();
            }
        };
        listView.setAdapter(commonAdapter);
        // Starts hidden; initData and changeState decide later whether the placeholder or the grid
        // is shown.
        imgNo = (ImageView) findViewById(R.id.img_good_grant_no);
        imgNo.setVisibility(View.GONE);

        gridView = (GridView) findViewById(R.id.gridview);
        rootView = findViewById(R.id.rootView);
        // The picker popup content is inflated once here and reused by each initPop call; its
        // three buttons are wired in setListener.
        pickpic = getActivity().getLayoutInflater().inflate(R.layout.popup_pick_pic, null);
        photo = (TextView) pickpic.findViewById(R.id.pic_photo);
        tuku = (TextView) pickpic.findViewById(R.id.pic_tuku);
        cancel = (TextView) pickpic.findViewById(R.id.pic_cancel);
    }



    /**
     * Server ids of saved pictures the user deleted, filled by the pic_delete branch of onClick;
     * the host uses it alongside getGrantPaths.
     */
    public List<String> getDeleteIds() {
        return listDeleteIds;
    }

    List<String> listDeleteIds = new ArrayList<>();

    /**
     * Implemented by the host activity to receive the record status and the first grant's audit
     * reason from initData.
     */
    public interface StatusReasonListener {
        public void getStatusReason(String status,String reason);
    }

    /**
     * Returns only pictures added this session: tagged saved pictures are skipped, so with
     * ["/a.jpg?identifyId3", "/b.jpg"] only "/b.jpg" is returned.
     */
    public List<GoodsPictures> getGrantPaths() {
        List<GoodsPictures> grantPaths = new ArrayList<>();
        for (int i = 0; i < imagpaths.size(); i++) {
            GoodsPictures pictures = new GoodsPictures();
            if(!imagpaths.get(i).contains("?identifyId")) {
                pictures.setPath(imagpaths.get(i));
                grantPaths.add(pictures);
            }
        }
        return grantPaths;
    }

    /***
     * 改变事件状态
     *
     * @param flag
     */
    public void changeState(boolean flag) {
        // In edit mode the grid is shown even when empty; otherwise the grid or the placeholder is
        // shown depending on whether pictures exist. The adapter is told the mode either way.
        if (flag) {
            gridView.setVisibility(View.VISIBLE);
            imgNo.setVisibility(View.GONE);
        } else {
            if (imagpaths != null && imagpaths.size() > 0) {
                gridView.setVisibility(View.VISIBLE);
                imgNo.setVisibility(View.GONE);
            } else {
                gridView.setVisibility(View.GONE);
                imgNo.setVisibility(View.VISIBLE);
            }
        }
        imageAdapter.setEditable(flag);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the bottom picker popup over rootView and dims the activity window to half alpha;
     * PopupDismissListener restores full alpha when it closes.
     */
    public void initPop() {
        popupWindow = new PopupWindow(pickpic, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置popwindow的显示效果
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener());
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.5f);
        // 设置popwindow出现和消失动画
        popupWindow.setAnimationStyle(R.style.customAnimation);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }


    // 实现popupwindow消失的监听器
    public class PopupDismissListener implements PopupWindow.OnDismissListener {

        /**
         * Undoes the dimming set by initPop whenever the popup is dismissed, whichever button or
         * outside touch closed it.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }


    /**
     * Sets the alpha of the whole activity window and turns on FLAG_DIM_BEHIND; 0.5 dims it, 1
     * restores it.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * All clicks are ignored while CommonUtils reports a rapid repeat. The add, view and delete
     * ids come from the picture adapter; photo, album and cancel come from the popup.
     */
    @Override
    public void onClick(View v) {
        if (!CommonUtils.getInstance().isRapidRepeat()) {
            switch (v.getId()) {
                case R.id.share_addimg3:
                    initPop();
                    break;
                case R.id.pic_photo:
                    // Request code 1 is reused in onRequestPermissionsResult to start the camera
                    // once the permission is granted; the popup is closed in both paths.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA},
                                1);
                    } else {
                        imageWay.captureImage();
                    }
                    popupWindow.dismiss();
                    break;
                case R.id.pic_tuku:
                    // Request code 2 means storage permission; when granted later,
                    // onRequestPermissionsResult opens the album instead.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                    } else {
                        imageWay.pickImage();
                    }
                    popupWindow.dismiss();
                    break;
                case R.id.pic_cancel:
                    popupWindow.dismiss();
                    break;
                case R.id.share_addimg4:
                    // The adapter stores the path and position in the view tags; the viewer
                    // receives the whole picture list, tagged saved paths included, opened at that
                    // position.
                    String path = (String) v.getTag(R.id.TAG);
                    Integer pos = (Integer) v.getTag(R.integer.TAG_POSITION);
                    if(!TextUtils.isEmpty(path)) {
                        Intent intent = new Intent(getActivity(), CheckBigIConActivity.class);
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.addAll(imagpaths);
                        intent.putExtra("pos",pos);
                        intent.putStringArrayListExtra("list",arrayList);
                        startActivity(intent);
                    }
                    break;
                case R.id.pic_delete:
                    String itemPath = (String) v.getTag();
                    // Paths of already saved pictures carry their id after "?identifyId"
                    if(itemPath.contains("?identifyId")) {
                        // "?identifyId" is 11 characters, so this skips past the marker:
                        // "/a/b.jpg?identifyId42" has '?' at 8, giving start 19 and id "42".
                        int index1 = itemPath.indexOf("?")+11;
                        int index2 = itemPath.length();
                        String id = itemPath.substring(index1,index2);
                        listDeleteIds.add(id);
                    }
                    // Removes any local file at that path, then the first matching entry in the
                    // list the grid shows.
                    new File(itemPath).delete();
                    imagpaths.remove(itemPath);
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * Repeats the action that asked for the permission: code 1 starts the camera, code 2 opens the
     * album; a denial or an empty result shows an error toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageWay.captureImage();
                } else {
                    ToastUtils.makeErrorToast(getActivity(),
                            getResources().getString(R.string.permission_no_open)).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageWay.pickImage();
                } else {
                    ToastUtils.makeErrorToast(getActivity(),
                            getResources().getString(R.string.permission_no_open)).show();
                }
                break;
        }
    }


    /**
     * Only successful results are handled: code 1 is treated as album output, 2 as camera capture,
     * which then goes to the crop screen, and 3 as the finished crop, which triggers the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case 1:
                    album(data);
                    break;
                case 2:
                    camera();
                    break;
                case 3:
                    uploadImage();
                    break;
            }
    }

    /**
     * Replaces the upload queue with the paths the album returned under "images" and uploads them
     * at once; a null intent or list uploads nothing.
     */
    private void album(Intent data) {
        if (data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("images");
            if (paths != null) {
                bmpFiles.clear();
                for (String string : paths) {
                    bmpFiles.add(new File(string));
                }
                uploadImage();
            }
        }
    }

    /**
     * Queues the captured image and sends it to cropping with request code 3; the crop writes back
     * to the same file, so the queued File points at the cropped result when uploadImage runs.
     */
    private void camera() {
        String path = imageWay.getCapturedImagePath();
        if (!isNull(path)) {
            imagePathCamera = path;
        }
        bmpFiles.clear();
        bmpFiles.add(new File(imagePathCamera));
        editImage(imagePathCamera, 3);
    }

    private void editImage(String path, int requestCode) {
        final File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(getActivity(),
                    "com.velrania.medicalsupplies.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        startPhotoZoom(uri, requestCode);
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri, int requestCode) {
        // Both read and write grants are needed because the crop app reads the source and writes
        // its output to the same URI.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Posts every queued file with the token and returns at once; the dialog shows during the
     * request, and on status "200" the returned server paths are appended to imagpaths without the
     * id tag, so getGrantPaths treats them as new.
     */
    private void uploadImage() {
        RequestParams params = new RequestParams();
        params.put("name", "upload_img");
        params.put("token", SpUtils.getString(getActivity(),"token",""));

        try {
            for (int i = 0; i < bmpFiles.size(); i++) {
                // Files are numbered from 1: three queued files are sent as Filedata1, Filedata2
                // and Filedata3.
                params.put("Filedata" + (i + 1), bmpFiles.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String HttpUrl = "https://api.example:8801/home/api100";
        HttpClientHelper.postParams(getActivity(), HttpUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loadingDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    //避免乱码，手动处理编码格式
                    String result = new String(responseBody, "UTF-8");
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        if ("200".equals(status)) {
                            JSONArray paths = jsonObject.getJSONArray("path");
                            List<String> pathss = new ArrayList<>();
                            for (int s = 0; s< paths.length(); s++) {
                                pathss.add((String) paths.getString(s));
                            }
                            imagpaths.addAll(pathss);
                            imageAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.makeToast(getActivity(), jsonObject.optString("message")).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.dismiss();
            }
        });
    }

}
