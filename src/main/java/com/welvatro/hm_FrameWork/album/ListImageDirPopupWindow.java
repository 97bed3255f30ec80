/*
 * Shows a focusable popup whose content view holds a ListView of picture folders, each row a
 * thumbnail of the folder's first picture plus its name and count. A tap on a row hands that
 * ImageFloder to the listener set by setOnImageDirSelected. The constructor finds the list, fills
 * it through DirAdapter, which reads the shared dirs list, and wires the click.
 */
package com.welvatro.hm_FrameWork.album;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Popup listing the picture folders (first picture, name, count) in the first ListView of its
 * content view; a tap on a folder is reported to the OnImageDirSelected.
 */
public class ListImageDirPopupWindow extends PopupWindow {
    private final List<ImageFloder> dirs;
    private OnImageDirSelected onImageDirSelected;

    public ListImageDirPopupWindow(int width, int height, List<ImageFloder> dirs, View contentView) {
        super(contentView, width, height, true);
        this.dirs = dirs;
        // A background drawable together with outside-touchable lets a touch outside the popup
        // close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        ListView listView = findList(contentView);
        listView.setAdapter(new DirAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before a listener is set are ignored. The position maps straight onto dirs
                // because the adapter's item at a position is dirs.get(position).
                if (onImageDirSelected != null) {
                    onImageDirSelected.selected(ListImageDirPopupWindow.this.dirs.get(position));
                }
            }
        });
    }

    public void setOnImageDirSelected(OnImageDirSelected onImageDirSelected) {
        this.onImageDirSelected = onImageDirSelected;
    }

    /**
     * Searches depth-first: the view itself, then each child in index order, so the first ListView
     * found wins. Returns null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public interface OnImageDirSelected {
        void selected(ImageFloder floder);
    }

    private class DirAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dirs.size();
        }

        @Override
        public ImageFloder getItem(int position) {
            return dirs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout row = (LinearLayout) convertView;
            // A row is built only when no recycled row is given. A recycled row keeps its image at
            // child 0 and its text at child 1, which the binding below relies on.
            if (row == null) {
                // 64 dp in pixels for the thumbnail: at density 3.0, size is 192, so the side
                // padding is 48 and the vertical padding 24.
                int size = (int) (64 * context.getResources().getDisplayMetrics().density);
                row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(size / 4, size / 8, size / 4, size / 8);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(image, new LinearLayout.LayoutParams(size, size));
                TextView text = new TextView(context);
                text.setPadding(size / 4, 0, 0, 0);
                row.addView(text);
            }
            ImageFloder dir = getItem(position);
            Glide.with(context).load(dir.getFirstImagePath()).into((ImageView) row.getChildAt(0));
            ((TextView) row.getChildAt(1)).setText(dir.getName() + "\n" + dir.getCount() + "张");
            return row;
        }
    }
}
