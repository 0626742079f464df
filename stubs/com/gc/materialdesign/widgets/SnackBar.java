// Stand-in for a material widget library's snackbar: a message bar at the bottom of the activity for a few seconds.
package com.gc.materialdesign.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackBar {

    private final Activity activity;
    private final String text;
    private final String buttonText;
    private final View.OnClickListener listener;

    public SnackBar(Activity activity, String text) {
        this(activity, text, null, null);
    }

    public SnackBar(Activity activity, String text, String buttonText, View.OnClickListener listener) {
        this.activity = activity;
        this.text = text;
        this.buttonText = buttonText;
        this.listener = listener;
    }

    public void show() {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final LinearLayout bar = new LinearLayout(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding / 2, padding / 2, padding / 2);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF323232);
        bar.setElevation(padding);
        TextView message = new TextView(activity);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                content.removeView(bar);
            }
        };
        if (buttonText != null) {
            Button button = new Button(activity, null, android.R.attr.borderlessButtonStyle);
            button.setText(buttonText);
            button.setTextColor(0xFFFFC107);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss.run();
                    listener.onClick(v);
                }
            });
            bar.addView(button);
        }
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bar.postDelayed(dismiss, 3500);
    }
}
