package com.velrania.medicalsupplies.common.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.common.utils.ImageLoader;

import java.util.ArrayList;

/**
 * Picture grid of the goods screens on addpic_item cells. It shows the paths of the host's list;
 * while editable it also shows a delete button on each picture and a trailing add cell while
 * fewer than maxCount pictures are held. Every click goes to the host fragment's onClick:
 * share_addimg3 (add), share_addimg4 (view; tags R.id.TAG = path, R.integer.TAG_POSITION =
 * position) and pic_delete (tag = path). The host changes the list and calls
 * notifyDataSetChanged.
 */
public class AddPictureAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<String> paths;
    private final int maxCount;
    private final View.OnClickListener hostListener;
    private boolean editable;

    public AddPictureAdapter(Activity activity, View rootView, ArrayList<String> paths, int mode,
                             int maxCount, Fragment host, boolean editable) {
        this.activity = activity;
        this.paths = paths;
        this.maxCount = maxCount;
        // The host fragment must implement View.OnClickListener, or this cast throws when the
        // adapter is built.
        this.hostListener = (View.OnClickListener) host;
        this.editable = editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. The add cell is counted only while editable and below
        // maxCount. With maxCount 9, 3 paths give 4 cells; 9 paths give 9 and no add cell.
        int count = paths == null ? 0 : paths.size();
        return editable && count < maxCount ? count + 1 : count;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the list belong to the trailing add cell and give null, which getView
        // reads as "show the add cell".
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.addpic_item, parent, false);
        }
        View add = view.findViewById(R.id.share_addimg3);
        ImageView picture = (ImageView) view.findViewById(R.id.share_addimg4);
        View delete = view.findViewById(R.id.pic_delete);
        String path = (String) getItem(position);
        // All three visibilities are set on every call, because a recycled view may last have
        // shown the other kind of cell.
        add.setVisibility(path == null ? View.VISIBLE : View.GONE);
        picture.setVisibility(path == null ? View.GONE : View.VISIBLE);
        delete.setVisibility(path != null && editable ? View.VISIBLE : View.GONE);
        add.setOnClickListener(hostListener);
        if (path != null) {
            ImageLoader.display(picture, "http://images.example" + path, R.mipmap.ic_common_certificate_long_default);
            // The host's onClick reads these tags to know which picture was tapped.
            picture.setTag(R.id.TAG, path);
            picture.setTag(R.integer.TAG_POSITION, position);
            picture.setOnClickListener(hostListener);
            delete.setTag(path);
            delete.setOnClickListener(hostListener);
        }
        return view;
    }
}
