/*
 * Shows a group account's qualification certificates in one screen. On creation it reads from the
 * fragment arguments which id to query, posts a single "get_user_aptitude" request and fills the
 * certificate sections from the reply. The success callback first uses the organization type to
 * set section visibility and labels, then walks the returned aptitude list. Each entry goes either
 * to setData for the main licence section or, by name, to the business, organization-code or tax
 * section. Each section keeps its first picture's path in a field, which onClick later passes to
 * the full-screen image viewer.
 */
package com.velrania.medicalsupplies.module.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.common.utils.NetworkUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.UserInfo;
import com.velrania.medicalsupplies.data.user.GroupAptitudeInfo;
import com.velrania.medicalsupplies.data.user.GroupAptitudeList;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.other.CheckBigIConActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the bound views, the ids and type taken from the arguments, and the image paths that
 * connect the network callback to the click handler.
 */
public class GroupAptitudeFragment extends BaseFragment implements View.OnClickListener
{
    private TextView tvExecutionNumber;
    private TextView tvExecutionEndTime, tvBusinessNumber, tvBusinessEndTime;
    private TextView tvCodeNumber, tvCodeEndTime, tvCodeCode, tvTaxNumber, tvTaxTime;
    private LinearLayout mangerLayout, businessLayout, orgLayout, taxLayout;
    private ImageView imgExecutionPhoto, imgBusinessPhoto,
            imgCodePhoto, imgTaxPhoto;
    private TextView tvMangerImg, tvMangerTitle;
    /**
     * Status holder that the parser fills while reading the reply; the callback checks it for
     * success, an expired login, or an error message to show.
     */
    private BBase errMsg;
    /**
     * Each path stays empty until its certificate has a picture, and onClick opens nothing for an
     * empty path.
     */
    private String executionPath = "", businessPath = "", codePath = "", taxPath = "";
    /**
     * Only one of these ids is sent; initData prefers userId, then buyerId, and falls back to
     * supplierId.
     */
    private String userId = "", buyerId = "", supplierId = "";
    private UserInfo userInfo;
    private List<GroupAptitudeList> aptitudeLists;
    private TextView tvType;
    /**
     * Only the value "1" enables the organization-type switch; any other value hides the type row.
     */
    private String type = "";
    private LinearLayout typeLayout;
    private TextView tvToOne;

    /**
     * Builds the request, posts it, and fills the views in the asynchronous response handler, so
     * nothing on screen changes until the reply arrives.
     */
    private void initData()
    {
        Map<String, Object> param = new HashMap<>();
        param.put("name", "get_user_aptitude");
        Map<String, Object> map = new HashMap<>();
        // A non-empty userId wins, so a bundle that carries both userId and buyerId queries by
        // userId alone; supplierId is sent even when it is empty.
        if (!TextUtils.isEmpty(userId)){

            map.put("userId",userId);
        }else if (!TextUtils.isEmpty(buyerId)){
            map.put("buyerId",buyerId);
        }else {
            map.put("supplierId",supplierId);
        }
        // The request name goes in param and the id in map, and both are wrapped into the signed
        // JSON body that postJson sends.
        StringEntity se = CommonUtils.getInstance().buildAuthBody(getActivity(),
                param, map);
        HttpClientHelper.postJson(getActivity(), "https://supplies-api.example:8801/home/api100", se, new AsyncHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                // Any transport or HTTP failure only shows a toast, and the sections keep their
                // layout defaults.
                ToastUtils.makeToast(getActivity(), ErrorMessages.serverRequestFailed).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                String result = null;
                try
                {
                    result = new String(responseBody, "UTF-8");
                    Log.d("taglogin","logingroup"+result);
                    // The parser reports success or failure through errMsg rather than by its
                    // return value, so errMsg must be checked before list is used.
                    final GroupAptitudeInfo list = ADataManager.getInstance().getGroupAptitudeList(
                            result, errMsg);
                    if (errMsg.isSuccess())
                    {
                        // For example, with type "1" and organization type "2", the business,
                        // organization and tax sections are hidden and the type label reads the
                        // non-profit text. With any other type, the type row is hidden and the
                        // label keeps its layout text.
                        if ("1".equals(type) && list.getOrganizationType()!=null){
                            switch (list.getOrganizationType())
                            {
                                // Organization type "1" shows all three secondary sections and
                                // uses the practice-licence title and icon.
                                case "1":
                                    businessLayout.setVisibility(View.VISIBLE);
                                    orgLayout.setVisibility(View.VISIBLE);
                                    taxLayout.setVisibility(View.VISIBLE);
                                    tvMangerTitle.setText("医疗机构执业许可证");
                                    setDrawableLeft(tvMangerTitle, R.mipmap.ic_u_g_info_zhi);
                                    tvType.setText("营利性医疗机构");
                                    break;
                                // Organization type "2" hides the three secondary sections, so
                                // only the main licence section remains visible.
                                case "2":
                                    businessLayout.setVisibility(View.GONE);
                                    orgLayout.setVisibility(View.GONE);
                                    taxLayout.setVisibility(View.GONE);
                                    tvMangerTitle.setText("医疗机构执业许可证");
                                    setDrawableLeft(tvMangerTitle, R.mipmap.ic_u_g_info_zhi);
                                    tvType.setText("非营利性医疗机构");
                                    break;
                                // Organization type "3" also renames the main section's image
                                // caption and swaps the icon. There is no default case, so any
                                // other value leaves the layouts and labels as they were.
                                case "3":
                                    businessLayout.setVisibility(View.GONE);
                                    orgLayout.setVisibility(View.GONE);
                                    taxLayout.setVisibility(View.GONE);
                                    tvType.setText("部队医疗机构");
                                    tvMangerTitle.setText("部队医疗资质");
                                    setDrawableLeft(tvMangerTitle, R.mipmap.ic_public_apt);
                                    tvMangerImg.setText("军队单位对外有偿服务许可证");
                                    break;
                            }

                        }else {
                            // When the type row is hidden, tvType is not set here, so the label
                            // checks in the loop below match neither military nor non-profit and
                            // fall through to name-based routing.
                            typeLayout.setVisibility(View.GONE);
                        }

                        aptitudeLists = list.getList();
                        for (int i = 0; i < aptitudeLists.size(); i++)
                        {
                            GroupAptitudeList data = aptitudeLists.get(i);
                            String name = data.getName();
                            // Routing depends on the label text the switch wrote. For the military
                            // label, only entries whose name contains the military-unit words and
                            // that carry an aptitude reach setData. When several entries match,
                            // the last one overwrites the earlier ones.
                            if(tvType.getText().toString().equals("部队医疗机构")){
                                if(name.contains("军队单位") && data.getUserAptitude() != null){
                                    setData(data);
                                }
                            }else if (tvType.getText().toString().equals("非营利性医疗机构")){

                                // For the non-profit label, every entry with an aptitude is
                                // written into the same main section, so the last such entry in
                                // the list is the one shown.
                                if(data.getUserAptitude() != null){
                                    setData(data);
                                }
                            }else if (!name.contains("经营") && !name.contains("医疗")){
                                if (name.contains("营业"))
                                {
                                    if (data.getUserAptitude() != null)
                                    {
                                        GroupAptitudeList.UserAptitude userAptitude = data.getUserAptitude();
                                        String code = userAptitude.getCode();
                                        String expiryTime = userAptitude.getExpiryTime();

                                        // A flag value of "T" shows the tvToOne notice and hides
                                        // the organization and tax sections. Any other value,
                                        // including null, shows them again. This can override the
                                        // visibility the organization-type switch set earlier.
                                        if ("T".equals(userAptitude.getSzhy())){
                                            tvToOne.setVisibility(View.VISIBLE);
                                            orgLayout.setVisibility(View.GONE);
                                            taxLayout.setVisibility(View.GONE);
                                        }else {
                                            tvToOne.setVisibility(View.GONE);
                                            orgLayout.setVisibility(View.VISIBLE);
                                            taxLayout.setVisibility(View.VISIBLE);
                                        }

                                        tvBusinessNumber.setText(code);
                                        // The expiry string is shown after formatting to a
                                        // date-only form by the shared utility.
                                        tvBusinessEndTime.setText(CommonUtils.formatDateOnly(expiryTime));
                                        // Only the first picture of the certificate is displayed
                                        // and kept for the viewer; any further pictures are
                                        // ignored.
                                        if (userAptitude.getUserAptitudePictures().size()>0){
                                            GroupAptitudeList.UserAptitudePictures userAptitudePictures = userAptitude.getUserAptitudePictures().get(0);
                                            String businessPath = userAptitudePictures.getPath();
                                            // The local variable shadows the field, so the
                                            // qualified name is needed to store the path that
                                            // onClick reads.
                                            GroupAptitudeFragment.this.businessPath = businessPath;
                                            ImageLoader.display(imgBusinessPhoto, "http://images.example" + businessPath, R.mipmap.ic_common_certificate_long_default);
                                        }


                                    }
                                }
                                else if (name.contains("组织"))
                                {
                                    if (data.getUserAptitude() != null)
                                    {
                                        GroupAptitudeList.UserAptitude userAptitude = data.getUserAptitude();
                                        String code = userAptitude.getCode();
                                        String expiryTime = userAptitude.getExpiryTime();
                                        // The organization code is a separate value from the
                                        // certificate number and fills its own text view.
                                        String organizationCode = userAptitude.getOrganizationCode();

                                        tvCodeNumber.setText(code);
                                        tvCodeEndTime.setText(CommonUtils.formatDateOnly(expiryTime));
                                        tvCodeCode.setText(organizationCode);
                                        if (userAptitude.getUserAptitudePictures().size()>0){
                                            GroupAptitudeList.UserAptitudePictures userAptitudePictures = userAptitude.getUserAptitudePictures().get(0);
                                            String codePath = userAptitudePictures.getPath();
                                            GroupAptitudeFragment.this.codePath = codePath;
                                            ImageLoader.display(imgCodePhoto, "http://images.example" + codePath, R.mipmap.ic_common_certificate_long_default);
                                        }
                                    }
                                }
                                else if (name.contains("税务") && data.getUserAptitude() != null)
                                {
                                    GroupAptitudeList.UserAptitude userAptitude = data.getUserAptitude();
                                    String code = userAptitude.getCode();
                                    String certificationTime = userAptitude.getCertificationTime();
                                    tvTaxNumber.setText(code);
                                    tvTaxTime.setText(CommonUtils.formatDateOnly(certificationTime));
                                    if (userAptitude.getUserAptitudePictures().size()>0){
                                        GroupAptitudeList.UserAptitudePictures userAptitudePictures = userAptitude.getUserAptitudePictures().get(0);
                                        String taxPath = userAptitudePictures.getPath();
                                        GroupAptitudeFragment.this.taxPath = taxPath;
                                        ImageLoader.display(imgTaxPhoto, "http://images.example" + taxPath, R.mipmap.ic_common_certificate_long_default);
                                    }

                                }
                            }else if (data.getUserAptitude() != null){
                                setData(data);
                            }

                        }
                    }
                    else
                    {
                        // An expired session closes every activity and opens the login screen. Any
                        // other failure shows the server's message from errMsg.
                        if (errMsg.isLoseEfficacy()){
                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class,null);
                        }else {
                            ToastUtils.makeToast(getActivity(), errMsg.getExtraData()).show();
                        }
                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the main licence section from an entry that has an aptitude; callers check
     * getUserAptitude for null before calling. Every call overwrites the number, the end date and
     * executionPath, so the last call wins.
     */
    private void setData(GroupAptitudeList data)
    {
        GroupAptitudeList.UserAptitude userAptitude = data.getUserAptitude();
        String code = userAptitude.getCode();
        String expiryTime = userAptitude.getExpiryTime();
        tvExecutionNumber.setText(code);
        tvExecutionEndTime.setText(CommonUtils.formatDateOnly(expiryTime));
        // If the entry has no pictures, executionPath keeps any earlier value and the image view
        // keeps its previous content.
        if (userAptitude.getUserAptitudePictures().size()>0){
            GroupAptitudeList.UserAptitudePictures userAptitudePictures = userAptitude.getUserAptitudePictures().get(0);
            executionPath = userAptitudePictures.getPath();
            ImageLoader.display(imgExecutionPhoto, "http://images.example" + executionPath, R.mipmap.ic_common_certificate_long_default);

        }
    }

    /**
     * Puts an icon to the left of the given text view's text, at the drawable's natural minimum
     * size.
     */
    private void setDrawableLeft(TextView tv, int imgRecourse)
    {
        Drawable imgSign = getResources().getDrawable(imgRecourse);
        // setCompoundDrawables draws using the drawable's own bounds, so without this call the
        // icon would have zero size and not appear.
        imgSign.setBounds(0, 0, imgSign.getMinimumWidth(), imgSign.getMinimumHeight());
        tv.setCompoundDrawables(imgSign, null, null, null);
    }

    @Override
    protected void findView()
    {
        tvExecutionNumber = (TextView) findViewById(R.id.tv_execution_number);
        tvExecutionEndTime = (TextView) findViewById(R.id.tv_execution_end_time);
        tvBusinessNumber = (TextView) findViewById(R.id.tv_business_number);
        tvBusinessEndTime = (TextView) findViewById(R.id.tv_business_end_time);
        tvCodeNumber = (TextView) findViewById(R.id.tv_code_number);
        tvCodeEndTime = (TextView) findViewById(R.id.tv_code_end_time);
        tvCodeCode = (TextView) findViewById(R.id.tv_code_code);
        tvTaxNumber = (TextView) findViewById(R.id.tv_tax_number);
        tvTaxTime = (TextView) findViewById(R.id.tv_tax_time);
        mangerLayout = (LinearLayout) findViewById(R.id.aptitude_layout_manger);
        businessLayout = (LinearLayout) findViewById(R.id.aptitude_layout_business);
        orgLayout = (LinearLayout) findViewById(R.id.aptitude_layout_rganization);
        taxLayout = (LinearLayout) findViewById(R.id.aptitude_layout_tax);
        tvToOne = (TextView) findViewById(R.id.aptitude_tv_business_to_one);
        imgExecutionPhoto = (ImageView) findViewById(R.id.img_execution_photo);
        imgBusinessPhoto = (ImageView) findViewById(R.id.img_business_photo);
        imgCodePhoto = (ImageView) findViewById(R.id.img_code_photo);
        imgTaxPhoto = (ImageView) findViewById(R.id.img_tax_photo);
        tvMangerImg = (TextView) findViewById(R.id.aptitude_tv_manger_img);
        tvMangerTitle = (TextView) findViewById(R.id.aptitude_tv_manger);
        tvType = (TextView) findViewById(R.id.tv_execution_type);
        typeLayout = (LinearLayout) findViewById(R.id.aptitude_layout_type);

    }

    @Override
    protected void setListener()
    {
        imgExecutionPhoto.setOnClickListener(this);
        imgBusinessPhoto.setOnClickListener(this);
        imgCodePhoto.setOnClickListener(this);
        imgTaxPhoto.setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
        // Taps that come too close together are dropped, so a double tap does not open the viewer
        // twice.
        if (!CommonUtils.getInstance().isRapidRepeat())
        {
            switch (v.getId())
            {
                case R.id.img_execution_photo:
                    // An empty path means no picture was loaded for that section, so the tap does
                    // nothing.
                    if (!TextUtils.isEmpty(executionPath))
                    {
                        Intent intent = new Intent(getActivity(), CheckBigIConActivity.class);
                        ArrayList<String> list = new ArrayList<>();
                        list.add(executionPath);
                        // Position 0 selects the only item in the list, which the viewer receives
                        // under the "list" key.
                        intent.putExtra("pos", 0);
                        intent.putStringArrayListExtra("list", list);
                        startActivity(intent);
                    }
                    break;
                case R.id.img_business_photo:
                    if (!TextUtils.isEmpty(businessPath))
                    {
                        Intent intent = new Intent(getActivity(), CheckBigIConActivity.class);
                        ArrayList<String> list = new ArrayList<>();
                        list.add(businessPath);
                        intent.putExtra("pos", 0);
                        intent.putStringArrayListExtra("list", list);
                        startActivity(intent);
                    }
                    break;
                case R.id.img_code_photo:
                    if (!TextUtils.isEmpty(codePath))
                    {
                        Intent intent = new Intent(getActivity(), CheckBigIConActivity.class);
                        ArrayList<String> list = new ArrayList<>();
                        list.add(codePath);
                        intent.putExtra("pos", 0);
                        intent.putStringArrayListExtra("list", list);
                        startActivity(intent);
                    }
                    break;
                case R.id.img_tax_photo:
                    if (!TextUtils.isEmpty(taxPath))
                    {
                        Intent intent = new Intent(getActivity(), CheckBigIConActivity.class);
                        ArrayList<String> list = new ArrayList<>();

                        list.add(taxPath);
                        intent.putExtra("pos", 0);
                        intent.putStringArrayListExtra("list", list);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.fragment_group_aptitude);
        // errMsg must exist before initData runs, because the response handler hands it to the
        // parser and reads it afterwards.
        errMsg = new BBase();
        userInfo= ((BaseFregmentActivity) getActivity()).getApplicationContext().getUserInfo();
        super.onCreate(savedInstanceState);
        // The bundle supplies the three ids and the type; initData uses only the first non-empty
        // id, in the order userId, buyerId, supplierId.
        Bundle bundle = getArguments();
        userId = bundle.getString("userId");
        buyerId = bundle.getString("buyerId");
        type = bundle.getString("type");
        supplierId = bundle.getString("supplierId");
        // With no network no request is made and no message is shown, so the sections keep their
        // layout defaults.
        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            initData();
        }

    }
}
