/*
 * Shows a one-item dialog that starts the system picker for any image type, then passes the picked
 * content Uri back through MyUri. The host activity must call show, then forward its own
 * onActivityResult here, because the picker result goes to the activity and not to this object.
 * Cancelling the dialog before picking calls only the MyDismiss set through setCancel.
 */
package dorterel.swanke.com.dorterel.Tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 图片选择框：从相册选一张图片，结果由 onActivityResult 交回
 */
public class ImagePick {
    /**
     * Tags the picker launch so onActivityResult below can tell its result from other results the
     * activity receives and ignore the others.
     */
    public static final int REQUEST_GALLERY = 1001;

    public interface MyDismiss {
        void dismiss();
    }

    public interface MyUri {
        void getUri(Uri u);
    }

    private final Activity activity;
    private MyDismiss cancel;

    public ImagePick(Activity activity) {
        this.activity = activity;
    }

    public void setCancel(MyDismiss cancel) {
        this.cancel = cancel;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        activity.startActivityForResult(intent, REQUEST_GALLERY);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // With no MyDismiss set, cancelling the dialog does nothing.
                        if (cancel != null) {
                            cancel.dismiss();
                        }
                    }
                })
                .show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, MyUri myUri) {
        if (requestCode == REQUEST_GALLERY) {
            myUri.getUri(data != null ? data.getData() : null);
        }
    }
}
