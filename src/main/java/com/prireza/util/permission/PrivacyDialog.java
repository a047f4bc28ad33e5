/*
 * The constructor does all the wiring: it inflates the themed layout, hooks the agree and refuse
 * buttons, and turns two phrases of the main text into links. A dialog is usable only once
 * setOnClickListener has supplied the listener that every handler, including the back key, calls.
 */
package com.prireza.util.permission;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * The consent dialog. Its answers go to the OnClickListener; the dialog itself only closes when
 * the listener dismisses it. Resources are looked up by name, as XAPermissionHandler does.
 */
public class PrivacyDialog extends Dialog {
    /**
     * Null until setOnClickListener; every handler dereferences it, so it must be set before the
     * dialog is shown.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onAgree(boolean checked);

        void onBackPressed();

        void onPrivacy();

        void onProtocol();

        void onRefuse();
    }

    public PrivacyDialog(Context context) {
        // The theme, layout and view ids all come through identifier; a name the package lacks
        // yields 0.
        super(context, identifier(context, "PrivacyThemeDialog", "style"));
        setContentView(identifier(context, "dialog_privacy", "layout"));
        // Touches outside are ignored, so only the buttons and the back key lead anywhere.
        setCanceledOnTouchOutside(false);
        final CheckBox cbProtocol = findViewById(identifier(context, "cb_protocol", "id"));
        findViewById(identifier(context, "btn_agree", "id")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The checkbox state is read at the moment of the tap and passed on; agreeing does
                // not require the box to be ticked.
                onClickListener.onAgree(cbProtocol.isChecked());
            }
        });
        findViewById(identifier(context, "btn_refuse", "id")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickListener.onRefuse();
            }
        });
        // The two key phrases inside the main text link to the two policy pages.
        SpannableString content = new SpannableString(context.getString(identifier(context, "protocol_main_content", "string")));
        link(content, context.getString(identifier(context, "privacy_tips_key1", "string")), new ClickableSpan() {
            public void onClick(View widget) {
                onClickListener.onProtocol();
            }
        });
        link(content, context.getString(identifier(context, "privacy_tips_key2", "string")), new ClickableSpan() {
            public void onClick(View widget) {
                onClickListener.onPrivacy();
            }
        });
        TextView tvProtocolMain = findViewById(identifier(context, "tv_protocol_main", "id"));
        tvProtocolMain.setText(content);
        // A ClickableSpan reacts to taps only when the TextView uses LinkMovementMethod.
        tvProtocolMain.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Package-private so PrivacyPolicyActivity resolves its resources the same way; returns 0 when
     * nothing matches.
     */
    static int identifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static void link(SpannableString content, String key, ClickableSpan span) {
        // Only the first occurrence is linked: a key at index 12 with length 4 gets a span from 12
        // to 16, and a key absent from the text links nothing.
        int start = content.toString().indexOf(key);
        if (start >= 0) {
            content.setSpan(span, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void onBackPressed() {
        // No call to super, so the back key never dismisses the dialog on its own.
        onClickListener.onBackPressed();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
