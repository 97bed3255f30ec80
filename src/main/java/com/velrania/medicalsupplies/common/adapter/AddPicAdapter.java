/*
 * Shows a grid of picked image paths, with a trailing add tile while fewer than maxCount paths are
 * shown. getCount and getItemViewType decide which position is the add tile. getView binds either
 * the add button or a picture with its delete button, and onClick routes every tap by view id. The
 * adapter keeps the caller's list reference, so deletions here change the caller's list.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.hm_FrameWork.view.ShowLargeImageView;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.module.user.FeedbackActivity;

import java.io.File;
import java.util.ArrayList;

public class AddPicAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private View rootView;
	/**
	 * Same list object the caller passed in; onClick removes entries from it directly.
	 */
	private ArrayList<String> picPaths;
	private ShowLargeImageView imageViewer;

	/**
	 * Only mode 0 reacts to the add tile, by opening the feedback activity's popup.
	 */
	private int mode = 0;
	private int maxCount = 4;

	public AddPicAdapter(Context context, View rootView,
			ArrayList<String> picPaths, int mode, int maxCount) {
		this.context = context;
		this.rootView = rootView;
		this.picPaths = picPaths;
		this.mode = mode;
		this.maxCount = maxCount;
	}

	private void bindAddButton(int position, PicViewHolder holder) {
		holder.addButton.setOnClickListener(this);
	}

	private void findViews(View view, PicViewHolder holder) {
		holder.addButton = (ImageView) view
				.findViewById(R.id.share_addimg3);
		holder.picImage = (RoundedImageView) view
				.findViewById(R.id.share_addimg4);
		holder.deleteButton = (ImageButton) view
				.findViewById(R.id.pic_delete);
	}

	private void bindPicItem(int position, PicViewHolder holder) {
		String picPath = picPaths.get(position);
		holder.addButton.setVisibility(View.GONE);
		holder.picImage.setVisibility(View.VISIBLE);
		holder.deleteButton.setVisibility(View.VISIBLE);
		holder.deleteButton.setTag(picPath);
		holder.deleteButton.setOnClickListener(this);
		holder.picImage.setCornerRadius(0);

		// The context must be a BaseActivity, or this cast throws ClassCastException when the
		// first picture row is bound.
		BaseActivity baseActivity = (BaseActivity) context;
		xtom.frame.c.b.a task = new xtom.frame.c.b.a(holder.picImage, picPath,
				context);
		baseActivity.imageWorker.a(task);
		// A keyed tag lets the path sit beside the holder tag, and onClick reads it back under the
		// same key for the large viewer.
		holder.picImage.setTag(R.id.TAG, picPath);
		holder.picImage.setOnClickListener(this);
	}

	private static class PicViewHolder {
		ImageView addButton;
		RoundedImageView picImage;
		ImageButton deleteButton;
	}

	@Override
	public int getCount() {
		// One extra slot holds the add tile until the limit. With maxCount 4, two paths give 3
		// rows, four paths give 4 rows and no add tile, and a null list gives 1. Paths beyond
		// maxCount are never shown.
		int count = picPaths == null ? 0 : picPaths.size();
		count = count < maxCount ? count + 1 : maxCount;
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the add tile and type 1 a picture. With two paths and maxCount 4, getCount is
		// 3, so position 2 is type 0; at or above the limit every position is type 1.
		int type = 0;
		int count = picPaths == null ? 0 : picPaths.size();
		int trueCount = getCount();
		if (count < maxCount) {
			type = position == trueCount - 1 ? 0 : 1;
		} else {
			type = 1;
		}
		return type;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		int type = getItemViewType(position);
		PicViewHolder holder = null;
		if (view == null) {
			// Both types inflate the same layout, and a view type count of 2 keeps recycled views
			// within their own type.
			switch (type) {
			case 0:
				view = LayoutInflater.from(context).inflate(R.layout.addpic_item, null);
				holder = new PicViewHolder();
				findViews(view, holder);
				view.setTag(R.id.TAG_VIEWHOLDER, holder);
				break;
			case 1:
				view = LayoutInflater.from(context).inflate(R.layout.addpic_item, null);
				holder = new PicViewHolder();
				findViews(view, holder);
				view.setTag(R.id.TAG_VIEWHOLDER, holder);
				break;
			}
		} else {
			holder = (PicViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
		}
		switch (type) {
		case 0:
			bindAddButton(position, holder);
			break;
		case 1:
			bindPicItem(position, holder);
			break;
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEmpty() {
		// Counts only real paths, so this reports empty while the add tile is still on screen.
		int count = picPaths == null ? 0 : picPaths.size();
		return count == 0;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.share_addimg3:
			switch (mode) {
			case 0:
				((FeedbackActivity) context).showPopupWindow();
				break;
			}
			break;
		case R.id.share_addimg4:
			String picUrl = (String) view.getTag(R.id.TAG);
			imageViewer = new ShowLargeImageView(((Activity) context),
					rootView);
			imageViewer.show();
			imageViewer.setImagePath(picUrl);
			break;
		case R.id.pic_delete:
			// The plain tag is the path set in bindPicItem. The list entry is removed whatever
			// File.delete returns, and the refresh recomputes getCount so the add tile returns
			// below maxCount.
			String picPath = (String) view.getTag();
			File f = new File(picPath);
			f.delete();
			picPaths.remove(picPath);
			notifyDataSetChanged();
			break;
		}
	}
}
