/*
 * Does the same job as the client adapter, but for colleagues. MyColleagueBean groups supply the
 * headers (org_name plus an expand arrow), and each group's users supply child rows with an avatar
 * and a contact name. Views are recycled through holders stored in their tags. Tapping a child
 * opens PersonalCardActivity for that colleague's uuid. A private helper first confirms that the
 * account exists through NimUserInfoCache, then starts a one-to-one NIM chat session. The
 * constructor's list is kept by reference, so the caller's later edits appear after
 * notifyDataSetChanged.
 */
package com.velrania.medicalsupplies.yun.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.common.customview.RoundImageView;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.yun.chat.PersonalCardActivity;
import com.velrania.medicalsupplies.yun.chat.bean.MyColleagueBean;
import com.velrania.medicalsupplies.yun.chat.bean.MyColleagueSearchBean;

import java.util.List;

public class MyColleagueAdapter extends BaseExpandableListAdapter {

    /**
     * Inflates rows and starts activities without FLAG_ACTIVITY_NEW_TASK, so an Activity context
     * is expected.
     */
    private Context mContext;
    /**
     * One entry per header. Group and child positions index this list and each entry's users list
     * directly.
     */
    private List<MyColleagueBean> mLists;


    public MyColleagueAdapter(Context context, List<MyColleagueBean> lists) {
        this.mContext = context;
        this.mLists = lists;
    }

    /**
     * There is no null guard here, so valid positions must come from getGroupCount and
     * getChildrenCount.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mLists.get(groupPosition).getUsers().get(childPosition);
    }

    /**
     * Position-based ids, consistent with hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // The holder is created only on first inflation. Recycled views return it from their tag.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_colleague_child_item, null);
            holder.ivChildICon = (RoundImageView) convertView.findViewById(R.id.my_colleague_child_item_icon);
            holder.tvChildName = (TextView) convertView.findViewById(R.id.my_colleague_child_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Final so the click listener captures this colleague. Re-binding replaces the listener,
        // so recycled rows never keep a stale uuid.
        final MyColleagueSearchBean usersBean = mLists.get(groupPosition).getUsers().get(childPosition);
        String icon = usersBean.getIcon();
        String contact_person = usersBean.getContact_person();
        // Prefixes the stored icon path with the fixed image host and falls back to the default
        // user avatar.
        ImageLoader.display(holder.ivChildICon, "http://images.example" + icon, R.mipmap.ic_y_user_default);
        holder.tvChildName.setText(contact_person);
        // 跳转到个人名片
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The card screen receives the colleague's uuid plus "ident" set to "fiend".
                Intent intent = new Intent(mContext, PersonalCardActivity.class);
                intent.putExtra("uuid", usersBean.getUuid());
                intent.putExtra("ident", "fiend");
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Returns 0 when the group or its users list is null. For example, users holding 5 beans gives
     * 5 rows, while users == null gives an empty header.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return mLists.get(groupPosition) == null ? 0 : (
                mLists.get(groupPosition).getUsers() == null ? 0 : mLists.get(groupPosition).getUsers().size()
        );
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mLists.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mLists.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Inflates the header once per recycled view and reuses the cached holder afterwards.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_colleague_group_item, null);
            holder = new GroupViewHolder();
            holder.tvGroupName = (TextView) convertView.findViewById(R.id.my_colleague_group_item_name);
            holder.ivSwitch = (ImageView) convertView.findViewById(R.id.my_colleague_group_item_iv);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Reset on every bind because a reused header may have shown the opposite expansion state.
        if (isExpanded) {
            holder.ivSwitch.setBackgroundResource(R.mipmap.ic_exlv_up);
        } else {
            holder.ivSwitch.setBackgroundResource(R.mipmap.ic_exlv_down);
        }
        String org_name = mLists.get(groupPosition).getOrg_name();
        holder.tvGroupName.setText(org_name);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * False disables the list's own child selection. Child taps are handled by each row's listener
     * instead.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Holder for the header's name text and expand arrow.
     */
    class GroupViewHolder {
        public TextView tvGroupName;
        private ImageView ivSwitch;

    }

    class ChildViewHolder {
        public RoundImageView ivChildICon;
        public TextView tvChildName;
    }

    /**
     * 通过UUID跳转到聊天界面
     */
    private void jumpChat(final String uuid) {
        // Fetches the account remotely by uuid. Exactly one of the callbacks below reports the
        // outcome.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(uuid, new RequestCallback<NimUserInfo>() {
            @Override
            public void onException(Throwable throwable) {
                 ToastUtils.makeText(mContext, throwable.getMessage()).show();
            }

            @Override
            public void onFailed(int i) {

                // Code 408 gets the "check your network settings" message. Any other failure code
                // gets the generic user-info failure message.
                if (i == 408) {
                     ToastUtils.makeText(mContext, "网络连接失败，请检查你的网络设置").show();
                } else {
                     ToastUtils.makeText(mContext, "获取用户信息失败").show();
                }

            }

            @Override
            public void onSuccess(NimUserInfo nimUserInfo) {
                // A successful call that returns no user still counts as failure. A chat opens
                // only for an existing account.
                if (nimUserInfo == null) {
                     ToastUtils.makeText(mContext, "获取用户信息失败").show();
                } else {
                    NimUIKit.startP2PSession(mContext, uuid);
                }
            }
        });
    }

}
