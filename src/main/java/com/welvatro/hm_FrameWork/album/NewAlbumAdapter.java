/*
 * Backs a picture grid. Each item is inflated from itemLayout, and the first ImageView in it loads
 * the picture through Glide. A tap toggles the picture in mSelectedImage and is refused with a
 * toast once limitCount are chosen. Selection is kept by the full path from getItem, so a picture
 * stays marked when its row is recycled or rebound.
 */
package com.welvatro.hm_FrameWork.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Album grid: one item of itemLayout per picture, its first ImageView showing it. A tap selects or
 * unselects the picture, up to limitCount pictures; the chosen paths are in mSelectedImage.
 */
public class NewAlbumAdapter extends BaseAdapter {
    public ArrayList<String> mSelectedImage = new ArrayList<>();
    private final Context context;
    private final int itemLayout;
    private final int limitCount;
    private List<String> datas;
    private String dirPath;

    public NewAlbumAdapter(Context context, List<String> datas, int itemLayout, String dirPath,
            int limitCount) {
        this.context = context;
        this.datas = datas;
        this.itemLayout = itemLayout;
        this.dirPath = dirPath;
        this.limitCount = limitCount;
    }

    /**
     * Only swaps the list; the grid shows it after notifyDataSetChanged.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    /** Folder that names which are not absolute paths are resolved against. */
    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public String getItem(int position) {
        String name = datas.get(position);
        // Example: dirPath "/sdcard/DCIM" and name "a.jpg" give "/sdcard/DCIM/a.jpg", while an
        // absolute name such as "/x/b.jpg" is returned as is.
        return new File(name).isAbsolute() ? name : new File(dirPath, name).getPath();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemLayout, parent, false);
        final ImageView image = findImage(view);
        final String path = getItem(position);
        Glide.with(context).load(path).into(image);
        showSelected(view, image, mSelectedImage.contains(path));
        // Set on every bind, because a recycled view may now show another position and must toggle
        // that position's path.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns true only if the path was chosen, which makes this tap an
                // unselect. With limitCount 3 and three chosen, a tap on a fourth shows 最多选择3张图片
                // and leaves the selection unchanged.
                if (mSelectedImage.remove(path)) {
                    showSelected(view, image, false);
                } else if (mSelectedImage.size() >= limitCount) {
                    Toast.makeText(context, "最多选择" + limitCount + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    mSelectedImage.add(path);
                    showSelected(view, image, true);
                }
            }
        });
        return view;
    }

    private static void showSelected(View item, ImageView image, boolean selected) {
        // The selected state lets state-based drawables in itemLayout react; the color filter
        // marks the picture itself.
        item.setSelected(selected);
        if (selected) {
            image.setColorFilter(0x77000000);
        } else {
            image.clearColorFilter();
        }
    }

    /**
     * Searches depth-first and returns the first ImageView in the tree, or null when there is
     * none.
     */
    private static ImageView findImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
