/*
 * Feeds a two-level expandable list: each GroupScopeList is a group, and its
 * getSupplierScopeDetail list holds the children. Groups and children share one single-TextView
 * layout styled by textRow, with groups bold at the layout's own padding and children normal
 * weight and indented. updateData swaps the list reference and notifies the view, which then asks
 * again for counts and rows. Positions serve as ids and are declared unstable.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.data.user.GroupScopeList;

import java.util.List;

/**
 * Business scope: each group is a material type, its children the scope entries under it.
 */
public class ScopeListAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private List<GroupScopeList> scopes;

    public ScopeListAdapter(List<GroupScopeList> scopes, Activity activity) {
        this.scopes = scopes;
        this.activity = activity;
    }

    public void updateData(List<GroupScopeList> scopes) {
        this.scopes = scopes;
        notifyDataSetChanged();
    }

    /**
     * Fetches the group's detail list on each call instead of caching it.
     */
    private List<GroupScopeList.GroupScopeChild> children(int group) {
        return scopes.get(group).getSupplierScopeDetail();
    }

    private View textRow(View view, ViewGroup parent, String text, boolean group) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_adapter_text, parent, false);
        }
        TextView textView = (TextView) view;
        textView.setText(text);
        textView.setTypeface(null, group ? Typeface.BOLD : Typeface.NORMAL);
        // Top padding is the unit: children get three times it on the left, so 10px top gives a
        // 30px indent, while groups keep 10px. The top padding itself is never changed, so a
        // recycled view switching between group and child does not build up indent.
        int padding = textView.getPaddingTop();
        textView.setPadding(group ? padding : padding * 3, padding, padding, padding);
        return view;
    }

    @Override
    public int getGroupCount() {
        // A null list reports no groups, so the view asks for no rows.
        return scopes == null ? 0 : scopes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose detail list is null has no children.
        return children(groupPosition) == null ? 0 : children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return scopes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        return textRow(view, parent, scopes.get(groupPosition).getName(), true);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        return textRow(view, parent, children(groupPosition).get(childPosition).getName(), false);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
