/*
 * Confirm handler for clearing data: it deletes every face and pose row, clears cached files and
 * thumbnails, shows Done, and sets RESULT_OK on the settings host activity.
 */
package com.melridor.facex.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.melridor.facex.App;
import com.melridor.facex.util.FileUtil;

class ClearDataConfirmListener implements DialogInterface.OnClickListener {
    final ClearDataPreferenceListener parent;

    ClearDataConfirmListener(ClearDataPreferenceListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.getDatabase().faceDao().deleteAll();
        App.getDatabase().photoDao().deleteAll();
        FileUtil.clearCache();
        FileUtil.clearThumbnails();
        Toast.makeText(parent.fragment.getActivity(), "Done", Toast.LENGTH_SHORT).show();
        // RESULT_OK lets whoever opened settings see that stored data was removed.
        parent.fragment.getActivity().setResult(Activity.RESULT_OK);
    }
}
