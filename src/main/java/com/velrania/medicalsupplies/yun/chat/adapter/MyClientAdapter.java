/*
 * Feeds an ExpandableListView with a two-level list of clients. Each MyClientBean is a group row
 * showing its org_name and an up or down arrow that follows the expanded state. Each entry in that
 * group's users list is a child row showing an avatar and a contact name. Both row kinds use the
 * view-holder pattern: the layout is inflated once and its looked-up views are cached in the
 * view's tag. Tapping a child row opens PersonalCardActivity for that user. The list given to the
 * constructor is kept by reference, so changes the caller makes to it appear after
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

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.common.customview.RoundImageView;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.yun.chat.PersonalCardActivity;
import com.velrania.medicalsupplies.yun.chat.bean.MyClientBean;
import com.velrania.medicalsupplies.yun.chat.bean.MyClientSearchBean;

import java.util.List;

public class MyClientAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows and to start activities. It is started without FLAG_ACTIVITY_NEW_TASK,
     * so it should be an Activity context.
     */
    private Context mContext;
    /**
     * Groups in display order. A group position indexes this list directly, and a child position
     * indexes that group's users list.
     */
    private List<MyClientBean> mLists;

    public MyClientAdapter(Context context, List<MyClientBean> lists) {
        this.mContext = context;
        this.mLists = lists;
    }

    /**
     * Unlike getChildrenCount, this does no null checks, so it relies on being asked only for
     * positions the counts allowed.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mLists.get(groupPosition).getUsers().get(childPosition);
    }

    /**
     * Child ids are plain positions, which matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A recycled view already carries its ChildViewHolder in its tag, so findViewById runs
        // only on first inflation.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_colleague_child_item, null);
            holder.ivChildICon = (RoundImageView) convertView.findViewById(R.id.my_colleague_child_item_icon);
            holder.tvChildName = (TextView) convertView.findViewById(R.id.my_colleague_child_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Kept final so the click listener below captures this row's user. The listener is
        // replaced on every bind, so a recycled row never opens an earlier row's card.
        final MyClientSearchBean searchBean = mLists.get(groupPosition).getUsers().get(childPosition);
        String icon = searchBean.getIcon();
        String contact_person = searchBean.getContact_person();

        // The stored icon is a path appended to a fixed image-host prefix. The default user avatar
        // is passed as the placeholder image.
        ImageLoader.display(holder.ivChildICon, "http://images.example" + icon, R.mipmap.ic_y_user_default);
        holder.tvChildName.setText(contact_person);
        // 跳转到个人名片
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the user's uuid and a fixed "ident" value of "fiend" as extras to the
                // card screen.
                Intent intent = new Intent(mContext, PersonalCardActivity.class);
                intent.putExtra("uuid", searchBean.getUuid());
                intent.putExtra("ident", "fiend");
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * A null group or a null users list counts as zero children. For example, a group whose users
     * list holds 3 beans reports 3, and a group with users == null shows as a header with nothing
     * under it.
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
     * Same holder reuse as the child rows, applied to the group layout.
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
        // The arrow is set on every bind because a recycled header may come from a group in the
        // other state.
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
     * Returning false means the list's own child-click handling is not used. Navigation comes only
     * from the listener attached to each child row.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the header's name text and arrow image for reuse.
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
     * 通过UUID获取用户信息后跳转到个人名片
     */
    private void jumpChat(final String uuid) {
        // Looks the uuid up remotely through the NIM user cache. The result arrives through one of
        // the three callbacks below.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(uuid, new RequestCallback<NimUserInfo>() {
            @Override
            public void onException(Throwable throwable) {
                ToastUtils.makeText(mContext, throwable.getMessage()).show();
            }

            @Override
            public void onFailed(int i) {

                // Failure code 408 shows a message asking the user to check network settings.
                // Every other code shows a generic "could not get user info" message.
                if (i == 408) {
                    ToastUtils.makeText(mContext, "网络连接失败，请检查你的网络设置").show();
                } else {
                    ToastUtils.makeText(mContext, "获取用户信息失败").show();
                }

            }

            @Override
            public void onSuccess(NimUserInfo nimUserInfo) {
                // A success with no user is treated the same as a failure. The card opens only
                // when a user was found.
                if (nimUserInfo == null) {
                    ToastUtils.makeText(mContext, "获取用户信息失败").show();
                } else {

                    Intent intent = new Intent(mContext, PersonalCardActivity.class);
                    intent.putExtra("uuid", uuid);
                    intent.putExtra("ident", "fiend");
                    mContext.startActivity(intent);
                }
            }
        });
    }

}
