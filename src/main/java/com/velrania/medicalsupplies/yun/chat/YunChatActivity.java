/*
 * Hosts the chat home screen: two radio tabs swap a recent-conversations fragment and a contacts
 * fragment into one container and change the header title. onCreate shows the stored avatar, loads
 * the conversations tab and pushes the same stored avatar path to the chat service's profile.
 * Tapping the avatar opens the user's own PersonalCardActivity card. Both the back icon and the
 * hardware back key open the home screen chosen by the stored identity and close this one.
 */
package com.velrania.medicalsupplies.yun.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.module.index.IndexActivity;
import com.velrania.medicalsupplies.module.index.MedicalIndexActivity;
import com.velrania.medicalsupplies.yun.preference.Preferences;
import com.velrania.medicalsupplies.yun.utils.UserUpdateHelper;

public class YunChatActivity extends UI implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup yunChatRadioGroup;
    private RadioButton rbYunChatNew;
    private RadioButton rbYunChatContacts;
    private ImageView ivYunChatBack;
    private RoundedImageView ivYunChatLogo;
    private TextView mTvTitle;

    /**
     * Called from onCreate before the tab listener is set, so the first tab's content comes from
     * here and not from a check-change event. replace drops whatever the container held, including
     * a fragment restored after recreation.
     */
    private void setDefaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LatelyConversationFragment fragment = new LatelyConversationFragment();
        transaction.replace(R.id.yun_chat_content, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yun_chat);
        // Registers with AppManager, the same registry whose finishAll the search screen calls
        // before sending the user to login.
        AppManager.getInstance().addActivity(this);

        yunChatRadioGroup = (RadioGroup) findViewById(R.id.yun_chat_radio_group);
        rbYunChatNew = (RadioButton) findViewById(R.id.rb_yun_chat_new);
        rbYunChatContacts = (RadioButton) findViewById(R.id.rb_yun_chat_contacts);
        ivYunChatBack = (ImageView) findViewById(R.id.iv_yun_chat_back);
        ivYunChatLogo = (RoundedImageView) findViewById(R.id.iv_yun_chat_logo);
        mTvTitle = (TextView) findViewById(R.id.tv_yun_chat_title);

        ivYunChatBack.setOnClickListener(this);
        ivYunChatLogo.setOnClickListener(this);

        ivYunChatLogo.setCornerRadius(180f);
        ivYunChatLogo.setOval(true);
        String url = "http://images.example";
        ImageLoader.display(ivYunChatLogo, url + SpUtils.getString(this, "headimage", ""), R.mipmap.ic_y_user_default);

        setDefaultFragment();

        yunChatRadioGroup.setOnCheckedChangeListener(this);

        // The stored avatar path is sent as is, not the full image URL, and it is sent on every
        // onCreate whether or not it changed.
        upYunIcon(SpUtils.getString(this, "headimage", ""));
    }

    private void upYunIcon(String url) {
        // 网易云更新头像
        UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, url, new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // Only code 200 counts as success; the outcome is only logged, so a failed update
                // has no visible effect.
                if (code == 200) {
                    Log.d("tag", "onResult:更新云信头像成功 ");
                } else {
                    Log.d("tag", "onResult:更新云信头像失败 ");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_yun_chat_back:
                // An identity of "1" goes to MedicalIndexActivity, and anything else, including a
                // missing value, goes to IndexActivity. onKeyDown repeats this rule, so the two
                // must change together.
                if ("1".equals(SpUtils.getString(this, "identity", ""))) {
                    ActivityLauncher.startActivity(this, MedicalIndexActivity.class, null);
                } else {
                    ActivityLauncher.startActivity(this, IndexActivity.class, null);
                }
                finish();
                break;
            case R.id.iv_yun_chat_logo:
                // Passes ident "own" so that PersonalCardActivity hides its send button for the
                // user's own card.
                if (Preferences.getUserAccount() != null) {
                    Intent intent = new Intent(YunChatActivity.this, PersonalCardActivity.class);
                    String account = Preferences.getUserAccount();
                    intent.putExtra("ident", "own");
                    intent.putExtra("uuid", account);
                    startActivity(intent);
                } else {
                    ToastUtils.makeText(this, "获取用户信息失败").show();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each switch builds a new fragment, so a tab's state is not kept across switches. Any
        // other id commits nothing, even though a transaction was begun.
        switch (checkedId) {
            case R.id.rb_yun_chat_new:
                transaction.replace(R.id.yun_chat_content, new LatelyConversationFragment());
                transaction.commit();
                mTvTitle.setText("消息");
                break;
            case R.id.rb_yun_chat_contacts:
                transaction.replace(R.id.yun_chat_content, new BussinessContactsFragment());
                transaction.commit();
                mTvTitle.setText("联系人");
                break;
        }
    }

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, YunChatActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing instance in the task: the
        // activities above it are closed and the intent goes to onNewIntent instead of creating a
        // new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back behaviour does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("1".equals(SpUtils.getString(this, "identity", ""))) {
                ActivityLauncher.startActivity(this, MedicalIndexActivity.class, null);
            } else {
                ActivityLauncher.startActivity(this, IndexActivity.class, null);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
