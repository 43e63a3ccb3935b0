/*
 * When b() is called, this object posts itself to the TextView's handler, and on that thread it
 * runs the view's whole text back through the shared ff0 processor. The text is processed only if
 * this exact filter is still installed on an attached view. The view and the filter are both held
 * weakly, so once either has been collected every step does nothing. When the processor returns a
 * different object, it becomes the view's text and the selection read from it is applied again.
 */
package unnamed;

import android.os.Handler;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class InputFilterReapplier extends df0 implements Runnable {
    public final WeakReference viewRef;
    public final WeakReference filterRef;

    public InputFilterReapplier(TextView textView, nf0 filter) {
        this.viewRef = new WeakReference(textView);
        this.filterRef = new WeakReference(filter);
    }

    @Override // unnamed.df0
    public final void b() {
        // If the view is gone, or getHandler returns null because the view is not attached,
        // nothing is queued.
        TextView textView = (TextView) this.viewRef.get();
        if (textView != null) {
            Handler handler = textView.getHandler();
            if (handler != null) {
                handler.post(this);
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextView textView = (TextView) this.viewRef.get();
        InputFilter inputFilter = (InputFilter) this.filterRef.get();
        if (inputFilter != null && textView != null) {
            InputFilter[] filters = textView.getFilters();
            if (filters == null) {
                return;
            }
            for (int i = 0; i < filters.length; i++) {
                // Filters are matched by identity, not equals. After the first match the method
                // returns on every path.
                if (filters[i] == inputFilter) {
                    if (!textView.isAttachedToWindow()) {
                        return;
                    }
                    CharSequence text = textView.getText();
                    ff0 processor = ff0.a();
                    // A null text is passed with length 0, so the processor sees the range 0..0.
                    int length = text == null ? 0 : text.length();
                    CharSequence processed = processor.g(0, length, 0, text);
                    // If the processor returns the same instance, nothing is set and the view
                    // keeps its current text.
                    if (text != processed) {
                        // The selection offsets are read from the processed text and set back on
                        // it after setText. A negative offset means that end is unset.
                        int selectionStart = Selection.getSelectionStart(processed);
                        int selectionEnd = Selection.getSelectionEnd(processed);
                        textView.setText(processed);
                        if (processed instanceof Spannable) {
                            Spannable spannable = (Spannable) processed;
                            // If only one end is valid, a collapsed cursor is placed there. If
                            // both are negative, no selection is set.
                            if (selectionStart < 0 || selectionEnd < 0) {
                                if (selectionStart >= 0) {
                                    Selection.setSelection(spannable, selectionStart);
                                } else if (selectionEnd >= 0) {
                                    Selection.setSelection(spannable, selectionEnd);
                                }
                            } else {
                                Selection.setSelection(spannable, selectionStart, selectionEnd);
                            }
                        }
                    } else {
                        return;
                    }
                    return;
                }
            }
        }
    }
}
