/*
 * Lets the member pick one of the shipped icons and hands the choice back to the caller.
 * runActivity starts the screen for a result, and onCreate fills a three-column grid with
 * DEFAULT_ICONS. A click passes the icon's drawable id to returnIcon, which has copyIcon write the
 * raw resource to a file. It then finishes with RESULT_OK, always including the id and including
 * the path only when the copy succeeded.
 */
package com.android.szss.sswgapplication.module.mine.updatememberinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.DialogUtil;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * A grid of the default member icons, three a row. A click returns the chosen icon to the caller
 * (started for DialogUtil.REQUEST_CODE_DEFAULT) with RESULT_OK: its drawable id in EXTRA_ICON_RES
 * and its PNG, copied into the cache folder for upload, in EXTRA_ICON_PATH. Back returns nothing.
 */
public class ChooseDefaultMemberIconActivity extends AppCompatActivity {

    public static final String EXTRA_ICON_RES = "default_icon_res";
    public static final String EXTRA_ICON_PATH = "default_icon_path";

    /**
     * The default icons in the order shown.
     */
    static final Integer[] DEFAULT_ICONS = {
            R.drawable.member_default_icon_1, R.drawable.member_default_icon_2,
            R.drawable.member_default_icon_3, R.drawable.member_default_icon_4,
            R.drawable.member_default_icon_5, R.drawable.member_default_icon_6};

    private ChooseDefaultIconAdapter mAdapter;

    public static void runActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ChooseDefaultMemberIconActivity.class),
                DialogUtil.REQUEST_CODE_DEFAULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_default_icon);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.choose_default_icon_title);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.choose_default_icon_list);
        // The span of 3 here and in the spacing decoration must match, or the spacing is worked
        // out for the wrong column count.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3,
                ChooseDefaultIconAdapter.IMAGE_SPACE, true));
        mAdapter = new ChooseDefaultIconAdapter();
        // Arrays.asList needs the Integer[] element type here; given an int[], it would return a
        // one-element list holding the whole array.
        mAdapter.setAdapterData(Arrays.asList(DEFAULT_ICONS));
        mAdapter.setOnItemClickListener(new ChooseDefaultIconAdapter.OnItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                returnIcon(mAdapter.getItem(position));
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void returnIcon(int iconRes) {
        Intent data = new Intent();
        data.putExtra(EXTRA_ICON_RES, iconRes);
        // The file is named after the resource entry, e.g. member_default_icon_3.png, so picking
        // the same icon again overwrites the earlier copy.
        File file = new File(getCacheDir(), getResources().getResourceEntryName(iconRes) + ".png");
        // If the copy fails, the caller still gets RESULT_OK and the drawable id, but no path.
        if (copyIcon(iconRes, file)) {
            data.putExtra(EXTRA_ICON_PATH, file.getAbsolutePath());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * try-with-resources closes both streams even when a read or write throws. A failure partway
     * can leave a partial file behind, but the method returns false, so that path is never
     * returned.
     */
    private boolean copyIcon(int iconRes, File file) {
        try (InputStream in = getResources().openRawResource(iconRes);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the resource, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
