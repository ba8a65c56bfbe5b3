package com.ralnenix.common.mvlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ListView;

import com.ralnenix.common.work.WorkDao;
import com.ralnenix.common.work.WorkModel;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.libs.ShadowKaraoke;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Export of works (the works tab's export button opens DaoChuZPActivity): the stored works are
 * listed as checkable rows; the title bar's export button refuses with nothing checked, and copies
 * each checked work into the export folder as name.mp4, then says so. With no works the list
 * shows the code's empty hint.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportWorksTest {

    @Before
    public void setUp() {
        ShadowKaraoke.setCheck(1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (Object work : WorkDao.loadWorks()) {
            WorkDao.deleteWork((WorkModel) work);
        }
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
    }

    /** The app's toasts carry their text in a TextView of their own layout. */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void checkedWorkIsCopiedToExportFolder() throws Exception {
        File recorded = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec1.mp4");
        Files.write(recorded.toPath(), "work bytes".getBytes(StandardCharsets.UTF_8));
        WorkModel work = new WorkModel();
        work.name = "MyWork";
        work.path = recorded.getPath();
        work.type = "video";
        work.addTime = "1";
        work.originId = "5";
        work.upResourcesId = "";
        work.coverUrl = "";
        WorkDao.saveWork(work);

        DaoChuZPActivity activity = Robolectric.buildActivity(DaoChuZPActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MvLibraryFragment fragment = activity.exportFragment;
        assertEquals(1, fragment.works.size());
        File exported = new File(AppSettings.MV_EXPORT_DIR + "MyWork.mp4");

        // Export with nothing checked only asks the user to pick works.
        fragment.moreButton.getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(R.string.work_qxzydcdzp), toastText());
        assertFalse(exported.exists());

        // A tap on the row checks it; export then copies it.
        ListView list = fragment.worksAdapter.getListView();
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        assertTrue(((com.ralnenix.common.work.WorkSelection) fragment.works.get(0)).selected);
        fragment.moreButton.getView().performClick();
        // The export shows a loading dialog while it copies, then the finished dialog.
        for (int i = 0; i < 300 && (ShadowDialog.getLatestDialog() == null
                || (Object) ShadowDialog.getLatestDialog() == (Object) fragment.loadingDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertArrayEquals("work bytes".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(exported.toPath()));
        Dialog done = ShadowDialog.getLatestDialog();
        assertNotNull(done);
        assertTrue(done.isShowing());
    }

    @Test
    public void noWorksShowsEmptyHint() {
        DaoChuZPActivity activity = Robolectric.buildActivity(DaoChuZPActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.exportFragment.works.size());
        assertEquals(text(R.string.mv_dqmyydbz), toastText());
    }
}
