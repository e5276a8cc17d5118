package com.fenbefen.xingxing.ui.image.pictureselector.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenbefen.xingxing.ui.image.pictureselector.entities.ImageEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture picker screen: it lets the user pick pictures with the system's image chooser,
 * copies up to the allowed number into the app's cache, and returns them as ImageEntity in the
 * order picked. Backing out returns nothing.
 */
public class PictureSelectActivity extends Activity {

    static final String EXTRA_MAX_COUNT = "max_count";
    /** The extra holding the picked pictures. */
    public static final String EXTRA_RESULT = "key2";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, uris.size());
        ArrayList<ImageEntity> picked = new ArrayList<>();
        for (int i = 0; i < uris.size() && picked.size() < max; i++) {
            String path = copyToCache(uris.get(i), i);
            if (path != null) {
                picked.add(new ImageEntity(path, picked.size()));
            }
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT, picked);
        setResult(RESULT_OK, result);
        finish();
    }

    /** Copies the picture into the cache so it has a file path; null if it cannot be read. */
    private String copyToCache(Uri uri, int number) {
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + number + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
