package pelvitia.inspectiondepot.reportbuilder.support;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.ref.WeakReference;

/**
 * The US phone-number watcher of phone_nowatcher ("(123)456-7890"), built from a weak reference to
 * the field it formats.
 */
public class UsPhoneNumberFormatter extends phone_nowatcher {

	public UsPhoneNumberFormatter(WeakReference<AppCompatEditText> editText) {
		super(editText.get());
	}
}
