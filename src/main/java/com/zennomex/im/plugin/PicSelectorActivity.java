/*
 * Starts the system picker once, when the activity is first created, then turns the picker's
 * answer into a list of uris and finishes, so it never shows a screen of its own.
 */
package com.zennomex.im.plugin;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

/**
 * The picture selector ImagePlugin opens (/plugin/picselector): lets the user pick pictures with
 * the system's picker and returns their uris in Intent.EXTRA_RETURN_RESULT.
 */
@Route(path = "/plugin/picselector")
public class PicSelectorActivity extends Activity {
    /**
     * Request code for the only activity started from here.
     */
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start; after a recreation the picker is already open and its result
        // still arrives.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // With multiple selection allowed, several picks come back in ClipData, while a single
            // pick may come back only through getData.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> images = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            // Multiple picks arrive as ClipData items, one uri each.
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                images.add(clip.getItemAt(i).getUri());
            }
            // getData is read only when there is no ClipData, so a pick reported both ways is not
            // added twice.
            if (clip == null && data.getData() != null) {
                images.add(data.getData());
            }
        }
        // An empty list, whether from a cancel or from nothing picked, is reported as
        // RESULT_CANCELED, so the caller never receives an empty result.
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, images));
        }
        // Finishes in every case, which returns control to the caller.
        finish();
    }
}
