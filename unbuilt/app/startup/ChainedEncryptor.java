/*
 * Wraps an optional Encryptor: encrypt passes to the delegate or hands back the input when none is
 * set, and the type name falls back to "a" when blank.
 */
package app.startup;

import android.text.TextUtils;

import com.bytedance.applog.encryptor.IEncryptorType;

import crypto.Encryptor;

public final class ChainedEncryptor implements IEncryptorType, Encryptor {
    public final Encryptor delegate;
    public final String encryptorName;

    public ChainedEncryptor(Encryptor delegate, String encryptorName) {
        this.delegate = delegate;
        this.encryptorName = encryptorName;
    }

    @Override
    public final byte[] encrypt(byte[] data, int length) {
        Encryptor delegate = this.delegate;
        // With a null delegate the same array is returned, not a copy.
        return (delegate == null) ? data : delegate.encrypt(data, length);
    }

    @Override
    public final String encryptorType() {
        String encryptorName = this.encryptorName;
        return TextUtils.isEmpty(encryptorName) ? "a" : encryptorName;
    }
}
