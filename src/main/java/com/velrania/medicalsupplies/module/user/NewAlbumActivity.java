/*
 * Lets the user pick images from the device's shared storage and returns the chosen paths to the
 * caller. onCreate starts a background scan of the MediaStore that records every jpeg/png path,
 * builds one ImageFloder per parent directory with its image count, and keeps the directory
 * holding the most images in currentDir. When the scan finishes, the handler on the main thread
 * shows the grid and builds the directory popup. Picking a directory in the popup calls
 * selected(), which lists that folder's files newest first. Tapping the total-count text returns
 * the adapter's selection together with the extras received at launch.
 */
package com.velrania.medicalsupplies.module.user;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvatro.hm_FrameWork.album.ImageFloder;
import com.welvatro.hm_FrameWork.album.ListImageDirPopupWindow;
import com.welvatro.hm_FrameWork.album.NewAlbumAdapter;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.utils.ToastUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class NewAlbumActivity extends BaseActivity implements ListImageDirPopupWindow.OnImageDirSelected {
    private TextView totalCountText;
    private GridView gridView;
    private RelativeLayout bottomLayout;
    private TextView chooseDirText;

    /**
     * Filled first by the scan thread with every queried path in query order, then replaced in
     * place by a chosen folder's files; the adapter holds this same list instance.
     */
    private List<String> imagePaths = new ArrayList<>();
    private NewAlbumAdapter adapter;
    private int childPosition;
    private int groupPosition;
    private String content;
    private boolean flag;

    /**
     * 记录当前选中的目录
     */
    private File currentDir;
    /**
     * Default selection flag is 0
     */
    private int selectedDirFlag = 0;
    /**
     * Largest per-folder image count seen so far; a folder replaces currentDir only when its count
     * is strictly greater, so on a tie the folder found first stays.
     */
    private int maxDirImageCount;
    private ListImageDirPopupWindow dirPopupWindow;
    private int screenHeight;
    private int limitCount;
    private HashSet<String> dirPathSet = new HashSet<>();// 临时的辅助类，用于防止同一个文件夹的多次扫描
    private List<ImageFloder> imageDirs = new ArrayList<>();// 所有的图片文件夹
    int totalImageCount = 0;// 所有的图片总数

    /**
     * Created while the activity is being constructed, so handleMessage runs on the main thread;
     * the message's what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cancelProgressDialog();
            // loadImages may return early when no folder was found, but the popup is still built
            // afterwards.
            loadImages();
            // load complete initial popupwindow
            initDirPopupWindow();
        }
    };

    /**
     * Lower-cases the name first, so ".JPG" and ".Png" are accepted as well.
     */
    private FileFilter imageFileFilter = new FileFilter() {
        public boolean accept(File file) {
            String fileName = file.getName().toLowerCase();
            return fileName.endsWith(".png") || fileName.endsWith(".jpg") || fileName.endsWith(".jpeg");
        }
    };

    /**
     * Raw Comparator that casts both arguments to File, so it only works on lists of File.
     */
    private class ModifiedTimeComparator implements Comparator {
        /**
         * Sort by modify time, newest first
         */
        public int compareByModifiedDesc(File f, File g) {
            long fm = f.lastModified(), gm = g.lastModified();
            // Example: f modified at 100 and g at 200 gives 1, so g sorts before f and the newest
            // file comes first.
            return fm < gm ? 1 : (fm > gm ? -1 : 0);
        }

        public int compare(Object a, Object b) {
            return compareByModifiedDesc((File) a, (File) b);
        }
    }

    /**
     * With flag 0 the grid shows the scan's full list unchanged; otherwise it re-lists
     * currentDir's files newest first before refreshing.
     */
    private void loadImages() {
        if (currentDir == null) {
            Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedDirFlag == 0) {
            refreshGrid();
        } else {
            // Arrays.asList gives a fixed-size view over the listFiles array, which
            // Collections.sort can still reorder in place.
            List<File> arr_sort = Arrays.asList(currentDir.listFiles(imageFileFilter));
            Collections.sort(arr_sort, new ModifiedTimeComparator());
            imagePaths.clear();
            for (File image : arr_sort) {
                imagePaths.add(image.getPath());
            }
            refreshGrid();
        }
    }

    private void initDirPopupWindow() {
        // The popup is as wide as the window and 70% of the screen height, e.g. 1920 px gives
        // (int) 1344.0 = 1344 px.
        dirPopupWindow = new ListImageDirPopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
                (int) (screenHeight * 0.7), imageDirs,
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.album_list_dir, null));

        // Undoes the 0.3 alpha dimming that bindBottomClick applies when the popup opens.
        dirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 恢复背景亮度
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // 设置选择文件夹的回调
        dirPopupWindow.setOnImageDirSelected(this);
    }

    /**
     * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中 完成图片的扫描，最终获得jpg最多的那个文件夹
     */
    private void scanImages() {
        // Without mounted external storage it returns before the progress dialog appears and
        // before any thread starts, so no completion message is ever sent.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(NewAlbumActivity.this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog("正在加载...");
        // 显示进度条
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                // 只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);
                Log.e("TAG", mCursor.getCount() + "");
                String firstImage = null;
                while (mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    // Every row is added here, before the per-folder check, so imagePaths ends up
                    // holding all query results, including those from folders already seen.
                    imagePaths.add(path);
                    Log.e("TAG", path);
                    // 拿到第一张图片的路径
                    if (firstImage == null)
                        firstImage = path;
                    // 获取该图片的父路径名
                    File parentFile = new File(path).getParentFile();
                    if (parentFile == null)
                        continue;
                    String dirPath = parentFile.getAbsolutePath();
                    ImageFloder imageFloder;
                    // 利用一个HashSet防止多次扫描同一个文件夹（不加这个判断，图片多起来还是相当恐怖的~~）
                    if (dirPathSet.contains(dirPath)) {
                        continue;
                    } else {
                        dirPathSet.add(dirPath);
                        // 初始化imageFloder
                        imageFloder = new ImageFloder();
                        imageFloder.setDir(dirPath);
                        imageFloder.setFirstImagePath(path);
                    }
                    // The count comes from the folder's own file listing with case-sensitive
                    // suffixes, not from the number of query rows for that folder.
                    String[] imageNames = parentFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            if (filename.endsWith(".jpg")
                                    || filename.endsWith(".png")
                                    || filename.endsWith(".jpeg"))
                                return true;
                            return false;
                        }
                    });
                    // list() returns null when the directory can't be read; the folder is then
                    // skipped but stays in dirPathSet, so later rows from it are skipped too.
                    if (imageNames == null)
                        continue;
                    int picSize = imageNames.length;
                    totalImageCount += picSize;

                    imageFloder.setCount(picSize);
                    imageDirs.add(imageFloder);

                    // Example: folders with 12, 30 and 30 images in that order make the second one
                    // currentDir.
                    if (picSize > maxDirImageCount) {
                        maxDirImageCount = picSize;
                        currentDir = parentFile;
                    }
                }
                // The cursor is closed before the completion message is sent, so the main thread
                // reads only the collected lists.
                mCursor.close();
                // 扫描完成，辅助的HashSet也就可以释放内存了
                dirPathSet = null;
                // 通知Handler扫描图片完成
                handler.sendEmptyMessage(0x110);

            }
        }).start();

    }

    /**
     * 为底部的布局设置点击事件，弹出popupWindow
     */
    private void bindBottomClick() {
        // Opens the directory popup below the bottom bar and dims the window to alpha 0.3 until
        // the popup's dismiss listener restores it.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dirPopupWindow.setAnimationStyle(R.style.PopupAnimation);
                dirPopupWindow.showAsDropDown(bottomLayout, 0, 0);
                // 设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = .3f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * The first call builds the adapter around imagePaths and currentDir, so currentDir must
     * already be set. It then scrolls to the newest image: the last item of the oldest-first scan
     * list when flag is 0, or item 0 of a newest-first folder list. Later calls only push the list
     * and directory path into the existing adapter.
     */
    private void refreshGrid() {
        if (adapter == null) {
            adapter = new NewAlbumAdapter(getApplicationContext(), imagePaths, R.layout.album_grid_item, currentDir.getAbsolutePath(), limitCount);
            gridView.setAdapter(adapter);
            if (selectedDirFlag == 0) {
                gridView.setSelection(imagePaths.size() - 1);
            } else {
                gridView.setSelection(0);
            }
        } else {
            adapter.setDatas(imagePaths);
            adapter.setDirPath(currentDir.getAbsolutePath());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void findView() {
        totalCountText = (TextView) findViewById(R.id.id_total_count);
        gridView = (GridView) findViewById(R.id.id_gridView);
        chooseDirText = (TextView) findViewById(R.id.id_choose_dir);
        bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
    }

    @Override
    protected void getExras() {
        // limitCount goes to the adapter; the group and child positions, content and flag are only
        // echoed back in the result intent.
        limitCount = mIntent.getIntExtra("limitCount", 0);
        groupPosition = mIntent.getIntExtra("groupPosition", 0);
        childPosition = mIntent.getIntExtra("childPosition", 0);
        content = mIntent.getStringExtra("content");
        flag = mIntent.getBooleanExtra("flag", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.new_album);
        super.onCreate(savedInstanceState);

        // 获取屏幕高度，用于设置popupwindow的高度
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Screen height is captured here, before the scan finishes, because initDirPopupWindow
        // sizes the popup from it.
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;

        scanImages();
        bindBottomClick();

    }

    @Override
    public void selected(ImageFloder floder) {
        // Lists the chosen folder from the filesystem rather than from the scan results, clears
        // the shared list in place, and sets the flag to 1 so later loads use folder order.
        currentDir = new File(floder.getDir());
        List<File> arr_sort = Arrays.asList(currentDir.listFiles(imageFileFilter));
        Collections.sort(arr_sort, new ModifiedTimeComparator());
        imagePaths.clear();
        for (File image : arr_sort) {
            imagePaths.add(image.getPath());
        }
        selectedDirFlag = 1;
        refreshGrid();
        chooseDirText.setText(floder.getName());
        dirPopupWindow.dismiss();
    }

    @Override
    protected void setListener() {
        totalCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result is returned only when at least one image is selected; otherwise a
                // warning is shown and the activity stays open.
                if (adapter != null && adapter.mSelectedImage.size() > 0) {
                    Intent intent = new Intent();
                    if (adapter != null) {
                        intent.putExtra("images", adapter.mSelectedImage);
                        intent.putExtra("groupPosition", groupPosition);
                        intent.putExtra("childPosition", childPosition);
                        intent.putExtra("content", content);
                        intent.putExtra("flag", flag);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.makeWarning(mContext, "请选择图片！").show();
                }
            }
        });
    }
}
