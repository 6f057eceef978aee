/*
 * Edit text that makes the keyboard's enter key act as an action button: after the base class
 * fills the editor options, it rewrites the action to Done and clears the no-enter-action flag.
 */
package com.LorneTia.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class ActionEditText extends AppCompatEditText {
    public ActionEditText(Context context) {
        super(context);
    }

    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Keeps only the action field of imeOptions, because IME_ACTION_DONE already falls inside
        // IME_MASK_ACTION.
        int imeActions = outAttrs.imeOptions & (EditorInfo.IME_ACTION_DONE | EditorInfo.IME_MASK_ACTION);

        // This tests for any shared bit rather than equality, so any action whose value shares a
        // bit with IME_ACTION_DONE takes this branch.
        if ((imeActions & EditorInfo.IME_ACTION_DONE) != 0) {
            // XOR clears exactly the action bits just read, since each of them is set; the OR then
            // writes Done into the empty field.
            outAttrs.imeOptions ^= imeActions;
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }

        // Multi-line text views set this flag so that enter inserts a newline; clearing it makes
        // enter fire the action instead.
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return connection;
    }
}
