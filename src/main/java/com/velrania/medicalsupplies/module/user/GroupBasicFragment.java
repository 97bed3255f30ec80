/*
 * Shows the basic profile of a group or institution. onCreate reads the ids and type from the
 * fragment arguments and, only when a network is available, calls initData, which posts one
 * authenticated JSON request. The response handler parses it into info, fills the text fields, the
 * logo and the two ID card images, and sets up the collapse and expand toggles for the
 * description. The card image paths stored from that response are what onClick later hands to the
 * full-size viewer, so tapping a card does nothing until a successful response has set a non-empty
 * path.
 */
package com.velrania.medicalsupplies.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.HtmlTextUtils;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.common.utils.NetworkUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.UserInfo;
import com.velrania.medicalsupplies.data.user.GroupBasicInfo;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.other.CheckBigIConActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupBasicFragment extends BaseFragment implements View.OnClickListener
{
    // 上部分控件
    private TextView tvTitleType;              // title类型
    /**
     * tvDescribe and tvDescribeAll receive the same introduction; the listeners set in initData
     * show one text with its button and hide the other pair.
     */
    private TextView tvDescribe;               // 描述折叠
    private TextView tvDescribeAll;            // 描述展开
    private TextView imgDescribe;             // 展开按钮
    private TextView imgDescribeAll;          // 折叠按钮
    private TextView tvLegalName;              // 法人姓名
    private TextView tvCardNum;                // 身份证号
    private TextView tvName;                   // 联系人
    private TextView tvPhone;                  // 联系人手机
    private TextView tvAddress;                // 地址

    private ImageView imgLogo;                 // 企业logo
    private ImageView imgFront;                // 身份证正面
    private ImageView imgBack;                 // 身份证反面

    /**
     * Filled by the parser with the outcome of each response and read right after, to choose
     * between showing data, sending the user to login, or showing a toast.
     */
    private BBase errMsg;
    private UserInfo userInfo;
    private GroupBasicInfo info;

    /**
     * Set from the fragment arguments in onCreate. getString returns null for a missing key, and
     * the isEmpty and equals checks in initData accept null.
     */
    private String type = "";
    private String userId = "";
    private String supplierId = "";
    private String buyerId = "";
    /**
     * Relative image paths from the last successful response. They stay empty when the response
     * has no certificate pictures, and onClick then opens nothing.
     */
    private String frontPath = "";             // 身份证正面
    private String backPath = "";              // 身份证反面

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.fragment_group_basic);
        errMsg = new BBase();
        userInfo = ((BaseFregmentActivity) getActivity()).getApplicationContext().getUserInfo();
        super.onCreate(savedInstanceState);

        Bundle data = getArguments();
        userId = data.getString("userId");
        supplierId = data.getString("supplierId");
        buyerId = data.getString("buyerId");
        type = data.getString("type");

        // Without a network no request is sent and the views keep their layout defaults; nothing
        // here retries later.
        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            initData();
        }
    }

    @Override
    protected void findView()
    {
        tvTitleType = (TextView) findViewById(R.id.tv_title_type);
        tvDescribe = (TextView) findViewById(R.id.tv_describe);
        tvDescribeAll = (TextView) findViewById(R.id.tv_describe_all);
        imgDescribe = (TextView) findViewById(R.id.img_describe);
        imgDescribeAll = (TextView) findViewById(R.id.img_describe_all);
        tvLegalName = (TextView) findViewById(R.id.tv_legal_name);
        tvCardNum = (TextView) findViewById(R.id.tv_card_num);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);

        imgLogo = (ImageView) findViewById(R.id.img_logo);
        imgFront = (ImageView) findViewById(R.id.img_id_front);
        imgBack = (ImageView) findViewById(R.id.img_id_back);
    }

    @Override
    protected void setListener()
    {
        imgFront.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    private void initData()
    {
        // A type of "1" selects the institution title; any other value, null included, selects the
        // group title.
        if("1".equals(type)){
            tvTitleType.setText("机构介绍");
        }else{
            tvTitleType.setText("集团介绍");
        }
        // The API name depends only on userId: with a userId the company info is requested,
        // without one the audit info.
        Map data = new HashMap();
        if (!TextUtils.isEmpty(userId))
        {
            data.put("name", "get_company_info");
        } else
        {
            data.put("name", "get_info_audit");
        }
        Map para = new HashMap();
        // Only one id is sent, by precedence userId, then buyerId, then supplierId. For example,
        // an empty userId and a buyerId of "7" send only buyerId, even if supplierId is set.
        // supplierId is sent even when it is empty.
        if (!TextUtils.isEmpty(userId))
        {
            para.put("userId", userId);
        } else if (!TextUtils.isEmpty(buyerId)) {
            para.put("buyerId", buyerId);
        } else {
            para.put("supplierId", supplierId);
        }
        // The name map and the parameter map are combined into one authenticated request body.
        StringEntity message = CommonUtils.getInstance().buildAuthBody(getActivity(), data, para);
        HttpClientHelper.postJson(getActivity(), "https://api.example:8801/home/api100", message, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                try
                {
                    // The body is decoded as UTF-8. An UnsupportedEncodingException is only
                    // printed, which leaves every view unchanged.
                    String content = new String(responseBody, "UTF-8");
                    Log.d("tag", "onSuccess:" + statusCode);
                    info = ADataManager.getInstance().getGroupBasicInfo(content.toString(), errMsg);
                    if (errMsg.isSuccess())
                    {
                        // A missing introduction clears the collapsed text and hides its expand
                        // button; the expanded text is not touched.
                        if (info.getIntroduction() == null)
                        {
                            tvDescribe.setText("");
                            imgDescribe.setVisibility(View.GONE);
                        } else
                        {
                            String introduction = CommonUtils.getInstance().unescapeHtml(info.getIntroduction());
                            HtmlTextUtils.setHtmlText(tvDescribe, introduction);
                            HtmlTextUtils.setHtmlText(tvDescribeAll, introduction);
                        }
                        // A collapsed text of fewer than six lines hides the expand button, so a
                        // short description shows no toggle.
                        if (tvDescribe.getLineCount() < 6) {
                            imgDescribe.setVisibility(View.GONE);
                        }
                        // Expanding hides the collapsed text and its button and shows the full
                        // text with the collapse button; the second listener below reverses this.
                        imgDescribe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvDescribe.setVisibility(View.GONE);
                                imgDescribe.setVisibility(View.GONE);
                                tvDescribeAll.setVisibility(View.VISIBLE);
                                imgDescribeAll.setVisibility(View.VISIBLE);
                            }
                        });
                        imgDescribeAll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvDescribeAll.setVisibility(View.GONE);
                                imgDescribeAll.setVisibility(View.GONE);
                                tvDescribe.setVisibility(View.VISIBLE);
                                imgDescribe.setVisibility(View.VISIBLE);
                            }
                        });
                        tvLegalName.setText(info.getLegalPersonName());
                        tvCardNum.setText(info.getLegalPersonId());
                        tvName.setText(info.getContactPerson());
                        tvPhone.setText(info.getMobilePhone());
                        tvAddress.setText(info.getAddress());
                        String logoPath = info.getLogo();
                        // Without certificate pictures, frontPath and backPath keep their previous
                        // values, which are empty on first load.
                        if (info.getCertificatePictures() != null)
                        {
                            frontPath = info.getCertificatePictures().getCertificateFacePath();
                            backPath = info.getCertificatePictures().getCertificateOppositePath();
                        }
                        // Each image URL is the image host followed by the relative path from the
                        // response. The mipmap argument is the default image passed to the loader.
                        ImageLoader.loadImage(imgLogo, "http://images.example" + logoPath, R.mipmap.ic_common_logo_default);
                        ImageLoader.loadImage(imgFront, "http://images.example" + frontPath, R.mipmap.ic_common_certificate_long_default);
                        ImageLoader.loadImage(imgBack, "http://images.example" + backPath, R.mipmap.ic_common_certificate_long_default);
                    } else
                    {
                        // An expired session closes every activity tracked by AppManager and opens
                        // the login screen. Any other error shows the server's extra data as a
                        // toast.
                        if (errMsg.isLoseEfficacy())
                        {
                            AppManager.getInstance().finishAllActivities();
                            ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class, null);
                        } else
                        {
                            ToastUtils.makeToast(getActivity(), errMsg.getExtraData()).show();
                        }
                    }
                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                // A transport or HTTP failure only shows the generic request-failed message; the
                // views keep their current content.
                ToastUtils.makeToast(getActivity(), ErrorMessages.serverRequestFailed).show();
            }
        });
    }


    /**
     * Decodes five HTML entities in a fixed order and trims the result; null returns a single
     * space. Because &amp; is decoded after &lt;, "&amp;lt;" becomes "&lt;" and stays that way.
     * Because &nbsp; is decoded last, "&amp;nbsp;" becomes "&nbsp;", then " ", and trims to "".
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return " ";
        }
        if (htmlStr.contains("&lt;")) {
            htmlStr = htmlStr.replace("&lt;", "<");
        }
        if (htmlStr.contains("&gt;")) {
            htmlStr = htmlStr.replace("&gt;", ">");
        }
        if (htmlStr.contains("&quot;")) {
            htmlStr = htmlStr.replace("&quot;", "\"");
        }
        if (htmlStr.contains("&amp;")) {
            htmlStr = htmlStr.replace("&amp;", "&");
        }
        if (htmlStr.contains("&nbsp;")) {
            htmlStr = htmlStr.replace("&nbsp;", " ");
        }
        return htmlStr.trim();
    }


    @Override
    public void onClick(View v)
    {
        // Taps that CommonUtils reports as a rapid repeat are ignored, so one double tap cannot
        // open the viewer twice.
        if (!CommonUtils.getInstance().isRapidRepeat())
        {
            switch (v.getId())
            {
                // 法人身份证
                case R.id.img_id_front:
                    if (!TextUtils.isEmpty(frontPath))
                    {
                        // The viewer gets a one-element list with position 0, so it shows just the
                        // tapped card's image.
                        Intent intent = new Intent(getActivity(), CheckBigIConActivity.class);
                        ArrayList<String> lists = new ArrayList<>();
                        lists.add(frontPath);
                        intent.putExtra("pos", 0);
                        intent.putStringArrayListExtra("list", lists);
                        startActivity(intent);
                    }
                    break;
                case R.id.img_id_back:
                    if (!TextUtils.isEmpty(backPath))
                    {
                        Intent intent = new Intent(getActivity(), CheckBigIConActivity.class);
                        ArrayList<String> lists = new ArrayList<>();
                        lists.add(backPath);
                        intent.putExtra("pos", 0);
                        intent.putStringArrayListExtra("list", lists);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }
}
