/*
 * Shows a chat user's profile card and, unless it is the user's own card, a button to message
 * them. findView reads the uuid and ident extras, sets the button's visibility from ident, then
 * asks the user-info cache for the remote profile. The callback fills in the name, phone, avatar,
 * company and role, and any failure hides the button. The button opens a one-to-one session with
 * the same uuid.
 */
package com.velrania.medicalsupplies.yun.chat;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.customview.roundiv.PerCircleImageView;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.common.utils.ToastUtils;

import java.util.Map;

/**
 * 个人名片界面
 */

public class PersonalCardActivity extends BaseFregmentActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private PerCircleImageView mIvLogo;
    private TextView mTvName;
    private TextView mTvRole;
    private TextView mTvMechanism;
    private TextView mTvPhone;
    private Button mBtSendMessage;

    //uuid
    private String mUuid;
    //标识用户身份的标记
    private String mIdent;

    /**
     * The profile arrives in the callback, not as a return value. The send button is hidden on
     * failure, exception or a null profile, so a card whose profile did not load offers no chat.
     */
    private void initUserInfo(String account) {
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo param) {
                // 获取到用户信息后的回调
                if (param == null) {
                    ToastUtils.makeText(PersonalCardActivity.this, "获取用户信息失败").show();
                    mBtSendMessage.setVisibility(View.GONE);
                } else {
                    Log.d("tag", "onSuccess: 用户信息" + param.toString());
                    // Each field is set only when present, so an absent value keeps whatever the
                    // layout already shows.
                    if (param.getName() != null) {
                        String name = param.getName();
                        mTvName.setText(name);
                    }
                    if (param.getMobile() != null) {
                        String mobile = param.getMobile();
                        mTvPhone.setText(mobile);
                    }

                    // The avatar path is appended to a fixed image-host prefix, the same scheme
                    // the colleague search list uses.
                    if (param.getAvatar() != null) {
                        String url = param.getAvatar();
                        String urlAll = "http://images.example";
                        ImageLoader.display(mIvLogo, urlAll + url, R.mipmap.ic_y_user_default);
                        Log.d("tag", "onSuccess: " + url);
                    }
                    // Extension values are cast to String, so any of these keys that is present
                    // must hold a string or the cast throws ClassCastException. org_name is only
                    // logged; the mechanism field shows company_name.
                    if (param.getExtensionMap() != null) {
                        Map<String, Object> extensionMap = param.getExtensionMap();
                        if (extensionMap.get("company_name") != null) {
                            String companyName = (String) extensionMap.get("company_name");
                            Log.d("tag", "onSuccess:company_name ----" + companyName);
                            mTvMechanism.setText(companyName);
                        }
                        if (extensionMap.get("org_name") != null) {
                            String orgName = (String) extensionMap.get("org_name");
                            Log.d("tag", "onSuccess:org_name ----" + orgName);
                        }
                        if (extensionMap.get("roleName") != null) {
                            String roleName = (String) extensionMap.get("roleName");
                            Log.d("tag", "onSuccess: role_name----" + roleName);
                            mTvRole.setText(roleName);
                        }
                    }

                    // Same rule as in findView: an ident of "own" marks the signed-in user's card
                    // and hides the send button, and a null ident counts as someone else's card.
                    if ("own".equals(mIdent)) {
                        mBtSendMessage.setVisibility(View.GONE);
                    } else {
                        mBtSendMessage.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                if (code == 408) {
                    ToastUtils.makeText(PersonalCardActivity.this, "网络连接失败，请检查你的网络设置").show();
                } else {
                    ToastUtils.makeText(PersonalCardActivity.this, "获取用户信息失败").show();
                }
                mBtSendMessage.setVisibility(View.GONE);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.makeText(PersonalCardActivity.this, exception.getMessage()).show();
                mBtSendMessage.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_personal_card_back);
        mIvLogo = (PerCircleImageView) findViewById(R.id.iv_personal_card_logo);
        mTvName = (TextView) findViewById(R.id.iv_personal_card_name);
        mTvMechanism = (TextView) findViewById(R.id.iv_personal_card_mechanism);
        mTvRole = (TextView) findViewById(R.id.iv_personal_card_role);
        mTvPhone = (TextView) findViewById(R.id.iv_personal_card_phone);
        mBtSendMessage = (Button) findViewById(R.id.bt_personal_card_send);

        // Either extra may be null; the uuid is passed on unchecked to initUserInfo and later to
        // the send button.
        mUuid = getIntent().getStringExtra("uuid");
        mIdent = getIntent().getStringExtra("ident");

        if ("own".equals(mIdent)) {
            mBtSendMessage.setVisibility(View.GONE);
        } else {
            mBtSendMessage.setVisibility(View.VISIBLE);
        }

        // The profile load starts as soon as the views are found. Until a failure hides it, the
        // send button can be tapped while the load is still running.
        initUserInfo(mUuid);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_personal_card);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtSendMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_personal_card_back:
                finish();
                break;
            case R.id.bt_personal_card_send:
                // Opens the chat with mUuid directly, without the profile check that the search
                // screen's jumpChat makes.
                NimUIKit.startP2PSession(PersonalCardActivity.this.mContext, mUuid);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending toast so failure messages do not linger after the card is left.
        ToastUtils.cancel();
    }
}
