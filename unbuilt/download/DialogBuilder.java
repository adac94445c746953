package download;

import android.content.DialogInterface;

/**
 * Setters return the builder so calls chain; builder() finishes with a CheckState.
 */
public interface DialogBuilder {
    CheckState builder();

    DialogBuilder setCancelable();

    DialogBuilder setListener(DialogInterface.OnCancelListener onCancelListener);

    DialogBuilder setMessage(String str);

    DialogBuilder setMessage2(int i);
    DialogBuilder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener);
    DialogBuilder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener);
}
