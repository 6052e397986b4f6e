// Stand-in for the host SDK's centred toast with an icon, over android.widget.Toast.
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    public static void showToastInCenter(Context ctx, int iconResId, String text, int duration) {
        Toast toast = Toast.makeText(ctx, text, duration);
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(ctx);
        icon.setImageResource(iconResId);
        layout.addView(icon);
        TextView textView = new TextView(ctx);
        textView.setText(text);
        layout.addView(textView);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
