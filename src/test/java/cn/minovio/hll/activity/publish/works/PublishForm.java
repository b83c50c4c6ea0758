package cn.minovio.hll.activity.publish.works;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.robolectric.shadows.ShadowAlertDialog;

/** A user's steps on the publish form, shared by its tests. */
final class PublishForm {
    private PublishForm() {
    }

    /** In the picker that the form opened, picks the gallery's newest picture (cell 0 is the camera). */
    static void pickPicture(PublishWorksActivity publish, Activity picker) throws Exception {
        shadowOf((GridView) picker.findViewById(R.id.grid)).performItemClick(1);
        picker.findViewById(R.id.commit).performClick();
        AppRunner.returnResult(publish, picker);
    }

    /** Name, the first category, author, a size, the first year and the first type (标价出售). */
    static void fill(PublishWorksActivity publish, String name, String author, String height, String width) throws Exception {
        ((EditText) publish.findViewById(R.id.etWorksName)).setText(name);
        publish.findViewById(R.id.layoutWorksCategory).performClick();
        confirmWheel();
        ((EditText) publish.findViewById(R.id.etWorkAuthor)).setText(author);
        Activity size = openSize(publish);
        ((EditText) size.findViewById(R.id.etWorksHeight)).setText(height);
        ((EditText) size.findViewById(R.id.etWorksWidth)).setText(width);
        size.findViewById(R.id.ll_rightLayout).performClick();
        AppRunner.returnResult(publish, size);
        publish.findViewById(R.id.layoutWorksDecade).performClick();
        confirmWheel();
        publish.findViewById(R.id.layoutCheckWorkType).performClick();
        confirmWheel();
    }

    static Activity openSize(PublishWorksActivity publish) throws Exception {
        publish.findViewById(R.id.layoutWorksSize).performClick();
        return AppRunner.follow(publish, 2000);
    }

    /** Taps 确定 on the wheel dialog that is open now. */
    static void confirmWheel() throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnConfirm).performClick();
        AppRunner.idle(100);
    }
}
