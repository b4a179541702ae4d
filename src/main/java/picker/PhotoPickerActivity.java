/*
 * Collects image files recursively into the pager adapter and shows one per page with a check over
 * it. Page changes refresh the check from SelectionManager: a number in single mode, a tick
 * otherwise. Taps on the check and on the colour toggle go to shared listeners keyed 2 and 3.
 * SelectionManager keeps the chosen PhotoItem objects in order and limits them to maxCount, and
 * the count view sends them back as paths.
 */
package picker;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.listeners.ActionClickListener;
import app.listeners.BaseActivity;
import app.listeners.RateClickListener;

import com.gartenia.slideshowmaker_trial.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import model.PhotoItem;
import model.SelectionResult;

/**
 * Pages through the image files of the public Pictures and DCIM folders. The check selects the
 * shown photo; the count view returns the selected paths as "photos".
 */
public class PhotoPickerActivity extends BaseActivity implements View.OnClickListener {
    public ViewPager viewPager;
    public PhotoPagerAdapter pagerAdapter;
    public CheckView checkView;
    public ColorToggle colorToggle;
    public boolean colored = false;
    public TextView countView;
    public SelectionConfig selectionConfig;
    public SelectionManager selectionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        selectionConfig = new SelectionConfig();
        // With no extras, up to 9 photos may be chosen, in multi-select.
        selectionConfig.maxCount = getIntent().getIntExtra("maxCount", 9);
        selectionConfig.singleMode = getIntent().getBooleanExtra("singleMode", false);
        selectionManager = new SelectionManager();
        pagerAdapter = new PhotoPagerAdapter();
        // Pictures are listed before DCIM, and both before setAdapter, so the pager sees the full
        // list from the start.
        addPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        addPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        checkView = findViewById(R.id.checkView);
        checkView.setOnClickListener(new RateClickListener(this, 2));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                final PhotoItem photo = pagerAdapter.photos.get(position);
                if (selectionConfig.singleMode) {
                    checkView.setCheckedNum(selectionManager.getCheckedNum(photo));
                } else {
                    checkView.setChecked(selectionManager.isSelected(photo));
                }
            }
        });
        colorToggle = findViewById(R.id.colorToggle);
        colorToggle.setOnClickListener(new ActionClickListener(this, 3));
        countView = findViewById(R.id.countView);
        countView.setOnClickListener(this);
        updateCountView();
    }

    public void addPhotos(File dir) {
        final File[] files = dir.listFiles();
        // null means the folder is missing or cannot be read; it is skipped.
        if (files == null) {
            return;
        }
        // Sorting by path keeps each folder's entries in name order, with subfolders walked in
        // place among them.
        Arrays.sort(files);
        for (File file : files) {
            // Lower-casing with Locale.ROOT lets ".JPG" match too, whatever the device language.
            final String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                addPhotos(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                pagerAdapter.photos.add(new PhotoItem(file.getPath()));
            }
        }
    }

    public int getSelectedCount() {
        return selectionManager.selected.size();
    }

    public void updateCountView() {
        // For example, 3 of 9 chosen shows "OK (3/9)".
        countView.setText("OK (" + getSelectedCount() + "/" + selectionConfig.maxCount + ")");
    }

    @Override
    public void onClick(View v) {
        // Paths go out in selection order, which SelectedPhotoActivity appends to its own list.
        final ArrayList<String> paths = new ArrayList<>();
        for (PhotoItem photo : selectionManager.selected) {
            paths.add(photo.path);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("photos", paths));
        finish();
    }

    /**
     * Filled once in onCreate from the intent, then read by SelectionManager and the count view.
     */
    public static class SelectionConfig {
        public int maxCount;
        public boolean singleMode;
    }

    /**
     * The selected photos, in the order they were selected.
     */
    public class SelectionManager {
        /**
         * Compared by identity, since PhotoItem has no equals; this works because the items come
         * from the pager's own list.
         */
        public final List<PhotoItem> selected = new ArrayList<>();

        public boolean isSelected(PhotoItem photo) {
            return selected.contains(photo);
        }

        public void add(PhotoItem photo) {
            selected.add(photo);
        }

        public void remove(PhotoItem photo) {
            selected.remove(photo);
        }

        /**
         * The photo's 1-based place in the selection, or Integer.MIN_VALUE when it is not selected.
         */
        public int getCheckedNum(PhotoItem photo) {
            final int index = selected.indexOf(photo);
            // indexOf gives 0 for the first choice, so it shows as 1; -1 maps to the no-number
            // sentinel.
            return index < 0 ? Integer.MIN_VALUE : index + 1;
        }

        public SelectionResult checkCanSelect(PhotoItem photo) {
            // Null means room remains: with maxCount 9, eight selected allow one more, and nine
            // get the formatted error.
            if (selected.size() < selectionConfig.maxCount) {
                return null;
            }
            // Reading selectionConfig and getString needs the outer activity, which is why
            // SelectionManager is an inner class.
            return new SelectionResult(getString(R.string.error_over_count, selectionConfig.maxCount));
        }
    }

    public static class PhotoPagerAdapter extends PagerAdapter {
        public final List<PhotoItem> photos = new ArrayList<>();

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the ImageView itself, so comparing identities finds it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView view = new ImageView(container.getContext());
            // The file is decoded anew whenever the pager creates this page; an undecodable file
            // shows an empty page.
            view.setImageBitmap(BitmapFactory.decodeFile(photos.get(position).path));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view pairs with the addView above, so pages the pager drops leave the
            // container.
            container.removeView((View) object);
        }
    }
}
