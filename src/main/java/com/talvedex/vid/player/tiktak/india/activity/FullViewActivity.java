package com.talvedex.vid.player.tiktak.india.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.tiktak.india.adapter.FullViewPagerAdapter;
import com.talvedex.vid.player.tiktak.india.util.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Pages through the "ImageDataFile" list from "Position". Opened from a status, it also offers to
 * save the shown file into the saved folder.
 */
public class FullViewActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private ArrayList<File> files;
    private FullViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view);
        files = (ArrayList<File>) getIntent().getSerializableExtra("ImageDataFile");

        viewPager = findViewById(R.id.vp_fullView);
        adapter = new FullViewPagerAdapter(this, files, this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(getIntent().getIntExtra("Position", 0));

        // The Saved tab passes an int here, which reads as false: its files are saved already.
        View saveButton = findViewById(R.id.ll_save);
        saveButton.setVisibility(getIntent().getBooleanExtra("isStatus", false) ? View.VISIBLE : View.GONE);
        saveButton.setOnClickListener(v -> saveFile(files.get(viewPager.getCurrentItem())));
    }

    /**
     * Called by the pager once the file at position is deleted.
     */
    public void onFileDeleted(int position) {
        files.remove(position);
        adapter.notifyDataSetChanged();
        if (files.isEmpty()) {
            finish();
        }
    }

    private void saveFile(File file) {
        StoragePaths.savedDir.mkdirs();
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(new File(StoragePaths.savedDir, file.getName()))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save", Toast.LENGTH_SHORT).show();
        }
    }
}
