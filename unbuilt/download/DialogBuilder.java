package download;

import android.content.DialogInterface;

/**
 * Setters return the builder so calls chain; create() finishes with a CheckState.
 */
public interface DialogBuilder {
    CheckState create();

    DialogBuilder setCancelable();

    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener);

    DialogBuilder setMessage(String message);

    DialogBuilder setTitle(int title);
    DialogBuilder setNegativeButton(int title, DialogInterface.OnClickListener listener);
    DialogBuilder setPositiveButton(int title, DialogInterface.OnClickListener listener);
}
